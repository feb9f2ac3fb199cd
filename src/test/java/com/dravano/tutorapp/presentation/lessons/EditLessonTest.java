/*
 * Drives an edit of an upcoming lesson from the Lessons tab: it opens the Algebra row's details,
 * opens the edit form with the details' floating button, sets the end time with the time picker
 * and saves. LessonScreens.answer hands the form's result back to the details screen, which must
 * then show the new end in the device's clock format.
 */
package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An upcoming lesson is edited from its details to end half an hour later, and the details show the saved time. */
@RunWith(RobolectricTestRunner.class)
public class EditLessonTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void upcomingLessonGetsALaterEnd() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        // Rows bind asynchronously, so waitFor polls for up to 15 seconds; if tap ran first, its
        // assertNotNull would fail on a missing row.
        assertTrue(LessonScreens.waitFor(() -> LessonScreens.list(home, LessonsListUpcomingFragment.class), "Algebra"));
        LessonScreens.tap(LessonScreens.list(home, LessonsListUpcomingFragment.class), "Algebra");
        Activity details = LessonScreens.follow(home, "LESSON", 5000);
        assertTrue(LessonScreens.waitFor(() -> details.getWindow().getDecorView(), "Ben"));

        details.findViewById(R.id.floating_action_button).performClick();
        Activity form = LessonScreens.follow(details, "EDIT_LESSON", 5000);
        assertTrue(LessonScreens.waitFor(() -> form.getWindow().getDecorView(), "Ben"));
        form.findViewById(R.id.end_time_item).performClick();
        // pickTime works on the latest dialog, so it has to come right after the click that opens
        // the time picker.
        LessonScreens.pickTime(23, 30);
        form.findViewById(R.id.done_action).performClick();
        // answer waits for the form to finish, passes its result to details and resumes details;
        // without that step, details never receives the edit.
        LessonScreens.answer(details, form);

        // The expected text follows the 24-hour setting: 23:30 in 24-hour format, otherwise 11:30
        // PM.
        String shown = android.text.format.DateFormat.is24HourFormat(details) ? "23:30" : "11:30 PM";
        assertTrue(LessonScreens.waitFor(() -> details.findViewById(R.id.time), shown));
    }
}
