/*
 * Stand-in for com.twilio.chat.User of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). A chat user as the chat service reports it (GET me, GET users/{identity});
 * ChatClient refreshes the object in place on userUpdated events.
 */
package com.twilio.chat;

import org.json.JSONObject;

public class User {

    public enum UpdateReason { FRIENDLY_NAME, ATTRIBUTES, REACHABILITY_ONLINE }

    private final String identity;
    private volatile String friendlyName;
    private volatile Attributes attributes = new Attributes(null);
    private volatile boolean online;

    User(String identity) {
        this.identity = identity;
    }

    void update(JSONObject json) {
        friendlyName = ChatClient.str(json, "friendlyName");
        attributes = new Attributes(json.optJSONObject("attributes"));
        online = json.optBoolean("online", false);
    }

    public String getIdentity() {
        return identity;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public boolean isOnline() {
        return online;
    }
}
