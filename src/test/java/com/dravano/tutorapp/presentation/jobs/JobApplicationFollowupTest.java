/*
 * Drives one app run against the test backend: log in, reach the applications tab through home's
 * Jobs pager, open the single seeded application, then send a follow-up from its details screen.
 * The same follow-up action first brings up the message box and then sends it. The test checks
 * that the action is disabled while the box is empty. After sending, it waits for one follow-up
 * row holding the sent text, then checks that the action has closed and shows the not-available
 * label.
 */
package com.dravano.tutorapp.presentation.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.home.HomeActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the applications tab the tutor opens an application, sees it, and sends a follow-up
 * (the empty box cannot be sent); the follow-up then shows on the application, and another one
 * has to wait.
 */
@RunWith(RobolectricTestRunner.class)
public class JobApplicationFollowupTest {

    /**
     * A JUnit rule, so the backend is set up around each test method.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void tutorSendsAFollowupThatShowsOnTheApplication() {
        HomeActivity home = AppDriver.logIn();
        // The Jobs tab must be open before selectTab can find the pager; index 2 is the
        // applications tab.
        JobsTestSteps.openJobsTab(home, JobsListFragment.class);
        JobApplicationsListFragment list = JobsTestSteps.selectTab(home, 2, JobApplicationsListFragment.class);
        // Waits for exactly one application so that row 0 below is that one.
        AppDriver.idleUntil(() -> list.getAdapter().getItems().size() == 1, 20000);
        JobsTestSteps.clickRow(list.getView().findViewById(R.id.job_applications_list), 0);
        Activity details = AppDriver.follow(home, "JOB_APPLICATION_ID", 5000);

        TextView response = details.findViewById(R.id.response_body);
        // The response loads asynchronously, so the test waits for non-empty text before
        // comparing.
        AppDriver.idleUntil(() -> response.getText().length() > 0, 20000);
        assertEquals("I have taught AP Calculus BC for years.", response.getText().toString());
        View action = details.findViewById(R.id.follow_up_action);
        TextView actionText = details.findViewById(R.id.follow_up_text);
        // This first click brings up the follow-up box; while it is empty the same action must
        // stay disabled.
        action.performClick();
        EditText message = details.findViewById(R.id.followup_message);
        assertFalse("an empty follow-up must not be sent", action.isEnabled());
        message.setText("Still keen to help Jon with BC calculus; I am free on weekday evenings.");
        assertTrue(action.isEnabled());
        // With text in the box, this second click on the same action sends it.
        action.performClick();

        ViewGroup followups = details.findViewById(R.id.followup_container);
        AppDriver.idleUntil(() -> followups.getChildCount() == 1, 20000);
        TextView sent = followups.getChildAt(0).findViewById(R.id.followup_body);
        assertTrue(sent.getText().toString(), sent.getText().toString().contains("weekday evenings"));
        // The backend now counts the wait from this follow-up, so the button closes.
        AppDriver.idle(1000);
        assertFalse(action.isEnabled());
        assertEquals(details.getString(R.string.job_application_button_job_not_available), actionText.getText().toString());
    }
}
