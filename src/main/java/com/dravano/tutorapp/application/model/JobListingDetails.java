/*
 * Pairs a job's qualification with the tutor's view of that job in one Serializable value so the
 * two travel together. Both fields are set only in the constructor and have no setters.
 */
package com.dravano.tutorapp.application.model;

import com.dravano.api.tutor.model.JobQualification;
import com.dravano.api.tutor.model.TutorViewOfJob;

import java.io.Serializable;

public class JobListingDetails implements Serializable {
    private JobQualification jobQualification;
    private TutorViewOfJob tutorViewOfJob;

    public JobListingDetails(JobQualification jobQualification, TutorViewOfJob tutorViewOfJob) {
        this.jobQualification = jobQualification;
        this.tutorViewOfJob = tutorViewOfJob;
    }

    public JobQualification getJobQualification() {
        return jobQualification;
    }

    public TutorViewOfJob getTutorViewOfJob() {
        return tutorViewOfJob;
    }

    @Override
    public String toString() {
        return "JobListingDetails{" +
                "jobQualification=" + jobQualification +
                ", tutorViewOfJob=" + tutorViewOfJob +
                '}';
    }
}
