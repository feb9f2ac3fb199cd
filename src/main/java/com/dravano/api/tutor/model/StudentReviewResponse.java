/*
 * Gson fills a page of StudentReview objects from ResultsPage and a count from TotalResultsCount.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class StudentReviewResponse implements Serializable {
    @SerializedName("TotalResultsCount")
    private Long totalResultsCount = (long) 0;
    @SerializedName("ResultsPage")
    private List<StudentReview> studentReviews = new LinkedList<>();

    public Long getTotalResultsCount() {
        return totalResultsCount;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up in this response.
     */
    public List<StudentReview> getStudentReviews() {
        return studentReviews;
    }

    @Override
    public String toString() {
        return "StudentReviewResponse{" +
                "totalResultsCount=" + totalResultsCount +
                ", studentReviews=" + studentReviews +
                '}';
    }
}
