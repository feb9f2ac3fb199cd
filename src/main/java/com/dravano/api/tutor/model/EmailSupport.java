/*
 * Gson writes the two strings under the capitalised keys Subject and Message. Code builds an
 * instance only through the two-value constructor, and the fields have no setters.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of TutorApi's support email: its subject and the tutor's message.
 */
public class EmailSupport implements Serializable {

    @SerializedName("Subject")
    private String subject;

    @SerializedName("Message")
    private String message;

    public EmailSupport(String subject, String message) {
        this.subject = subject;
        this.message = message;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }
}
