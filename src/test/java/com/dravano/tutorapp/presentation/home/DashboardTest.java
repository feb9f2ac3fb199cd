package com.dravano.tutorapp.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J07: the dashboard shows the tutor's stats, payments, jobs and unread count; the drawer leads on. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theDashboardShowsTheTutorsFigures() {
        Activity home = AppDriver.logIn();
        ListView jobs = home.findViewById(R.id.job_list);
        TextView unread = home.findViewById(R.id.home_unread);
        assertTrue(AppDriver.idleUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() > 0
                && unread.getText().length() > 0, 20000));

        // The seeded tutor's figures as the backend serves them.
        assertEquals("92.0%", text(home, R.id.response_rate));
        assertEquals("45m", text(home, R.id.response_time));
        assertTrue(text(home, R.id.earned), text(home, R.id.earned).contains("1,912"));
        assertTrue(text(home, R.id.owed), text(home, R.id.owed).contains("135"));
        assertEquals(home.getResources().getQuantityString(R.plurals.home_unread_messages, 1, 1),
                unread.getText().toString());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        Activity home = AppDriver.logIn();
        int[] items = {R.id.account, R.id.calendar, R.id.referral, R.id.settings, R.id.students};
        String[] actions = {"TUTOR_ACCOUNT", "CALENDAR", "TUTOR_REFERRAL", "SETTINGS", "STUDENTS"};
        for (int i = 0; i < items.length; i++) {
            AppDriver.drawer(home, items[i]);
            Intent next = AppDriver.started(home, actions[i]);
            assertNotNull(actions[i], next);
            assertNotNull(actions[i], home.getPackageManager().resolveActivity(next, 0));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
