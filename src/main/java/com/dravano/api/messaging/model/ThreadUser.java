/*
 * Describes one participant in a thread, as read from JSON or made by
 * createConversationThreadUser. status and type are plain strings, so values outside the constants
 * below pass through unchanged. The JSON key for status is threadStatus.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThreadUser implements Serializable {

    /**
     * Values compared against status; Thread.isUserInvited matches THREAD_STATUS_INVITED by exact,
     * case-sensitive string equality.
     */
    public static final String THREAD_STATUS_INVITED = "INVITED";
    public static final String THREAD_STATUS_DECLINED = "DECLINED";
    public static final String THREAD_STATUS_EXPIRED = "EXPIRED";
    public static final String THREAD_STATUS_WAITING = "WAITING";
    public static final String THREAD_STATUS_ACTIVE = "ACTIVE";

    /**
     * Candidate values for type; the constructor accepts any string, including ones outside this
     * set.
     */
    public static final String USER_TYPE_STUDENT = "STUDENT";
    public static final String USER_TYPE_TUTOR = "TUTOR";
    public static final String USER_TYPE_DRAVANO = "DRAVANO";
    public static final String USER_TYPE_UNKNOWN = "UNKNOWN";

    @SerializedName("id")
    private long id;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("profileImageUrl")
    private String profileImageUrl;
    @SerializedName("threadStatus")
    private String status;
    @SerializedName("type")
    private String type;

    /**
     * Leaves id at 0 and every string null until Gson fills the fields.
     */
    public ThreadUser() {
    }

    /**
     * Stores all five values as given; null strings are kept and show as 'null' in toString.
     */
    private ThreadUser(long id, String displayName, String profileImageUrl, String status, String type) {
        this.id = id;
        this.displayName = displayName;
        this.profileImageUrl = profileImageUrl;
        this.status = status;
        this.type = type;
    }

    public static ThreadUser createConversationThreadUser(long id, String displayName,
                                                          String profileImageUrl, String status, String type) {
        return new ThreadUser(id, displayName, profileImageUrl, status, type);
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

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ThreadUser{" +
                "id=" + id +
                ", displayName='" + displayName + '\'' +
                ", profileImageUrl='" + profileImageUrl + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
