/*
 * Carries the fields of a job application as a serializable object, with each field mapped by Gson
 * to a capitalized JSON key. Callers fill it through setters; nothing is checked or defaulted, so
 * any field not set stays null.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewJobApplication implements Serializable {
    /**
     * Wrapper types here and below let each field stay null when unset; with Gson's default
     * settings a null field is left out of the JSON entirely.
     */
    @SerializedName("FailOnWarning")
    private Boolean failOnWarning;
    /**
     * BigDecimal keeps the rate's decimal digits exact, so a value like 25.10 is not rounded the
     * way a double could be.
     */
    @SerializedName("HourlyRate")
    private BigDecimal hourlyRate;
    @SerializedName("JobID")
    private Long jobId;
    @SerializedName("NewSubjectQualificationDescription")
    private String newSubjectQualificationDescription;
    @SerializedName("PersonalMessage")
    private String personalMessage;
    @SerializedName("StudentReviewOfTutorID")
    private Long studentReviewOfTutorId;
    /**
     * A Boolean rather than boolean, so an unset value (null) stays distinct from an explicit
     * false.
     */
    @SerializedName("UseExistingQualification")
    private Boolean useExistingQualification;

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public BigDecimal getHourlyRate() {
        return hourlyRate;
    }

    public void setHourlyRate(BigDecimal hourlyRate) {
        this.hourlyRate = hourlyRate;
    }

    public String getPersonalMessage() {
        return personalMessage;
    }

    public void setPersonalMessage(String personalMessage) {
        this.personalMessage = personalMessage;
    }

    public String getNewSubjectQualificationDescription() {
        return newSubjectQualificationDescription;
    }

    public void setNewSubjectQualificationDescription(String newSubjectQualificationDescription) {
        this.newSubjectQualificationDescription = newSubjectQualificationDescription;
    }

    public Boolean getUseExistingQualification() {
        return useExistingQualification;
    }

    public void setUseExistingQualification(Boolean useExistingQualification) {
        this.useExistingQualification = useExistingQualification;
    }

    public Long getStudentReviewOfTutorId() {
        return studentReviewOfTutorId;
    }

    public void setStudentReviewOfTutorId(Long studentReviewOfTutorId) {
        this.studentReviewOfTutorId = studentReviewOfTutorId;
    }

    public Boolean getFailOnWarning() {
        return failOnWarning;
    }

    public void setFailOnWarning(Boolean failOnWarning) {
        this.failOnWarning = failOnWarning;
    }
}
