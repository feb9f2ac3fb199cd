/*
 * Checks the forgot-password flow from the login screen through to the backend's outbox: the
 * tutor's username is typed into the form and sent, the screen shows its sent message, and the
 * first mail in the backend's outbox is a password-reset addressed to that tutor.
 */
package com.dravano.tutorapp.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "forgot password" on the login screen asks the backend to mail a reset link. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aResetLinkIsMailedToTheTutor() {
        Activity login = AppDriver.launch();
        login.findViewById(R.id.forgot_password).performClick();
        Activity forgot = AppDriver.follow(login, "FORGOT_PASSWORD", 2000);

        ((EditText) forgot.findViewById(R.id.forgot_password_username)).setText(AppDriver.TUTOR);
        forgot.findViewById(R.id.forgot_password_send).performClick();

        TextView result = forgot.findViewById(R.id.forgot_password_result);
        // Waits until the result view holds any text at all, then checks that it is the sent
        // message rather than some other reply.
        assertTrue(AppDriver.idleUntil(() -> result.getText().length() > 0, 20000));
        assertEquals(forgot.getString(R.string.forgot_password_sent), result.getText().toString());
        // Only the first outbox entry is read, so this relies on the send above being the only
        // mail produced in this test.
        JsonObject mail = backend.backend().outbox().get(0);
        assertEquals("password-reset", mail.get("kind").getAsString());
        assertEquals(AppDriver.TUTOR, mail.get("to").getAsString());
    }
}
