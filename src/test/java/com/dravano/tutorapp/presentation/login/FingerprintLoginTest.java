/*
 * Drives the app end to end under Robolectric against the rule's test backend: a tutor with an
 * enrolled fingerprint logs in with a password, accepts the fingerprint offer, logs out from
 * settings, then starts the app again and logs in through the biometric prompt. The steps must run
 * in this order, because the second login depends on the choice made during the first session.
 */
package com.dravano.tutorapp.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.dialog.FingerprintActivationDialog;
import com.dravano.tutorapp.presentation.home.HomeActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** After a password login the tutor turns fingerprint login on, and later logs in with a finger. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theTutorLogsInWithAFingerprint() {
        // Enrolled before the login, since the test looks for the fingerprint offer dialog right
        // after logIn returns.
        AppDriver.enrollFingerprint();
        FragmentActivity home = AppDriver.logIn();
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(FingerprintActivationDialog.TAG);
        // Accepting the offer is what the second launch relies on when it expects the fingerprint
        // icon to be visible.
        offer.requireView().findViewById(R.id.btn_affirmative).performClick();
        AppDriver.drawer(home, R.id.settings);
        Activity settings = AppDriver.follow(home, "SETTINGS", 2000);
        settings.findViewById(R.id.settings_logout).performClick();
        AppDriver.idle(300);

        Activity login = AppDriver.launch();
        View fingerprint = login.findViewById(R.id.image_fingerprint_login_fragment);
        assertEquals(View.VISIBLE, fingerprint.getVisibility());
        fingerprint.performClick();
        AppDriver.idle(100);
        // Reports success for the prompt session the click opened; the short idle before it lets
        // the prompt come up.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        // The successful prompt must carry the app on to home; 20000 is the wait allowed for that.
        assertTrue(AppDriver.follow(login, "HOME", 20000) instanceof HomeActivity);
    }
}
