/*
 * Builds a send payload in one of two forms. A text message sets body and a file message sets
 * uploadedFileIds, and each factory leaves the other field null. The nonce passes through
 * unchanged in both cases.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class MessageSend implements Serializable {

    @SerializedName("body")
    private String body;
    @SerializedName("uploadedFileIds")
    private long[] uploadedFileIds;
    @SerializedName("nonce")
    private String nonce;

    public MessageSend() {
    }

    private MessageSend(String body, long[] uploadedFileIds, String nonce) {
        this.body = body;
        this.uploadedFileIds = uploadedFileIds;
        this.nonce = nonce;
    }

    public static MessageSend createTextMessage(String body, String nonce) {
        return new MessageSend(body, null, nonce);
    }

    /**
     * The id array is stored as given, so changing it later changes this object's uploadedFileIds.
     */
    public static MessageSend createFileMessage(long[] uploadedFileIds, String nonce) {
        return new MessageSend(null, uploadedFileIds, nonce);
    }

    public String getBody() {
        return body;
    }

    public long[] getUploadedFileIds() {
        return uploadedFileIds;
    }

    public String getNonce() {
        return nonce;
    }

    @Override
    public String toString() {
        // Prints uploadedFileIds as null for text messages, since Arrays.toString returns "null"
        // for a null array.
        return "MessageSend{" +
                "body='" + body + '\'' +
                ", uploadedFileIds=" + Arrays.toString(uploadedFileIds) +
                ", nonce='" + nonce + '\'' +
                '}';
    }
}
