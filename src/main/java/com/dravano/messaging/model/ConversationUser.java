/*
 * Stores one user's membership in one conversation thread as a Room row. The row is keyed by a
 * string built from the thread id and user id, so the same user gets a separate row in each
 * thread. Status and type are plain strings, with the STATUS_ and TYPE_ constants as the known
 * values. Static helpers search or map a collection of these users, and each one treats a null
 * collection as empty.
 */
package com.dravano.messaging.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Entity class that represents user data.
 */
@Entity(tableName = "user")
public class ConversationUser implements Serializable {
    public static final String ID_FIELD_NAME = "id";
    public static final String USER_ID_FIELD_NAME = "user_id";
    public static final String THREAD_ID_FIELD_NAME = "thread_id";
    public static final String DISPLAY_NAME_FIELD_NAME = "display_name";
    public static final String PICTURE_URL_FIELD_NAME = "picture_url";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String STATUS_FIELD_NAME = "status";


    /**
     * Composite key in the form threadId_userId, so two rows with the same pair share one key.
     */
    @NonNull
    @PrimaryKey
    private String id;


    /**
     * Indexed, as is thread_id, so lookups by either column alone can use an index.
     */
    @ColumnInfo(name = USER_ID_FIELD_NAME, index = true)
    private long userId;

    @ColumnInfo(name = THREAD_ID_FIELD_NAME, index = true)
    private long threadId;

    @ColumnInfo(name = DISPLAY_NAME_FIELD_NAME)
    private String displayName;

    @ColumnInfo(name = PICTURE_URL_FIELD_NAME)
    private String pictureUrl;

    @ColumnInfo(name = TYPE_FIELD_NAME)
    private String type;

    @ColumnInfo(name = STATUS_FIELD_NAME)
    private String status;

    /**
     * The default "0_0" follows the threadId_userId form with both ids at 0, so the non-null key
     * is set even before any other field is.
     */
    @Ignore
    public ConversationUser() {
        id = "0_0";
    }

    @Ignore
    public ConversationUser(long userId,
                            long threadId,
                            String displayName,
                            String pictureUrl,
                            String type,
                            String status) {
        // Builds the key from the ids with the thread first: threadId 12 and userId 7 give "12_7".
        this.id = String.format("%s_%s", threadId, userId);
        this.userId = userId;
        this.threadId = threadId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.type = type;
        this.status = status;
    }

    public ConversationUser(@NonNull String id,
                            long userId,
                            long threadId,
                            String displayName,
                            String pictureUrl,
                            String type,
                            String status) {
        this.id = id;
        this.userId = userId;
        this.threadId = threadId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.type = type;
        this.status = status;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getThreadId() {
        return threadId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Known status values; the status field itself accepts any string.
     */
    public static final String STATUS_ACTIVE = "ACTIVE";
    public static final String STATUS_INVITED = "INVITED";
    public static final String STATUS_WAITING = "WAITING";
    public static final String STATUS_EXPIRED = "EXPIRED";
    public static final String STATUS_DECLINED = "DECLINED";


    /**
     * Known type values, written in lowercase, unlike the uppercase status values.
     */
    public static final String TYPE_TUTOR = "tutor";
    public static final String TYPE_STUDENT = "student";
    public static final String TYPE_DRAVANO = "dravano";
    public static final String TYPE_UNKNOWN = "unknown";


    /**
     * Linear scan that returns the first user with the given userId. It returns null when none
     * matches or the collection is null, and when a user appears in several entries only the first
     * in iteration order is returned.
     */
    @Nullable
    public static ConversationUser getUser(@Nullable Collection<? extends ConversationUser> conversationUsers, long userId) {
        if (conversationUsers == null) {
            return null;
        }
        for (ConversationUser user : conversationUsers) {
            if (user.getUserId() == userId) {
                return user;
            }
        }
        return null;
    }

    @NonNull
    public static List<Long> extractUserIds(@Nullable Collection<? extends ConversationUser> conversationUsers) {
        if (conversationUsers == null) {
            return Collections.emptyList();
        }
        List<Long> userIds = new ArrayList<>(conversationUsers.size());
        for (ConversationUser user : conversationUsers) {
            long userId = user.getUserId();
            userIds.add(userId);
        }
        return userIds;
    }

    /**
     * Returns the first userId that differs from myUserId, or -1 when the collection is null,
     * empty or holds only myUserId. Example: myUserId 5 over users 5, 5, 9 skips both 5s and
     * returns 9.
     */
    public static long findOtherUserId(long myUserId, @Nullable Collection<? extends ConversationUser> conversationUsers) {
        long otherUserId = -1;
        if (conversationUsers == null || conversationUsers.isEmpty()) {
            return otherUserId;
        }
        for (ConversationUser conversationUser : conversationUsers) {
            long tmpUserId = conversationUser.getUserId();
            if (myUserId != tmpUserId) {
                otherUserId = tmpUserId;
                break;
            }
        }
        return otherUserId;
    }

    @Override
    public String toString() {
        return "ConversationUser{" +
                "id=" + id +
                ", userId=" + userId +
                ", threadId=" + threadId +
                ", displayName='" + displayName + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
