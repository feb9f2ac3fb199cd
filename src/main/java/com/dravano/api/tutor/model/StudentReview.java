/*
 * Holds one review a student wrote for a tutor. Gson can fill it from JSON through the
 * @SerializedName keys, or code can assemble it with the nested Builder. The class has getters but
 * no setters, so the fields stay as set once Gson fills them or Builder.build() hands the values
 * over. Builder keeps its values in its own fields and copies them all at once into the private
 * constructor.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class StudentReview implements Serializable {
    @SerializedName("ID")
    private Long id;
    @SerializedName("TutorUserID")
    private Long tutorUserId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Body")
    private String body;
    @SerializedName("StudentFirstName")
    private String studentFirstName;
    @SerializedName("StudentCity")
    private String studentCity;
    @SerializedName("StudentStateAbbreviation")
    private String studentStateAbbreviation;
    /**
     * How this field is parsed from the JSON text depends on the date settings of the Gson
     * instance doing the reading, not on this class.
     */
    @SerializedName("DateCreated")
    private Date dateCreated;
    /**
     * This field is a primitive, so it reads as false when the JSON has no IsFeatured key or the
     * Builder never called setFeatured.
     */
    @SerializedName("IsFeatured")
    private boolean featured;

    /**
     * Gives Gson an instance to fill field by field; until it does, every field is null or false.
     */
    public StudentReview() {
    }

    /**
     * Private, so outside this class only Builder.build() reaches it. Arguments are stored as
     * passed, with no checks, so a null for any reference field is kept.
     */
    private StudentReview(Long id, Long tutorUserId, String title, String body, String studentFirstName, String studentCity, String studentStateAbbreviation, Date dateCreated, boolean featured) {
        this.id = id;
        this.tutorUserId = tutorUserId;
        this.title = title;
        this.body = body;
        this.studentFirstName = studentFirstName;
        this.studentCity = studentCity;
        this.studentStateAbbreviation = studentStateAbbreviation;
        this.dateCreated = dateCreated;
        this.featured = featured;
    }

    public Long getId() {
        return id;
    }

    public Long getTutorUserId() {
        return tutorUserId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public String getStudentCity() {
        return studentCity;
    }

    public String getStudentStateAbbreviation() {
        return studentStateAbbreviation;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public boolean isFeatured() {
        return featured;
    }

    /**
     * The output includes the full review body, so the string can be long.
     */
    @Override
    public String toString() {
        return "StudentReview{" +
                "id=" + id +
                ", tutorUserId=" + tutorUserId +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", studentFirstName='" + studentFirstName + '\'' +
                ", studentCity='" + studentCity + '\'' +
                ", studentStateAbbreviation='" + studentStateAbbreviation + '\'' +
                ", dateCreated=" + dateCreated +
                ", featured=" + featured +
                '}';
    }

    /**
     * Each setter stores its value and returns the same Builder so calls chain, e.g. new
     * Builder().setId(5L).setTitle("Great").build(). Fields left unset reach the review as null,
     * or false for featured.
     */
    public static class Builder {
        private Long id;
        private Long tutorUserId;
        private String title;
        private String body;
        private String studentFirstName;
        private String studentCity;
        private String studentStateAbbreviation;
        private Date dateCreated;
        private boolean featured;

        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public Builder setTutorUserId(Long tutorUserId) {
            this.tutorUserId = tutorUserId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setStudentFirstName(String studentFirstName) {
            this.studentFirstName = studentFirstName;
            return this;
        }

        public Builder setStudentCity(String studentCity) {
            this.studentCity = studentCity;
            return this;
        }

        public Builder setStudentStateAbbreviation(String studentStateAbbreviation) {
            this.studentStateAbbreviation = studentStateAbbreviation;
            return this;
        }

        public Builder setDateCreated(Date dateCreated) {
            this.dateCreated = dateCreated;
            return this;
        }

        public Builder setFeatured(boolean featured) {
            this.featured = featured;
            return this;
        }

        /**
         * The Builder is not reset by this call, so calling build() again gives a second, separate
         * StudentReview with the same values.
         */
        public StudentReview build() {
            return new StudentReview(id, tutorUserId, title, body, studentFirstName, studentCity, studentStateAbbreviation, dateCreated, featured);
        }
    }
}
