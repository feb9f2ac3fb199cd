/*
 * Models a conversation thread with its flags, participants, latest message and optional
 * invitation. It is read from JSON through Gson key names or built through two createThread
 * overloads, which differ only in whether an invitation is passed. Within this package the simple
 * name Thread refers to this class, not java.lang.Thread. mostRecentMessage and hasRemovedMessages
 * have setters, so they can change after the thread is built, while the other fields stay fixed.
 * isUserInvited checks the participant list against the status constants defined in ThreadUser.
 */
package com.dravano.api.messaging.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Thread implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("isArchived")
    private boolean archived;
    @SerializedName("isRead")
    private boolean read;
    @SerializedName("isLocked")
    private boolean locked;
    @SerializedName("users")
    private List<ThreadUser> users;
    @SerializedName("mostRecentMessage")
    private Message mostRecentMessage;
    @SerializedName("invitation")
    private Invitation invitation;
    @SerializedName("hasRemovedMessages")
    private boolean hasRemovedMessages;

    public Thread() {
    }

    private Thread(long id, boolean archived, boolean read, boolean locked, List<ThreadUser> users,
                   @Nullable Message mostRecentMessage, @Nullable Invitation invitation, boolean hasRemovedMessages) {
        this.id = id;
        this.archived = archived;
        this.read = read;
        this.locked = locked;
        this.users = users;
        this.mostRecentMessage = mostRecentMessage;
        this.invitation = invitation;
        this.hasRemovedMessages = hasRemovedMessages;
    }

    /**
     * Leaves invitation null; the other overload is the one that takes an invitation.
     */
    public static Thread createThread(long id, boolean archived, boolean read, boolean locked,
                                      List<ThreadUser> users, Message mostRecentMessage, boolean hasRemovedMessages) {
        return new Thread(id, archived, read, locked, users, mostRecentMessage, null, hasRemovedMessages);
    }

    public static Thread createThread(long id, boolean archived, boolean read, boolean locked,
                                      List<ThreadUser> users, Message mostRecentMessage, Invitation invitation,
                                      boolean hasRemovedMessages) {
        return new Thread(id, archived, read, locked, users, mostRecentMessage, invitation, hasRemovedMessages);
    }

    public long getId() {
        return id;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isLocked() {
        return locked;
    }

    public List<ThreadUser> getUsers() {
        return users;
    }

    public Message getMostRecentMessage() {
        return mostRecentMessage;
    }

    /**
     * Replaces the latest message alone; read and the other flags are not updated with it.
     */
    public void setMostRecentMessage(Message mostRecentMessage) {
        this.mostRecentMessage = mostRecentMessage;
    }

    public Invitation getInvitation() {
        return invitation;
    }

    /**
     * Scans participants for one whose id matches and whose status equals THREAD_STATUS_INVITED;
     * calling equals on the constant keeps a null status from throwing. With users (5, ACTIVE) and
     * (7, INVITED), userId 7 yields true and 5 yields false. A null list, or no match, yields
     * false.
     */
    public boolean isUserInvited(long userId) {
        if (users == null) {
            return false;
        }

        for (ThreadUser user : users) {
            if (user.getId() == userId && ThreadUser.THREAD_STATUS_INVITED.equals(user.getStatus())) {
                return true;
            }
        }

        return false;
    }

    public boolean isHasRemovedMessages() {
        return hasRemovedMessages;
    }

    public void setHasRemovedMessages(boolean hasRemovedMessages) {
        this.hasRemovedMessages = hasRemovedMessages;
    }

    @Override
    public String toString() {
        return "Thread{" +
                "id=" + id +
                ", archived=" + archived +
                ", read=" + read +
                ", locked=" + locked +
                ", users=" + users +
                ", mostRecentMessage=" + mostRecentMessage +
                ", invitation=" + invitation +
                ", hasRemovedMessages=" + hasRemovedMessages +
                '}';
    }

}
