package com.dravano.tutorapp.application.bus.events;

import com.dravano.tutorapp.application.repository.requests.RequestsDataSourceImpl.ThreadData;

/**
 * Event sent to notify UI to open a particular request in the messaging view.
 */
public class OpenRequestEvent {

    /**
     * Holds the reference passed in; changes to that ThreadData show through here.
     */
    private ThreadData threadData;

    public OpenRequestEvent(ThreadData threadData) {
        this.threadData = threadData;
    }

    public ThreadData getThreadData() {
        return threadData;
    }

    /**
     * Log output relies on the thread data's own toString.
     */
    @Override
    public String toString() {
        return "OpenRequestEvent{" +
                "threadData=" + threadData +
                '}';
    }

}
