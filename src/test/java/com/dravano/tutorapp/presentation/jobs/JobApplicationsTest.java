/*
 * Builds a second application by copying the first seeded one with a new ID, another job and a
 * submission date a day back, then restarts the backend on that seed and opens the applications
 * tab. It checks the default order by ID, then picks the sort popup's second choice and waits for
 * the reversed order. Finally it taps the top row and checks that the started intent carries that
 * application's ID. The two helpers find the popup's list and read the adapter's IDs.
 */
package com.dravano.tutorapp.presentation.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.tutor.model.JobApplication;
import com.dravano.stubs.backend.Backend;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.home.HomeActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The applications tab lists the tutor's applications newest first, the sort menu turns
 * them oldest first, and a row opens that application.
 */
@RunWith(RobolectricTestRunner.class)
public class JobApplicationsTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void applicationsListSortsAndOpensAnApplication() throws Exception {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // deepCopy leaves the seed's first application as it is; only the copy gets the new ID,
        // job and date.
        JsonObject second = seed.getAsJsonArray("applications").get(0).getAsJsonObject().deepCopy();
        second.addProperty("ID", 502);
        second.addProperty("JobID", 401);
        // The expected order, 502 before 501, rests on this copy counting as newer than the seeded
        // 501.
        second.addProperty("DateOfSubmission", "@-1d");
        seed.getAsJsonArray("applications").add(second);
        // The edited seed is loaded before logIn, so the first screen already sees both
        // applications.
        backend.restart(new StringReader(seed.toString()));

        HomeActivity home = AppDriver.logIn();
        JobsTestSteps.openJobsTab(home, JobsListFragment.class);
        JobApplicationsListFragment list = JobsTestSteps.selectTab(home, 2, JobApplicationsListFragment.class);
        AppDriver.idleUntil(() -> ids(list).size() == 2, 20000);
        assertEquals(List.of(502L, 501L), ids(list));

        Shadows.shadowOf(home).clickMenuItem(R.id.action_job_application_sort);
        // Lets the popup open before it is looked up.
        AppDriver.idle(300);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the sort menu did not open", popup);
        // The popup's content view may wrap its list, so findList searches the view tree.
        ListView choices = findList(popup.getContentView());
        choices.performItemClick(null, 1, 0);   // oldest first
        AppDriver.idleUntil(() -> ids(list).equals(List.of(501L, 502L)), 20000);
        assertEquals(List.of(501L, 502L), ids(list));

        RecyclerView rows = list.getView().findViewById(R.id.job_applications_list);
        JobsTestSteps.clickRow(rows, 0);
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("AP Calculus tutor", title.getText().toString());
        // The assert below expects null when the row opened nothing.
        Intent open = AppDriver.started(home, "JOB_APPLICATION_ID");
        assertNotNull("the row opened nothing", open);
        // -1 is the fallback when the extra is missing, so a missing ID fails against 501.
        assertEquals(501L, open.getLongExtra("com.dravano.tutorapp.extra.JOB_APPLICATION_ID", -1));
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, otherwise the first
     * ListView among its descendants in child order, or null if none exists.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Maps the adapter's current items to their IDs in list order, so an order change shows up in
     * List.equals.
     */
    private static List<Long> ids(JobApplicationsListFragment list) {
        List<Long> ids = new ArrayList<>();
        for (JobApplication a : list.getAdapter().getItems()) ids.add(a.getId());
        return ids;
    }
}
