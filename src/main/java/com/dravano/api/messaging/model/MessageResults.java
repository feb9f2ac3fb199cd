/*
 * Holds one page of messages together with a total result count, read from the JSON keys
 * totalResultsCount and resultsPage. The nested Builder collects messages one at a time, and
 * create then wraps them in a result.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class MessageResults implements Serializable {

    @SerializedName("totalResultsCount")
    private long totalResults;
    @SerializedName("resultsPage")
    private List<Message> messages;

    public MessageResults() {
    }

    public MessageResults(long totalResults, List<Message> messages) {
        this.totalResults = totalResults;
        this.messages = messages;
    }

    public long getTotalResults() {
        return totalResults;
    }

    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return "MessageResults{" +
                "totalResults=" + totalResults +
                ", messages=" + messages +
                '}';
    }

    public static class Builder {

        private long totalResults;
        private List<Message> messages = new LinkedList<>();

        public Builder setTotalResults(long totalResults) {
            this.totalResults = totalResults;
            return this;
        }

        public Builder addMessage(Message message) {
            messages.add(message);
            return this;
        }

        /**
         * Hands over the builder's own list rather than a copy, so messages added after create
         * also appear in every result it has already returned.
         */
        public MessageResults create() {
            return new MessageResults(totalResults, messages);
        }
    }
}
