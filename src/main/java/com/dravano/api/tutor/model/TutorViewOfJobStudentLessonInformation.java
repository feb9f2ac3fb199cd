/*
 * Holds a tutor-facing view of one job: the job's student lesson details plus per-tutor facts such
 * as distance, eligibility, a suggested hourly rate, relationship status and any existing
 * application id. Instances come from one of two places. Gson fills the fields by the JSON keys in
 * the SerializedName annotations, using the public no-arg constructor. The nested Builder collects
 * values and build() passes them to the private all-fields constructor. There are no setters, so a
 * value can only be changed by deserializing again or building a new instance.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class TutorViewOfJobStudentLessonInformation implements Serializable {

    /**
     * Nested job payload under the JSON key Job; the Builder fills it through setJob, and it is
     * read back through getJobLessonInformationStudent.
     */
    @SerializedName("Job")
    private JobStudentLessonInformation jobStudentLessonInformation;

    @SerializedName("DistanceFromTutorInMiles")
    private BigDecimal distanceFromTutorInMiles;

    /**
     * Primitive flag, so it reads false when the key is absent from the JSON or the Builder setter
     * was never called.
     */
    @SerializedName("IsTutorEligibleToApply")
    private boolean tutorEligibleToApply;

    @SerializedName("SuggestedHourlyRate")
    private BigDecimal suggestedHourlyRate;

    /**
     * Also primitive and false when unset; the private constructor declares a Boolean for it, but
     * the Builder always passes a primitive, so the unboxing on assignment always has a value.
     */
    @SerializedName("MustUseSuggestedHourlyRateForApplication")
    private boolean mustUseSuggestedHourlyRateForApplication;

    @SerializedName("RelationshipStatus")
    private StudentRelationshipStatus relationshipStatus;

    /**
     * Boxed so that it can be null, which is what Gson leaves when the TutorJobApplicationID key
     * is missing and what the Builder passes when setJobApplicationId is never called.
     */
    @SerializedName("TutorJobApplicationID")
    private Integer jobApplicationId;

    /**
     * Empty constructor for deserialization
     */
    public TutorViewOfJobStudentLessonInformation() {
    }

    /**
     * Reached only through Builder.build(); it assigns references as given, so the job object
     * passed to the Builder is the same object this instance holds.
     */
    private TutorViewOfJobStudentLessonInformation(JobStudentLessonInformation jobStudentLessonInformation, BigDecimal distanceFromTutorInMiles, boolean tutorEligibleToApply, BigDecimal suggestedHourlyRate, Boolean mustUseSuggestedHourlyRateForApplication, StudentRelationshipStatus relationshipStatus, Integer jobApplicationId) {
        this.jobStudentLessonInformation = jobStudentLessonInformation;
        this.distanceFromTutorInMiles = distanceFromTutorInMiles;
        this.tutorEligibleToApply = tutorEligibleToApply;
        this.suggestedHourlyRate = suggestedHourlyRate;
        this.mustUseSuggestedHourlyRateForApplication = mustUseSuggestedHourlyRateForApplication;
        this.relationshipStatus = relationshipStatus;
        this.jobApplicationId = jobApplicationId;
    }

    public JobStudentLessonInformation getJobLessonInformationStudent() {
        return jobStudentLessonInformation;
    }

    public BigDecimal getDistanceFromTutorInMiles() {
        return distanceFromTutorInMiles;
    }

    public boolean isTutorEligibleToApply() {
        return tutorEligibleToApply;
    }

    public BigDecimal getSuggestedHourlyRate() {
        return suggestedHourlyRate;
    }

    public boolean isMustUseSuggestedHourlyRateForApplication() {
        return mustUseSuggestedHourlyRateForApplication;
    }

    public StudentRelationshipStatus getRelationshipStatus() {
        return relationshipStatus;
    }

    public Integer getJobApplicationId() {
        return jobApplicationId;
    }

    @Override
    public String toString() {
        // Prints every field including the nested job, whose own toString decides how much of it
        // appears; the prefix label is the shorter TutorViewOfJob.
        return "TutorViewOfJob{" +
                "jobStudentLessonInformation=" + jobStudentLessonInformation +
                ", distanceFromTutorInMiles=" + distanceFromTutorInMiles +
                ", tutorEligibleToApply=" + tutorEligibleToApply +
                ", suggestedHourlyRate=" + suggestedHourlyRate +
                ", mustUseSuggestedHourlyRateForApplication=" + mustUseSuggestedHourlyRateForApplication +
                ", relationshipStatus=" + relationshipStatus +
                ", jobApplicationId=" + jobApplicationId +
                '}';
    }

    /**
     * Fluent builder: each setter stores its value and returns this, so calls chain in any order;
     * unset references stay null, unset flags stay false, and build() works even with nothing set.
     */
    public static class Builder {
        private JobStudentLessonInformation jobStudentLessonInformation;
        private BigDecimal distanceFromTutorInMiles;
        private boolean tutorEligibleToApply;
        private BigDecimal suggestedHourlyRate;
        private boolean mustUseSuggestedHourlyRateForApplication;
        private StudentRelationshipStatus relationshipStatus;
        private Integer jobApplicationId;

        public Builder setJob(JobStudentLessonInformation jobStudentLessonInformation) {
            this.jobStudentLessonInformation = jobStudentLessonInformation;
            return this;
        }

        public Builder setDistanceFromTutorInMiles(BigDecimal distanceFromTutorInMiles) {
            this.distanceFromTutorInMiles = distanceFromTutorInMiles;
            return this;
        }

        public Builder setTutorEligibleToApply(boolean tutorEligibleToApply) {
            this.tutorEligibleToApply = tutorEligibleToApply;
            return this;
        }

        public Builder setSuggestedHourlyRate(BigDecimal suggestedHourlyRate) {
            this.suggestedHourlyRate = suggestedHourlyRate;
            return this;
        }

        public Builder setMustUseSuggestedHourlyRateForApplication(boolean mustUseSuggestedHourlyRateForApplication) {
            this.mustUseSuggestedHourlyRateForApplication = mustUseSuggestedHourlyRateForApplication;
            return this;
        }

        public Builder setRelationshipStatus(StudentRelationshipStatus relationshipStatus) {
            this.relationshipStatus = relationshipStatus;
            return this;
        }

        public Builder setJobApplicationId(Integer jobApplicationId) {
            this.jobApplicationId = jobApplicationId;
            return this;
        }

        /**
         * Each call makes a new instance from the current values, so one Builder can produce
         * several views, changing a field between calls.
         */
        public TutorViewOfJobStudentLessonInformation build() {
            return new TutorViewOfJobStudentLessonInformation(jobStudentLessonInformation, distanceFromTutorInMiles, tutorEligibleToApply, suggestedHourlyRate, mustUseSuggestedHourlyRateForApplication, relationshipStatus, jobApplicationId);
        }
    }
}
