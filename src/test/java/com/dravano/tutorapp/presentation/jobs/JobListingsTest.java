/*
 * Two tests run over the Jobs tab on seeds edited in code. The first adds twenty Calculus jobs
 * with seedWithCalculusJobs and checks that the first page stops at 20 and that scrolling to its
 * last row loads the other 2. It then fills the filter screen, picks a subject on a nested picker
 * screen, hands each result back with JobsTestSteps, and checks the narrowed list and its header.
 * The second gives job 401 a recommended rate with cents and reads it on that job's row.
 */
package com.dravano.tutorapp.presentation.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.tutor.model.Subject;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.stubs.backend.Backend;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.home.HomeActivity;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The Jobs tab lists the in-person jobs near the tutor page by page, and the filter screen
 * narrows them to one subject within a chosen distance.
 */
@RunWith(RobolectricTestRunner.class)
public class JobListingsTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void jobsPageAndFilterBySubjectAndDistance() throws Exception {
        // The enlarged seed is loaded before logIn, so the first load already sees the 22 matching
        // jobs.
        backend.restart(new StringReader(seedWithCalculusJobs(20).toString()));
        HomeActivity home = AppDriver.logIn();
        JobsListFragment list = JobsTestSteps.openJobsTab(home, JobsListFragment.class);

        // The tutor's subjects within 10 miles: 401, 402 and the 20 added; a page holds 20.
        AppDriver.idleUntil(() -> list.getAdapter().getItems().size() >= 20, 20000);
        // Waiting for at least 20 and then asserting exactly 20 catches a first load larger than
        // one page.
        assertEquals(20, list.getAdapter().getItems().size());
        RecyclerView rows = list.getView().findViewById(R.id.jobs_list);
        // Reaching position 19, the last row of the first page, is what brings in the next page's
        // remaining 2 jobs.
        rows.scrollToPosition(19);
        AppDriver.idleUntil(() -> list.getAdapter().getItems().size() == 22, 20000);
        assertEquals(22, list.getAdapter().getItems().size());

        // Filter: Algebra only, within 40 miles rather than the tutor's 10.
        Shadows.shadowOf(home).clickMenuItem(R.id.action_job_sort);
        // followForResult starts a copy of the intent the app sent, so returnResult can later
        // match the answer to it.
        Activity filter = JobsTestSteps.followForResult(home, "JOBS_FILTER", 5000);
        ((Spinner) filter.findViewById(R.id.subject_type)).setSelection(2);
        filter.findViewById(R.id.subject_button).performClick();
        Activity picker = JobsTestSteps.followForResult(filter, "SUBJECTS_PICKER", 5000);
        ListView subjects = picker.findViewById(android.R.id.list);
        // Waits until the subjects have loaded before the loop scans them.
        AppDriver.idleUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() > 1, 10000);
        int algebra = 0;
        while (!"Algebra".equals(((Subject) subjects.getAdapter().getItem(algebra)).getName())) algebra++;
        // The loop above stops only on a match, so Algebra must be listed; algebra holds its
        // position.
        subjects.performItemClick(null, algebra, 0);
        // The picker's result goes back to the filter screen before the filter's other fields are
        // set.
        JobsTestSteps.returnResult(picker, filter);
        ((CheckBox) filter.findViewById(R.id.my_travel_radius)).setChecked(false);
        ((Spinner) filter.findViewById(R.id.distance)).setSelection(9);   // 40 miles
        filter.findViewById(R.id.apply).performClick();
        // Delivers the filter's result to home, whose list then narrows to the filtered jobs.
        JobsTestSteps.returnResult(filter, home);

        // Waits for the filtered list to hold exactly two jobs.
        AppDriver.idleUntil(() -> ids(list).size() == 2, 20000);
        assertEquals(List.of(406L, 401L), ids(list));   // Stamford (33 mi) is in reach now
        TextView header = list.getView().findViewById(R.id.header);
        assertTrue(header.getText().toString(), header.getText().toString().contains("Algebra"));
    }

    /** A job whose recommended rate has cents shows that rate on its row, cents and all. */
    @Test
    public void rowShowsARateWithCents() throws Exception {
        // Edits job 401's recommended rate in the seed before logging in.
        backend.restart(TestBackend.seed(seed -> seed.getAsJsonArray("jobs").get(0).getAsJsonObject()
                .addProperty("recommended_rate", "45.50")));   // job 401
        HomeActivity home = AppDriver.logIn();
        JobsListFragment list = JobsTestSteps.openJobsTab(home, JobsListFragment.class);
        AppDriver.idleUntil(() -> list.getAdapter().getItems().size() == 2, 20000);
        RecyclerView rows = list.getView().findViewById(R.id.jobs_list);
        // The row is found by job ID, because the list order does not fix where 401 sits.
        int algebra = list.getAdapter().getItemPosition(401L);
        rows.scrollToPosition(algebra);
        // The view holder exists only once the row is laid out after the scroll.
        AppDriver.idleUntil(() -> rows.findViewHolderForAdapterPosition(algebra) != null, 5000);
        TextView rate = rows.findViewHolderForAdapterPosition(algebra).itemView.findViewById(R.id.rate);
        assertEquals("Recommended rate: $45.50", rate.getText().toString());
    }

    /**
     * Maps the adapter's items to their job IDs in list order.
     */
    private static List<Long> ids(JobsListFragment list) {
        List<Long> ids = new ArrayList<>();
        for (TutorViewOfJob v : list.getAdapter().getItems()) ids.add(v.getJob().getId());
        return ids;
    }

    /** The bundled seed plus Calculus jobs in Chelsea, older than the seeded ones. */
    public static JsonObject seedWithCalculusJobs(int count) throws Exception {
        // Parses the bundled seed anew on each call, so edits made here do not carry over between
        // calls.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray jobs = seed.getAsJsonArray("jobs");
        // The second seeded job is the template for every added job.
        JsonObject template = jobs.get(1).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            JsonObject job = template.deepCopy();
            // IDs count up from 1400, so a count of 20 gives 1400 through 1419.
            job.addProperty("ID", 1400 + i);
            job.addProperty("ZipCode", "10001");
            // Each job is one day older than the last, starting at 10 days: i 0 gives "@-10d" and
            // i 19 gives "@-29d".
            job.addProperty("DatePosted", "@-" + (10 + i) + "d");
            jobs.add(job);
        }
        return seed;
    }
}
