/*
 * An event wrapping the StudentLocation the user chose. The location is set only in the
 * constructor, is null if the sender passes null, and appears in toString.
 */
package com.dravano.tutorapp.application.bus.events;

import com.dravano.api.tutor.model.StudentLocation;

/**
 * Event indicating the user has selected a specific location.
 */

public class LocationSelectedEvent {

    private StudentLocation location;

    public LocationSelectedEvent(StudentLocation location) {
        this.location = location;
    }

    public StudentLocation getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "LocationSelectedEvent{" +
                "location=" + location +
                '}';
    }

}
