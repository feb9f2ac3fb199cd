/*
 * One page of job search results: TotalResultsCount holds the overall match count and ResultsPage
 * this page's TutorViewOfJob entries; either stays null if absent.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JobsResponse {

    @SuppressWarnings("CanBeFinal")
    @SerializedName("TotalResultsCount")
    private Integer totalJobs;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("ResultsPage")
    private List<TutorViewOfJob> jobListings;

    public Integer getTotalJobs() {
        return totalJobs;
    }

    public List<TutorViewOfJob> getJobListings() {
        return jobListings;
    }
}
