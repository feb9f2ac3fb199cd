/*
 * An event carrying a JobApplicationSort that is set once in the constructor and read through
 * getSort; toString includes the sort value for logging posted events.
 */
package com.dravano.tutorapp.application.bus.events;

import com.dravano.api.tutor.model.JobApplicationSort;

/**
 * Event indicating that the Job Application page sort has changed.
 */

public class JobApplicationSortChangeEvent {

    private JobApplicationSort sort;

    public JobApplicationSortChangeEvent(JobApplicationSort sort) {
        this.sort = sort;
    }

    public JobApplicationSort getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return "JobApplicationSortChangeEvent{" +
                "sort=" + sort +
                '}';
    }

}
