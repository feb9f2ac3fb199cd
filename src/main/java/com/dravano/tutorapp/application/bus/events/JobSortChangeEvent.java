/*
 * A package-private event holding a JobSort fixed at construction, so only classes in this package
 * can reference it; toString shows the sort.
 */
package com.dravano.tutorapp.application.bus.events;

import com.dravano.api.tutor.model.JobSort;

/**
 * Event indicating that the Jobs page sort has changed.
 */

class JobSortChangeEvent {

    private JobSort sort;

    public JobSortChangeEvent(JobSort sort) {
        this.sort = sort;
    }

    public JobSort getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return "JobSortChangeEvent{" +
                "sort=" + sort +
                '}';
    }

}
