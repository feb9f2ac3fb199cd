package com.dravano.tutorapp.application.bus.events;

import com.dravano.api.tutor.model.Subject;

/**
 * Event indicating the user has picked a subject from the list.
 */
public class SubjectSelectedEvent {

    private Subject subject;

    public SubjectSelectedEvent(Subject subject) {
        this.subject = subject;
    }

    public Subject getSubject() {
        return subject;
    }

    @Override
    public String toString() {
        return "SubjectSelectedEvent{" +
                "subject=" + subject +
                '}';
    }
}
