package com.dravano.messaging.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Entity class that contains the total thread count for a user.
 * {@link #totalThreadsCount} set to {@link ConversationThreadsTotal#UNSET_COUNT} means the count is not known.
 */
@Entity(tableName = "threads_total")
public class ConversationThreadsTotal implements Serializable {
    /**
     * -1 lies below any real count, so it can mark an unknown total without clashing with a count
     * of zero threads.
     */
    public static final int UNSET_COUNT = -1;

    public static final String ID_FIELD_NAME = "id";
    public static final String USER_ID_FIELD_NAME = "user_id";
    public static final String TOTAL_THREADS_COUNT_FIELD_NAME = "total_threads";
    public static final String ARCHIVED_FIELD_NAME = "archived";
    public static final String INVITED_FIELD_NAME = "invited";

    @Ignore
    public ConversationThreadsTotal() {
    }

    /**
     * Leaves id at 0. With autoGenerate set, Room treats 0 as unset and assigns a new key on
     * insert, so this constructor suits rows not yet stored.
     */
    @Ignore
    public ConversationThreadsTotal(long userId,
                                    long totalThreadsCount,
                                    boolean archived, boolean invited) {
        this.userId = userId;
        this.totalThreadsCount = totalThreadsCount;
        this.archived = archived;
        this.invited = invited;
    }

    public ConversationThreadsTotal(long id,
                                    long userId,
                                    long totalThreadsCount,
                                    boolean archived, boolean invited) {
        this.id = id;
        this.userId = userId;
        this.totalThreadsCount = totalThreadsCount;
        this.archived = archived;
        this.invited = invited;
    }

    /**
     * There is no setter, so in code the id only comes from the five-argument constructor.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * ID of user this total belongs to.
     */
    @ColumnInfo(name = USER_ID_FIELD_NAME)
    private long userId;

    /**
     * Total Threads count for user {@link #userId}
     */
    @ColumnInfo(name = TOTAL_THREADS_COUNT_FIELD_NAME)
    private long totalThreadsCount;

    @ColumnInfo(name = ARCHIVED_FIELD_NAME)
    private boolean archived;

    @ColumnInfo(name = INVITED_FIELD_NAME)
    private boolean invited;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTotalThreadsCount() {
        return totalThreadsCount;
    }

    public void setTotalThreadsCount(long totalThreadsCount) {
        this.totalThreadsCount = totalThreadsCount;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    /**
     * Marks the total as unknown by setting totalThreadsCount, the value getTotalThreadsCount
     * returns, to UNSET_COUNT.
     */
    public void resetTotalMessagesCount() {
        totalThreadsCount = UNSET_COUNT;
    }

    @Override
    public String toString() {
        return "ConversationThreadsTotal{" +
                "id=" + id +
                ", userId=" + userId +
                ", totalThreadsCount=" + totalThreadsCount +
                ", archived=" + archived +
                ", invited=" + invited +
                '}';
    }
}
