/*
 * Carries a tutor's aggregate figures (lesson hours, earned, unpaid and paid totals, pay percent
 * and rewards points) as JSON fields bound by Gson. Every field is a nullable boxed type, set once
 * by the constructor or by Gson. The class defines value equality over all seven fields, so
 * instances can be compared or used as hash keys.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class TutorStatistics implements Serializable {

    @SerializedName("TutorUserID")
    private Long tutorUserId;

    /**
     * Hour and money figures use BigDecimal to avoid binary rounding; their scale also takes part
     * in equals and hashCode below.
     */
    @SerializedName("LessonHours")
    private BigDecimal lessonHours;

    @SerializedName("TotalEarned")
    private BigDecimal totalEarned;

    @SerializedName("TotalUnpaid")
    private BigDecimal totalUnpaid;

    @SerializedName("TotalPaid")
    private BigDecimal totalPaid;

    @SerializedName("PayPercent")
    private BigDecimal payPercent;

    @SerializedName("RewardsPoints")
    private Long rewardsPoints;

    public TutorStatistics() {
    }

    public TutorStatistics(Long tutorUserId,
                           BigDecimal lessonHours,
                           BigDecimal totalEarned,
                           BigDecimal totalUnpaid,
                           BigDecimal totalPaid,
                           BigDecimal payPercent,
                           Long rewardsPoints) {
        this.tutorUserId = tutorUserId;
        this.lessonHours = lessonHours;
        this.totalEarned = totalEarned;
        this.totalUnpaid = totalUnpaid;
        this.totalPaid = totalPaid;
        this.payPercent = payPercent;
        this.rewardsPoints = rewardsPoints;
    }

    public Long getTutorUserId() {
        return tutorUserId;
    }

    public BigDecimal getLessonHours() {
        return lessonHours;
    }

    public BigDecimal getTotalEarned() {
        return totalEarned;
    }

    public BigDecimal getTotalUnpaid() {
        return totalUnpaid;
    }

    public BigDecimal getTotalPaid() {
        return totalPaid;
    }

    public BigDecimal getPayPercent() {
        return payPercent;
    }

    public Long getRewardsPoints() {
        return rewardsPoints;
    }

    @Override
    public String toString() {
        return "TutorStatistics{" +
                "tutorUserId=" + tutorUserId +
                ", lessonHours=" + lessonHours +
                ", totalEarned=" + totalEarned +
                ", totalUnpaid=" + totalUnpaid +
                ", totalPaid=" + totalPaid +
                ", payPercent=" + payPercent +
                ", rewardsPoints=" + rewardsPoints +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Returns true at once for the same reference; otherwise it requires exactly the same
        // runtime class, so an instance of a subclass never equals a TutorStatistics.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TutorStatistics statistics = (TutorStatistics) o;

        // Each field check treats two nulls as equal and a null against a value as unequal.
        // BigDecimal.equals compares scale too, so objects whose lessonHours are 2.5 and 2.50 are
        // unequal.
        if (tutorUserId != null ? !tutorUserId.equals(statistics.tutorUserId) : statistics.tutorUserId != null)
            return false;
        if (lessonHours != null ? !lessonHours.equals(statistics.lessonHours) : statistics.lessonHours != null)
            return false;
        if (totalEarned != null ? !totalEarned.equals(statistics.totalEarned) : statistics.totalEarned != null)
            return false;
        if (totalUnpaid != null ? !totalUnpaid.equals(statistics.totalUnpaid) : statistics.totalUnpaid != null)
            return false;
        if (totalPaid != null ? !totalPaid.equals(statistics.totalPaid) : statistics.totalPaid != null) return false;
        if (payPercent != null ? !payPercent.equals(statistics.payPercent) : statistics.payPercent != null)
            return false;
        return rewardsPoints != null ? rewardsPoints.equals(statistics.rewardsPoints) : statistics.rewardsPoints == null;
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes in the same order as equals, multiplying by 31 at each step
        // and using 0 for null. For example, with only tutorUserId 1 and rewardsPoints 2 set, the
        // result is 1 times 31 to the sixth plus 2, which is 887503683. BigDecimal hashes also
        // depend on scale, so this agrees with equals.
        int result = tutorUserId != null ? tutorUserId.hashCode() : 0;
        result = 31 * result + (lessonHours != null ? lessonHours.hashCode() : 0);
        result = 31 * result + (totalEarned != null ? totalEarned.hashCode() : 0);
        result = 31 * result + (totalUnpaid != null ? totalUnpaid.hashCode() : 0);
        result = 31 * result + (totalPaid != null ? totalPaid.hashCode() : 0);
        result = 31 * result + (payPercent != null ? payPercent.hashCode() : 0);
        result = 31 * result + (rewardsPoints != null ? rewardsPoints.hashCode() : 0);
        return result;
    }
}
