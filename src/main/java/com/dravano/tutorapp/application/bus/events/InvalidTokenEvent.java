package com.dravano.tutorapp.application.bus.events;

/**
 * Event allowing different activities to know when the token expired / is invalid.
 */
public class InvalidTokenEvent {

    /**
     * Fixed at construction; tells subscribers whether logout started from settings.
     */
    private boolean loggedOutFromSettings;

    public InvalidTokenEvent(boolean loggedOutFromSettings) {
        this.loggedOutFromSettings = loggedOutFromSettings;
    }

    public boolean isLoggedOutFromSettings() {
        return loggedOutFromSettings;
    }

}
