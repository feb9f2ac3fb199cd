/*
 * Covers what follows a correct password when the seeded tutor on the backend differs from the
 * default: terms not yet agreed, a fractional lesson-hour count, and a locked profile. Each test
 * calls logInAs, which restarts the backend with one change to the seeded tutor JSON, launches the
 * app and presses login. The test then waits for the dialog or screen that should follow. The
 * terms and half-hour cases must reach home; the locked case must show its dialog and leave no
 * session behind.
 */
package com.dravano.tutorapp.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.dialog.AcceptTermsOfUseDialog;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** The gates after the password check, for a tutor in another state on the backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginGatesTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aTutorWhoHasNotAgreedAcceptsTheTermsAndReachesHome() throws Exception {
        // With HasAgreedToTermsAndConditions false, the terms dialog is expected on the login
        // screen before home opens.
        FragmentActivity login = logInAs(t -> t.addProperty("HasAgreedToTermsAndConditions", false));
        // The dialog appears only after the backend replies, so the fragment manager is polled by
        // tag instead of checked once.
        assertTrue(AppDriver.idleUntil(() -> login.getSupportFragmentManager()
                .findFragmentByTag(AcceptTermsOfUseDialog.FRAGMENT_TAG) != null, 20000));
        DialogFragment terms = (DialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag(AcceptTermsOfUseDialog.FRAGMENT_TAG);
        ((AlertDialog) terms.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LoggedInActivity home = AppDriver.follow(login, "HOME", 20000);
        // Home reloads the tutor from the backend, which now holds the agreement.
        assertTrue(AppDriver.idleUntil(() -> home.getUserManager().getCurrentTutor().getHasAgreedToTermsAndConditions(), 20000));
        // Home must still be open here, not closing again after the agreement.
        assertTrue(!home.isFinishing());
    }

    @Test
    public void aTutorWithHalfALessonHourReachesHome() throws Exception {
        // A LessonHours value of 0.5 checks that a non-whole number in the statistics still lets
        // the login complete.
        FragmentActivity login = logInAs(t -> t.getAsJsonObject("Statistics").addProperty("LessonHours", 0.5));
        assertTrue(!AppDriver.follow(login, "HOME", 20000).isFinishing());
    }

    @Test
    public void aLockedAccountIsToldSoAndStaysLoggedOut() throws Exception {
        // With ProfileStatus set to 3, the test expects the locked-account dialog rather than
        // home.
        FragmentActivity login = logInAs(t -> t.addProperty("ProfileStatus", 3));
        // Polls for the newest dialog to exist and be showing, since it appears only after the
        // backend's reply.
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_account_locked_dialog_message),
                ((TextView) locked.findViewById(android.R.id.message)).getText().toString());

        // No home screen was started, and a fresh launch still lands on login, so no session was
        // stored.
        assertNull(AppDriver.started(login, "HOME"));
        assertTrue(AppDriver.launch() instanceof LoginActivity);
    }

    /** Restarts the backend with the seeded tutor changed, then logs in as that tutor from the launcher. */
    private FragmentActivity logInAs(Consumer<JsonObject> change) throws Exception {
        // seed runs the lambda over the seed data and seededTutor picks the tutor object out of
        // it, so change edits only that tutor before the backend restarts.
        backend.restart(TestBackend.seed(s -> change.accept(TestBackend.seededTutor(s))));
        // The launch comes after the restart, so the app talks to the backend holding the changed
        // tutor.
        FragmentActivity login = AppDriver.launch();
        AppDriver.typeCredentials(login, AppDriver.TUTOR, AppDriver.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }
}
