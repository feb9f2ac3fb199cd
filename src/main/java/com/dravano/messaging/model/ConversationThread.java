/*
 * Room entity for the thread table, holding one thread's flags and message count as stored on this
 * device. Room builds rows through the single public constructor, whose parameter names match the
 * fields, so there is no no-arg constructor. After construction only archived, read, invited and
 * the message count can change; locked, id and hasRemovedMessages stay fixed. The count uses
 * UNSET_COUNT as a marker for an unknown total, and markAsRead can only set the read flag to true.
 */
package com.dravano.messaging.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Entity class for one legacy conversation thread, seen from the current user's side.
 * {@link #totalMessagesCount} set to {@link ConversationThread#UNSET_COUNT} means the count is not
 * known.
 */
@Entity(tableName = "thread")
public class ConversationThread implements Serializable {
    /**
     * A count of -1 cannot be a real number of messages, so it marks an unknown total; compare
     * against it before treating the count as a number.
     */
    public static final int UNSET_COUNT = -1;

    public static final String ID_FIELD_NAME = "id";
    public static final String LOCKED_FIELD_NAME = "locked";
    public static final String ARCHIVED_FIELD_NAME = "archived";
    public static final String READ_FIELD_NAME = "read";
    public static final String TOTAL_MESSAGES_FIELD_NAME = "total_messages";
    public static final String INVITED_FIELD_NAME = "invited";
    public static final String HAS_REMOVED_MESSAGES_FIELD_NAME = "has_removed_messages";

    /**
     * Supplied by the caller rather than generated, since the annotation has no autoGenerate.
     */
    @PrimaryKey
    @ColumnInfo(name = ID_FIELD_NAME)
    private long id;

    /**
     * No setter: locked, like hasRemovedMessages, can only be set through the constructor.
     */
    @ColumnInfo(name = LOCKED_FIELD_NAME)
    private boolean locked;

    @ColumnInfo(name = ARCHIVED_FIELD_NAME)
    private boolean archived;

    @ColumnInfo(name = READ_FIELD_NAME)
    private boolean read;

    @ColumnInfo(name = TOTAL_MESSAGES_FIELD_NAME)
    private long totalMessagesCount;

    @ColumnInfo(name = INVITED_FIELD_NAME)
    private boolean invited;

    @ColumnInfo(name = HAS_REMOVED_MESSAGES_FIELD_NAME)
    private boolean hasRemovedMessages;

    public ConversationThread(long id, boolean locked, boolean archived, boolean read,
                              long totalMessagesCount, boolean invited, boolean hasRemovedMessages) {
        this.id = id;
        this.locked = locked;
        this.archived = archived;
        this.read = read;
        this.totalMessagesCount = totalMessagesCount;
        this.invited = invited;
        this.hasRemovedMessages = hasRemovedMessages;
    }

    public long getId() {
        return id;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * One-way change: no method sets read back to false on an existing object.
     */
    public void markAsRead() {
        read = true;
    }

    public long getTotalMessagesCount() {
        return totalMessagesCount;
    }

    public void setTotalMessagesCount(long totalMessagesCount) {
        this.totalMessagesCount = totalMessagesCount;
    }

    /**
     * Marks the message count as unknown, so the next thread sync fetches it again.
     */
    public void resetTotalMessagesCount() {
        totalMessagesCount = UNSET_COUNT;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public boolean isHasRemovedMessages() {
        return hasRemovedMessages;
    }

    @Override
    public String toString() {
        // Prints all seven columns, including UNSET_COUNT as -1 when the count is unknown.
        return "ConversationThread{" +
                "id=" + id +
                ", locked=" + locked +
                ", archived=" + archived +
                ", read=" + read +
                ", totalMessagesCount=" + totalMessagesCount +
                ", invited=" + invited +
                ", hasRemovedMessages=" + hasRemovedMessages +
                '}';
    }
}
