/*
 * Room DAO for the job_applications table, offering a bulk insert that replaces on conflict,
 * deletion of every row, and a read of every row.
 */
package com.dravano.tutorapp.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravano.tutorapp.db.model.JobApplications;

import java.util.List;

@Dao
public interface JobApplicationsDao {
    /**
     * A row whose id already exists is replaced rather than duplicated.
     */
    @Insert (onConflict = OnConflictStrategy.REPLACE)
    void insertAll(final JobApplications... jobApplications);

    @Query("DELETE FROM job_applications")
    void deleteAll();

    @Query("SELECT * FROM job_applications")
    List<JobApplications> getJobsApplications();
}
