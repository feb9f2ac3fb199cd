/*
 * An event wrapping a NewJobApplication to be submitted; the constructor sets it once, and
 * getNewJobApplication returns that same reference.
 */
package com.dravano.tutorapp.application.bus.events;

import com.dravano.api.tutor.model.NewJobApplication;

/**
 * Event requesting that a new job application be submitted.
 */

public class SubmitJobApplicationRequestEvent {

    private NewJobApplication newJobApplication;

    public SubmitJobApplicationRequestEvent(NewJobApplication newJobApplication) {
        this.newJobApplication = newJobApplication;
    }

    public NewJobApplication getNewJobApplication() {
        return newJobApplication;
    }

    @Override
    public String toString() {
        // The log text uses the label SubmitJobApplicationEvent and the key jobApplication, so
        // search logs by those strings.
        return "SubmitJobApplicationEvent{" +
                "jobApplication=" + newJobApplication +
                '}';
    }

}
