package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One way to decline an invitation, as offered by the server: the reason code sent back in a
 * ThreadDeclineReason, the label shown, and the type ("NO_TEXT" needs no written response).
 */
public class ThreadDeclineOption implements Serializable {

    @SerializedName("code")
    private String code;
    @SerializedName("text")
    private String text;
    @SerializedName("type")
    private String type;

    public ThreadDeclineOption() {
    }

    public ThreadDeclineOption(String code, String text, String type) {
        this.code = code;
        this.text = text;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
