package com.dravano.tutorapp.presentation.account;

import static org.junit.Assert.assertEquals;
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

/** J31: the in-person and the online default hourly rates change, on screen and on the backend. */
@RunWith(RobolectricTestRunner.class)
public class DefaultRateTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Clicks the item, types the value into the dialog's field and saves. */
    static void enter(Activity activity, int item, int field, String value) {
        activity.findViewById(item).performClick();
        AppDriver.idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void inPersonAndOnlineRatesChange() {
        Activity account = ProfileVisibilityTest.openAccount();
        account.findViewById(R.id.hourly_rate_item).performClick();
        Activity rate = AppDriver.follow(account, "TUTOR_DEFAULT_RATE", 5000);
        assertTrue(AppDriver.idleUntil(() -> rate.findViewById(R.id.content_container).getVisibility() == View.VISIBLE, 10000));

        enter(rate, R.id.hourly_rate_item, R.id.rate_field, "75");
        assertTrue(AppDriver.idleUntil(() -> ProfileVisibilityTest.backendTutor().getTypicalHourlyRate().intValue() == 75, 10000));
        enter(rate, R.id.hourly_online_rate_item, R.id.rate_field, "55");
        assertTrue(AppDriver.idleUntil(() -> ProfileVisibilityTest.backendTutor().getTypicalOnlineHourlyRate().intValue() == 55, 10000));
        AppDriver.idle(500);

        assertEquals("$75", ((BaseTunerItem) rate.findViewById(R.id.hourly_rate_item)).getSummaryView().getText().toString());
        assertEquals("$55", ((BaseTunerItem) rate.findViewById(R.id.hourly_online_rate_item)).getSummaryView().getText().toString());
        assertEquals(75, ProfileVisibilityTest.backendTutor().getTypicalHourlyRate().intValue());
    }
}
