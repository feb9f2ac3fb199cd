/*
 * Carries one workflow task as the server sends it. Gson fills the fields from PascalCase JSON
 * keys through the public no-arg constructor. Outside this package, client code can only create
 * instances through the nested Builder, because the full constructor is package-private. Ids are
 * boxed Longs and the dates are Date objects, so a key missing from the JSON or a setter never
 * called leaves that field null. The Type and Status enums carry integer ids, and the id-based
 * adapters in the gson package turn them into and out of plain numbers when they are registered
 * with Gson. Beyond getters and toString the class holds no logic.
 */
package com.dravano.api.workflow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * WorkflowTask model as it is represented by the server.
 */
public class WorkflowTask implements Serializable {
    @SerializedName("Id")
    private Long id;
    /**
     * Through the id-based deserializer, an unknown id such as 7 becomes WorkflowTaskType.Unknown
     * rather than null, but a missing "Type" key still leaves this field null.
     */
    @SerializedName("Type")
    private WorkflowTaskType type;
    /**
     * With the id-based deserializer, ids 1 to 3 map to Active, Complete and Expired, and any
     * other number, such as 9, maps to Unknown.
     */
    @SerializedName("Status")
    private WorkflowTaskStatus status;
    @SerializedName("ObjectId")
    private Long objectId;
    @SerializedName("TutorUserId")
    private Long tutorUserId;
    @SerializedName("StudentUserId")
    private Long studentUserId;
    /**
     * These dates are parsed by the date handling of whichever Gson instance is in use; no format
     * is set here.
     */
    @SerializedName("DateCreated")
    private Date dateCreated;
    @SerializedName("DateStatusLastUpdated")
    private Date dateStatusLastUpdated;

    WorkflowTask(Long id, WorkflowTaskType type, WorkflowTaskStatus status, Long objectId, Long tutorUserId,
                 Long studentUserId, Date dateCreated, Date dateStatusLastUpdated) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.objectId = objectId;
        this.tutorUserId = tutorUserId;
        this.studentUserId = studentUserId;
        this.dateCreated = dateCreated;
        this.dateStatusLastUpdated = dateStatusLastUpdated;
    }

    public WorkflowTask() {
        //required for gson
    }

    public Long getId() {
        return id;
    }

    public WorkflowTaskType getType() {
        return type;
    }

    public WorkflowTaskStatus getStatus() {
        return status;
    }

    public Long getObjectId() {
        return objectId;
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

    public Date getDateStatusLastUpdated() {
        return dateStatusLastUpdated;
    }

    @Override
    public String toString() {
        return "WorkflowTask{" +
                "id=" + id +
                ", type=" + type +
                ", status=" + status +
                ", objectId=" + objectId +
                ", tutorUserId=" + tutorUserId +
                ", studentUserId=" + studentUserId +
                ", dateCreated=" + dateCreated +
                ", dateStatusLastUpdated=" + dateStatusLastUpdated +
                '}';
    }

    /**
     * Helper {@link com.dravano.api.workflow.model.WorkflowTask} builder
     */
    public static class Builder {
        /**
         * Every field starts null and build() checks none of them, so any field left unset reaches
         * the task as null.
         */
        private Long id;
        private WorkflowTaskType type;
        private WorkflowTaskStatus status;
        private Long objectId;
        private Long tutorUserId;
        private Long studentUserId;
        private Date dateCreated;
        private Date dateStatusLastUpdated;
        public Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public Builder setType(WorkflowTaskType type) {
            this.type = type;
            return this;
        }

        public Builder setStatus(WorkflowTaskStatus status) {
            this.status = status;
            return this;
        }

        public Builder setObjectId(Long objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder setTutorUserId(Long tutorUserId) {
            this.tutorUserId = tutorUserId;
            return this;
        }

        public Builder setStudentUserId(Long studentUserId) {
            this.studentUserId = studentUserId;
            return this;
        }

        public Builder setDateCreated(Date dateCreated) {
            this.dateCreated = dateCreated;
            return this;
        }

        public Builder setDateStatusLastUpdated(Date dateStatusLastUpdated) {
            this.dateStatusLastUpdated = dateStatusLastUpdated;
            return this;
        }

        /**
         * Each call creates a new task from the current field values, so one builder can produce
         * several tasks that differ only in what was set between the calls.
         */
        public WorkflowTask build() {
            return new WorkflowTask(id, type, status, objectId, tutorUserId, studentUserId, dateCreated, dateStatusLastUpdated);
        }
    }
}
