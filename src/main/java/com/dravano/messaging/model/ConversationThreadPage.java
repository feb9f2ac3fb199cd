package com.dravano.messaging.model;

import java.util.List;

/**
 * One page of stored threads with the total the server reported for the same filter.
 */
public class ConversationThreadPage {
    private final List<ConversationThreadData> threads;
    private final long totals;

    public ConversationThreadPage(List<ConversationThreadData> threads, long totals) {
        this.threads = threads;
        this.totals = totals;
    }

    public List<ConversationThreadData> getThreads() {
        return threads;
    }

    public long getTotals() {
        return totals;
    }

    @Override
    public String toString() {
        return "ConversationThreadPage{" +
                "threads=" + threads +
                ", totals=" + totals +
                '}';
    }
}
