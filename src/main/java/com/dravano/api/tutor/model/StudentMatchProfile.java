package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;
import com.dravano.api.tutor.utils.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Represents information about a student's availability seeking a tutor.
 */
public class StudentMatchProfile implements Serializable {
    /**
     * Implements Serializable, so each field type must be serializable for Java serialization of
     * this object to succeed. That includes the Match types, UserAvailability and the goals list
     * implementation.
     */
    @SerializedName("ID")
    private Long id;

    @SerializedName("UserID")
    private Long studentUserId;

    @SerializedName("DateCreated")
    private Date dateCreated;

    @SerializedName("City")
    private String city;

    @SerializedName("StateAbbreviation")
    private String stateAbbreviation;

    @SerializedName("ZipCode")
    private String zipCode;

    @SerializedName("Subject")
    private String subject;

    @SerializedName("TimeZoneName")
    private String timeZoneName;

    /**
     * The UTC offset is kept as the text received, and nothing here parses it.
     */
    @SerializedName("TimeZoneUtcOffset")
    private String timeZoneUtcOffset;

    @SerializedName("TimeZoneAbbr")
    private String timeZoneAbbr;

    @SerializedName("GradeStudentIsIn")
    private MatchGradeStudentIsIn grade;

    @SerializedName("WhenToStartLessons")
    private MatchWhenToStartLessons when;

    @SerializedName("PreferredLessonLocation")
    private MatchPreferredLessonLocation location;

    @SerializedName("LessonFrequency")
    private MatchLessonFrequency frequency;

    /**
     * Stored and returned by reference, so the caller's list and this object's list are the same
     * instance.
     */
    @SerializedName("StudentGoals")
    private List<MatchStudentGoal> goals;

    @SerializedName("Availability")
    private UserAvailability userAvailability;

    /**
     * Gets the id of the student match profile.
     * @return The id of the student match profile.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Sets the id of the student match profile.
     * @param id The id of the student match profile.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Gets the student user id of the student match profile.
     * @return The student user id of the student match profile.
     */
    public Long getStudentUserId() {
        return this.studentUserId;
    }

    /**
     * Sets the student user id of the student match profile.
     * @param studentUserId The student user id of the student match profile.
     */
    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    /**
     * Gets the date this student match profile was created.
     * @return The date this student match profile was created.
     */
    public Date getDateCreated() {
        return this.dateCreated;
    }

    /**
     * Sets the date this student match profile was created.
     * @param dateCreated The date this student match profile was created.
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Gets the city of the student match profile.
     * @return The city of the student match profile.
     */
    public String getCity() {
        return this.city;
    }

    /**
     * Sets the city of the student match profile.
     * @param city The city of the student match profile.
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Gets the state abbreviation of the student match profile.
     * @return The state abbreviation of the student match profile.
     */
    public String getStateAbbreviation() {
        return this.stateAbbreviation;
    }

    /**
     * Sets the state abbreviation of the student match profile.
     * @param stateAbbreviation The state abbreviation of the student match profile.
     */
    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    /**
     * Gets the zip code of the student match profile.
     * @return The zip code of the student match profile.
     */
    public String getZipCode() {
        return this.zipCode;
    }

    /**
     * Sets the zip code of the student match profile.
     * @param zipCode The zip code of the student match profile.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Gets the time zone name of the student match profile.
     * @return The time zone name of the student match profile.
     */
    public String getTimeZoneName() {
        return this.timeZoneName;
    }

    /**
     * Sets the time zone name of the student match profile.
     * @param timeZoneName The time zone name of the student match profile.
     */
    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    /**
     * Gets the time zone UTC offset of the student match profile.
     * @return The time zone UTC offset of the student match profile.
     */
    public String getTimeZoneUtcOffset() {
        return this.timeZoneUtcOffset;
    }

    /**
     * Sets the time zone UTC offset of the student match profile.
     * @param timeZoneUtcOffset The time zone UTC offset of the student match profile.
     */
    public void setTimeZoneUtcOffset(String timeZoneUtcOffset) {
        this.timeZoneUtcOffset = timeZoneUtcOffset;
    }

    /**
     * Gets the time zone abbreviation of the student match profile.
     * @return The time zone abbreviation of the student match profile.
     */
    public String getTimeZoneAbbr() {
        return this.timeZoneAbbr;
    }

    /**
     * Sets the time zone abbreviation of the student match profile.
     * @param timeZoneAbbr The time zone abbreviation of the student match profile.
     */
    public void setTimeZoneAbbr(String timeZoneAbbr) {
        this.timeZoneAbbr = timeZoneAbbr;
    }

    /**
     * Gets the subject of which the student is looking for a tutor for.
     * @return The subject of which the student is looking for a tutor for.
     */
    public String getSubject() {
        return this.subject;
    }

    /**
     * Sets the subject of which the student is looking for a tutor for.
     * @param subject The subject of which the student is looking for a tutor for.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Capitalizes the first letter of each word of the subject name.
     * @return The subject name for this student match, but title cased.
     */
    public String getSubjectNameTitleCased() {
        // Returns "" rather than null for whatever TextUtils.isEmpty accepts. This check runs
        // before trim() touches the subject.
        if (TextUtils.isEmpty(this.subject)) {
            return "";
        }
        // Trims the ends and collapses runs of spaces to one, so "  algebra   two " becomes
        // "algebra two". Only the space character is collapsed. Tabs and other whitespace stay
        // inside words.
        String subjectName = this.subject.trim().replaceAll(" +", " ");
        String[] subjectNameComponents = subjectName.split(" ");
        if (0 == subjectNameComponents.length) {
            return "";
        }
        StringBuilder resultBuilder = new StringBuilder();
        // Words are rejoined with single spaces, matching the collapsed input.
        for (int i = 0; i < subjectNameComponents.length; i++) {
            if (i > 0) {
                resultBuilder.append(" ");
            }
            // A subject of only spaces trims to "", which splits into a single empty component.
            // These length checks then append nothing, and the result is "".
            if (subjectNameComponents[i].length() > 0) {
                char firstLetter = subjectNameComponents[i].charAt(0);
                // Only the first UTF-16 char of each word is upper-cased, so a letter outside the
                // Basic Multilingual Plane is left unchanged.
                resultBuilder.append(Character.toUpperCase(firstLetter));
            }
            if (subjectNameComponents[i].length() > 1) {
                // The rest of each word is copied untouched and never lower-cased: "calculus ii"
                // becomes "Calculus Ii" and "SAT prep" becomes "SAT Prep".
                CharSequence rest = subjectNameComponents[i].subSequence(1, subjectNameComponents[i].length());
                resultBuilder.append(rest.toString());
            }
        }
        return resultBuilder.toString();
    }

    /**
     * Gets the grade that the student is currently in with this student match.
     * @return The grade that the student is currently in with this student match.
     */
    public MatchGradeStudentIsIn getGrade() {
        return this.grade;
    }

    /**
     * Sets the grade that the student is currently in with this student match.
     * @param grade The grade that the student is currently in with this student match.
     */
    public void setGrade(MatchGradeStudentIsIn grade) {
        this.grade = grade;
    }

    /**
     * Gets when the student wants to start lessons with this student match.
     * @return When the student wants to start lessons with this student match.
     */
    public MatchWhenToStartLessons getWhen() {
        return this.when;
    }

    /**
     * Sets when the student wants to start lessons with this student match.
     * @param when When the student wants to start lessons with this student match.
     */
    public void setWhen(MatchWhenToStartLessons when) {
        this.when = when;
    }

    /**
     * Gets the location of where the student wants to be tutored at with this student match.
     * @return The location of where the student wants to be tutored at with this student match.
     */
    public MatchPreferredLessonLocation getLocation() {
        return this.location;
    }

    /**
     * Sets the location of where the student wants to be tutored at with this student match.
     * @param location The location of where the student wants to be tutored at with this student match.
     */
    public void setLocation(MatchPreferredLessonLocation location) {
        this.location = location;
    }

    /**
     * Gets the lesson frequency of the lessons that the student wants to be tutored at with this student match.
     * @return The lesson frequency of the lessons that the student wants to be tutored at with this student match.
     */
    public MatchLessonFrequency getFrequency() {
        return this.frequency;
    }

    /**
     * Sets the lesson frequency of the lessons that the student wants to be tutored at with this student match.
     * @param frequency The lesson frequency of the lessons that the student wants to be tutored at with this student match.
     */
    public void setFrequency(MatchLessonFrequency frequency) {
        this.frequency = frequency;
    }

    /**
     * Gets the lesson goals of the student with this student match.
     * @return The lesson goals of the student with this student match.
     */
    public List<MatchStudentGoal> getGoals() {
        return this.goals;
    }

    /**
     * Sets the lesson goals of the student with this student match.
     * @param goals The lesson goals of the student with this student match.
     */
    public void setGoals(List<MatchStudentGoal> goals) {
        this.goals = goals;
    }

    /**
     * Gets the lesson availability of the student tutor match.
     * @return the lesson availability of the student tutor match.
     */
    public UserAvailability getUserAvailability() {
        return this.userAvailability;
    }

    /**
     * Sets the lesson availability of the student tutor match.
     * @param userAvailability lesson availability of the student tutor match.
     */
    public void setUserAvailability(UserAvailability userAvailability) {
        this.userAvailability = userAvailability;
    }

    @Override
    public String toString() {
        // Prints the fields on one line. Nested types print through their own toString.
        return "AbstractStudentMatchProfile{" +
                "id=" + id +
                ", dateCreated=" + dateCreated +
                ", city='" + city + '\'' +
                ", stateAbbreviation='" + stateAbbreviation + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", subject='" + subject + '\'' +
                ", timeZoneName='" + timeZoneName + '\'' +
                ", timeZoneUtcOffset='" + timeZoneUtcOffset + '\'' +
                ", timeZoneAbbr='" + timeZoneAbbr + '\'' +
                ", grade=" + grade +
                ", when=" + when +
                ", location=" + location +
                ", frequency=" + frequency +
                ", goals=" + goals +
                ", userAvailability=" + userAvailability +
                '}';
    }

    /**
     * Builds the copy through setters instead of super.clone(), so the class need not implement
     * Cloneable and this body never throws CloneNotSupportedException. Protected, so it can be
     * called only from this package and from subclasses.
     */
    @Override
    protected StudentMatchProfile clone() throws CloneNotSupportedException {
        StudentMatchProfile dest = new StudentMatchProfile();
        dest.setId(this.getId());
        dest.setStudentUserId(this.getStudentUserId());
        dest.setDateCreated(this.getDateCreated());
        dest.setCity(this.getCity());
        dest.setStateAbbreviation(this.getStateAbbreviation());
        dest.setZipCode(this.getZipCode());
        dest.setSubject(this.getSubject());
        dest.setTimeZoneName(this.getTimeZoneName());
        dest.setTimeZoneUtcOffset(this.getTimeZoneUtcOffset());
        dest.setTimeZoneAbbr(this.getTimeZoneAbbr());
        // The copy is shallow. The Date, the goals list and the availability object are shared
        // with the source, so changes made through either object show in both.
        dest.setGrade(this.getGrade());
        dest.setWhen(this.getWhen());
        dest.setLocation(this.getLocation());
        dest.setFrequency(this.getFrequency());
        dest.setGoals(this.getGoals());
        dest.setUserAvailability(this.getUserAvailability());
        return dest;
    }
}
