package com.dravano.tutorapp.presentation.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Small steps the job tests share: home's Jobs tab, its pager's fragments, results back. */
public final class JobsTestSteps {

    private JobsTestSteps() {
    }

    /** Taps home's Jobs tab and gives the pager's fragment of the given type once it is there. */
    public static <T extends Fragment> T openJobsTab(FragmentActivity home, Class<T> type) {
        home.findViewById(R.id.home_tab_jobs).performClick();
        Object[] found = new Object[1];
        AppDriver.idleUntil(() -> (found[0] = tabFragment(home, type)) != null, 10000);
        assertNotNull("the Jobs tab shows no " + type.getSimpleName(), found[0]);
        return type.cast(found[0]);
    }

    public static <T extends Fragment> T tabFragment(FragmentActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof JobsTabsFragment && f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child) && child.getView() != null) return type.cast(child);
                }
            }
        }
        return null;
    }

    /** Picks a tab of the jobs pager (0 online jobs, 1 jobs, 2 applications) and gives its fragment. */
    public static <T extends Fragment> T selectTab(FragmentActivity home, int index, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof JobsTabsFragment && f.isAdded()) {
                ((TabLayout) f.getView().findViewById(R.id.tabs)).getTabAt(index).select();
            }
        }
        Object[] found = new Object[1];
        AppDriver.idleUntil(() -> (found[0] = tabFragment(home, type)) != null, 10000);
        assertNotNull("the jobs pager shows no " + type.getSimpleName(), found[0]);
        return type.cast(found[0]);
    }

    /** Taps the list's row at the adapter position once it is laid out. */
    public static void clickRow(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        AppDriver.idleUntil(() -> (holder[0] = rows.findViewHolderForAdapterPosition(position)) != null, 5000);
        assertNotNull("row " + position + " is not shown", holder[0]);
        holder[0].itemView.performClick();
    }

    /**
     * Like AppDriver.follow, for a screen that will answer with a result: the intent the app sent
     * stays as it was (the host adds the component to the one it starts), so the answer finds it.
     */
    public static <T extends Activity> T followForResult(Activity from, String action, long timeoutMillis) {
        Intent[] next = new Intent[1];
        AppDriver.idleUntil(() -> (next[0] = AppDriver.started(from, action)) != null, timeoutMillis);
        assertNotNull(from.getLocalClassName() + " did not open " + action, next[0]);
        return AppDriver.start(new Intent(next[0]));
    }

    /** Hands a finished screen's result back to the screen that asked for it, as the system does. */
    public static void returnResult(Activity from, Activity to) {
        assertTrue(from.getLocalClassName() + " is still open", from.isFinishing());
        ShadowActivity result = Shadows.shadowOf(from);
        // The screen was started from the app's implicit intent; the host added the component.
        Intent asked = new Intent(from.getIntent()).setComponent(null);
        Shadows.shadowOf(to).receiveResult(asked, result.getResultCode(), result.getResultIntent());
        AppDriver.idle(300);
    }
}
