/*
 * Rate and posting details for one job, read by Gson from snake_case keys such as
 * recommended_rate. Rates, posting time and timezone are kept as raw strings with no parsing here,
 * and every field except the id can be changed later through a setter.
 */
package com.dravano.api.tutor.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class JobsRateInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("partnership")
    private boolean partnership;

    /**
     * Marked Nullable, as are the three fields below: the response may omit them, so callers must
     * check before using the value.
     */
    @SerializedName("recommended_rate")
    @Nullable
    private String recommendedRate;

    @SerializedName("required_rate")
    @Nullable
    private String requiredRate;

    @SerializedName("posted_at")
    @Nullable
    private String postedAt;

    @SerializedName("timezone")
    @Nullable
    private String timezone;

    /**
     * The only constructor takes every field; there is no no-argument one.
     */
    public JobsRateInfo(String id, boolean partnership, String recommendedRate, String requiredRate, String postedAt, String timezone) {
        this.id = id;
        this.partnership = partnership;
        this.recommendedRate = recommendedRate;
        this.requiredRate = requiredRate;
        this.postedAt = postedAt;
        this.timezone = timezone;
    }

    /**
     * Exposes the id field under the name getJobId; id has no setter, so it stays as constructed
     * or parsed.
     */
    public String getJobId() {
        return id;
    }

    public boolean isPartnership() {
        return partnership;
    }

    public String getRequiredRate() {
        return requiredRate;
    }

    public String getRecommendedRate() {
        return recommendedRate;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setPartnership(boolean partnership) {
        this.partnership = partnership;
    }

    public void setRecommendedRate(String recommendedRate) {
        this.recommendedRate = recommendedRate;
    }

    public void setRequiredRate(String requiredRate) {
        this.requiredRate = requiredRate;
    }

    public void setPostedAt(String postedAt) {
        this.postedAt = postedAt;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        return "JobsRateInfo{" +
                "id='" + id +
                ", partnership=" + partnership +
                ", recommended_rate='" + recommendedRate + '\'' +
                ", required_rate='" + requiredRate + '\'' +
                ", posted_at='" + postedAt + '\'' +
                ", timezone='" + timezone + '\'' +
                '}';
    }
}
