package com.dravano.tutorapp.presentation.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dravano.api.tutor.model.Lesson;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.sender.SubmitLessonSendTask;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.RunningJobScheduler;
import com.dravano.tutorapp.testing.TestBackend;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lesson ratings the background service fetches after login show on the dashboard, and
 * the drawer's rate item leads to the app's store page. After a lesson is submitted Home shows the
 * rate prompt, and after Rate or No thanks it does not show again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningJobScheduler.class)
public class RateAppTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theRatingShowsAndTheRateItemOpensTheStorePage() {
        Activity home = AppDriver.logIn();
        TextView rating = home.findViewById(R.id.rating);
        // The backend's average of the seeded tutor's ratings: 19 x 5, 4 x 4 and 1 x 3 stars.
        assertTrue(rating.getText().toString(),
                AppDriver.idleUntil(() -> "4.8".equals(rating.getText().toString()), 20000));

        AppDriver.drawer(home, R.id.rate);
        Intent store = AppDriver.started(home, Intent.ACTION_VIEW);
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=" + home.getPackageName()));
    }

    @Test
    public void thePromptStopsAfterRate() throws Exception {
        promptStopsAfter(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void thePromptStopsAfterNoThanks() throws Exception {
        promptStopsAfter(DialogInterface.BUTTON_NEUTRAL);
    }

    /** Home shows the prompt after a lesson is submitted; once answered, not after the next one. */
    private void promptStopsAfter(int button) throws Exception {
        backend.restart(TestBackend.seed(s -> {
            JsonObject another = s.getAsJsonArray("lessons").get(1).getAsJsonObject().deepCopy();
            another.addProperty("ID", 705);
            s.getAsJsonArray("lessons").add(another);
        }));
        AppDriver.logIn();
        submit(702L);
        DialogFragment prompt = prompt(AppDriver.start(new Intent(AppDriver.ACTION + "HOME")));
        assertNotNull(prompt);
        ((AlertDialog) prompt.requireDialog()).getButton(button).performClick();
        AppDriver.idle(100);
        submit(705L);
        assertNull(prompt(AppDriver.start(new Intent(AppDriver.ACTION + "HOME"))));
    }

    private static void submit(long lessonId) {
        Lesson lesson = new Lesson();
        lesson.setId(lessonId);
        lesson.setLessonReview("Went through a practice test section together.");
        assertTrue(new SubmitLessonSendTask(lesson).doInBackground().getBoolean("success"));
    }

    private static DialogFragment prompt(Activity home) {
        return (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("rate_prompt_dialog");
    }
}
