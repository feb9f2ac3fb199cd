/*
 * Represents one email recipient: a user id, display name and EmailUserType, plus student details
 * such as relationship status, most recent lesson date and subject, home location, family role and
 * the date of the last email exchanged. Fields map to capitalised JSON keys through
 * SerializedName. Instances come from Gson through the no-arg constructor, from Builder through
 * the package-private all-field constructor, or from createFromStudent, which copies a Student.
 * Every field is a reference type, so any value the source leaves out stays null.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class EmailUser implements Serializable {
    @SerializedName("StudentRelationshipStatus")
    private StudentRelationshipStatus studentRelationshipStatus;
    @SerializedName("StudentMostRecentLessonDate")
    private Date studentMostRecentLessonDate;
    @SerializedName("StudentMostRecentLessonSubject")
    private String studentMostRecentLessonSubject;
    @SerializedName("HomeCity")
    private String homeCity;
    @SerializedName("HomeStateAbbreviation")
    private String homeStateAbbreviation;
    @SerializedName("HomeZipCode")
    private String homeZipCode;
    /**
     * A boxed Boolean, so a missing key gives null, which differs from false; code that unboxes
     * getStudentInFamily must handle null first.
     */
    @SerializedName("IsStudentInFamily")
    private Boolean studentInFamily;
    @SerializedName("StudentFamilyRole")
    private String studentFamilyRole;
    @SerializedName("MostRecentEmailExchanged")
    private Date mostRecentEmailExchanged;
    @SerializedName("Type")
    private EmailUserType type;
    /**
     * A Long rather than a long, so a missing ID stays null, and unboxing getId into a long would
     * then throw NullPointerException.
     */
    @SerializedName("ID")
    private Long id;
    @SerializedName("DisplayName")
    private String displayName;

    //no-arg constructor for Gson
    public EmailUser () {

    }

    /**
     * Parameter order must match the call in Builder.build exactly; there are six String and two
     * Date parameters, so swapping two of the same type still compiles but stores values in the
     * wrong fields.
     */
    EmailUser(StudentRelationshipStatus studentRelationshipStatus,
                    Date studentMostRecentLessonDate, String studentMostRecentLessonSubject,
                    String homeCity,String homeStateAbbreviation,String homeZipCode, Boolean studentInFamily,
                    String studentFamilyRole, Date mostRecentEmailExchanged, EmailUserType type,
                    Long id, String displayName) {
        this.studentRelationshipStatus = studentRelationshipStatus;
        this.studentMostRecentLessonDate = studentMostRecentLessonDate;
        this.studentMostRecentLessonSubject = studentMostRecentLessonSubject;
        this.homeCity = homeCity;
        this.homeStateAbbreviation = homeStateAbbreviation;
        this.homeZipCode = homeZipCode;
        this.studentInFamily = studentInFamily;
        this.studentFamilyRole = studentFamilyRole;
        this.mostRecentEmailExchanged = mostRecentEmailExchanged;
        this.type = type;
        this.id = id;
        this.displayName = displayName;
    }

    public StudentRelationshipStatus getStudentRelationshipStatus() {
        return studentRelationshipStatus;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this EmailUser; the
     * same holds for getMostRecentEmailExchanged.
     */
    public Date getStudentMostRecentLessonDate() {
        return studentMostRecentLessonDate;
    }

    public String getStudentMostRecentLessonSubject() {
        return studentMostRecentLessonSubject;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public String getHomeStateAbbreviation() {
        return homeStateAbbreviation;
    }

    public String getHomeZipCode() {
        return homeZipCode;
    }

    public Boolean getStudentInFamily() {
        return studentInFamily;
    }

    public String getStudentFamilyRole() {
        return studentFamilyRole;
    }

    public Date getMostRecentEmailExchanged() {
        return mostRecentEmailExchanged;
    }

    public EmailUserType getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The setters let an instance made by Gson or createFromStudent be changed after creation;
     * none of them checks its argument, so null is stored as given.
     */
    public void setStudentRelationshipStatus(StudentRelationshipStatus studentRelationshipStatus) {
        this.studentRelationshipStatus = studentRelationshipStatus;
    }

    public void setStudentMostRecentLessonDate(Date studentMostRecentLessonDate) {
        this.studentMostRecentLessonDate = studentMostRecentLessonDate;
    }

    public void setStudentMostRecentLessonSubject(String studentMostRecentLessonSubject) {
        this.studentMostRecentLessonSubject = studentMostRecentLessonSubject;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setHomeStateAbbreviation(String homeStateAbbreviation) {
        this.homeStateAbbreviation = homeStateAbbreviation;
    }

    public void setHomeZipCode(String homeZipCode) {
        this.homeZipCode = homeZipCode;
    }

    public void setStudentInFamily(Boolean studentInFamily) {
        this.studentInFamily = studentInFamily;
    }

    public void setStudentFamilyRole(String studentFamilyRole) {
        this.studentFamilyRole = studentFamilyRole;
    }

    public void setMostRecentEmailExchanged(Date mostRecentEmailExchanged) {
        this.mostRecentEmailExchanged = mostRecentEmailExchanged;
    }

    public void setType(EmailUserType type) {
        this.type = type;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Copies the student's fields one by one, taking the id from getStudentUserId and the name
     * from getStudentDisplayName. A null student throws NullPointerException at the first getter
     * call.
     */
    public static EmailUser createFromStudent(Student student) {
        // Assigns the private fields directly instead of going through Builder, so a field added
        // to this class must get its own line here or it stays null for converted students.
        EmailUser emailUser = new EmailUser();
        emailUser.id = student.getStudentUserId();
        emailUser.studentMostRecentLessonDate = student.getMostRecentLessonDate();
        emailUser.studentMostRecentLessonSubject = student.getMostRecentLessonSubject();
        emailUser.homeCity = student.getStudentHomeCity();
        emailUser.homeStateAbbreviation = student.getStudentHomeStateAbbreviation();
        emailUser.homeZipCode = student.getStudentHomeZipCode();
        emailUser.studentInFamily = student.getStudentInFamily();
        emailUser.studentFamilyRole = student.getStudentFamilyRole();
        emailUser.mostRecentEmailExchanged = student.getMostRecentEmailExchanged();
        // Fixed rather than read from the student, so every EmailUser built from a Student has
        // type DIFFERENT_USER.
        emailUser.type = EmailUserType.DIFFERENT_USER;
        emailUser.studentRelationshipStatus = student.getStudentRelationshipStatus();
        emailUser.displayName = student.getStudentDisplayName();
        return emailUser;
    }

    /**
     * Text fields are wrapped in single quotes, so an empty name prints as '' and a null one as
     * 'null'; dates, enums, the Boolean and the id are printed unquoted.
     */
    @Override
    public String toString() {
        return "EmailUser{" +
                "studentRelationshipStatus=" + studentRelationshipStatus +
                ", studentMostRecentLessonDate=" + studentMostRecentLessonDate +
                ", studentMostRecentLessonSubject='" + studentMostRecentLessonSubject + '\'' +
                ", homeCity='" + homeCity + '\'' +
                ", homeStateAbbreviation='" + homeStateAbbreviation + '\'' +
                ", homeZipCode='" + homeZipCode + '\'' +
                ", studentInFamily=" + studentInFamily +
                ", studentFamilyRole='" + studentFamilyRole + '\'' +
                ", mostRecentEmailExchanged=" + mostRecentEmailExchanged +
                ", type=" + type +
                ", id=" + id +
                ", displayName='" + displayName + '\'' +
                '}';
    }

    /**
     * Mirrors every field of EmailUser. Unlike EmailRecipientResponse.Builder, it presets nothing,
     * so each field not set ends up null. Each setter returns the same Builder so calls can be
     * chained, and build may be called more than once, each call making a new EmailUser from the
     * current values.
     */
    public static class Builder {

        private StudentRelationshipStatus studentRelationshipStatus;
        private Date studentMostRecentLessonDate;
        private String studentMostRecentLessonSubject;
        private String homeCity;
        private String homeStateAbbreviation;
        private String homeZipCode;
        private Boolean studentInFamily;
        private String studentFamilyRole;
        private Date mostRecentEmailExchanged;
        private EmailUserType type;
        private Long id;
        private String displayName;

        public Builder() {

        }

        public Builder setStudentRelationshipStatus(StudentRelationshipStatus studentRelationshipStatus) {
            this.studentRelationshipStatus = studentRelationshipStatus;

            return this;
        }

        public Builder setStudentMostRecentLessonDate(Date studentMostRecentLessonDate) {
            this.studentMostRecentLessonDate = studentMostRecentLessonDate;

            return this;
        }

        public Builder setStudentMostRecentLessonSubject(String studentMostRecentLessonSubject) {
            this.studentMostRecentLessonSubject = studentMostRecentLessonSubject;

            return this;
        }

        public Builder setHomeCity(String homeCity) {
            this.homeCity = homeCity;

            return this;
        }

        public Builder setHomeStateAbbreviation(String homeStateAbbreviation) {
            this.homeStateAbbreviation = homeStateAbbreviation;

            return this;
        }

        public Builder setHomeZipCode(String homeZipCode) {
            this.homeZipCode = homeZipCode;

            return this;
        }

        public Builder setStudentInFamily(Boolean studentInFamily) {
            this.studentInFamily = studentInFamily;

            return this;
        }

        public Builder setStudentFamilyRole(String studentFamilyRole) {
            this.studentFamilyRole = studentFamilyRole;

            return this;
        }

        public Builder setMostRecentEmailExchanged(Date mostRecentEmailExchanged) {
            this.mostRecentEmailExchanged = mostRecentEmailExchanged;

            return this;
        }

        public Builder setType(EmailUserType type) {
            this.type = type;

            return this;
        }

        public Builder setId(Long id) {
            this.id = id;

            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;

            return this;
        }

        /**
         * Passes the values in the constructor's parameter order; the Date objects are shared, not
         * copied, between this Builder and every EmailUser it builds.
         */
        public EmailUser build() {
            return new EmailUser(studentRelationshipStatus, studentMostRecentLessonDate,
                    studentMostRecentLessonSubject, homeCity, homeStateAbbreviation, homeZipCode,
                    studentInFamily, studentFamilyRole, mostRecentEmailExchanged, type, id, displayName);
        }
    }
}
