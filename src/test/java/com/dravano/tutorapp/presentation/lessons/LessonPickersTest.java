/*
 * Fills the submit form through its pickers. Pressing done with no student must show the
 * student-required error and leave the form open. Then the student, location and subject pickers
 * are each opened with follow; a row is tapped there and the pick goes back with answer. The
 * review is typed on a text-input screen, and after each step the matching form item must show
 * what was chosen.
 */
package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The submit form refuses to go on without a student; its pickers list the tutor's students,
 * the student's locations and the subjects, and what is picked or typed shows on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonPickersTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void formIsFilledThroughThePickers() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        // The submit action sits inside the upcoming list's view, so lessonsTab must have loaded
        // that list first, or list returns null here.
        LessonScreens.list(home, LessonsListUpcomingFragment.class).findViewById(R.id.action_submit_lesson).performClick();
        Activity form = LessonScreens.follow(home, "SUBMIT_LESSON", 10000);
        View page = form.getWindow().getDecorView();

        form.findViewById(R.id.done_action).performClick();
        // The error appears on the form itself, so a short idle is enough; isFinishing being false
        // shows that the form stayed open.
        AppDriver.idle(300);
        assertTrue(LessonScreens.shows(page, form.getString(R.string.schedule_lesson_error_student_required)));
        assertFalse(form.isFinishing());

        form.findViewById(R.id.student_item).performClick();
        Activity students = LessonScreens.follow(form, "STUDENTS_PICKER", 5000);
        assertTrue(LessonScreens.waitFor(() -> students.getWindow().getDecorView(), "Chloe"));
        // Seeing Chloe shows that the list has loaded; tap then walks up from Ben's text to the
        // nearest clickable view, or clicks the item when its parent is an AdapterView.
        LessonScreens.tap(students.getWindow().getDecorView(), "Ben");
        LessonScreens.answer(form, students);
        assertTrue(LessonScreens.shows(form.findViewById(R.id.student_item), "Ben"));

        form.findViewById(R.id.location_item).performClick();
        Activity locations = LessonScreens.follow(form, "LOCATION_PICKER", 5000);
        assertTrue(LessonScreens.waitFor(() -> locations.getWindow().getDecorView(), "Library"));
        assertTrue(LessonScreens.shows(locations.getWindow().getDecorView(), "Home"));
        LessonScreens.tap(locations.getWindow().getDecorView(), "Home");
        LessonScreens.answer(form, locations);
        assertTrue(LessonScreens.shows(form.findViewById(R.id.location_item), "Home"));

        LessonScreens.choose(form, R.id.subject_item, "SUBJECTS_PICKER", "SAT Math");
        assertTrue(LessonScreens.shows(form.findViewById(R.id.subject_item), "SAT Math"));

        form.findViewById(R.id.lesson_review_item).performClick();
        Activity review = LessonScreens.follow(form, "TEXT_INPUT", 5000);
        ((EditText) review.findViewById(R.id.input)).setText("Went over forces and free-body diagrams.");
        // Saving finishes the text-input screen, and answer hands the typed text to the form; the
        // check below matches on just the word free-body.
        review.findViewById(R.id.save_input_action).performClick();
        LessonScreens.answer(form, review);
        assertTrue(LessonScreens.shows(form.findViewById(R.id.lesson_review_item), "free-body"));
    }
}
