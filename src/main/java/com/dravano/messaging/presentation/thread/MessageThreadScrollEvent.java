/*
 * Holds a single int scroll target, set at construction and read back through getScrollTo.
 */
package com.dravano.messaging.presentation.thread;

public class MessageThreadScrollEvent {

    int scrollTo;

    public MessageThreadScrollEvent(int scrollTo) {
        this.scrollTo = scrollTo;
    }

    public int getScrollTo() {
        return scrollTo;
    }
}
