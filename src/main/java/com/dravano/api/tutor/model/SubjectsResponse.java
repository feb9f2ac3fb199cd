/*
 * Gson fills a page of Subject objects from ResultsPage and a count from TotalResultsCount. The
 * initializers make missing keys yield 0 and an empty list, and getSubjects returns the live list.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SubjectsResponse implements Serializable {
    @SerializedName("TotalResultsCount")
    private Long totalSubjects = (long) 0;
    @SerializedName("ResultsPage")
    private List<Subject> subjects = new LinkedList<>();

    public Long getTotalSubjects() {
        return totalSubjects;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }
}
