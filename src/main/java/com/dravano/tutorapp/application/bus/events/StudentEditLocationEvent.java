package com.dravano.tutorapp.application.bus.events;

/**
 * Event asking the student screen to open the editor for one of the student's locations.
 */
public class StudentEditLocationEvent {

    private Long locationId;

    public StudentEditLocationEvent(Long locationId) {
        this.locationId = locationId;
    }

    public Long getLocationId() {
        return locationId;
    }

    @Override
    public String toString() {
        return "StudentEditLocationEvent{" +
                "locationId=" + locationId +
                '}';
    }
}
