package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Represents a lesson when it's about to be scheduled or edited.
 */
public class ScheduleLesson {
    /**
     * Boxed types let each field stay null when unset, so "not given" stays distinct from false or
     * zero in the request body.
     */
    @SerializedName("DateEntered")
    private String dateEntered;

    @SerializedName("EndTime")
    private String endTime;

    @SerializedName("FailOnWarning")
    private Boolean failOnWarning;

    @SerializedName("IsOnline")
    private Boolean online;

    @SerializedName("Location")
    private StudentLocation location;

    @SerializedName("LessonPlan")
    private String lessonPlan;

    /**
     * BigDecimal keeps decimal amounts exact, so a mileage of 12.5 or a rate of 40.10 is held
     * without binary rounding.
     */
    @SerializedName("Mileage")
    private BigDecimal mileage;

    @SerializedName("NotifyStudent")
    private Boolean notifyStudent;

    /**
     * Null until set. No lower bound is enforced, so a zero or negative count passes through
     * unchanged.
     */
    @SerializedName("NumberOfOccurrences")
    private Integer numberOfOccurrences;

    @SerializedName("RatePerHour")
    private BigDecimal ratePerHour;

    @SerializedName("RepeatFrequency")
    private LessonFrequency repeatFrequency;

    /**
     * The list is kept by reference, so changes the caller makes after setReminders show up in
     * this object.
     */
    @SerializedName("Reminders")
    private List<LessonReminder> reminders;

    /**
     * Start and end times are free strings. Nothing here parses them or checks that the end
     * follows the start.
     */
    @SerializedName("StartTime")
    private String startTime;

    @SerializedName("StudentUserID")
    private Long studentUserId;

    @SerializedName("SubjectID")
    private Long subjectId;

    /**
     * Default constructor. Sets dateEntered to the current time, a weekly repeat frequency and failOnWarning to true.
     */
    public ScheduleLesson() {
        // A new formatter is made on each constructor call, so no formatter instance is shared.
        // Locale.US keeps the digits ASCII whatever the device locale. The pattern has no offset
        // and no zone is set, so the JVM default zone is used: a local 09:05:03.007 gives a time
        // part of "T09:05:03.007".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        this.dateEntered = sdf.format(new Date());

        // This class offers only a getter for repeatFrequency, so outside Gson deserialization it
        // always stays WEEKLY.
        this.repeatFrequency = LessonFrequency.WEEKLY;
        // Likewise failOnWarning has no accessor here, so every instance built with this
        // constructor sends it as true.
        this.failOnWarning = true;
    }

    /**
     * Gets whether the API should notify the student about the scheduled lesson.
     * @return Whether the API should notify the student about the scheduled lesson.
     */
    public Boolean getNotifyStudent() {
        return this.notifyStudent;
    }

    /**
     * Sets whether the API should notify the student about the scheduled lesson.
     * @param notifyStudent Whether the API should notify the student about the scheduled lesson.
     */
    public void setNotifyStudent(Boolean notifyStudent) {
        this.notifyStudent = notifyStudent;
    }

    /**
     * Gets the list of reminders for this lesson.
     * @return The list of reminders for this lesson.
     */
    public List<LessonReminder> getReminders() {
        // Returns the stored list itself, not a copy.
        return this.reminders;
    }

    /**
     * Sets the list of reminders for this lesson.
     * @param reminders The list of reminders for this lesson.
     */
    public void setReminders(List<LessonReminder> reminders) {
        this.reminders = reminders;
    }

    /**
     * Gets the lesson plan for this lesson.
     * @return The lesson plan for this lesson.
     */
    public String getLessonPlan() {
        return this.lessonPlan;
    }

    /**
     * Sets the lesson plan for this lesson.
     * @param lessonPlan The lesson plan for this lesson.
     */
    public void setLessonPlan(String lessonPlan) {
        this.lessonPlan = lessonPlan;
    }

    /**
     * Gets the number of recurring lessons to be scheduled.
     * @return The number of recurring lessons to be scheduled.
     */
    public Integer getNumberOfOccurrences() {
        return this.numberOfOccurrences;
    }

    /**
     * Sets the number of recurring lessons to be scheduled.
     * @param numberOfOccurrences The number of recurring lessons to be scheduled.
     */
    public void setNumberOfOccurrences(Integer numberOfOccurrences) {
        this.numberOfOccurrences = numberOfOccurrences;
    }

    /**
     * Gets the frequency of repeating lesson occurrences.
     * @return The frequency of repeating lesson occurrences.
     */
    public LessonFrequency getRepeatFrequency() {
        return this.repeatFrequency;
    }

    /**
     * Gets the subject ID for this lesson.
     * @return The subject ID for this lesson.
     */
    public Long getSubjectId() {
        return this.subjectId;
    }

    /**
     * Sets the subject ID for this lesson.
     * @param subjectId The subject ID for this lesson.
     */
    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * Gets the mileage going to and from the student.
     * @return The mileage going to and from the student.
     */
    public BigDecimal getMileage() {
        return this.mileage;
    }

    /**
     * Sets the mileage going to and from the student.
     * @param mileage The mileage going to and from the student.
     */
    public void setMileage(BigDecimal mileage) {
        this.mileage = mileage;
    }

    /**
     * Gets the tutor's rate per hour for this lesson.
     * @return The tutor's rate per hour for this lesson.
     */
    public BigDecimal getRatePerHour() {
        return this.ratePerHour;
    }

    /**
     * Sets the tutor's rate per hour for this lesson.
     * @param ratePerHour The tutor's rate per hour for this lesson.
     */
    public void setRatePerHour(BigDecimal ratePerHour) {
        this.ratePerHour = ratePerHour;
    }

    /**
     * Gets the user ID of the student we are scheduling a lesson with.
     * @return The user ID of the student we are scheduling a lesson with.
     */
    public Long getStudentUserId() {
        return this.studentUserId;
    }

    /**
     * Sets the user ID of the student we are scheduling a lesson with.
     * @param studentUserId The user ID of the student we are scheduling a lesson with.
     */
    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    /**
     * Gets the date and time the lesson is scheduled to start.
     * @return The date and time the lesson is scheduled to start.
     */
    public String getStartTime() {
        return this.startTime;
    }

    /**
     * Sets the date and time the lesson is scheduled to start.
     * @param startTime The date and time the lesson is scheduled to start.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Gets the date and time the lesson is scheduled to end.
     * @return The date and time the lesson is scheduled to end.
     */
    public String getEndTime() {
        return this.endTime;
    }

    /**
     * Sets the date and time the lesson is scheduled to end.
     * @param endTime The date and time the lesson is scheduled to end.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Gets the location information for this lesson.
     * @return The location information for this lesson.
     */
    public StudentLocation getLocation() {
        return this.location;
    }

    /**
     * Sets the location information for this lesson.
     * @param location The location information for this lesson.
     */
    public void setLocation(StudentLocation location) {
        this.location = location;
    }

    /**
     * Gets whether this is an online lesson or not.
     * @return Whether this is an online lesson or not.
     */
    public Boolean getOnline() {
        return this.online;
    }

    /**
     * Sets whether this is an online lesson or not.
     * @param online Whether this is an online lesson or not.
     */
    public void setOnline(Boolean online) {
        this.online = online;
    }

    /**
     * Gets the timestamp when the lesson was entered.
     * @return The timestamp when the lesson was entered.
     */
    public String getDateEntered() {
        return this.dateEntered;
    }

    /**
     * Sets the timestamp when the lesson was entered.
     * @param dateEntered The timestamp when the lesson was entered.
     */
    public void setDateEntered(String dateEntered) {
        this.dateEntered = dateEntered;
    }
}
