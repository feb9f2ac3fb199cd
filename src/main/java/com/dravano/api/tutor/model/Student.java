package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Class represents a student model
 */
public class Student implements Serializable {

    @SerializedName("StudentUserID")
    private Long studentUserId;

    @SerializedName("StudentName")
    private String studentName;

    /**
     * Nickname and display name are separate values, and nothing here derives one from the other.
     */
    @SerializedName("StudentNickname")
    private String studentNickname;

    @SerializedName("StudentDisplayName")
    private String studentDisplayName;

    @SerializedName("StudentRelationshipStatus")
    private StudentRelationshipStatus studentRelationshipStatus;

    /**
     * Kept as text, so leading zeros and formatting characters in the number survive.
     */
    @SerializedName("StudentPhoneNumber")
    private String studentPhoneNumber;

    @SerializedName("MostRecentLessonSubject")
    private String mostRecentLessonSubject;

    /**
     * These are java.util.Date, so the JSON date text is converted when Gson reads this class.
     * StudentNote, by contrast, keeps its dates as strings.
     */
    @SerializedName("MostRecentLessonDate")
    private Date mostRecentLessonDate;

    @SerializedName("FirstLessonDate")
    private Date firstLessonDate;

    @SerializedName("StudentHomeCity")
    private String studentHomeCity;

    @SerializedName("StudentHomeStateAbbreviation")
    private String studentHomeStateAbbreviation;

    /**
     * A String, so a zip code such as 01234 keeps its leading zero.
     */
    @SerializedName("StudentHomeZipCode")
    private String studentHomeZipCode;

    /**
     * Boolean flags here may be null when the key is absent. Unboxing one in a condition throws
     * NullPointerException, so compare with Boolean.TRUE.equals.
     */
    @SerializedName("IsStudentInFamily")
    private Boolean studentInFamily;

    @SerializedName("StudentFamilyRole")
    private String studentFamilyRole;

    /**
     * Kept as BigDecimal so decimal values stay exact. Compare with compareTo, since equals also
     * compares scale: 2.0 and 2.00 are not equal.
     */
    @SerializedName("Mileage")
    private BigDecimal mileage;

    @SerializedName("CurrentHourlyRate")
    private BigDecimal currentHourlyRate;

    @SerializedName("IsOnlineStudent")
    private Boolean onlineStudent;

    @SerializedName("MostRecentEmailExchanged")
    private Date mostRecentEmailExchanged;

    /**
     * Held as a String, not a Boolean, so callers receive the raw JSON text and must compare it as
     * text.
     */
    @SerializedName("HasBeenReviewedByStudent")
    private String reviewedByStudent;

    @SerializedName("IsHiddenByTutor")
    private Boolean hiddenByTutor;

    /**
     * Unlike the other ID fields, this name ends in upper-case "ID", and the getter and setter
     * follow that spelling.
     */
    @SerializedName("MostRecentLessonSubjectID")
    private Long mostRecentLessonSubjectID;

    /**
     * These setters only assign the field. Nothing here re-checks the value or sends the change
     * anywhere.
     */
    @SerializedName("CanScheduleLesson")
    private Boolean canScheduleLesson;

    @SerializedName("CanSubmitLesson")
    private Boolean canSubmitLesson;

    @SerializedName("LessonReviewIsRequired")
    private Boolean lessonReviewIsRequired;

    /**
     * Separate from currentHourlyRate. Both are copied and printed independently.
     */
    @SerializedName("OnlineHourlyRate")
    private BigDecimal onlineHourlyRate;

    /**
     * Gets the student's user ID.
     * @return The student's user ID.
     */
    public Long getStudentUserId() {
        return this.studentUserId;
    }

    /**
     * Sets the student's user ID.
     * @param studentUserId The student's user ID.
     */
    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    /**
     * Gets the student's full name.
     * @return The student's full name.
     */
    public String getStudentName() {
        return this.studentName;
    }

    /**
     * Sets the student's full name.
     * @param studentName The student's full name.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Gets the student's nickname.
     * @return The student's nickname.
     */
    public String getStudentNickname() {
        return this.studentNickname;
    }

    /**
     * Sets the student's nickname.
     * @param studentNickname The student's nickname.
     */
    public void setStudentNickname(String studentNickname) {
        this.studentNickname = studentNickname;
    }

    /**
     * Gets the student's display name.
     * @return The student's display name.
     */
    public String getStudentDisplayName() {
        return this.studentDisplayName;
    }

    /**
     * Sets the student's display name.
     * @param studentDisplayName The student's display name.
     */
    public void setStudentDisplayName(String studentDisplayName) {
        this.studentDisplayName = studentDisplayName;
    }

    /**
     * Gets the status of the relationship between the tutor and this student.
     * @return The status of the relationship between the tutor and this student.
     */
    public StudentRelationshipStatus getStudentRelationshipStatus() {
        return this.studentRelationshipStatus;
    }

    /**
     * Sets the status of the relationship between the tutor and this student.
     * @param studentRelationshipStatus The status of the relationship between the tutor and this student.
     */
    public void setStudentRelationshipStatus(StudentRelationshipStatus studentRelationshipStatus) {
        this.studentRelationshipStatus = studentRelationshipStatus;
    }

    /**
     * Gets the student's phone number.
     * @return The student's phone number.
     */
    public String getStudentPhoneNumber() {
        return this.studentPhoneNumber;
    }

    /**
     * Sets the student's phone number.
     * @param studentPhoneNumber The student's phone number.
     */
    public void setStudentPhoneNumber(String studentPhoneNumber) {
        this.studentPhoneNumber = studentPhoneNumber;
    }

    /**
     * Gets the name of the subject of the most recent lesson with this student.
     * @return The name of the subject of the most recent lesson with this student.
     */
    public String getMostRecentLessonSubject() {
        return this.mostRecentLessonSubject;
    }

    /**
     * Sets the name of the subject of the most recent lesson with this student.
     * @param mostRecentLessonSubject The name of the subject of the most recent lesson with this student.
     */
    public void setMostRecentLessonSubject(String mostRecentLessonSubject) {
        this.mostRecentLessonSubject = mostRecentLessonSubject;
    }

    /**
     * Gets the date of the most recent lesson with this student.
     * @return The date of the most recent lesson with this student.
     */
    public Date getMostRecentLessonDate() {
        // Returns the stored Date itself, so mutating it changes this student's value too.
        return this.mostRecentLessonDate;
    }

    /**
     * Sets the date of the most recent lesson with this student.
     * @param mostRecentLessonDate The date of the most recent lesson with this student.
     */
    public void setMostRecentLessonDate(Date mostRecentLessonDate) {
        this.mostRecentLessonDate = mostRecentLessonDate;
    }

    /**
     * Gets the date and time of the first lesson with this student.
     * @return The date and time of the first lesson with this student.
     */
    public Date getFirstLessonDate() {
        return this.firstLessonDate;
    }

    /**
     * Sets the date and time of the first lesson with this student.
     * @param firstLessonDate The date and time of the first lesson with this student.
     */
    public void setFirstLessonDate(Date firstLessonDate) {
        this.firstLessonDate = firstLessonDate;
    }

    /**
     * Gets the student's city.
     * @return The student's city.
     */
    public String getStudentHomeCity() {
        return this.studentHomeCity;
    }

    /**
     * Sets the student's city.
     * @param studentHomeCity The student's city.
     */
    public void setStudentHomeCity(String studentHomeCity) {
        this.studentHomeCity = studentHomeCity;
    }

    /**
     * Gets the abbreviation of the student's home state.
     * @return The abbreviation of the student's home state.
     */
    public String getStudentHomeStateAbbreviation() {
        return this.studentHomeStateAbbreviation;
    }

    /**
     * Sets the abbreviation of the student's home state.
     * @param studentHomeStateAbbreviation The abbreviation of the student's home state.
     */
    public void setStudentHomeStateAbbreviation(String studentHomeStateAbbreviation) {
        this.studentHomeStateAbbreviation = studentHomeStateAbbreviation;
    }

    /**
     * Gets the student's home zip code.
     * @return The student's home zip code.
     */
    public String getStudentHomeZipCode() {
        return this.studentHomeZipCode;
    }

    /**
     * Sets the student's home zip code.
     * @param studentHomeZipCode The student's home zip code.
     */
    public void setStudentHomeZipCode(String studentHomeZipCode) {
        this.studentHomeZipCode = studentHomeZipCode;
    }

    /**
     * Gets whether the student is in a family.
     * @return Whether the student is in a family.
     */
    public Boolean getStudentInFamily() {
        return this.studentInFamily;
    }

    /**
     * Sets whether the student is in a family.
     * @param studentInFamily Whether the student is in a family.
     */
    public void setStudentInFamily(Boolean studentInFamily) {
        this.studentInFamily = studentInFamily;
    }

    /**
     * Gets this student's family role.
     * @return This student's family role.
     */
    public String getStudentFamilyRole() {
        return this.studentFamilyRole;
    }

    /**
     * Sets this student's family role.
     * @param studentFamilyRole This student's family role.
     */
    public void setStudentFamilyRole(String studentFamilyRole) {
        this.studentFamilyRole = studentFamilyRole;
    }

    /**
     * Gets the mileage for this student.
     * @return The mileage for this student.
     */
    public BigDecimal getMileage() {
        return this.mileage;
    }

    /**
     * Sets the mileage for this student.
     * @param mileage The mileage for this student.
     */
    public void setMileage(BigDecimal mileage) {
        this.mileage = mileage;
    }

    /**
     * Gets the tutor's current hourly rate with respect to this student.
     * @return The tutor's current hourly rate with respect to this student.
     */
    public BigDecimal getCurrentHourlyRate() {
        return this.currentHourlyRate;
    }

    /**
     * Sets the tutor's current hourly rate with respect to this student.
     * @param currentHourlyRate The tutor's current hourly rate with respect to this student.
     */
    public void setCurrentHourlyRate(BigDecimal currentHourlyRate) {
        this.currentHourlyRate = currentHourlyRate;
    }

    /**
     * Gets whether this is an online student.
     * @return Whether this is an online student.
     */
    public Boolean getOnlineStudent() {
        return this.onlineStudent;
    }

    /**
     * Sets whether this is an online student.
     * @param onlineStudent Whether this is an online student.
     */
    public void setOnlineStudent(Boolean onlineStudent) {
        this.onlineStudent = onlineStudent;
    }

    /**
     * Gets the date of the most recent email exchanged with this student.
     * @return The date of the most recent email exchanged with this student.
     */
    public Date getMostRecentEmailExchanged() {
        return this.mostRecentEmailExchanged;
    }

    /**
     * Sets the date of the most recent email exchanged with this student.
     * @param mostRecentEmailExchanged The date of the most recent email exchanged with this student.
     */
    public void setMostRecentEmailExchanged(Date mostRecentEmailExchanged) {
        this.mostRecentEmailExchanged = mostRecentEmailExchanged;
    }

    /**
     * Gets whether the tutor has been reviewed by this student.
     * @return Whether the tutor has been reviewed by this student.
     */
    public String getReviewedByStudent() {
        return this.reviewedByStudent;
    }

    /**
     * Sets whether the tutor has been reviewed by this student.
     * @param reviewedByStudent Whether the tutor has been reviewed by this student.
     */
    public void setReviewedByStudent(String reviewedByStudent) {
        this.reviewedByStudent = reviewedByStudent;
    }

    /**
     * Gets whether this student has been hidden by the tutor.
     * @return Whether this student has been hidden by the tutor.
     */
    public Boolean getHiddenByTutor() {
        return this.hiddenByTutor;
    }

    /**
     * Sets whether this student has been hidden by the tutor.
     * @param hiddenByTutor Whether this student has been hidden by the tutor.
     */
    public void setHiddenByTutor(Boolean hiddenByTutor) {
        this.hiddenByTutor = hiddenByTutor;
    }

    /**
     * Gets the subject ID of the most recent lesson with this student.
     * @return The subject ID of the most recent lesson with this student.
     */
    public Long getMostRecentLessonSubjectID() {
        return this.mostRecentLessonSubjectID;
    }

    /**
     * Sets the subject ID of the most recent lesson with this student.
     * @param mostRecentLessonSubjectID The subject ID of the most recent lesson with this student.
     */
    public void setMostRecentLessonSubjectID(Long mostRecentLessonSubjectID) {
        this.mostRecentLessonSubjectID = mostRecentLessonSubjectID;
    }

    /**
     * Gets whether the tutor can schedule a lesson with this student.
     * @return Whether the tutor can schedule a lesson with this student.
     */
    public Boolean getCanScheduleLesson() {
        return this.canScheduleLesson;
    }

    /**
     * Sets whether the tutor can schedule a lesson with this student.
     * @param canScheduleLesson Whether the tutor can schedule a lesson with this student.
     */
    public void setCanScheduleLesson(Boolean canScheduleLesson) {
        this.canScheduleLesson = canScheduleLesson;
    }

    /**
     * Gets whether the tutor can submit a lesson with this student.
     * @return Whether the tutor can submit a lesson with this student.
     */
    public Boolean getCanSubmitLesson() {
        return this.canSubmitLesson;
    }

    /**
     * Sets whether the tutor can submit a lesson with this student.
     * @param canSubmitLesson Whether the tutor can submit a lesson with this student.
     */
    public void setCanSubmitLesson(Boolean canSubmitLesson) {
        this.canSubmitLesson = canSubmitLesson;
    }

    /**
     * Gets whether a lesson review is required for lessons with this student.
     * @return Whether a lesson review is required for lessons with this student.
     */
    public Boolean getLessonReviewIsRequired() {
        return this.lessonReviewIsRequired;
    }

    /**
     * Sets whether a lesson review is required for lessons with this student.
     * @param lessonReviewIsRequired Whether a lesson review is required for lessons with this student.
     */
    public void setLessonReviewIsRequired(Boolean lessonReviewIsRequired) {
        this.lessonReviewIsRequired = lessonReviewIsRequired;
    }

    /**
     * Gets the tutor's hourly rate for an online lesson with respect to this student.
     * @return The tutor's hourly rate for an online lesson with respect to this student.
     */
    public BigDecimal getOnlineHourlyRate() {
        return this.onlineHourlyRate;
    }

    /**
     * Sets the tutor's hourly rate for an online lesson with respect to this student.
     * @param onlineHourlyRate The tutor's hourly rate for an online lesson with respect to this student.
     */
    public void setOnlineHourlyRate(BigDecimal onlineHourlyRate) {
        this.onlineHourlyRate = onlineHourlyRate;
    }

    /**
     * Needed because a copy constructor is declared, and then Java supplies no default
     * constructor. Without it Gson would have to create instances without running any constructor.
     */
    public Student() {
    }

    /**
     * Shallow copy of every field. Strings, Longs, Booleans and BigDecimals are immutable, but the
     * three Date fields are shared with the source, so mutating one Date shows in both students. A
     * null argument throws NullPointerException at the first read.
     */
    public Student(Student other) {
        this.studentUserId = other.studentUserId;
        this.studentName = other.studentName;
        this.studentNickname = other.studentNickname;
        this.studentDisplayName = other.studentDisplayName;
        this.studentRelationshipStatus = other.studentRelationshipStatus;
        this.studentPhoneNumber = other.studentPhoneNumber;
        this.mostRecentLessonSubject = other.mostRecentLessonSubject;
        this.mostRecentLessonDate = other.mostRecentLessonDate;
        this.firstLessonDate = other.firstLessonDate;
        this.studentHomeCity = other.studentHomeCity;
        this.studentHomeStateAbbreviation = other.studentHomeStateAbbreviation;
        this.studentHomeZipCode = other.studentHomeZipCode;
        this.studentInFamily = other.studentInFamily;
        this.studentFamilyRole = other.studentFamilyRole;
        this.mileage = other.mileage;
        this.currentHourlyRate = other.currentHourlyRate;
        this.onlineStudent = other.onlineStudent;
        this.mostRecentEmailExchanged = other.mostRecentEmailExchanged;
        this.reviewedByStudent = other.reviewedByStudent;
        this.hiddenByTutor = other.hiddenByTutor;
        this.mostRecentLessonSubjectID = other.mostRecentLessonSubjectID;
        this.canScheduleLesson = other.canScheduleLesson;
        this.canSubmitLesson = other.canSubmitLesson;
        this.lessonReviewIsRequired = other.lessonReviewIsRequired;
        this.onlineHourlyRate = other.onlineHourlyRate;
    }

    /**
     * Prints every field, including name and phone number. String fields are wrapped in single
     * quotes, so an unset name prints as 'null'. Dates print through Date.toString in the JVM
     * default zone.
     */
    @Override
    public String toString() {
        return "Student{" +
                "studentUserId=" + studentUserId +
                ", studentName='" + studentName + '\'' +
                ", studentNickname='" + studentNickname + '\'' +
                ", studentDisplayName='" + studentDisplayName + '\'' +
                ", studentRelationshipStatus=" + studentRelationshipStatus +
                ", studentPhoneNumber='" + studentPhoneNumber + '\'' +
                ", mostRecentLessonSubject='" + mostRecentLessonSubject + '\'' +
                ", mostRecentLessonDate=" + mostRecentLessonDate +
                ", firstLessonDate=" + firstLessonDate +
                ", studentHomeCity='" + studentHomeCity + '\'' +
                ", studentHomeStateAbbreviation='" + studentHomeStateAbbreviation + '\'' +
                ", studentHomeZipCode='" + studentHomeZipCode + '\'' +
                ", studentInFamily=" + studentInFamily +
                ", studentFamilyRole='" + studentFamilyRole + '\'' +
                ", mileage=" + mileage +
                ", currentHourlyRate=" + currentHourlyRate +
                ", onlineStudent=" + onlineStudent +
                ", mostRecentEmailExchanged=" + mostRecentEmailExchanged +
                ", reviewedByStudent='" + reviewedByStudent + '\'' +
                ", hiddenByTutor=" + hiddenByTutor +
                ", mostRecentLessonSubjectID=" + mostRecentLessonSubjectID +
                ", canScheduleLesson=" + canScheduleLesson +
                ", canSubmitLesson=" + canSubmitLesson +
                ", lessonReviewIsRequired=" + lessonReviewIsRequired +
                ", onlineHourlyRate=" + onlineHourlyRate +
                '}';
    }
}
