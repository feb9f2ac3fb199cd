package com.dravano.api.promotion.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The referral link a tutor shares to invite other tutors.
 */
public class ReferralUrl implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
