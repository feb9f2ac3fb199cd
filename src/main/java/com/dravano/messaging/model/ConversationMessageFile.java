/*
 * Room entity for the message_file table, one row per file attached to a stored message, linked to
 * its message and thread through id columns. Room builds rows through the public no-arg
 * constructor and the setters, while createTempFile fills every column in one call for a file that
 * is still being sent. The *_FIELD_NAME constants supply the column names to the @ColumnInfo
 * annotations, so queries can refer to the same names. Implementing Serializable lets an instance
 * be written with Java serialization.
 */
package com.dravano.messaging.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity class for a file shared in a legacy thread. A file that is still being sent has a
 * negative temporary id and the uri of the local file.
 */
@Entity(tableName = "message_file")
public class ConversationMessageFile implements Serializable {
    /**
     * Column names shared with the annotations below; changing one renames the column and so
     * changes the table's schema.
     */
    public static final String ID_FIELD_NAME = "id";
    public static final String MESSAGE_ID_FIELD_NAME = "message_id";
    public static final String THREAD_ID_FIELD_NAME = "thread_id";
    public static final String SIZE_FIELD_NAME = "size";
    public static final String NAME_FIELD_NAME = "name";
    public static final String MIME_FIELD_NAME = "mime";
    public static final String URI_FIELD_NAME = "uri";
    public static final String TIMESTAMP_FIELD_NAME = "timestamp";

    /**
     * Primary key without autoGenerate, so the caller must supply the id; a second file with the
     * same id collides with the existing row.
     */
    @PrimaryKey
    @ColumnInfo(name = ID_FIELD_NAME)
    private long id;

    @ColumnInfo(name = MESSAGE_ID_FIELD_NAME)
    private long messageId;

    @ColumnInfo(name = THREAD_ID_FIELD_NAME)
    private long threadId;

    /**
     * Size in bytes, kept as a long.
     */
    @ColumnInfo(name = SIZE_FIELD_NAME)
    private long sizeInBytes;

    @ColumnInfo(name = NAME_FIELD_NAME)
    private String name;

    @ColumnInfo(name = MIME_FIELD_NAME)
    private String mimeType;

    /**
     * Set only for a file on this device, for example one being sent.
     */
    @ColumnInfo(name = URI_FIELD_NAME)
    private String uri;

    /**
     * Room can store a Date column only through a type converter registered on the database.
     */
    @ColumnInfo(name = TIMESTAMP_FIELD_NAME)
    private Date timestamp;

    /**
     * This is required for Room database to work correctly.
     */
    public ConversationMessageFile() {
    }

    @Ignore
    private ConversationMessageFile(long id, long messageId, long threadId, long sizeInBytes,
                                    String name, String mimeType, String uri, Date timestamp) {
        this.id = id;
        this.messageId = messageId;
        this.threadId = threadId;
        this.sizeInBytes = sizeInBytes;
        this.name = name;
        this.mimeType = mimeType;
        this.uri = uri;
        this.timestamp = timestamp;
    }

    /**
     * A file of a message that is being sent: the ids are the temporary (negative) ones and uri
     * points at the local file.
     */
    public static ConversationMessageFile createTempFile(long id, long messageId, long threadId,
                                                         long sizeInBytes, String name,
                                                         String mimeType, String uri,
                                                         Date timestamp) {
        // Passes every argument straight through; nothing here checks that the ids are negative or
        // that uri is set.
        return new ConversationMessageFile(id, messageId, threadId, sizeInBytes, name, mimeType,
                uri, timestamp);
    }

    public long getId() {
        return id;
    }

    /**
     * The fields are private, so these setters are how Room fills each column after calling the
     * no-arg constructor.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    public void setSizeInBytes(long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Lists every column; uri and timestamp print as null when they are unset.
        return "ConversationMessageFile{" +
                "id=" + id +
                ", messageId=" + messageId +
                ", threadId=" + threadId +
                ", sizeInBytes=" + sizeInBytes +
                ", name='" + name + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", uri='" + uri + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
