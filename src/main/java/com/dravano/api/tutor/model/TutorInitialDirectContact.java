/*
 * Models a first direct contact between a tutor and a student, mapped by Gson field names. It
 * holds the ids of both users, four dates, the response type, source and text, the linked
 * StudentMatchProfile and the conversation messages. Instances come from Gson through the no-arg
 * constructor or from Builder. Builder gathers values through chained setters and passes them all
 * to the package-private constructor in one call. The class itself has getters only, no setters.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TutorInitialDirectContact implements Serializable {

    /**
     * Boxed Long ids stay null when the JSON omits them or Builder never sets them, where a
     * primitive long would read as 0.
     */
    @SerializedName("Id")
    private Long id;
    @SerializedName("TutorUserId")
    private Long tutorUserId;
    @SerializedName("StudentUserId")
    private Long studentUserId;
    /**
     * The java.util.Date fields are mutable objects handed out as they are by the getters, so a
     * caller that changes one changes this object's state; any of them may be null.
     */
    @SerializedName("DateCreated")
    private Date dateCreated;
    @SerializedName("DateTutorReceived")
    private Date dateTutorReceived;
    @SerializedName("DateTutorResponded")
    private Date dateTutorResponded;
    @SerializedName("DateToBeExpired")
    private Date dateToBeExpired;
    /**
     * findType on each response enum turns a numeric id into one of these constants, falling back
     * to Unknown.
     */
    @SerializedName("ResponseType")
    private TutorInitialDirectContactResponseType responseType;
    @SerializedName("ResponseSourceType")
    private TutorInitialDirectContactResponseSourceType responseSourceType;
    @SerializedName("ResponseText")
    private String responseText;
    @SerializedName("AssociatedMatchProfile")
    private StudentMatchProfile associatedMatchProfile;
    /**
     * The JSON name ConversationMessages differs from the Java field name. The list is stored and
     * returned by reference.
     */
    @SerializedName("ConversationMessages")
    private List<TutorInitialDirectContactMessage> initialDirectContactMessages;

    public TutorInitialDirectContact() {
    }

    /**
     * Package-private and reached through Builder.build. Argument order must match the Builder
     * call exactly, because adjacent parameters share types (three Longs, four Dates) and a swap
     * would still compile.
     */
    TutorInitialDirectContact(Long id, Long tutorUserId, Long studentUserId, Date dateCreated, Date dateTutorReceived, Date dateTutorResponded, Date dateToBeExpired, TutorInitialDirectContactResponseType responseType, TutorInitialDirectContactResponseSourceType responseSourceType, String responseText, StudentMatchProfile associatedMatchProfile, List<TutorInitialDirectContactMessage> initialDirectContactMessages) {
        this.id = id;
        this.tutorUserId = tutorUserId;
        this.studentUserId = studentUserId;
        this.dateCreated = dateCreated;
        this.dateTutorReceived = dateTutorReceived;
        this.dateTutorResponded = dateTutorResponded;
        this.dateToBeExpired = dateToBeExpired;
        this.responseType = responseType;
        this.responseSourceType = responseSourceType;
        this.responseText = responseText;
        this.associatedMatchProfile = associatedMatchProfile;
        this.initialDirectContactMessages = initialDirectContactMessages;
    }

    public Long getId() {
        return id;
    }

    public Long getTutorUserId() {
        return tutorUserId;
    }

    public Long getStudentUserId() {
        return studentUserId;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public Date getDateTutorReceived() {
        return dateTutorReceived;
    }

    public Date getDateTutorResponded() {
        return dateTutorResponded;
    }

    public Date getDateToBeExpired() {
        return dateToBeExpired;
    }

    public TutorInitialDirectContactResponseType getResponseType() {
        return responseType;
    }

    public TutorInitialDirectContactResponseSourceType getResponseSourceType() {
        return responseSourceType;
    }

    public String getResponseText() {
        return responseText;
    }

    public StudentMatchProfile getAssociatedMatchProfile() {
        return associatedMatchProfile;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<TutorInitialDirectContactMessage> getInitialDirectContactMessages() {
        return initialDirectContactMessages;
    }

    /**
     * The output leaves out dateToBeExpired and the message list.
     */
    @Override
    public String toString() {
        return "TutorInitialDirectContact{" +
                "id=" + id +
                ", tutorUserId=" + tutorUserId +
                ", studentUserId=" + studentUserId +
                ", dateCreated=" + dateCreated +
                ", dateTutorReceived=" + dateTutorReceived +
                ", dateTutorResponded=" + dateTutorResponded +
                ", responseType=" + responseType +
                ", responseSourceType=" + responseSourceType +
                ", responseText='" + responseText + '\'' +
                ", associatedMatchProfile=" + associatedMatchProfile +
                '}';
    }

    /**
     * Every field defaults to null. build passes all twelve values as they stand with no checks,
     * so an unset field stays null on the result.
     */
    public static class Builder {

        private Long id;
        private Long tutorUserId;
        private Long studentUserId;
        private Date dateCreated;
        private Date dateTutorReceived;
        private Date dateTutorResponded;
        private Date dateToBeExpired;
        private TutorInitialDirectContactResponseType responseType;
        private TutorInitialDirectContactResponseSourceType responseSourceType;
        private String responseText;
        private StudentMatchProfile associatedMatchProfile;
        private List<TutorInitialDirectContactMessage> initialDirectContactMessages;

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public TutorInitialDirectContact.Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public TutorInitialDirectContact.Builder setTutorUserId(Long tutorUserId) {
            this.tutorUserId = tutorUserId;
            return this;
        }

        public TutorInitialDirectContact.Builder setStudentUserId(Long studentUserId) {
            this.studentUserId = studentUserId;
            return this;
        }

        public TutorInitialDirectContact.Builder setDateCreated(Date dateCreated) {
            this.dateCreated = dateCreated;
            return this;
        }

        public TutorInitialDirectContact.Builder setDateTutorReceived(Date dateTutorReceived) {
            this.dateTutorReceived = dateTutorReceived;
            return this;
        }

        public TutorInitialDirectContact.Builder setDateTutorResponded(Date dateTutorResponded) {
            this.dateTutorResponded = dateTutorResponded;
            return this;
        }

        public TutorInitialDirectContact.Builder setDateToBeExpired(Date dateToBeExpired) {
            this.dateToBeExpired = dateToBeExpired;
            return this;
        }

        public TutorInitialDirectContact.Builder setResponseType(TutorInitialDirectContactResponseType responseType) {
            this.responseType = responseType;
            return this;
        }

        public TutorInitialDirectContact.Builder setResponseSourceType(TutorInitialDirectContactResponseSourceType responseSourceType) {
            this.responseSourceType = responseSourceType;
            return this;
        }

        public TutorInitialDirectContact.Builder setResponseText(String responseText) {
            this.responseText = responseText;
            return this;
        }

        public TutorInitialDirectContact.Builder setAssociatedMatchProfile(StudentMatchProfile associatedMatchProfile) {
            this.associatedMatchProfile = associatedMatchProfile;
            return this;
        }

        public Builder setInitialDirectContactMessages(List<TutorInitialDirectContactMessage> initialDirectContactMessages) {
            this.initialDirectContactMessages = initialDirectContactMessages;
            return this;
        }

        /**
         * Each call creates a new contact, but mutable values such as the dates and the message
         * list are shared with the Builder and with earlier builds.
         */
        public TutorInitialDirectContact build() {
            return new TutorInitialDirectContact(id, tutorUserId, studentUserId, dateCreated, dateTutorReceived, dateTutorResponded, dateToBeExpired, responseType, responseSourceType, responseText, associatedMatchProfile, initialDirectContactMessages);
        }
    }
}
