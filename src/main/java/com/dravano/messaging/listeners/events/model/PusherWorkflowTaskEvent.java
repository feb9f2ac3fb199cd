/*
 * Gson target shared by the workflow-task pushes: the nested WorkflowTask carries the task id and
 * the student's user id, each read from its JSON key.
 */
package com.dravano.messaging.listeners.events.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson payload of the workflow-task:* events: {"data": {"id": taskId, "studentUserId": id}}.
 */
public class PusherWorkflowTaskEvent {

    @SerializedName("data")
    private WorkflowTask data;

    public WorkflowTask getData() {
        return data;
    }

    public static class WorkflowTask {

        /**
         * Both ids default to 0 when their keys are absent from the payload, and data itself stays
         * null when the payload has no data key.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("studentUserId")
        private long studentUserId;

        public long getId() {
            return id;
        }

        public long getStudentUserId() {
            return studentUserId;
        }
    }
}
