/*
 * Wraps one page of job applications, read from the JSON key ResultsPage, together with
 * TotalResultsCount. The count is read from the JSON rather than taken from the list, so it can
 * differ from getJobs().size(). Only Gson sets these fields.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobApplicationsResponse implements Serializable {
    
    public Long getTotalResultsCount() {
        return totalResultsCount;
    }
    
    public List<JobApplication> getJobs() {
        return jobs;
    }
    
    @SerializedName("TotalResultsCount")
    private Long totalResultsCount;
    
    @SerializedName("ResultsPage")
    private List<JobApplication> jobs;
    
    @Override
    public String toString() {
        return "SubmittedJobsResponse{" +
            "totalResultsCount=" + totalResultsCount +
            ", jobs=" + jobs +
            '}';
    }
}
