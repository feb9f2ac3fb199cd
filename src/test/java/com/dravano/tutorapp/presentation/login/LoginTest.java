/*
 * Tests the login screen against the test backend: the seeded credentials lead to home, a wrong
 * password shows the password error and starts nothing, and the login button turns on only once a
 * password is typed. AppDriver does the launching, typing and waiting, and each test begins from a
 * fresh launch of the app.
 */
package com.dravano.tutorapp.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.textfield.TextInputLayout;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.home.HomeActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts on the login screen, and the seeded tutor logs in and reaches home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void seededTutorLogsInFromTheLauncherAndReachesHome() {
        // logIn covers the whole path from the launcher with the seeded tutor and returns the
        // screen it ends on.
        Activity home = AppDriver.logIn();

        assertTrue(home instanceof HomeActivity);
        assertTrue(!home.isFinishing());
    }

    @Test
    public void wrongPasswordShowsItsMessageAndStaysLoggedOut() {
        Activity login = AppDriver.launch();
        AppDriver.typeCredentials(login, AppDriver.TUTOR, "not-the-password");
        login.findViewById(R.id.login_button).performClick();

        TextInputLayout password = login.findViewById(R.id.password_layout);
        // The error is set only after the backend answers, so the test waits for it before
        // comparing its text.
        assertTrue(AppDriver.idleUntil(() -> password.getError() != null, 20000));
        assertEquals(login.getString(R.string.login_error_password_incorrect), password.getError().toString());
        assertNull(AppDriver.started(login, "HOME"));
        // A second start still shows the login: no session was stored.
        assertTrue(AppDriver.launch() instanceof LoginActivity);
    }

    @Test
    public void anEmptyPasswordKeepsTheLoginButtonOff() {
        Activity login = AppDriver.launch();
        AppDriver.typeCredentials(login, AppDriver.TUTOR, "");

        // The button state follows the typed fields directly with no backend call, so no waiting
        // is needed here.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        // Typing both fields again turns the button on, which shows the disabled state came from
        // the empty password alone.
        AppDriver.typeCredentials(login, AppDriver.TUTOR, AppDriver.PASSWORD);
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
    }
}
