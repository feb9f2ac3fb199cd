/*
 * Holds one page of threads together with a total result count, read from the JSON keys
 * totalResultsCount and resultsPage. The nested Builder collects threads one at a time, and create
 * then wraps them in a result.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ThreadResults implements Serializable {

    @SerializedName("totalResultsCount")
    private long totalResults;
    @SerializedName("resultsPage")
    private List<Thread> threads;

    public ThreadResults() {
    }

    public ThreadResults(long totalResults, List<Thread> threads) {
        this.totalResults = totalResults;
        this.threads = threads;
    }

    public long getTotalResults() {
        return totalResults;
    }

    public List<Thread> getThreads() {
        return threads;
    }

    @Override
    public String toString() {
        return "ThreadResults{" +
                "totalResults=" + totalResults +
                ", threads=" + threads +
                '}';
    }

    public static class Builder {

        private long totalResults;
        private List<Thread> threads = new LinkedList<>();

        public Builder setTotalResults(long totalResults) {
            this.totalResults = totalResults;
            return this;
        }

        public Builder addThread(Thread thread) {
            threads.add(thread);
            return this;
        }

        /**
         * Hands over the builder's own list rather than a copy, so threads added after create also
         * appear in every result it has already returned.
         */
        public ThreadResults create() {
            return new ThreadResults(totalResults, threads);
        }
    }
}
