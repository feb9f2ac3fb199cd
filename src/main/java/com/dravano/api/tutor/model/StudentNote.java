package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Represents a student note.
 */
public class StudentNote implements Serializable {
    /**
     * The pattern has no offset field. parseDateString pairs it with UTC, so a time part of
     * "T10:30:00.000" is read as 10:30 UTC.
     */
    private static final String RFC_3339_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    @SerializedName("ID")
    private Long id;

    @SerializedName("StudentUserID")
    private Long studentUserId;

    @SerializedName("Note")
    private String note;

    /**
     * Dates are kept as the raw strings received. They are converted only through the DateObject
     * getters, on each call.
     */
    @SerializedName("DateCreated")
    private String dateCreated;

    @SerializedName("DateUpdated")
    private String dateUpdated;

    /**
     * Gets the ID of the student note.
     * @return The ID of the student note.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Gets the student user ID of the note.
     * @return The student user ID of the note.
     */
    public Long getStudentUserId() {
        return this.studentUserId;
    }

    /**
     * Gets the contents of the student note.
     * @return The contents of the student note.
     */
    public String getNote() {
        return this.note;
    }

    /**
     * Gets the date the note was created.
     * @return The date the note was created.
     */
    public String getDateCreated() {
        return this.dateCreated;
    }

    /**
     * Gets the most recent updated date of the note.
     * @return The most recent updated date of the note.
     */
    public String getDateUpdated() {
        return this.dateUpdated;
    }

    /**
     * Attempts to parse the created date string as a date object.
     * @return The created date string as a date object, or null if it can't be parsed.
     */
    public Date getDateCreatedDateObject() {
        return this.parseDateString(this.dateCreated);
    }

    /**
     * Attempts to parse the date updated string as a date object.
     * @return The date updated string as a date object, or null if it can't be parsed.
     */
    public Date getDateUpdatedDateObject() {
        return this.parseDateString(this.dateUpdated);
    }

    /**
     * Sets the ID of the student note.
     * @param id The ID of the student note.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Sets the student user ID of the note.
     * @param studentUserId The student user ID of the note.
     */
    public void setStudentUserId(Long studentUserId) {
        this.studentUserId = studentUserId;
    }

    /**
     * Sets the contents of the student note.
     * @param note The contents of the student note.
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Sets the date the note was created.
     * @param dateCreated The date the note was created.
     */
    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Sets the most recent updated date of the note.
     * @param dateUpdated The most recent updated date of the note.
     */
    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    /**
     * Null input and text that fails to parse both yield null, so callers cannot tell them apart.
     * SimpleDateFormat.parse reads from the start and may ignore trailing text, so a value with an
     * extra offset suffix still parses, as UTC.
     */
    private Date parseDateString(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Built per call, so no formatter is shared between threads.
            DateFormat sdf = new SimpleDateFormat(RFC_3339_FORMAT, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public StudentNote() {
    }

    /**
     * All five fields are immutable types, so the copy is fully independent of the source. A null
     * argument throws NullPointerException.
     */
    public StudentNote(StudentNote other) {
        this.id = other.id;
        this.studentUserId = other.studentUserId;
        this.note = other.note;
        this.dateCreated = other.dateCreated;
        this.dateUpdated = other.dateUpdated;
    }

    @Override
    public String toString() {
        return "StudentNote{" +
                "id=" + id +
                ", studentUserId=" + studentUserId +
                ", note='" + note + '\'' +
                ", dateCreated='" + dateCreated + '\'' +
                ", dateUpdated='" + dateUpdated + '\'' +
                '}';
    }
}
