/*
 * Answers two seeded lesson requests from the Requests tab and checks that the backend drops both
 * from the list. openRequest finds a student's row by name and opens its details. The Interested
 * path must finish the details and start a message thread. The decline path takes the intent the
 * details screen started for a result, runs the response screen by hand, picks a reason, types a
 * text and feeds the response's result back to the details screen. Reopening the tab then reloads
 * the list from the backend.
 */
package com.dravano.tutorapp.presentation.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.requests.lesson.response.LessonRequestResponseActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * One request is answered Interested, the other declined with a written reason; both answers
 * reach the backend, and a fresh look at the Requests tab lists neither.
 */
@RunWith(RobolectricTestRunner.class)
public class RespondToRequestTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Clicks "view request" on the row of the student, and waits for the details to load. */
    private static Activity openRequest(Activity home, String student) {
        // Waits for the row to load before searching the view tree for it.
        assertTrue(AppDriver.waitForText(home, student, 10000));
        View row = AppDriver.findText(home.getWindow().getDecorView(), student);
        while (row.findViewById(R.id.view_request) == null) row = (View) row.getParent();
        // The loop above climbs from the name's text view to the first parent that holds a
        // view-request button, so the click hits that student's row.
        row.findViewById(R.id.view_request).performClick();
        Activity details = AppDriver.follow(home, "LESSON_REQUEST_DETAILS", 5000);
        // The result of idleUntil is not asserted; later steps fail if the content never shows.
        AppDriver.idleUntil(() -> details.findViewById(R.id.lesson_request_content).getVisibility() == View.VISIBLE, 10000);
        return details;
    }

    @Test
    public void interestedAndDeclineWithAReasonReachTheBackendAndLeaveTheList() {
        Activity home = AppDriver.logIn();
        RequestsListTest.openRequests(home);

        Activity finn = openRequest(home, "Finn");
        finn.findViewById(R.id.lesson_request_interested).performClick();
        // Interested must finish the details screen and start the message thread.
        assertTrue(AppDriver.idleUntil(finn::isFinishing, 20000));
        assertNotNull(AppDriver.started(finn, "MESSAGE_THREAD"));

        Activity gia = openRequest(home, "Gia");
        assertTrue(AppDriver.waitForText(gia, "conversational Spanish", 10000));
        gia.findViewById(R.id.lesson_request_decline).performClick();
        // Decline starts the response screen for a result; its intent is taken here and started by
        // hand.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(gia).getNextStartedActivityForResult();
        LessonRequestResponseActivity decline = AppDriver.start(asked.intent);
        View reason = AppDriver.findText(decline.getWindow().getDecorView(), "Another reason");
        while (reason.getId() != R.id.response_row) reason = (View) reason.getParent();
        // The loop above climbs from the "Another reason" text to its response_row, the view that
        // takes the choice.
        reason.performClick();
        decline.findViewById(R.id.response_button).performClick();
        // Lets the screen settle after the button before the text field is filled.
        AppDriver.idle(300);
        ((EditText) decline.findViewById(R.id.lesson_request_response_text)).setText("I only tutor in person.");
        decline.findViewById(R.id.lesson_request_response_send).performClick();
        // Sending must set RESULT_DECLINED on the response screen.
        assertEquals(LessonRequestResponseActivity.RESULT_DECLINED, Shadows.shadowOf(decline).getResultCode());
        // The response's code and intent are fed back to the details screen, which must then
        // finish.
        Shadows.shadowOf(gia).receiveResult(asked.intent, LessonRequestResponseActivity.RESULT_DECLINED,
                Shadows.shadowOf(decline).getResultIntent());
        assertTrue(AppDriver.idleUntil(gia::isFinishing, 20000));

        // A second look: the Requests tab opened again loads the list from the backend.
        home.findViewById(R.id.home_tab_dashboard).performClick();
        RequestsListTest.openRequests(home);
        // With the rows gone there is no text to wait for, so a fixed idle lets the reloaded list
        // arrive before the null checks.
        AppDriver.idle(2000);
        assertNull(AppDriver.findText(home.getWindow().getDecorView(), "Finn"));
        assertNull(AppDriver.findText(home.getWindow().getDecorView(), "Gia"));
    }
}
