/*
 * Checks that the three pages of the Lessons tab split lessons by status. The upcoming page must
 * show both Algebra and SAT Math. The unsubmitted page must show SAT Math but not Algebra, and the
 * completed page Algebra but not SAT Math.
 */
package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's Lessons tab lists the tutor's upcoming, unsubmitted and completed lessons apart. */
@RunWith(RobolectricTestRunner.class)
public class LessonListsTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void eachTabListsTheLessonsOfItsStatus() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);

        // Upcoming: Ben's Algebra and Chloe's SAT Math lessons, not the past ones.
        assertTrue(LessonScreens.waitFor(() -> LessonScreens.list(home, LessonsListUpcomingFragment.class), "Algebra"));
        assertTrue(LessonScreens.shows(LessonScreens.list(home, LessonsListUpcomingFragment.class), "SAT Math"));

        // showTab switches the pager without animation and idles 500 ms. Pages are looked up by
        // fragment class, so the index must match the order 0 upcoming, 1 unsubmitted, 2
        // completed.
        LessonScreens.showTab(home, 1);
        assertTrue(LessonScreens.waitFor(() -> LessonScreens.list(home, LessonsListUnSubmittedFragment.class), "SAT Math"));
        // shows binds every adapter row, so this absence check also covers rows that are not laid
        // out on screen.
        assertFalse(LessonScreens.shows(LessonScreens.list(home, LessonsListUnSubmittedFragment.class), "Algebra"));

        LessonScreens.showTab(home, 2);
        assertTrue(LessonScreens.waitFor(() -> LessonScreens.list(home, LessonsListCompletedFragment.class), "Algebra"));
        assertFalse(LessonScreens.shows(LessonScreens.list(home, LessonsListCompletedFragment.class), "SAT Math"));
    }
}
