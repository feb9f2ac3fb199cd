/*
 * Represents a job as listed, with a distance and whether applying is allowed, each field mapped
 * to a JSON key by SerializedName. The class has only getters and the implicit no-arg constructor,
 * so Gson fills every field and code that reads a listing cannot change it.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class JobListing implements Serializable {
    
    @SerializedName("Body")
    private String body;
    
    @SerializedName("DatePosted")
    private Date datePosted;
    
    /**
     * The JSON key includes the unit, miles, which the field name drops; BigDecimal keeps the
     * number exactly as sent.
     */
    @SerializedName("DistanceFromTutorInMiles")
    private BigDecimal distanceFromTutor;
    
    /**
     * This Boolean may be null when its key is missing, so check for null before unboxing it;
     * reasonNotEligible holds the text that accompanies it.
     */
    @SerializedName("IsTutorEligibleToApply")
    private Boolean eligibleToApply;
    
    @SerializedName("ID")
    private Long id;
    
    @SerializedName("IsOnline")
    private Boolean isOnline;
    
    @SerializedName("Location")
    private String location;
    
    @SerializedName("NameOfStudent")
    private String nameOfStudent;
    
    @SerializedName("ReasonTutorNotEligibleToApply")
    private String reasonNotEligible;
    
    @SerializedName("SubjectID")
    private Long subjectId;
    
    @SerializedName("SubjectName")
    private String subjectName;
    
    @SerializedName("Title")
    private String title;
    
    public Long getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getLocation() {
        return location;
    }
    
    public Date getDatePosted() {
        return datePosted;
    }
    
    public BigDecimal getDistanceFromTutor() {
        return distanceFromTutor;
    }
    
    public String getNameOfStudent() {
        return nameOfStudent;
    }
    
    public String getBody() {
        return body;
    }
    
    /**
     * Returns the Boolean wrapper, which may be null, whereas Job exposes a primitive through
     * isOnline.
     */
    public Boolean getIsOnline() {
        return isOnline;
    }
    
    public Long getSubjectId() {
        return subjectId;
    }
    
    public String getSubjectName() {
        return subjectName;
    }
    
    public Boolean getEligibleToApply() {
        return eligibleToApply;
    }
    
    public String getReasonNotEligible() {
        return reasonNotEligible;
    }
    
    /**
     * Lists the fields in the reverse of their declaration order and puts datePosted in quotes
     * like a string.
     */
    @Override
    public String toString() {
        return "Job{" +
            "reasonNotEligible='" + reasonNotEligible + '\'' +
            ", eligibleToApply=" + eligibleToApply +
            ", subjectName='" + subjectName + '\'' +
            ", subjectId=" + subjectId +
            ", isOnline=" + isOnline +
            ", body='" + body + '\'' +
            ", nameOfStudent='" + nameOfStudent + '\'' +
            ", distanceFromTutor=" + distanceFromTutor +
            ", datePosted='" + datePosted + '\'' +
            ", location='" + location + '\'' +
            ", title='" + title + '\'' +
            ", id=" + id +
            '}';
    }
}
