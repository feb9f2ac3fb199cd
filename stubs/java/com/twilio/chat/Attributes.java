/*
 * Stand-in for com.twilio.chat.Attributes of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). The JSON attributes of a channel, message or user as last read from the chat
 * service.
 */
package com.twilio.chat;

import org.json.JSONObject;

public class Attributes {

    private final JSONObject json;

    Attributes(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public JSONObject getJSONObject() {
        return json;
    }
}
