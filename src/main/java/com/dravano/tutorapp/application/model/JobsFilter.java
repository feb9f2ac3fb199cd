/*
 * Describes the criteria for filtering job listings: a subject filter mode, an optional subject,
 * and a travel radius and zip code, each with a flag for using the tutor's own value. Gson
 * SerializedName annotations fix the JSON keys. equals and hashCode cover every field, so filters
 * with the same settings compare equal. getDefault builds the starting filter from a tutor.
 */
package com.dravano.tutorapp.application.model;

import com.google.gson.annotations.SerializedName;
import com.dravano.api.tutor.model.JobSubjectFilter;
import com.dravano.api.tutor.model.Subject;
import com.dravano.api.tutor.model.Tutor;

import java.io.Serializable;

public class JobsFilter implements Serializable {

    @SerializedName("job_subject_filter")
    private JobSubjectFilter jobSubjectFilter;

    @SerializedName("subject")
    private Subject subject;

    /**
     * Paired with travelRadius; getDefault sets it true together with the tutor's radius.
     */
    @SerializedName("my_travel_radius")
    private boolean myTravelRadius;

    @SerializedName("travel_radius")
    private int travelRadius;

    /**
     * getDefault sets this true and leaves zipCode null.
     */
    @SerializedName("my_zip_code")
    private boolean myZipCode;

    @SerializedName("zip_code")
    private String zipCode;

    public JobsFilter(JobSubjectFilter jobSubjectFilter, Subject subject, boolean myTravelRadius, int travelRadius, boolean myZipCode, String zipCode) {
        this.jobSubjectFilter = jobSubjectFilter;
        this.subject = subject;
        this.myTravelRadius = myTravelRadius;
        this.travelRadius = travelRadius;
        this.myZipCode = myZipCode;
        this.zipCode = zipCode;
    }

    public JobSubjectFilter getJobSubjectFilter() {
        return jobSubjectFilter;
    }

    public Subject getSubject() {
        return subject;
    }

    public boolean isMyTravelRadius() {
        return myTravelRadius;
    }

    public int getTravelRadius() {
        return travelRadius;
    }

    public boolean isMyZipCode() {
        return myZipCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * A null tutor falls back to Tutor.getDefaultTravelRadius(); otherwise the radius comes from
     * Tutor.getTravelRadius(tutor). The result uses the MyApproved subject filter with no subject,
     * and both "my" flags true.
     */
    public static JobsFilter getDefault(Tutor tutor) {
        int defaultTravelRadius = Tutor.getDefaultTravelRadius();
        int travelRadius = defaultTravelRadius;
        if(null!=tutor)
            travelRadius = Tutor.getTravelRadius(tutor);

        return new JobsFilter(JobSubjectFilter.MyApproved, null, true, travelRadius, true, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JobsFilter that = (JobsFilter) o;

        if (myTravelRadius != that.myTravelRadius) return false;
        if (myZipCode != that.myZipCode) return false;
        if (travelRadius != that.travelRadius) return false;
        // The subject filter is compared by identity. subject and zipCode below use equals and
        // treat two nulls as equal.
        if (jobSubjectFilter != that.jobSubjectFilter) return false;
        if (subject != null ? !subject.equals(that.subject) : that.subject != null) return false;
        return !(zipCode != null ? !zipCode.equals(that.zipCode) : that.zipCode != null);

    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals checks, so equal filters get equal hash codes;
        // nulls add 0 and booleans add 1 or 0.
        int result = jobSubjectFilter != null ? jobSubjectFilter.hashCode() : 0;
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (myTravelRadius ? 1 : 0);
        result = 31 * result + travelRadius;
        result = 31 * result + (myZipCode ? 1 : 0);
        result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "JobsFilter{" +
                "jobSubjectFilter=" + jobSubjectFilter +
                ", subject=" + subject +
                ", myTravelRadius=" + myTravelRadius +
                ", travelRadius=" + travelRadius +
                ", myZipCode=" + myZipCode +
                ", zipCode='" + zipCode + '\'' +
                '}';
    }
}
