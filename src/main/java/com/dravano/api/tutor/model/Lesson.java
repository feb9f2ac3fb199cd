/*
 * Carries one tutoring lesson as Gson reads it, covering schedule, student, location, pay, review,
 * reminders and recurrence, with each field tied to a capitalised JSON key. Apart from
 * canBeSubmitted, every field has both a getter and a setter. The only logic is canBeRated, which
 * combines the rating, completion status, payment dates, entry date and student relationship
 * status into a yes-or-no answer on whether the lesson may still be rated.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Lesson implements Serializable {

    /**
     * Money-related values are BigDecimal, here, in the next two fields and in ratePerHour, so
     * amounts keep their exact decimal form from JSON; nothing in this class computes with them.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("PayPercentage")
    private BigDecimal payPercentage;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("TotalTutorPay")
    private BigDecimal totalTutorPay;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("Mileage")
    private BigDecimal mileage;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("DatePaid")
    private Date datePaid;

    /**
     * Null means no rating is recorded yet; canBeRated returns false as soon as this holds any
     * value.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("StudentRating")
    private Integer studentRating;

    /**
     * Read by canBeRated, which accepts only COMPLETE or PENDING; any other status, or null, rules
     * rating out.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("CompletedLessonStatus")
    private LessonCompleteStatus completedLessonStatus;

    /**
     * For a COMPLETE lesson, canBeRated needs either this date or datePaid to be set.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("EstimatedPaymentDate")
    private Date estimatedPaymentDate;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("LessonReview")
    private String lessonReview;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("RatePerHour")
    private BigDecimal ratePerHour;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "SubjectID")
    private Long subjectId;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "FailOnWarning")
    private Boolean failOnWarning;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "ID")
    private Long id;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "StudentUserID")
    private Long studentUserId;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "StudentName")
    private String studentName;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "StartTime")
    private Date startTime;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "EndTime")
    private Date endTime;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "Location")
    private StudentLocation location;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "SubjectName")
    private String subjectName;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "IsOnline")
    private Boolean online;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "LessonStatus")
    private LessonStatus lessonStatus;

    /**
     * Start of the rating window: canBeRated allows rating only while less than 14 days have
     * passed since this moment, and returns false when it is null.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "DateEntered")
    private Date dateEntered;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "LessonType")
    private String lessonType;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "SubmitByDate")
    private Date submitByDate;

    /**
     * Taken from the response as given; this class does not derive it from submitByDate.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "IsPastDueForSubmission")
    private Boolean pastDueForSubmission;

    /**
     * Stored as given by JSON or the setter; LessonReminder defines equals and hashCode over all
     * its fields, so list lookups such as contains compare reminders by value.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "Reminders")
    private List<LessonReminder> lessonReminders;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "NotifyStudent")
    private Boolean notifyStudent;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "LessonPlan")
    private String lessonPlan;

    /**
     * RED, UNKNOWN or null here blocks rating; any other value lets canBeRated go on to return
     * true.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "StudentRelationshipStatus")
    private StudentRelationshipStatus studentRelationshipStatus;

    /**
     * Together with lessonFrequency this describes a repeating lesson; no logic in this class
     * reads either.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "NumberOfOccurrences")
    private Integer numberOfOccurrences;

    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "RepeatFrequency")
    private LessonFrequency lessonFrequency;

    /**
     * Primitive, so a missing key reads as false; it has an is-getter but no setter and plays no
     * part in canBeRated.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName(value = "CanBeSubmitted")
    private boolean canBeSubmitted;

    /**
     * Used by Gson before it fills the fields by reflection; every field then starts null, or
     * false for canBeSubmitted.
     */
    public Lesson() {
    }

    /**
     * Stores each argument as is, including the reminder list reference, so later changes to that
     * list show through getLessonReminders.
     */
    public Lesson(BigDecimal payPercentage, BigDecimal totalTutorPay, BigDecimal mileage, Date datePaid, Integer studentRating, LessonCompleteStatus completedLessonStatus, Date estimatedPaymentDate, String lessonReview, BigDecimal ratePerHour, Long subjectId, Boolean failOnWarning, Long id, Long studentUserId, String studentName, Date startTime, Date endTime, StudentLocation location, String subjectName, Boolean online, LessonStatus lessonStatus, Date dateEntered, String lessonType, Date submitByDate, Boolean pastDueForSubmission, List<LessonReminder> lessonReminders, Boolean notifyStudent, String lessonPlan, StudentRelationshipStatus studentRelationshipStatus, Integer numberOfOccurrences, LessonFrequency lessonFrequency, boolean canBeSubmitted) {
        this.payPercentage = payPercentage;
        this.totalTutorPay = totalTutorPay;
        this.mileage = mileage;
        this.datePaid = datePaid;
        this.studentRating = studentRating;
        this.completedLessonStatus = completedLessonStatus;
        this.estimatedPaymentDate = estimatedPaymentDate;
        this.lessonReview = lessonReview;
        this.ratePerHour = ratePerHour;
        this.subjectId = subjectId;
        this.failOnWarning = failOnWarning;
        this.id = id;
        this.studentUserId = studentUserId;
        this.studentName = studentName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.subjectName = subjectName;
        this.online = online;
        this.lessonStatus = lessonStatus;
        this.dateEntered = dateEntered;
        this.lessonType = lessonType;
        this.submitByDate = submitByDate;
        this.pastDueForSubmission = pastDueForSubmission;
        this.lessonReminders = lessonReminders;
        this.notifyStudent = notifyStudent;
        this.lessonPlan = lessonPlan;
        this.studentRelationshipStatus = studentRelationshipStatus;
        this.numberOfOccurrences = numberOfOccurrences;
        this.lessonFrequency = lessonFrequency;
        this.canBeSubmitted = canBeSubmitted;
    }

    public BigDecimal getPayPercentage() {
        return payPercentage;
    }

    public BigDecimal getTotalTutorPay() {
        return totalTutorPay;
    }

    public BigDecimal getMileage() {
        return mileage;
    }

    public Date getDatePaid() {
        return datePaid;
    }

    public Integer getStudentRating() {
        return studentRating;
    }

    public LessonCompleteStatus getCompletedLessonStatus() {
        return completedLessonStatus;
    }

    public Date getEstimatedPaymentDate() {
        return estimatedPaymentDate;
    }

    public String getLessonReview() {
        return lessonReview;
    }

    public BigDecimal getRatePerHour() {
        return ratePerHour;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public Boolean getFailOnWarning() {
        return failOnWarning;
    }

    public Long getId() {
        return id;
    }

    public Long getStudentUserId() {
        return studentUserId;
    }

    public String getStudentName() {
        return studentName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public StudentLocation getLocation() {
        return location;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public Boolean getOnline() {
        return online;
    }

    public LessonStatus getLessonStatus() {
        return lessonStatus;
    }

    public Date getDateEntered() {
        return dateEntered;
    }

    public String getLessonType() {
        return lessonType;
    }

    public Date getSubmitByDate() {
        return submitByDate;
    }

    public Boolean getPastDueForSubmission() {
        return pastDueForSubmission;
    }

    public List<LessonReminder> getLessonReminders() {
        return lessonReminders;
    }

    public Boolean getNotifyStudent() {
        return notifyStudent;
    }

    public String getLessonPlan() {
        return lessonPlan;
    }

    public StudentRelationshipStatus getStudentRelationshipStatus() {
        return studentRelationshipStatus;
    }

    public Integer getNumberOfOccurrences() {
        return numberOfOccurrences;
    }

    public LessonFrequency getLessonFrequency() {
        return lessonFrequency;
    }

    /**
     * Setters assign without checks; for example, setting a non-null studentRating or an old
     * dateEntered changes the next canBeRated answer at once.
     */
    public void setPayPercentage(BigDecimal payPercentage) {
        this.payPercentage = payPercentage;
    }

    public void setTotalTutorPay(BigDecimal totalTutorPay) {
        this.totalTutorPay = totalTutorPay;
    }

    public void setMileage(BigDecimal mileage) {
        this.mileage = mileage;
    }

    public void setDatePaid(Date datePaid) {
        this.datePaid = datePaid;
    }

    public void setStudentRating(Integer studentRating) {
        this.studentRating = studentRating;
    }

    public void setCompletedLessonStatus(LessonCompleteStatus completedLessonStatus) {
        this.completedLessonStatus = completedLessonStatus;
    }

    public void setEstimatedPaymentDate(Date estimatedPaymentDate) {
        this.estimatedPaymentDate = estimatedPaymentDate;
    }

    public void setLessonReview(String lessonReview) {
        this.lessonReview = lessonReview;
    }

    public void setRatePerHour(BigDecimal ratePerHour) {
        this.ratePerHour = ratePerHour;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public void setFailOnWarning(Boolean failOnWarning) {
        this.failOnWarning = failOnWarning;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setLocation(StudentLocation location) {
        this.location = location;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setLessonStatus(LessonStatus lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public void setDateEntered(Date dateEntered) {
        this.dateEntered = dateEntered;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public void setSubmitByDate(Date submitByDate) {
        this.submitByDate = submitByDate;
    }

    public void setPastDueForSubmission(Boolean pastDueForSubmission) {
        this.pastDueForSubmission = pastDueForSubmission;
    }

    public void setLessonReminders(List<LessonReminder> lessonReminders) {
        this.lessonReminders = lessonReminders;
    }

    public void setNotifyStudent(Boolean notifyStudent) {
        this.notifyStudent = notifyStudent;
    }

    public void setLessonPlan(String lessonPlan) {
        this.lessonPlan = lessonPlan;
    }

    public void setStudentRelationshipStatus(StudentRelationshipStatus studentRelationshipStatus) {
        this.studentRelationshipStatus = studentRelationshipStatus;
    }

    public void setNumberOfOccurrences(Integer numberOfOccurrences) {
        this.numberOfOccurrences = numberOfOccurrences;
    }

    public void setLessonFrequency(LessonFrequency lessonFrequency) {
        this.lessonFrequency = lessonFrequency;
    }

    public boolean isCanBeSubmitted() {
        return canBeSubmitted;
    }

    /**
     * Runs ordered checks that each return false on failure, so the first failing rule decides.
     * Example: no rating yet, status PENDING, datePaid set, entered three days ago and a
     * relationship status other than RED or UNKNOWN passes every check and returns true; the same
     * lesson entered fifteen days ago fails only the window check and returns false.
     */
    public boolean canBeRated() {
        if (studentRating != null) {
            return false;
        }

        // Must come before the window check, which calls dateEntered.getTime() and would throw on
        // null.
        if (dateEntered == null) {
            return false;
        }

        // A missing completion status or relationship status also means not ratable, before any
        // value is compared.
        if (completedLessonStatus == null) {
            return false;
        }

        if (studentRelationshipStatus == null) {
            return false;
        }

        // Only COMPLETE and PENDING lessons go further; every other completion status is rejected
        // here.
        if (!(LessonCompleteStatus.COMPLETE.equals(completedLessonStatus) || LessonCompleteStatus.PENDING.equals(completedLessonStatus))) {
            return false;
        }

        // A COMPLETE lesson needs some payment date, estimated or actual; with both null it cannot
        // be rated.
        if (LessonCompleteStatus.COMPLETE.equals(completedLessonStatus) && estimatedPaymentDate == null && datePaid == null) {
            return false;
        }

        // A PENDING lesson is stricter and needs the actual datePaid; estimatedPaymentDate alone
        // is not enough.
        if (LessonCompleteStatus.PENDING.equals(completedLessonStatus) && datePaid == null) {
            return false;
        }

        // Fourteen days is 1,209,600,000 ms. A lesson entered 13 days ago gives a difference of
        // 1,123,200,000 ms, below the limit, so the checks continue; at exactly 14 days the >=
        // test returns false. A dateEntered in the future gives a negative difference and passes.
        long daysAgo14 = TimeUnit.DAYS.toMillis(14);
        long lessonEnteredDate = dateEntered.getTime();

        if (System.currentTimeMillis() - lessonEnteredDate >= daysAgo14) {
            return false;
        }

        if (StudentRelationshipStatus.RED.equals(studentRelationshipStatus)) {
            return false;
        }

        // With RED excluded above, UNKNOWN is the last status that blocks rating; any other
        // relationship status yields true.
        return !StudentRelationshipStatus.UNKNOWN.equals(studentRelationshipStatus);
    }
}
