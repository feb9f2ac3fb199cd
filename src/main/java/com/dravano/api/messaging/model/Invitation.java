/*
 * Holds an invitation's title, expiry date and list of decline options as read from JSON. The
 * title arrives under the key invitation, not title.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Invitation for a Thread
 */
public class Invitation implements Serializable {

    @SerializedName("invitation")
    private String title;
    @SerializedName("expirationDate")
    private Date expirationDate;
    @SerializedName("declineOptions")
    private List<ThreadDeclineOption> declineOptions;

    public Invitation() {
    }

    /**
     * Stores the given list by reference, so later changes to that list show through
     * getDeclineOptions.
     */
    public Invitation(String title, Date expirationDate, List<ThreadDeclineOption> declineOptions) {
        this.title = title;
        this.expirationDate = expirationDate;
        this.declineOptions = declineOptions;
    }

    public String getTitle() {
        return title;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public List<ThreadDeclineOption> getDeclineOptions() {
        return declineOptions;
    }
}
