/*
 * Room DAO for job_applications_items, offering an insert that replaces on conflict, deletion of
 * all rows, a read of all rows, and a read of the rows with a given applied_date.
 */
package com.dravano.tutorapp.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dravano.tutorapp.db.model.JobApplicationsItems;

import java.util.List;

@Dao
public interface JobApplicationsItemsDao {
    @Insert (onConflict = OnConflictStrategy.REPLACE)
    void insertAll(final JobApplicationsItems... jobApplications);

    @Query("DELETE FROM job_applications_items")
    void deleteAll();

    /**
     * Compares the stored INTEGER applied_date for exact equality, so 1000 matches only rows
     * stored as 1000 and not 1001.
     */
    @Query("SELECT * FROM job_applications_items WHERE applied_date == :appliedDate ORDER BY applied_date DESC")
    List<JobApplicationsItems> getJobsApplications(final long appliedDate);

    @Query("SELECT * FROM job_applications_items")
    List<JobApplicationsItems> getAll();
}
