package com.dravano.tutorapp.presentation.lessons;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

/** What a person does on the lesson screens: open the Lessons tab, read and tap rows, answer dialogs. */
public final class LessonScreens {

    private LessonScreens() {
    }

    /** Taps the Lessons tab of home and waits for the upcoming list to load. */
    static void lessonsTab(Activity home) {
        home.findViewById(R.id.home_tab_lessons).performClick();
        AppDriver.idleUntil(() -> list(home, LessonsListUpcomingFragment.class) != null
                && rowsOf(list(home, LessonsListUpcomingFragment.class)) > 1, 15000);
    }

    /** The view of the lesson list of that type inside the Lessons tab, or null. */
    static View list(Activity home, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof LessonsTabsFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page) && page.getView() != null) return page.getView();
                }
            }
        }
        return null;
    }

    /** Shows a tab of the Lessons tab by its index (0 upcoming, 1 unsubmitted, 2 completed). */
    static void showTab(Activity home, int index) {
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        AppDriver.idle(500);
    }

    static int rowsOf(View list) {
        androidx.recyclerview.widget.RecyclerView r = list.findViewById(R.id.list);
        return r == null || r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /** The first text view under root whose text contains the given text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Whether the text shows under root; in a lesson list, in any of its rows as the list binds
     * them when scrolled to (a short screen lays out only the first few).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean shows(View root, String text) {
        if (find(root, text) != null) return true;
        androidx.recyclerview.widget.RecyclerView list = root == null ? null : root.findViewById(R.id.list);
        if (list == null || list.getAdapter() == null) return false;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (find(holder.itemView, text) != null) return true;
        }
        return false;
    }

    /** Waits until the text shows under the root view. */
    public static boolean waitFor(java.util.function.Supplier<View> root, String text) {
        return AppDriver.idleUntil(() -> root.get() != null && shows(root.get(), text), 15000);
    }

    /** Taps the row that shows the text, as a finger would: the nearest clickable holder of it. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        while (v != null && !v.hasOnClickListeners()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppDriver.idle(300);
                return;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing to tap at " + text, v);
        v.performClick();
        AppDriver.idle(300);
    }

    /**
     * Waits for the activity to ask for the action and starts that screen from a copy of the
     * intent, so the intent the activity sent stays as sent and its result can be handed back.
     */
    static <T extends Activity> T follow(Activity from, String action, long timeoutMillis) {
        android.content.Intent[] next = new android.content.Intent[1];
        AppDriver.idleUntil(() -> (next[0] = AppDriver.started(from, action)) != null, timeoutMillis);
        assertNotNull(from.getLocalClassName() + " did not open " + action, next[0]);
        // The screen underneath pauses while the new one is on top, as on a device.
        if (!from.isFinishing()) {
            ReflectionHelpers.callInstanceMethod(Activity.class, from, "performPause");
        }
        return AppDriver.start(new android.content.Intent(next[0]));
    }

    /** Taps a form's item, waits for its picker to show the row, taps the row and hands the pick back. */
    static void choose(Activity form, int item, String picker, String row) {
        form.findViewById(item).performClick();
        Activity screen = follow(form, picker, 5000);
        assertTrue(waitFor(() -> screen.getWindow().getDecorView(), row));
        tap(screen.getWindow().getDecorView(), row);
        answer(form, screen);
    }

    /** Hands the result of a screen back to the one that asked for it, as the system does. */
    static void answer(Activity caller, Activity screen) {
        AppDriver.idleUntil(screen::isFinishing, 15000);
        // The screen's intent is the one asked for, with the component the manifest resolved it to.
        Shadows.shadowOf(caller).receiveResult(new android.content.Intent(screen.getIntent()).setComponent(null),
                Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
        // Then the screen underneath comes back to the front.
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "resume"));
        AppDriver.idle(500);
    }

    /** Leaves the screen with the back key and brings the one underneath back to the front. */
    static void back(Activity caller, Activity screen) {
        screen.onBackPressed();
        AppDriver.idleUntil(screen::isFinishing, 5000);
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "resume"));
        AppDriver.idle(500);
    }

    /** Picks a form's date, then its start and end times on the hour. */
    public static void pickWhen(Activity form, LocalDate date, int startHour, int endHour) {
        form.findViewById(R.id.date_item).performClick();
        pickDate(date);
        form.findViewById(R.id.start_time_item).performClick();
        pickTime(startHour, 0);
        form.findViewById(R.id.end_time_item).performClick();
        pickTime(endHour, 0);
    }

    /** Sets the date in the date picker the form opened and confirms it. */
    static void pickDate(LocalDate date) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(200);
    }

    /** Sets the time in the time picker the form opened and confirms it. */
    static void pickTime(int hour, int minute) {
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(200);
    }

    /** Picks an item of the latest list dialog (e.g. the lesson type). */
    public static void pickItem(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getListView().performItemClick(null, position, position);
        AppDriver.idle(300);
    }

    /** Presses the positive button of the latest alert dialog. */
    static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
    }

    /** The cell of that day in the calendar month shown under root, or null. */
    static com.dravano.tutorapp.presentation.view.CalendarDayView day(View root, int dayOfMonth) {
        if (root instanceof com.dravano.tutorapp.presentation.view.CalendarDayView
                && ((TextView) root).getText().toString().equals(String.valueOf(dayOfMonth))) {
            return (com.dravano.tutorapp.presentation.view.CalendarDayView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                com.dravano.tutorapp.presentation.view.CalendarDayView found = day(((ViewGroup) root).getChildAt(i), dayOfMonth);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the month's cell of that day is coloured as the text colour resource says. */
    static boolean dayColoured(Activity calendar, int dayOfMonth, int colour) {
        View cell = day(calendar.findViewById(R.id.calendar), dayOfMonth);
        return cell != null && cell.isShown() && ((TextView) cell).getCurrentTextColor() == calendar.getColor(colour);
    }

    /** Opens the calendar from the Lessons tab's menu. */
    static Activity calendar(Activity home) {
        Shadows.shadowOf(home).clickMenuItem(R.id.action_calendar);
        return AppDriver.follow(home, "CALENDAR", 5000);
    }
}
