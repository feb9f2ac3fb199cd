package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's chat metadata from RadioApi.getUnreadChannels: the ids of the channels that hold
 * unread messages.
 */
public class UserMetaData implements Serializable {

    @SerializedName("unreadChannels")
    private List<String> unreadChannels;

    public List<String> getUnreadChannels() {
        return unreadChannels;
    }
}
