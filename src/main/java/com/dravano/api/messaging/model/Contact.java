/*
 * Maps a contact record from JSON onto four fields through Gson key names, and lets code build the
 * same value with createContact. The public no-argument constructor leaves every field at its
 * default for Gson to fill. The private four-argument constructor can only be reached through the
 * factory.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {

    @SerializedName("UserID")
    private long id;
    @SerializedName("DisplayName")
    private String displayName;
    @SerializedName("PictureURL")
    private String profileImageUrl;
    @SerializedName("HomeCity")
    private String homeCity;

    public Contact() {
    }

    private Contact(long id, String displayName, String profileImageUrl, String homeCity) {
        this.id = id;
        this.displayName = displayName;
        this.profileImageUrl = profileImageUrl;
        this.homeCity = homeCity;
    }

    public static Contact createContact(long id, String displayName, String profileImageUrl, String homeCity) {
        return new Contact(id, displayName, profileImageUrl, homeCity);
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getHomeCity() {
        return homeCity;
    }

    @Override
    public String toString() {
        // Labels each value with its JSON key rather than its field name, so log output lines up
        // with the wire format.
        return "Contact{" +
                "UserID=" + id +
                ", DisplayName='" + displayName + '\'' +
                ", PictureURL='" + profileImageUrl + '\'' +
                ", HomeCity='" + homeCity + '\'' +
                '}';
    }
}
