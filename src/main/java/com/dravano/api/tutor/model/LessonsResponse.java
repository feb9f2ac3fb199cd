/*
 * Carries one page of lessons together with the total result count.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class LessonsResponse {
    /**
     * When a JSON key is absent, its field stays at 0 or an empty list.
     */
    @SerializedName("TotalResultsCount")
    private Integer totalResultsCount = 0;

    @SerializedName("ResultsPage")
    private List<Lesson> lessons = new LinkedList<Lesson>();

    public Integer getTotalResultsCount() {
        return totalResultsCount;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }
}
