/*
 * Receives the reply to sending a follow-up: the follow-up's id and a warning text that may be
 * null. There are no constructors or setters, so only Gson deserialization fills these fields.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobApplicationFollowupResponse implements Serializable {
    
    public Long getJobApplicationFollowupId() {
        return jobApplicationFollowupId;
    }
    
    public String getWarning() {
        return warning;
    }
    
    @SerializedName("JobApplicationFollowupID")
    private Long jobApplicationFollowupId;
    
    @SerializedName("Warning")
    private String warning;
    
    @Override
    public String toString() {
        return "JobApplicationFollowupResponse{" +
            "jobApplicationFollowupId=" + jobApplicationFollowupId +
            ", warning='" + warning + '\'' +
            '}';
    }
}
