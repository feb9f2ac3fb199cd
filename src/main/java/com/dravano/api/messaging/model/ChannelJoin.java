/*
 * Two int user ids that Gson reads and writes under the keys tutorUserId and studentUserId, with
 * getters and a toString that shows both.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of RadioApi.joinChannel: the tutor and the student whose channel is joined.
 */
public class ChannelJoin implements Serializable {

    @SerializedName("tutorUserId")
    private int tutorUserId;
    @SerializedName("studentUserId")
    private int studentUserId;

    /**
     * Gson can build an instance through this constructor, and a key missing from the JSON then
     * leaves its id at 0.
     */
    public ChannelJoin() {
    }

    public ChannelJoin(int tutorUserId, int studentUserId) {
        this.tutorUserId = tutorUserId;
        this.studentUserId = studentUserId;
    }

    public int getTutorUserId() {
        return tutorUserId;
    }

    public int getStudentUserId() {
        return studentUserId;
    }

    @Override
    public String toString() {
        return "ChannelJoin{" +
                "tutorUserId=" + tutorUserId +
                ", studentUserId=" + studentUserId +
                '}';
    }
}
