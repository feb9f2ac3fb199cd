/*
 * Reports whether a student update succeeded; the constructor always overwrites the false
 * initializer.
 */
package com.dravano.tutorapp.application.bus.events;

public class StudentUpdateCallbackEvent {

    private boolean success = false;

    public StudentUpdateCallbackEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
