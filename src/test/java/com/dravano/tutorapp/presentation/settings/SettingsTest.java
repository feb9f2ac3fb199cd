/*
 * Tests the settings screen reached from home's drawer. The fingerprint test enrolls a finger
 * after login, turns the switch on through FingerprintActivationDialog, then reopens settings
 * twice to check that the stored state is on and then off. The other test checks that the support
 * and FAQ items start their screens.
 */
package com.dravano.tutorapp.presentation.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.dialog.FingerprintActivationDialog;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fingerprint login is turned on through its dialog and off again; support and FAQ open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void fingerprintLoginIsTurnedOnAndOff() {
        Activity home = AppDriver.logIn();
        // Enrolled before settings opens, as the activation dialog below is expected to appear.
        AppDriver.enrollFingerprint();
        AppDriver.drawer(home, R.id.settings);
        FragmentActivity settings = AppDriver.follow(home, "SETTINGS", 2000);

        CompoundButton fingerprint = settings.findViewById(R.id.settings_fingerprint);
        // The click brings up the activation dialog, which is found by its tag after a short idle.
        fingerprint.performClick();
        AppDriver.idle(100);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(FingerprintActivationDialog.TAG);
        dialog.requireView().findViewById(R.id.btn_affirmative).performClick();
        AppDriver.idle(100);
        // The switch is expected to be checked only after the dialog's affirmative button.
        assertTrue(fingerprint.isChecked());

        // A second look: the settings opened again show it on; turned off, it stays off.
        AppDriver.drawer(home, R.id.settings);
        Activity again = AppDriver.follow(home, "SETTINGS", 2000);
        CompoundButton shown = again.findViewById(R.id.settings_fingerprint);
        // The reopened screen reads the stored setting, so a checked switch means the choice was
        // kept.
        assertTrue(shown.isChecked());
        // Turning it off takes no dialog; a third settings screen must then show it unchecked.
        shown.performClick();
        AppDriver.drawer(home, R.id.settings);
        assertFalse(((CompoundButton) AppDriver.follow(home, "SETTINGS", 2000)
                .findViewById(R.id.settings_fingerprint)).isChecked());
    }

    @Test
    public void supportAndQuestionsOpenTheirScreens() {
        Activity home = AppDriver.logIn();
        AppDriver.drawer(home, R.id.settings);
        Activity settings = AppDriver.follow(home, "SETTINGS", 2000);

        settings.findViewById(R.id.settings_email_support).performClick();
        // Each item must start its own screen from settings.
        assertNotNull(AppDriver.follow(settings, "EMAIL_SUPPORT", 2000));
        settings.findViewById(R.id.settings_faq).performClick();
        assertNotNull(AppDriver.follow(settings, "SETTINGS_FREQUENTLY_ASKED_QUESTIONS", 2000));
    }
}
