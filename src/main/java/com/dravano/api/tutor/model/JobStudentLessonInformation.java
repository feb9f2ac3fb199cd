/*
 * Describes one student lesson job posting, filled either by Gson from the capitalised JSON keys
 * on each field or in code through the nested Builder. The full constructor is private, so outside
 * Gson the Builder is the only way to set values. Each Builder setter stores one value and returns
 * the same Builder for chaining, and build passes every stored value to that constructor. Once
 * made, the object exposes its values through getters only.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class JobStudentLessonInformation implements Serializable {

    @SuppressWarnings("CanBeFinal")
    @SerializedName("ID")
    private Long id;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("Title")
    private String title;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("Location")
    private String location;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("DatePosted")
    private Date datePosted;
    /**
     * Primitive, so a missing key or an unset Builder field leaves it false rather than null; the
     * same holds for online.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("IsJobPostedOnBehalfOfStudent")
    private boolean jobPostedOnBehalfOfStudent;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("NameOfStudent")
    private String nameOfStudent;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("NameOfJobPoster")
    private String nameOfJobPoster;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("Body")
    private String body;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("IsOnline")
    private boolean online;
    /**
     * Boxed Long, so null means no subject id came through, unlike the two primitive flags.
     */
    @SuppressWarnings("CanBeFinal")
    @SerializedName("SubjectID")
    private Long subjectId;
    @SuppressWarnings("CanBeFinal")
    @SerializedName("SubjectName")
    private String subjectName;

    /**
     * Public no-argument constructor for Gson, which fills the fields by reflection afterwards;
     * built this way every field starts null or false.
     */
    public JobStudentLessonInformation() {
    }

    /**
     * Private, so it is reached only from Builder.build, which passes the Builder's values in
     * exactly this parameter order.
     */
    private JobStudentLessonInformation(Long id, String title, String location, Date datePosted, boolean jobPostedOnBehalfOfStudent, String nameOfStudent, String nameOfJobPoster, String body, boolean online, Long subjectId, String subjectName) {
        this.id = id;
        this.title = title;
        this.location = location;
        this.datePosted = datePosted;
        this.jobPostedOnBehalfOfStudent = jobPostedOnBehalfOfStudent;
        this.nameOfStudent = nameOfStudent;
        this.nameOfJobPoster = nameOfJobPoster;
        this.body = body;
        this.online = online;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this object too.
     */
    public Date getDatePosted() {
        return datePosted;
    }

    public boolean isJobPostedOnBehalfOfStudent() {
        return jobPostedOnBehalfOfStudent;
    }

    public String getNameOfStudent() {
        return nameOfStudent;
    }

    public String getNameOfJobPoster() {
        return nameOfJobPoster;
    }

    public String getBody() {
        return body;
    }

    public boolean isOnline() {
        return online;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * The label reads Job rather than the class name, so log output shows Job{...}.
     */
    @Override
    public String toString() {
        return "Job{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", location='" + location + '\'' +
                ", datePosted=" + datePosted +
                ", jobPostedOnBehalfOfStudent=" + jobPostedOnBehalfOfStudent +
                ", nameOfStudent='" + nameOfStudent + '\'' +
                ", nameOfJobPoster='" + nameOfJobPoster + '\'' +
                ", body='" + body + '\'' +
                ", online=" + online +
                ", subjectId=" + subjectId +
                ", subjectName='" + subjectName + '\'' +
                '}';
    }

    /**
     * Mutable staging area whose fields mirror the outer class; a field never set keeps its
     * default, null for objects and false for the two flags, and that default is what goes into
     * the built object.
     */
    public static class Builder {
        private Long id;
        private String title;
        private String location;
        private Date datePosted;
        private boolean jobPostedOnBehalfOfStudent;
        private String nameOfStudent;
        private String nameOfJobPoster;
        private String body;
        private boolean online;
        private Long subjectId;
        private String subjectName;

        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setDatePosted(Date datePosted) {
            this.datePosted = datePosted;
            return this;
        }

        public Builder setJobPostedOnBehalfOfStudent(boolean jobPostedOnBehalfOfStudent) {
            this.jobPostedOnBehalfOfStudent = jobPostedOnBehalfOfStudent;
            return this;
        }

        public Builder setNameOfStudent(String nameOfStudent) {
            this.nameOfStudent = nameOfStudent;
            return this;
        }

        public Builder setNameOfJobPoster(String nameOfJobPoster) {
            this.nameOfJobPoster = nameOfJobPoster;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setOnline(boolean online) {
            this.online = online;
            return this;
        }

        public Builder setSubjectId(Long subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public Builder setSubjectName(String subjectName) {
            this.subjectName = subjectName;
            return this;
        }

        /**
         * Creates a new object from the current values on each call, so one Builder can produce
         * several instances and later setter calls do not affect ones already built.
         */
        public JobStudentLessonInformation build() {
            return new JobStudentLessonInformation(id, title, location, datePosted, jobPostedOnBehalfOfStudent, nameOfStudent, nameOfJobPoster, body, online, subjectId, subjectName);
        }
    }
}
