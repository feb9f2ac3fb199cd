/*
 * Data object for one event sent to the eventful endpoint: an application name, a group, a message
 * and a string-to-string payload map, with the JSON field names set by Gson's @SerializedName.
 * Senders create it through Builder, which collects the fields and payload items and passes them
 * to the private constructor. EventDetails providers then add more payload entries with
 * addPayloadItem on the built object.
 */
package com.dravano.api.eventful;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EventfulEvent implements Serializable {

    @SerializedName("ApplicationName")
    private String applicationName;

    @SerializedName("EventfulGroup")
    private String eventfulGroup;

    @SerializedName("Message")
    private String message;

    /**
     * Final keeps the map reference fixed, but its contents stay mutable through addPayloadItem
     * and through the map returned by getPayload.
     */
    @SerializedName("Payload")
    private final Map<String, String> payload;

    /**
     * Starts with an empty HashMap so that addPayloadItem works on an instance made without the
     * Builder.
     */
    public EventfulEvent(){
        this.payload = new HashMap<String, String>();
    }

    private EventfulEvent(String applicationName, String eventfulGroup, String message, Map<String, String> payload){
        this.applicationName = applicationName;
        this.eventfulGroup = eventfulGroup;
        this.message = message;
        this.payload = payload;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getEventfulGroup() {
        return eventfulGroup;
    }

    public void setEventfulGroup(String eventfulGroup) {
        this.eventfulGroup = eventfulGroup;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getPayload() {
        return payload;
    }

    /**
     * put replaces any earlier value for the same key, so the last write for a key is the one
     * serialized.
     */
    public void addPayloadItem(String key, String value){
        this.payload.put(key, value);
    }

    @Override
    public String toString() {
        return "EventfulEvent{" +
                "applicationName='" + applicationName + '\'' +
                ", eventfulGroup='" + eventfulGroup + '\'' +
                ", message='" + message + '\'' +
                ", payload=" + payload +
                '}';
    }

    public static class Builder {
        private String applicationName;
        private String eventfulGroup;
        private String message;
        private Map<String, String> payload;

        /**
         * Each Builder holds one payload map that accumulates every addPayloadItem call before
         * createEventfulEvent.
         */
        public Builder(){
            this.payload = new HashMap<String, String>();
        }

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder setEventfulGroup(String eventfulGroup) {
            this.eventfulGroup = eventfulGroup;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder addPayloadItem(String key, String value){
            this.payload.put(key, value);
            return this;
        }

        public EventfulEvent createEventfulEvent() {
            return new EventfulEvent(applicationName, eventfulGroup, message, payload);
        }
    }
}
