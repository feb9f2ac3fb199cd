package com.dravano.tutorapp.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dravano.api.tutor.model.JobApplication;

import java.util.List;

/**
 * One row of the job_applications table: a list of job applications kept on the device, stored as
 * JSON text (see Converters). The id is not generated, so a row inserted with the default id 0
 * replaces the previous row with that id.
 */
@Entity(tableName = "job_applications")
public class JobApplications {

    @PrimaryKey
    @ColumnInfo(name = "id")
    private long id;

    @ColumnInfo(name = "jobs_applications")
    private List<JobApplication> jobApplications;

    public JobApplications(List<JobApplication> jobApplications) {
        this.jobApplications = jobApplications;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<JobApplication> getJobApplications() {
        return jobApplications;
    }

    @Override
    public String toString() {
        return "JobApplications{" +
                "id=" + id +
                ", jobApplications=" + jobApplications +
                '}';
    }
}
