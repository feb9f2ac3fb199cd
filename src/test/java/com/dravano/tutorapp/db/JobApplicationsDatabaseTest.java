/*
 * Builds an in-memory Room database that allows main-thread queries and runs round trips through
 * two DAOs. It stores a JobApplications row holding one application and reads it back, stores a
 * JobApplicationsItems row and looks it up by its applied time, then checks that deleteAll empties
 * the table. The plain Application in @Config is used instead of the app's own application class.
 */
package com.dravano.tutorapp.db;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.dravano.api.tutor.model.JobApplication;
import com.dravano.tutorapp.db.model.JobApplications;
import com.dravano.tutorapp.db.model.JobApplicationsItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The job application tables keep what the list stores, through the tree's Database_Impl. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JobApplicationsDatabaseTest {

    @Test
    public void storedRowsReadBack() {
        Database database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Database.class)
                .allowMainThreadQueries().build();
        try {
            database.jobApplicationsDao().insertAll(new JobApplications(Collections.singletonList(
                    new JobApplication.Builder().setId(501L).build())));
            List<JobApplications> lists = database.jobApplicationsDao().getJobsApplications();
            assertEquals(Long.valueOf(501), lists.get(0).getJobApplications().get(0).getId());

            Date applied = new Date(1_700_000_000_000L);
            database.jobApplicationsItemsDao().insertAll(new JobApplicationsItems(501, 402, "AP Calculus tutor",
                    "Brooklyn, NY", new BigDecimal("3.25"), "Dan", new Date(1_699_000_000_000L), applied));
            // The lookup takes the applied time in milliseconds, so the same Date passed to the
            // row supplies the query value.
            JobApplicationsItems item = database.jobApplicationsItemsDao().getJobsApplications(applied.getTime()).get(0);
            assertEquals(402, item.getJobsId());
            // stripTrailingZeros keeps the check independent of the scale the value comes back
            // with; for example, 3.2500 and 3.25 both become 3.25.
            assertEquals(new BigDecimal("3.25"), item.getDistance().stripTrailingZeros());

            database.jobApplicationsDao().deleteAll();
            assertEquals(0, database.jobApplicationsDao().getJobsApplications().size());
        } finally {
            // Closed in finally so a failed assertion does not leave the database open.
            database.close();
        }
    }
}
