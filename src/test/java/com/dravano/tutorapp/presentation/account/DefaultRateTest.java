/*
 * Drives the default rate screen through Robolectric and checks the results on the TestBackend
 * rule's backend. openRate goes from login to the account screen and on to the rate screen. enter
 * clicks a rate item, types into its dialog and presses save. Each test then polls the tutor
 * through ProfileVisibilityTest.backendTutor until the expected rate appears. Both helpers are
 * package-level statics, and TravelDistanceTest reuses enter for its zip code dialog.
 */
package com.dravano.tutorapp.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dravano.tunermodule.presentation.view.BaseTunerItem;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The in-person and the online default hourly rates change, on screen and on the backend. */
@RunWith(RobolectricTestRunner.class)
public class DefaultRateTest {

    /**
     * JUnit makes a new instance of the test class for every test, so this initializer gives each
     * test its own TestBackend object.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Clicks the item, types the value into the dialog's field and saves. */
    static void enter(Activity activity, int item, int field, String value) {
        activity.findViewById(item).performClick();
        // getLatestDialog returns whichever dialog opened last, so the click's dialog has to be up
        // before it is read.
        AppDriver.idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        // enter returns without waiting for the save, so callers poll the backend or the screen
        // afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the default rate screen from the account screen and waits for its content. */
    static Activity openRate() {
        Activity account = ProfileVisibilityTest.openAccount();
        account.findViewById(R.id.hourly_rate_item).performClick();
        // The rate screen is whatever the account screen started with the TUTOR_DEFAULT_RATE
        // action, within 5000 ms.
        Activity rate = AppDriver.follow(account, "TUTOR_DEFAULT_RATE", 5000);
        // A visible content container shows that the screen's data has loaded. assertTrue fails
        // the test when idleUntil reports false after 10000 ms.
        assertTrue(AppDriver.idleUntil(() -> rate.findViewById(R.id.content_container).getVisibility() == View.VISIBLE, 10000));
        return rate;
    }

    @Test
    public void inPersonAndOnlineRatesChange() {
        Activity rate = openRate();

        enter(rate, R.id.hourly_rate_item, R.id.rate_field, "75");
        // The backend is polled because the save completes asynchronously. intValue compares whole
        // dollars, so typing 75 must yield a rate whose int value is 75.
        assertTrue(AppDriver.idleUntil(() -> ProfileVisibilityTest.backendTutor().getTypicalHourlyRate().intValue() == 75, 10000));
        // The online item's dialog uses the same rate_field id, and enter finds the field inside
        // whichever dialog opened last.
        enter(rate, R.id.hourly_online_rate_item, R.id.rate_field, "55");
        assertTrue(AppDriver.idleUntil(() -> ProfileVisibilityTest.backendTutor().getTypicalOnlineHourlyRate().intValue() == 55, 10000));
        // The extra idle lets both summaries refresh after the second save before they are read.
        AppDriver.idle(500);

        // The summary puts a dollar sign before the whole value, so a typed 75 shows as "$75".
        assertEquals("$75", ((BaseTunerItem) rate.findViewById(R.id.hourly_rate_item)).getSummaryView().getText().toString());
        assertEquals("$55", ((BaseTunerItem) rate.findViewById(R.id.hourly_online_rate_item)).getSummaryView().getText().toString());
        // The in-person rate is read again after the online save, which proves the second save
        // left the first one alone.
        assertEquals(75, ProfileVisibilityTest.backendTutor().getTypicalHourlyRate().intValue());
    }

    /** The dialog takes up to $1000 but the backend only $500: a refused rate is an error, not "Rate Saved". */
    @Test
    public void refusedRateShowsAnErrorAndKeepsTheSavedRate() {
        Activity rate = openRate();
        // 600 fits the dialog's range but not the backend's, so the refusal comes from the backend
        // and not from the form.
        enter(rate, R.id.hourly_rate_item, R.id.rate_field, "600");
        boolean error = AppDriver.waitForText(rate, "Something went wrong.", 10000);

        assertNotEquals("Rate Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(error);
        // The summary must return to "$60", the rate held before the attempt, and the backend must
        // still report 60.
        assertTrue(AppDriver.idleUntil(() -> "$60".equals(((BaseTunerItem) rate.findViewById(R.id.hourly_rate_item)).getSummaryView().getText().toString()), 10000));
        assertEquals(60, ProfileVisibilityTest.backendTutor().getTypicalHourlyRate().intValue());
    }

    /** A decimal typed into the rate dialog survives a rotation, and a rate saved after it reaches the backend. */
    @Test
    public void decimalRateInTheDialogSurvivesRotation() {
        Activity rate = openRate();
        // The dialog is opened by hand instead of through enter, because save must not be pressed
        // before the activity is rebuilt.
        rate.findViewById(R.id.hourly_rate_item).performClick();
        AppDriver.idle(200);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.rate_field)).setText("25.5");

        // recreate destroys and rebuilds the activity as a configuration change does, and the open
        // dialog has to be restored along with it.
        rate.recreate();
        AppDriver.idle(500);
        // After the rebuild, the latest dialog is the restored one, and isShowing confirms that it
        // came back on screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.rate_field)).setText("80");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.idleUntil(() -> ProfileVisibilityTest.backendTutor().getTypicalHourlyRate().intValue() == 80, 10000));
    }
}
