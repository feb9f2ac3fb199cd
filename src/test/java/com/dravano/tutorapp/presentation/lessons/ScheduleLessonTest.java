/*
 * Schedules a lesson end to end: it opens the schedule form from the upcoming list, picks student,
 * subject, lesson type, location, date and times, and types a plan. Done is first pressed with the
 * active network swapped for a disconnected one, which must show a no-connection message and keep
 * the form. With the saved network put back, done sends the lesson and the form's result goes back
 * to home. Home must then open the new lesson's details; after leaving them, the upcoming list
 * must show Calculus beside SAT Math.
 */
package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.LocalDate;

/**
 * From the upcoming list a lesson is scheduled through the form and its pickers; the app then
 * opens the new lesson as the backend keeps it, and the upcoming list shows it beside the others.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleLessonTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void inPersonLessonIsScheduledThroughTheFormAndListed() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        LessonScreens.list(home, LessonsListUpcomingFragment.class).findViewById(R.id.action_schedule_lesson).performClick();
        Activity form = LessonScreens.follow(home, "SCHEDULE_LESSON", 5000);

        LessonScreens.choose(form, R.id.student_item, "STUDENTS_PICKER", "Ben");

        LessonScreens.choose(form, R.id.subject_item, "SUBJECTS_PICKER", "Calculus");

        // The lesson type comes from a list dialog, not a screen, so the idle lets it show before
        // pickItem clicks entry 0 of the latest dialog.
        form.findViewById(R.id.lesson_type_item).performClick();
        AppDriver.idle(300);
        LessonScreens.pickItem(0);

        LessonScreens.choose(form, R.id.location_item, "LOCATION_PICKER", "Library");

        // The lesson is three days ahead, from 15:00 to 16:00; pickWhen clicks each item before
        // setting it, because pickDate and pickTime act on the latest dialog.
        LessonScreens.pickWhen(form, LocalDate.now().plusDays(3), 15, 16);

        form.findViewById(R.id.lesson_plan_item).performClick();
        Activity plan = LessonScreens.follow(form, "TEXT_INPUT", 5000);
        ((EditText) plan.findViewById(R.id.input)).setText("Similar triangles");
        plan.findViewById(R.id.save_input_action).performClick();
        LessonScreens.answer(form, plan);

        // Without a connection the form says so and stays; with it back, the lesson is sent.
        ConnectivityManager manager = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = Shadows.shadowOf(manager);
        // The current network info is kept here so it can be restored after the offline attempt.
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The active network becomes a Wi-Fi one in the DISCONNECTED state, so the first done
        // press runs with no connection.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        form.findViewById(R.id.done_action).performClick();
        assertTrue(AppDriver.waitForText(form, "No internet connection", 5000));
        // Putting the saved network back lets the second done press send the lesson.
        connectivity.setActiveNetworkInfo(network);

        form.findViewById(R.id.done_action).performClick();
        // answer waits for the form to finish and hands its result to home, after which home asks
        // for the LESSON screen that follow waits for.
        LessonScreens.answer(home, form);

        // The list opens the lesson the backend made: Ben's Calculus at the library.
        Activity details = LessonScreens.follow(home, "LESSON", 5000);
        assertTrue(LessonScreens.waitFor(() -> details.getWindow().getDecorView(), "Library"));
        assertTrue(LessonScreens.shows(details.getWindow().getDecorView(), "Calculus"));
        assertTrue(LessonScreens.shows(details.getWindow().getDecorView(), "Similar triangles"));

        // Leaving details with the back key finishes it, and answer resumes home before the
        // upcoming list is read.
        details.onBackPressed();
        LessonScreens.answer(home, details);
        assertTrue(LessonScreens.waitFor(() -> LessonScreens.list(home, LessonsListUpcomingFragment.class), "Calculus"));
        assertTrue(LessonScreens.shows(LessonScreens.list(home, LessonsListUpcomingFragment.class), "SAT Math"));
    }
}
