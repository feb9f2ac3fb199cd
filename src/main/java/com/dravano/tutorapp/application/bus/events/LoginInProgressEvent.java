package com.dravano.tutorapp.application.bus.events;

/**
 * Event informing that the user has requested a login and it is in progress.
 */

class LoginInProgressEvent {

    private final boolean inProgress;


    public LoginInProgressEvent(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isInProgress() {
        return inProgress;
    }

}
