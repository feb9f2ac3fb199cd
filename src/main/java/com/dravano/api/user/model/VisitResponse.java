package com.dravano.api.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of UserApi's visit call. The id stays null when the key is absent.
 */
public class VisitResponse {

    @SerializedName("visitId")
    private Long visitId;

    public Long getVisitId() {
        return visitId;
    }
}
