package com.dravano.api.promotion.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A referral link made from a student's account.
 */
public class StudentReferralUrl implements Serializable {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
