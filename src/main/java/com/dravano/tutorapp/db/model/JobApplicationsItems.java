package com.dravano.tutorapp.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the job_applications_items table: a job application as the list shows it. The
 * distance is stored in hundredths and the dates as epoch milliseconds (see Converters).
 */
@Entity(tableName = "job_applications_items")
public class JobApplicationsItems {

    @PrimaryKey
    @ColumnInfo(name = "id")
    private final long id;

    @ColumnInfo(name = "jobs_id")
    private final long jobsId;

    @ColumnInfo(name = "title")
    private final String title;

    @ColumnInfo(name = "location")
    private final String location;

    @ColumnInfo(name = "distance")
    private final BigDecimal distance;

    @ColumnInfo(name = "posted_by")
    private final String postedBy;

    @ColumnInfo(name = "posted_date")
    private final Date postedDate;

    @ColumnInfo(name = "applied_date")
    private final Date appliedDate;

    public JobApplicationsItems(long id, long jobsId, String title, String location, BigDecimal distance,
                                String postedBy, Date postedDate, Date appliedDate) {
        this.id = id;
        this.jobsId = jobsId;
        this.title = title;
        this.location = location;
        this.distance = distance;
        this.postedBy = postedBy;
        this.postedDate = postedDate;
        this.appliedDate = appliedDate;
    }

    public long getId() {
        return id;
    }

    public long getJobsId() {
        return jobsId;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public Date getPostedDate() {
        return postedDate;
    }

    public Date getAppliedDate() {
        return appliedDate;
    }

    @Override
    public String toString() {
        return "JobApplicationsItems{" +
                "id=" + id +
                ", jobsId=" + jobsId +
                ", title='" + title + '\'' +
                ", location='" + location + '\'' +
                ", distance=" + distance +
                ", postedBy='" + postedBy + '\'' +
                ", postedDate=" + postedDate +
                ", appliedDate=" + appliedDate +
                '}';
    }
}
