/*
 * Describes one job as a particular tutor sees it: the job itself, the distance to it, whether the
 * tutor may apply and, if not, why, a suggested hourly rate and whether it must be used, the
 * relationship status, any existing application id, and the compatibility flags. Gson fills it
 * from JSON through the no-argument constructor. Code assembles it with the nested Builder, whose
 * build method hands every field to the private constructor. There are no setters, so after
 * construction only the reasons array can still change, through the reference that its getter
 * returns.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;

public class TutorViewOfJob implements Serializable {

    @SerializedName("Job")
    private Job job;

    /**
     * Nullable BigDecimal; a key absent from the JSON gives null here, not zero.
     */
    @SerializedName("DistanceFromTutorInMiles")
    private BigDecimal distanceFromTutorInMiles;

    @SerializedName("IsTutorEligibleToApply")
    private boolean tutorEligibleToApply;

    /**
     * Each element is one TutorNotEligibleToApplyForJobReason. The array is null when the key is
     * missing, and toString handles that through Arrays.toString, which prints null.
     */
    @SerializedName("ReasonsTutorNotEligibleToApply")
    private TutorNotEligibleToApplyForJobReason[] reasonsTutorNotEligibleToApply;

    @SerializedName("SuggestedHourlyRate")
    private BigDecimal suggestedHourlyRate;

    @SerializedName("MustUseSuggestedHourlyRateForApplication")
    private boolean mustUseSuggestedHourlyRateForApplication;

    @SerializedName("RelationshipStatus")
    private StudentRelationshipStatus relationshipStatus;

    /**
     * A boxed Integer, unlike the primitive boolean fields, so it can be null when the key is
     * absent.
     */
    @SerializedName("TutorJobApplicationID")
    private Integer jobApplicationId;

    @SerializedName("IsFeatured")
    private boolean featured;

    @SerializedName("TutorStudentCompatibility")
    private TutorStudentCompatibility tutorStudentCompatibility;

    @SerializedName("HasJobRequest")
    private boolean hasJobRequest;


    /**
     * Mirrors all eleven fields with the same defaults as a fresh object: null references and
     * false booleans. Setters may be called in any order and more than once, with the last value
     * kept. One Builder can build several objects, which then share any array or object references
     * it holds.
     */
    public static class Builder {

        private Job job;
        private BigDecimal distanceFromTutorInMiles;
        private boolean tutorEligibleToApply;
        private TutorNotEligibleToApplyForJobReason[] reasonsTutorNotEligibleToApply;
        private BigDecimal suggestedHourlyRate;
        private boolean mustUseSuggestedHourlyRateForApplication;
        private StudentRelationshipStatus relationshipStatus;
        private Integer jobApplicationId;
        private boolean featured;
        private TutorStudentCompatibility tutorStudentCompatibility;
        private boolean hasJobRequest;

        public Builder setJob(Job job) {
            this.job = job;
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

        /**
         * Stores the caller's array itself, not a copy, so later writes to that array show through
         * in every TutorViewOfJob built from this Builder.
         */
        public Builder setReasonsTutorNotEligibleToApply(TutorNotEligibleToApplyForJobReason[] reasonsTutorNotEligibleToApply) {
            this.reasonsTutorNotEligibleToApply = reasonsTutorNotEligibleToApply;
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

        public Builder setFeatured(boolean featured) {
            this.featured = featured;
            return this;
        }

        public Builder setTutorStudentCompatibility(TutorStudentCompatibility tutorStudentCompatibility) {
            this.tutorStudentCompatibility = tutorStudentCompatibility;
            return this;
        }

        public Builder setHasJobRequest(boolean hasJobRequest) {
            this.hasJobRequest = hasJobRequest;

            return this;
        }

        /**
         * Passes the fields by position. The constructor takes several booleans and two
         * BigDecimals, so a misplaced argument compiles without error; this list must follow the
         * constructor's parameter order exactly.
         */
        public TutorViewOfJob build() {
            return new TutorViewOfJob(
                    job,
                    distanceFromTutorInMiles,
                    tutorEligibleToApply,
                    reasonsTutorNotEligibleToApply,
                    suggestedHourlyRate,
                    mustUseSuggestedHourlyRateForApplication,
                    relationshipStatus,
                    jobApplicationId,
                    featured,
                    tutorStudentCompatibility,
                    hasJobRequest);
        }
    }

    public TutorViewOfJob() {
    }

    /**
     * The mustUseSuggestedHourlyRateForApplication parameter is a boxed Boolean assigned to a
     * primitive field, so it is unboxed here. build supplies a primitive boolean, which is
     * autoboxed and so is never null.
     */
    private TutorViewOfJob(final Job job,
                           final BigDecimal distanceFromTutorInMiles,
                           final boolean tutorEligibleToApply,
                           final TutorNotEligibleToApplyForJobReason[] reasonsTutorNotEligibleToApply,
                           final BigDecimal suggestedHourlyRate,
                           final Boolean mustUseSuggestedHourlyRateForApplication,
                           final StudentRelationshipStatus relationshipStatus,
                           final Integer jobApplicationId, boolean featured,
                           TutorStudentCompatibility tutorStudentCompatibility,
                           boolean hasJobRequest) {
        this.job = job;
        this.distanceFromTutorInMiles = distanceFromTutorInMiles;
        this.tutorEligibleToApply = tutorEligibleToApply;
        this.reasonsTutorNotEligibleToApply = reasonsTutorNotEligibleToApply;
        this.suggestedHourlyRate = suggestedHourlyRate;
        this.mustUseSuggestedHourlyRateForApplication = mustUseSuggestedHourlyRateForApplication;
        this.relationshipStatus = relationshipStatus;
        this.jobApplicationId = jobApplicationId;
        this.featured = featured;
        this.tutorStudentCompatibility = tutorStudentCompatibility;
        this.hasJobRequest = hasJobRequest;
    }

    public Job getJob() {
        return job;
    }

    public BigDecimal getDistanceFromTutorInMiles() {
        return distanceFromTutorInMiles;
    }

    public boolean isTutorEligibleToApply() {
        return tutorEligibleToApply;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it also changes this object's
     * state.
     */
    public TutorNotEligibleToApplyForJobReason[] getReasonsTutorNotEligibleToApply() {
        return reasonsTutorNotEligibleToApply;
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

    public boolean isFeatured() {
        return featured;
    }

    public TutorStudentCompatibility getTutorStudentCompatibility() {
        return tutorStudentCompatibility;
    }

    public boolean isHasJobRequest() {
        return hasJobRequest;
    }

    /**
     * Prints the nested job and compatibility objects through their own toString, and prints the
     * reasons array element by element.
     */
    @Override
    public String toString() {
        return "TutorViewOfJob{" +
                "job=" + job +
                ", distanceFromTutorInMiles=" + distanceFromTutorInMiles +
                ", tutorEligibleToApply=" + tutorEligibleToApply +
                ", reasonsTutorNotEligibleToApply=" + Arrays.toString(reasonsTutorNotEligibleToApply) +
                ", suggestedHourlyRate=" + suggestedHourlyRate +
                ", mustUseSuggestedHourlyRateForApplication=" + mustUseSuggestedHourlyRateForApplication +
                ", relationshipStatus=" + relationshipStatus +
                ", jobApplicationId=" + jobApplicationId +
                ", featured=" + featured +
                ", tutorStudentCompatibility=" + tutorStudentCompatibility +
                ", hasJobRequest=" + hasJobRequest +
                '}';
    }
}
