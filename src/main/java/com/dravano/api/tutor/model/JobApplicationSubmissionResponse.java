/*
 * Holds the reply to an application submission: the application id and a warning string that may
 * be null. There are no constructors or setters, so only Gson deserialization sets these fields.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobApplicationSubmissionResponse implements Serializable {
    
    public Long getJobApplicationId() {
        return jobApplicationId;
    }
    
    public String getWarning() {
        return warning;
    }
    
    @SerializedName("JobApplicationID")
    private Long jobApplicationId;
    
    @SerializedName("Warning")
    private String warning;
    
    @Override
    public String toString() {
        return "JobApplicationSubmissionResponse{" +
            "jobApplicationId=" + jobApplicationId +
            ", warning='" + warning + '\'' +
            '}';
    }
}
