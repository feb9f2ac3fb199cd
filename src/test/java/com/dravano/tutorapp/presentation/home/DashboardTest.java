/*
 * Checks the home screen after login in three tests. The figures the backend serves must appear in
 * their text views, each drawer item must start an intent that resolves to an activity, and a
 * conversation in the messages tab must open its thread. texts lays a RecyclerView out at a fixed
 * size so that it has child rows. collect walks a view tree depth first and gathers the text of
 * every non-empty TextView. The messages test installs RunningJobScheduler as a shadow for that
 * test only.
 */
package com.dravano.tutorapp.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.RunningJobScheduler;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The dashboard shows the tutor's stats, payments, jobs and unread count; the drawer leads on. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theDashboardShowsTheTutorsFigures() {
        Activity home = AppDriver.logIn();
        ListView jobs = home.findViewById(R.id.job_list);
        TextView unread = home.findViewById(R.id.home_unread);
        // The figures are read only once the job list has rows and the unread view has text, after
        // at most 20000 ms.
        assertTrue(AppDriver.idleUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() > 0
                && unread.getText().length() > 0, 20000));

        // The seeded tutor's figures as the backend serves them.
        assertEquals("92.0%", text(home, R.id.response_rate));
        assertEquals("45m", text(home, R.id.response_time));
        // The money fields are checked only for their digits with grouping, so any text around
        // them is free; the message shows the text that was seen.
        assertTrue(text(home, R.id.earned), text(home, R.id.earned).contains("1,912"));
        assertTrue(text(home, R.id.owed), text(home, R.id.owed).contains("135"));
        // The expected unread text is built from the same plural resource with a count of 1, so it
        // follows the resource's wording.
        assertEquals(home.getResources().getQuantityString(R.plurals.home_unread_messages, 1, 1),
                unread.getText().toString());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        Activity home = AppDriver.logIn();
        // items and actions are paired by index, so the i-th menu id must lead to the i-th action,
        // and both arrays need the same length and order.
        int[] items = {R.id.account, R.id.calendar, R.id.referral, R.id.settings, R.id.students};
        String[] actions = {"TUTOR_ACCOUNT", "CALENDAR", "TUTOR_REFERRAL", "SETTINGS", "STUDENTS"};
        for (int i = 0; i < items.length; i++) {
            AppDriver.drawer(home, items[i]);
            Intent next = AppDriver.started(home, actions[i]);
            assertNotNull(actions[i], next);
            // A non-null resolveActivity shows that the package manager can find an activity for
            // the started intent.
            assertNotNull(actions[i], home.getPackageManager().resolveActivity(next, 0));
        }
    }

    /** The messages tab lists the chat conversations; a tap on one opens it (by its channel id). */
    @Test
    @Config(shadows = RunningJobScheduler.class)
    public void aConversationOpensFromTheMessagesList() {
        Activity home = AppDriver.logIn();
        home.findViewById(R.id.home_tab_messages).performClick();
        // The threads list may not exist until after the tab click, so it is looked up inside the
        // wait with a null check.
        assertTrue(AppDriver.idleUntil(() -> home.findViewById(com.dravano.messaging.R.id.threads) != null
                && texts(home.findViewById(com.dravano.messaging.R.id.threads)).contains("Chloe D."), 20000));
        RecyclerView threads = home.findViewById(com.dravano.messaging.R.id.threads);
        // Only laid-out rows are children. Every row whose texts include the name has its
        // message_container clicked.
        for (int i = 0; i < threads.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            collect(threads.getChildAt(i), row);
            if (row.contains("Chloe D.")) {
                // The row takes taps on its message container, which fills it.
                threads.getChildAt(i).findViewById(com.dravano.messaging.R.id.message_container).performClick();
            }
        }
        // The thread screen is taken from what home started with the MESSAGE_THREAD action, within
        // 20000 ms.
        Activity thread = AppDriver.follow(home, "MESSAGE_THREAD", 20000);
        assertTrue(AppDriver.idleUntil(() -> thread.findViewById(com.dravano.messaging.R.id.message_list) != null
                && texts(thread.findViewById(com.dravano.messaging.R.id.message_list))
                .contains("Can we move Sunday's lesson to 7pm?"), 20000));
    }

    /** The texts of a list's rows, laid out as on a screen. */
    private static List<String> texts(RecyclerView list) {
        // Measuring and laying out at a fixed 1000 by 2000 size makes the list bind the rows that
        // fit, so only those rows are read.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), shown);
        }
        return shown;
    }

    private static void collect(View view, List<String> into) {
        // Non-empty TextViews are added in tree order. An empty TextView also fails the ViewGroup
        // test, so it adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static String text(Activity activity, int id) {
        // A view that is not a TextView throws ClassCastException, and an id with no view throws
        // NullPointerException at getText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
