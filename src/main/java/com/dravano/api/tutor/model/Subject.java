/*
 * Describes one tutoring subject and the tutor's standing in it. Gson reads it from JSON under the
 * @SerializedName keys, and plain setters can change it afterwards. Every field is a boxed type,
 * so a key absent from the JSON leaves null, which callers must tell apart from false or zero. No
 * setter checks its input, and toString prints each field as stored, nulls included.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subject implements Serializable {
    @SerializedName("SubjectID")
    private Long id;
    @SerializedName("SubjectName")
    private String name;
    /**
     * Null when the JSON omits it, so unboxing it straight into a boolean throws
     * NullPointerException.
     */
    @SerializedName("IsApprovedToTutorSubject")
    private Boolean approvedToTutorSubject;
    /**
     * The text is kept exactly as sent; nothing in this class ties it to the approval flag.
     */
    @SerializedName("IsApprovedToTutorSubjectReason")
    private String approvedToTutorSubjectReason;
    @SerializedName("IsInterestedInSubject")
    private Boolean interestedInSubject;
    @SerializedName("TutorHasApprovedQualification")
    private Boolean hasApprovedQualification;
    /**
     * Kept as a raw Integer; this class gives its values no meaning and maps them to no enum.
     */
    @SerializedName("QualificationStatus")
    private Integer qualificationStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getApprovedToTutorSubject() {
        return approvedToTutorSubject;
    }

    /**
     * Stores the argument as is, including null, the same as every other setter here.
     */
    public void setApprovedToTutorSubject(Boolean approvedToTutorSubject) {
        this.approvedToTutorSubject = approvedToTutorSubject;
    }

    public String getApprovedToTutorSubjectReason() {
        return approvedToTutorSubjectReason;
    }

    public void setApprovedToTutorSubjectReason(String approvedToTutorSubjectReason) {
        this.approvedToTutorSubjectReason = approvedToTutorSubjectReason;
    }

    public Boolean getInterestedInSubject() {
        return interestedInSubject;
    }

    public void setInterestedInSubject(Boolean interestedInSubject) {
        this.interestedInSubject = interestedInSubject;
    }

    public Boolean getHasApprovedQualification() {
        return hasApprovedQualification;
    }

    public void setHasApprovedQualification(Boolean hasApprovedQualification) {
        this.hasApprovedQualification = hasApprovedQualification;
    }

    public Integer getQualificationStatus() {
        return qualificationStatus;
    }

    public void setQualificationStatus(Integer qualificationStatus) {
        this.qualificationStatus = qualificationStatus;
    }

    @Override
    public String toString() {
        return "Subject{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", approvedToTutorSubject=" + approvedToTutorSubject +
                ", approvedToTutorSubjectReason=" + approvedToTutorSubjectReason +
                ", interestedInSubject=" + interestedInSubject +
                ", hasApprovedQualification=" + hasApprovedQualification +
                ", qualificationStatus=" + qualificationStatus +
                '}';
    }
}
