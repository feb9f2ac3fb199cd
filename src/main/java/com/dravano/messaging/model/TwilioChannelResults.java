/*
 * Page of channel search results as read with Gson: a total count plus the entries of one page,
 * under the JSON keys totalResultsCount and resultsPage. The Builder collects entries one at a
 * time and hands them to the constructor.
 */
package com.dravano.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class TwilioChannelResults implements Serializable {
    @SerializedName("totalResultsCount")
    private long totalResults;

    @SerializedName("resultsPage")
    private List<TwilioChannelsData.TwilioConversationThreadData> threads;

    public TwilioChannelResults() {

    }

    public TwilioChannelResults(long totalResults, List<TwilioChannelsData.TwilioConversationThreadData> threads) {
        this.totalResults = totalResults;
        this.threads = threads;
    }

    public long getTotalResults() {
        return totalResults;
    }

    public List<TwilioChannelsData.TwilioConversationThreadData> getThreads() {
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
        /**
         * Starts empty, so create without any addThread yields an empty list, and totalResults
         * stays 0 unless it is set.
         */
        private List<TwilioChannelsData.TwilioConversationThreadData> threads = new LinkedList<>();

        public Builder setTotalResults(long totalResults) {
            this.totalResults = totalResults;
            return this;
        }

        public Builder addThread(TwilioChannelsData.TwilioConversationThreadData thread) {
            threads.add(thread);
            return this;
        }

        public TwilioChannelResults create() {
            // Passes the builder's own list, so threads added after create also show up in results
            // that were already created.
            return new TwilioChannelResults(totalResults, threads);
        }
    }
}
