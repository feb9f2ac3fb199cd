package com.dravano.messaging.presentation.thread;

/**
 * Carries the position the message thread should scroll to.
 */
public class MessgeThreadScrollEvent {

    int scrollTo;

    public MessgeThreadScrollEvent(int scrollTo) {
        this.scrollTo = scrollTo;
    }

    public int getScrollTo() {
        return scrollTo;
    }
}
