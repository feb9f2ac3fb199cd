/*
 * Opens the SAT Math lesson from the upcoming list and checks that its details show Chloe and the
 * subject. It then deletes the lesson from the details menu and confirms. The result goes back to
 * home, whose upcoming list must drop SAT Math and still show Algebra.
 */
package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** An upcoming lesson's details show it, and deleting it takes it off the upcoming list. */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailsTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void upcomingLessonIsShownAndDeleted() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        assertTrue(LessonScreens.waitFor(() -> LessonScreens.list(home, LessonsListUpcomingFragment.class), "SAT Math"));
        LessonScreens.tap(LessonScreens.list(home, LessonsListUpcomingFragment.class), "SAT Math");
        Activity details = LessonScreens.follow(home, "LESSON", 5000);
        assertTrue(LessonScreens.waitFor(() -> details.getWindow().getDecorView(), "Chloe"));
        assertTrue(LessonScreens.shows(details.findViewById(R.id.subject), "SAT Math"));

        // The menu item fires at once, and the idle lets the confirmation dialog appear, because
        // confirm presses the positive button of the latest dialog.
        Shadows.shadowOf(details).clickMenuItem(R.id.action_delete_lesson);
        AppDriver.idle(300);
        LessonScreens.confirm();
        LessonScreens.answer(home, details);

        // The result of this wait is ignored: if the row never goes, the assertFalse below reports
        // it.
        AppDriver.idleUntil(() -> !LessonScreens.shows(LessonScreens.list(home, LessonsListUpcomingFragment.class), "SAT Math"), 10000);
        assertFalse(LessonScreens.shows(LessonScreens.list(home, LessonsListUpcomingFragment.class), "SAT Math"));
        // Checking for Algebra shows that the list still has rows, so the absence above does not
        // come from an empty list.
        assertTrue(LessonScreens.shows(LessonScreens.list(home, LessonsListUpcomingFragment.class), "Algebra"));
    }
}
