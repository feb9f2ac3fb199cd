package com.dravano.tutorapp.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.account.availability.DayOfWeekRowView;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * On Sunday, which has no availability, two time blocks are added, one edited and one
 * removed; the dialog offers no end before the start; a second look shows what the backend kept,
 * in the tutor's local hours.
 */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private static String label(Activity a, int start, int end) {
        String[] times = a.getResources().getStringArray(DateFormat.is24HourFormat(a) ? R.array.time_24_hour : R.array.time_12_hour);
        return a.getString(R.string.tutor_account_daily_availability_time_block, times[start], times[end]);
    }

    private static Activity open(Activity from, int item, String action) {
        from.findViewById(item).performClick();
        Activity next = AppDriver.follow(from, action, 5000);
        assertTrue(AppDriver.idleUntil(() -> next.findViewById(R.id.content_container).getVisibility() == View.VISIBLE, 10000));
        return next;
    }

    /** Sets the open time block dialog to start..end (list positions) and saves it. */
    private static void setBlock(Activity day, int start, int end) {
        AppDriver.idle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner startSpinner = dialog.findViewById(R.id.start_time);
        Spinner endSpinner = dialog.findViewById(R.id.end_time);
        startSpinner.setSelection(start);
        AppDriver.idle(100);
        // The end list refuses a time at or before the start.
        assertFalse(((ListAdapter) endSpinner.getAdapter()).isEnabled(start - 1));
        endSpinner.setSelection(end);
        AppDriver.idle(100);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
    }

    @Test
    public void sundayBlocksAreAddedEditedAndRemoved() {
        // The tutor lives in New York (seed.json): the screens show local hours, the backend keeps UTC.
        Activity account = ProfileVisibilityTest.openAccount();
        Activity week = open(account, R.id.availability_item, "TUTOR_WEEKLY_AVAILABILITY");
        assertFalse(((DayOfWeekRowView) week.findViewById(R.id.sunday_item)).isAvailable());
        Activity day = open(week, R.id.sunday_item, "TUTOR_DAILY_AVAILABILITY");
        ListView blocks = day.findViewById(R.id.time_blocks);

        day.findViewById(R.id.fab).performClick();
        setBlock(day, 9, 12);
        assertTrue(AppDriver.waitForText(day, label(day, 9, 12), 10000));
        day.findViewById(R.id.fab).performClick();
        setBlock(day, 14, 16);
        assertTrue(AppDriver.waitForText(day, label(day, 14, 16), 10000));

        blocks.performItemClick(null, 0, 0);
        setBlock(day, 9, 13);
        assertTrue(AppDriver.waitForText(day, label(day, 9, 13), 10000));

        View row = AppDriver.findText(blocks, label(day, 14, 16));
        ((View) row.getParent()).findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        assertTrue(AppDriver.idleUntil(() -> blocks.getAdapter().getCount() == 1, 10000));

        // A second look through the account screen loads what the backend kept.
        Activity week2 = open(account, R.id.availability_item, "TUTOR_WEEKLY_AVAILABILITY");
        assertTrue(((DayOfWeekRowView) week2.findViewById(R.id.sunday_item)).isAvailable());
        Activity day2 = open(week2, R.id.sunday_item, "TUTOR_DAILY_AVAILABILITY");
        assertTrue(AppDriver.waitForText(day2, label(day2, 9, 13), 5000));
        assertNull(AppDriver.findText(day2.findViewById(R.id.time_blocks), label(day2, 14, 16)));
        assertEquals(1, ((ListView) day2.findViewById(R.id.time_blocks)).getAdapter().getCount());
    }
}
