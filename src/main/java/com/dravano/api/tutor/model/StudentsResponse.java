/*
 * Gson fills a page of Student objects from ResultsPage and their count from TotalResultsCount.
 * Unlike StudentReviewResponse and SubjectsResponse, this class is not Serializable.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class StudentsResponse {
    @SerializedName("TotalResultsCount")
    private Long totalStudents = (long) 0;
    @SerializedName("ResultsPage")
    private List<Student> students = new LinkedList<Student>();

    public Long getTotalStudents() {
        return totalStudents;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Student> getStudents() {
        return students;
    }

    @Override
    public String toString() {
        return "StudentsResponse{" +
                "totalStudents=" + totalStudents +
                ", students=" + students +
                '}';
    }
}
