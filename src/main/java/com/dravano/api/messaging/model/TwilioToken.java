/*
 * Holds one string that Gson maps to the JSON key "token". The field name differs from that key,
 * so the @SerializedName annotation is what links them.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The chat access token returned by RadioApi.getTwilioToken.
 */
public class TwilioToken implements Serializable {

    @SerializedName("token")
    private String twilioToken;

    public TwilioToken() {
    }

    public TwilioToken(String twilioToken) {
        this.twilioToken = twilioToken;
    }

    public String getTwilioToken() {
        return twilioToken;
    }
}
