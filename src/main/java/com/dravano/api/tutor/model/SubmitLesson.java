/*
 * Carries one lesson a tutor submits; code fills it through setters and Gson writes it out under
 * the @SerializedName keys. Times are strings prepared by the caller, money and mileage are
 * BigDecimal, and the place is a StudentLocation. Two fields are set at construction: DateEntered,
 * the moment the object was made, and FailOnWarning, which starts true. Nothing here derives or
 * cross-checks the pay, rate, percentage or times.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SubmitLesson {
    @SerializedName("StudentUserID")
    private Long studentUserId;
    @SerializedName("SubjectID")
    private Long subjectId;
    /**
     * Plain strings rather than Date, so whatever format the caller writes is sent unchanged.
     */
    @SerializedName("StartTime")
    private String startTime;
    @SerializedName("EndTime")
    private String endTime;
    @SerializedName("RatePerHour")
    private BigDecimal ratePerHour;
    @SerializedName("TotalTutorPay")
    private BigDecimal totalTutorPay;
    @SerializedName("PayPercentage")
    private BigDecimal payPercentage;
    @SerializedName("Mileage")
    private BigDecimal mileage;
    @SerializedName("LessonReview")
    private String lessonReview;
    @SerializedName("Location")
    private StudentLocation location;
    /**
     * Boxed, so if never set it stays null rather than false.
     */
    @SerializedName("IsOnline")
    private Boolean online;
    /**
     * Formatted once, when the object is created, in the JVM's default time zone and with no zone
     * offset in the text. For example, an object built at 3:05:09.042 PM reads …T15:05:09.042.
     * Locale.US keeps the output in ASCII digits whatever the default locale is. If the object is
     * reused later, the old stamp stays unless setDateEntered replaces it.
     */
    @SerializedName("DateEntered")
    private String dateEntered = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date());
    /**
     * There is no getter or setter, so code working through this class's methods cannot change it
     * from true.
     */
    @SerializedName("FailOnWarning")
    private Boolean failOnWarning = true;

    public BigDecimal getPayPercentage() {
        return payPercentage;
    }

    public void setPayPercentage(BigDecimal payPercentage) {
        this.payPercentage = payPercentage;
    }

    public BigDecimal getTotalTutorPay() {
        return totalTutorPay;
    }

    public void setTotalTutorPay(BigDecimal totalTutorPay) {
        this.totalTutorPay = totalTutorPay;
    }

    public String getLessonReview() {
        return lessonReview;
    }

    public void setLessonReview(String lessonReview) {
        this.lessonReview = lessonReview;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public BigDecimal getMileage() {
        return mileage;
    }

    public void setMileage(BigDecimal mileage) {
        this.mileage = mileage;
    }

    public BigDecimal getRatePerHour() {
        return ratePerHour;
    }

    public void setRatePerHour(BigDecimal ratePerHour) {
        this.ratePerHour = ratePerHour;
    }

    public Long getStudentUserId() {
        return studentUserId;
    }

    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public StudentLocation getLocation() {
        return location;
    }

    public void setLocation(StudentLocation location) {
        this.location = location;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public String getDateEntered() {
        return dateEntered;
    }

    public void setDateEntered(String dateEntered) {
        this.dateEntered = dateEntered;
    }
}
