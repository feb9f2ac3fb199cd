/*
 * Holds a user id and display name read from the JSON keys ID and DisplayName. Gson uses the
 * public no-arg constructor, and code creates instances through createDisplayUser.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class DisplayUser implements Serializable {
    /**
     * A primitive long, so a JSON payload without ID leaves this at 0 rather than null.
     */
    @SerializedName("ID")
    private long id;
    @SerializedName("DisplayName")
    private String displayName;

    //required by Gson
    public DisplayUser() {
    }

    private DisplayUser(long id, String display_name) {
        this.id = id;
        this.displayName = display_name;
    }

    public static DisplayUser createDisplayUser(long id, String display_name) {
        return new DisplayUser(id, display_name);
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "DisplayUser{" +
                "id=" + id +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
