/*
 * Submits a past lesson: from the unsubmitted page it opens SAT Math's details, presses submit to
 * reach the edit form, writes a review and confirms. The lesson must then appear on the completed
 * page and be gone from the unsubmitted one. Along the way, a second text-input screen built from
 * the same intent is recreated, to check that the word-count notice stays visible.
 */
package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.input.TextInputActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A past lesson is submitted from its details with the review its student needs, and moves to the completed list. */
@RunWith(RobolectricTestRunner.class)
public class SubmitLessonTest {

    @Rule public final TestBackend backend = new TestBackend();

    @Test
    public void unsubmittedLessonIsSubmittedAndListedAsCompleted() {
        Activity home = AppDriver.logIn();
        LessonScreens.lessonsTab(home);
        LessonScreens.showTab(home, 1);
        assertTrue(LessonScreens.waitFor(() -> LessonScreens.list(home, LessonsListUnSubmittedFragment.class), "SAT Math"));
        LessonScreens.tap(LessonScreens.list(home, LessonsListUnSubmittedFragment.class), "SAT Math");
        Activity details = LessonScreens.follow(home, "LESSON", 5000);
        assertTrue(LessonScreens.waitFor(() -> details.getWindow().getDecorView(), "Chloe"));

        // This button opens the edit form rather than submitting at once; follow waits up to 10
        // seconds for that request.
        details.findViewById(R.id.flexible_submit_button).performClick();
        Activity form = LessonScreens.follow(details, "EDIT_LESSON", 10000);
        assertTrue(LessonScreens.waitFor(() -> form.getWindow().getDecorView(), "Chloe"));

        // Chloe's lessons need a review.
        form.findViewById(R.id.lesson_review_item).performClick();
        Activity review = LessonScreens.follow(form, "TEXT_INPUT", 5000);
        // The words the review still needs stay shown when the screen is turned.
        ActivityController<TextInputActivity> turned = Robolectric.buildActivity(TextInputActivity.class, review.getIntent()).setup().recreate();
        assertEquals(View.VISIBLE, turned.get().findViewById(R.id.words_count_submit).getVisibility());
        ((EditText) review.findViewById(R.id.input)).setText("Worked through two practice sections of the SAT and reviewed every wrong answer together.");
        // Saving finishes the review screen, and answer hands the text to the form.
        review.findViewById(R.id.save_input_action).performClick();
        LessonScreens.answer(form, review);

        form.findViewById(R.id.done_action).performClick();
        // The idle lets the confirmation dialog show before confirm presses its positive button.
        AppDriver.idle(300);
        LessonScreens.confirm();
        // The form's result goes to details, then details' result goes to home, before home's
        // pages are read.
        LessonScreens.answer(details, form);

        details.onBackPressed();
        LessonScreens.answer(home, details);
        LessonScreens.showTab(home, 2);
        assertTrue(LessonScreens.waitFor(() -> LessonScreens.list(home, LessonsListCompletedFragment.class), "SAT Math"));
        LessonScreens.showTab(home, 1);
        // shows does not wait, so a longer idle comes before the absence check to let the
        // unsubmitted page catch up.
        AppDriver.idle(1000);
        assertFalse(LessonScreens.shows(LessonScreens.list(home, LessonsListUnSubmittedFragment.class), "SAT Math"));
    }
}
