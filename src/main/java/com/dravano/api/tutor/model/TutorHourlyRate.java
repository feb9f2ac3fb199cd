/*
 * Carries a tutor's rate and online rate as BigDecimal values, serialized by Gson as Rate and
 * OnlineRate. Instances are created empty for deserialization or filled through
 * createTutorHourlyRate, with plain getters and setters.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TutorHourlyRate {

    @SerializedName("Rate")
    private BigDecimal rate;

    @SerializedName("OnlineRate")
    private BigDecimal onlineRate;

    public TutorHourlyRate() {

    }

    private TutorHourlyRate(BigDecimal rate, BigDecimal onlineRate) {
        this.rate = rate;
        this.onlineRate = onlineRate;
    }

    /**
     * Static factory for the private two-argument constructor; both values are stored as passed,
     * including null.
     */
    public static TutorHourlyRate createTutorHourlyRate(BigDecimal rate, BigDecimal onlineRate) {
        return new TutorHourlyRate(rate, onlineRate);
    }

    public BigDecimal getRate() {
        return rate;
    }

    public BigDecimal getOnlineRate() {
        return onlineRate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public void setOnlineRate(BigDecimal onlineRate) {
        this.onlineRate = onlineRate;
    }

    @Override
    public String toString() {
        return "TutorHourlyRate{" +
                "rate=" + rate +
                ", onlineRate=" + onlineRate +
                '}';
    }
}
