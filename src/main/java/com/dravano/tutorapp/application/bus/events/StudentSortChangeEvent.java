/*
 * An event carrying the new StudentSort, fixed at construction; unlike the other sort events,
 * toString wraps the value in single quotes.
 */
package com.dravano.tutorapp.application.bus.events;

import com.dravano.api.tutor.model.StudentSort;

/**
 * Event indicating that student sort has changed.
 */

public class StudentSortChangeEvent {

    private StudentSort sort;

    public StudentSortChangeEvent(StudentSort sort) {
        this.sort = sort;
    }

    public StudentSort getSort() {
        return sort;
    }

    @Override
    public String toString() {
        return "StudentSortChangeEvent{" +
                "sort='" + sort + '\'' +
                '}';
    }

}
