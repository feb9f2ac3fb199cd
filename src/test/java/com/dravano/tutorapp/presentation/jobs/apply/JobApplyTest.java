/*
 * Drives the apply wizard of ApplyToJobActivity step by step, waiting with step for each expected
 * fragment in the container before touching it. The first test applies to job 401 from the nearby
 * list. It checks the message-length gate, the rate dialog's refusal of a low rate and its keeping
 * of a rate with cents, and then finds the new application in the applications tab. Two tests
 * share openPartnershipRate to reach job 403's rate step from the online tab: one checks that the
 * server's warning holds back the first Apply, the other checks a required rate of None. The last
 * test opens job 402 read-only.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.tutor.model.JobApplication;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.home.HomeActivity;
import com.dravano.tutorapp.presentation.jobs.JobApplicationsListFragment;
import com.dravano.tutorapp.presentation.jobs.JobsListFragment;
import com.dravano.tutorapp.presentation.jobs.JobsOnlineListFragment;
import com.dravano.tutorapp.presentation.jobs.JobsTestSteps;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * From the Jobs tab the tutor opens a nearby Algebra job and goes through the wizard: a
 * message (too short first), the approved qualification, no testimonial, a rate (below the
 * minimum first), the review, and Apply; the application then heads the applications tab.
 */
@RunWith(RobolectricTestRunner.class)
public class JobApplyTest {

    /**
     * A JUnit rule, so the backend is set up around each test method.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void tutorAppliesThroughTheWizardAndSeesTheApplication() {
        HomeActivity home = AppDriver.logIn();
        JobsListFragment list = JobsTestSteps.openJobsTab(home, JobsListFragment.class);
        // Two jobs load on the unedited seed; their order is not assumed, so 401's position is
        // looked up by ID.
        AppDriver.idleUntil(() -> list.getAdapter().getItems().size() == 2, 20000);
        int algebra = list.getAdapter().getItemPosition(401L);
        JobsTestSteps.clickRow(list.getView().findViewById(R.id.jobs_list), algebra);
        ApplyToJobActivity apply = AppDriver.follow(home, "APPLY_TO_JOB", 5000);
        // The one next button drives every step, and its enabled state is what the checks read.
        TextView next = apply.findViewById(R.id.next_button);

        Fragment message = step(apply, ApplyToJobMessageFragment.class);
        EditText text = message.getView().findViewById(R.id.response_body);
        // A short message keeps next disabled; the longer one below enables it.
        text.setText("Happy to help.");
        assertFalse("a short message must not go on", next.isEnabled());
        text.setText("I have taught Algebra II for six years and prepare students for finals.");
        assertTrue(next.isEnabled());
        next.performClick();

        // The qualification and testimonial steps are passed with their defaults.
        step(apply, ApplyToJobSelectQualificationsFragment.class);
        next.performClick();
        step(apply, ApplyToJobAddTestimonialFragment.class);
        next.performClick();

        Fragment rate = step(apply, ApplyToJobHourlyRateFragment.class);
        // Opens the rate dialog, which is then found by its fragment tag after a short idle.
        rate.getView().findViewById(R.id.edit_hourly_rate).performClick();
        AppDriver.idle(300);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) apply.getSupportFragmentManager()
                .findFragmentByTag("hourly_rate_dialog")).getDialog();
        EditText rateField = dialog.findViewById(R.id.rate_field);
        rateField.setText("5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A refused rate sets an error on the field and leaves the dialog open.
        assertNotNull("a rate below the minimum is refused", rateField.getError());
        assertTrue(dialog.isShowing());
        // 25.5 is accepted here, and reopening the dialog below checks that it comes back as
        // "25.5".
        rateField.setText("25.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
        // Opened again, the dialog shows the rate with cents as it was set.
        rate.getView().findViewById(R.id.edit_hourly_rate).performClick();
        AppDriver.idle(300);
        // After reopening, the dialog is fetched again by its tag rather than reusing the earlier
        // reference.
        dialog = (AlertDialog) ((DialogFragment) apply.getSupportFragmentManager()
                .findFragmentByTag("hourly_rate_dialog")).getDialog();
        rateField = dialog.findViewById(R.id.rate_field);
        assertEquals("25.5", rateField.getText().toString());
        // 65 is the rate that the review label and the saved application are later checked
        // against.
        rateField.setText("65");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
        assertFalse(dialog.isShowing());
        next.performClick();

        Fragment review = step(apply, ApplyToJobReviewFragment.class);
        TextView rateLabel = review.getView().findViewById(R.id.rate_label);
        assertTrue(rateLabel.getText().toString(), rateLabel.getText().toString().contains("65"));
        next.performClick();
        // idleUntil returns whether the condition came true within the timeout, so a wizard still
        // open fails here.
        assertTrue("the wizard did not close after Apply", AppDriver.idleUntil(apply::isFinishing, 20000));

        JobApplicationsListFragment applications = JobsTestSteps.selectTab(home, 2, JobApplicationsListFragment.class);
        // The seeded application plus the new one make two; reading item 0 as the new one relies
        // on newest-first order.
        AppDriver.idleUntil(() -> applications.getAdapter().getItems().size() == 2, 20000);
        JobApplication newest = applications.getAdapter().getItems().get(0);
        assertEquals(Long.valueOf(401L), newest.getTutorViewOfJob().getJob().getId());
        // compareTo ignores scale, so 65 and 65.00 both pass where equals would not.
        assertEquals(0, new BigDecimal("65").compareTo(newest.getHourlyRate()));
        RecyclerView rows = applications.getView().findViewById(R.id.job_applications_list);
        assertEquals(2, rows.getAdapter().getItemCount() - 1);
    }

    /**
     * A partnership job is applied to at its required rate, which the app first sets as the job's
     * rate on the academy service (the job must be applied to at that rate). A message with
     * contact details is held back once with the server's warning, then goes with it on Apply.
     */
    @Test
    public void partnershipJobGoesAtItsRequiredRateAfterTheWarning() {
        HomeActivity home = AppDriver.logIn();
        // Reaches the rate step with a message holding contact details and the required rate
        // agreed to.
        ApplyToJobActivity apply = openPartnershipRate(home, "I coach SAT Math online; write to ada.personal@example.com and we can start.");
        TextView next = apply.findViewById(R.id.next_button);
        // From the rate step, next goes on to the review.
        next.performClick();

        Fragment review = step(apply, ApplyToJobReviewFragment.class);
        next.performClick();
        TextView error = review.getView().findViewById(R.id.general_error);
        // The first Apply comes back with the warning in the review's error text, and the wizard
        // stays open.
        AppDriver.idleUntil(() -> error.getVisibility() == View.VISIBLE, 20000);
        assertTrue(error.getText().toString(), error.getText().toString().contains("contact details"));
        assertFalse(apply.isFinishing());
        // A second Apply goes through with the same message.
        next.performClick();
        assertTrue("the wizard did not close after Apply", AppDriver.idleUntil(apply::isFinishing, 20000));
        AppDriver.idle(300);
        // The warning dialog is looked up by tag after the wizard has finished.
        assertNotNull("the warning is not shown", apply.getSupportFragmentManager().findFragmentByTag("warning_dialog"));

        JobApplicationsListFragment applications = JobsTestSteps.selectTab(home, 2, JobApplicationsListFragment.class);
        AppDriver.idleUntil(() -> applications.getAdapter().getItems().size() == 2, 20000);
        JobApplication newest = applications.getAdapter().getItems().get(0);
        assertEquals(Long.valueOf(403L), newest.getTutorViewOfJob().getJob().getId());
        // 40 is the job's required rate, which the application carries although the tutor typed no
        // rate.
        assertEquals(0, new BigDecimal("40").compareTo(newest.getHourlyRate()));
    }

    /** A partnership job whose required rate is "None" shows it, and the tutor can agree and go on. */
    @Test
    public void requiredRateOfNoneCanBeAgreedTo() throws Exception {
        // Job 403 is index 2 of the seed's jobs array; its required rate is set to None before
        // logging in.
        backend.restart(TestBackend.seed(seed -> seed.getAsJsonArray("jobs").get(2).getAsJsonObject()
                .addProperty("required_rate", "None")));   // job 403
        ApplyToJobActivity apply = openPartnershipRate(AppDriver.logIn(), "I coach SAT Math online and can start next week.");
        // waitForText returns whether the text showed within 5 seconds.
        assertTrue(AppDriver.waitForText(apply, "None", 5000));
        // The agreement made in openPartnershipRate is enough to enable next, even without a
        // numeric rate.
        assertTrue(apply.findViewById(R.id.next_button).isEnabled());
    }

    /** Opens the online partnership job 403 and goes with the message to its rate step, then agrees to the rate. */
    private static ApplyToJobActivity openPartnershipRate(HomeActivity home, String message) {
        JobsTestSteps.openJobsTab(home, JobsListFragment.class);
        // Tab 0 is the online jobs list, where job 403's row is found by ID.
        JobsOnlineListFragment online = JobsTestSteps.selectTab(home, 0, JobsOnlineListFragment.class);
        AppDriver.idleUntil(() -> online.getAdapter().getItems().size() == 2, 20000);
        JobsTestSteps.clickRow(online.getView().findViewById(R.id.jobs_list), online.getAdapter().getItemPosition(403L));
        ApplyToJobActivity apply = AppDriver.follow(home, "APPLY_TO_JOB", 5000);
        TextView next = apply.findViewById(R.id.next_button);
        ((EditText) step(apply, ApplyToJobMessageFragment.class).getView().findViewById(R.id.response_body)).setText(message);
        next.performClick();
        step(apply, ApplyToJobSelectQualificationsFragment.class);
        next.performClick();
        step(apply, ApplyToJobAddTestimonialFragment.class);
        next.performClick();
        Fragment rate = step(apply, ApplyToJobHourlyRateFragment.class);
        // Next stays disabled on the rate step until the agree box below is checked.
        assertFalse("the required rate must be agreed to", next.isEnabled());
        ((CheckBox) rate.getView().findViewById(R.id.rate_agree_radio)).setChecked(true);
        return apply;
    }

    /** A job the tutor may not apply to opens read-only, with the server's reason in words. */
    @Test
    public void ineligibleJobOpensReadOnlyWithTheReason() {
        HomeActivity home = AppDriver.logIn();
        JobsListFragment list = JobsTestSteps.openJobsTab(home, JobsListFragment.class);
        AppDriver.idleUntil(() -> list.getAdapter().getItems().size() == 2, 20000);
        // Job 402 is one the tutor may not apply to, so the wizard should show only the view-only
        // step.
        JobsTestSteps.clickRow(list.getView().findViewById(R.id.jobs_list), list.getAdapter().getItemPosition(402L));
        ApplyToJobActivity apply = AppDriver.follow(home, "APPLY_TO_JOB", 5000);

        TextView why = step(apply, ApplyToJobViewOnlyFragment.class).getView().findViewById(R.id.warning_info);
        // The shown reason must equal the app's string for a job already applied to.
        assertEquals(apply.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_tutor_already_applied_for_this_job),
                why.getText().toString());
        // In view-only mode the button bar is hidden entirely.
        assertEquals(View.GONE, apply.findViewById(R.id.button_bar).getVisibility());
    }

    /**
     * Polls for up to 20 seconds until the container's fragment is of the given type and has its
     * view; if that never happens, the assert names the fragment actually shown.
     */
    private static <T extends Fragment> T step(ApplyToJobActivity apply, Class<T> type) {
        Fragment[] found = new Fragment[1];
        AppDriver.idleUntil(() -> {
            // The container is re-read on each poll, since the wizard replaces its fragment at
            // each step.
            found[0] = apply.getSupportFragmentManager().findFragmentById(R.id.container);
            return type.isInstance(found[0]) && found[0].getView() != null;
        }, 20000);
        assertTrue("the wizard is on " + found[0] + ", not " + type.getSimpleName(), type.isInstance(found[0]));
        return type.cast(found[0]);
    }
}
