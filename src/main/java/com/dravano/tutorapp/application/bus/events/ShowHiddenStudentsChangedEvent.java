package com.dravano.tutorapp.application.bus.events;

/**
 * Event throwned when the users sets whether to shows hidden students or not.
 */

public class ShowHiddenStudentsChangedEvent {

    /**
     * True means hidden students should be shown.
     */
    private boolean show;

    public ShowHiddenStudentsChangedEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

}
