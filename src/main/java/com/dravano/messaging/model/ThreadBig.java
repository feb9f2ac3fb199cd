/*
 * Room result row that pairs a thread with its users: the thread's columns are read inline, and
 * the users come from a second lookup. The most recent message is not stored and must be set by
 * the caller after loading.
 */
package com.dravano.messaging.model;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

import java.io.Serializable;
import java.util.List;

public class ThreadBig implements Serializable {
    @Embedded
    public ConversationThread thread;

    /**
     * Loads every user row whose thread_id equals the embedded thread's id column.
     */
    @Relation(
            parentColumn = "id",
            entityColumn = "thread_id")
    public List<ConversationUser> users;

    @Ignore
    public ConversationMessage mostRecentMessage;

    public ThreadBig() {

    }

    @Ignore
    public ThreadBig(ConversationThread thread, ConversationMessage mostRecentMessage, List<ConversationUser> users) {
        this.thread = thread;
        this.mostRecentMessage = mostRecentMessage;
        this.users = users;
    }

    public ConversationThread getThread() {
        return thread;
    }

    public List<ConversationUser> getUsers() {
        return users;
    }

    public void setMostRecentMessage(ConversationMessage mostRecentMessage) {
        this.mostRecentMessage = mostRecentMessage;
    }

    public ConversationMessage getMostRecentMessage() {
        return mostRecentMessage;
    }

    @Override
    public String toString() {
        // mostRecentMessage is left out of this text.
        return "ThreadBig{" +
                "thread=" + thread +
                ", users=" + users +
                '}';
    }
}
