/*
 * Models one message in a thread, read from JSON through Gson key names or built by three static
 * factories. The type field holds one of the two string constants, and the factories decide which
 * of body and file is filled. Text messages carry a body and a null file, and file messages carry
 * a file and a null body. createFullMessage passes every value through unchecked, so its caller
 * must keep that pairing.
 */
package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class Message implements Serializable {

    public static final String MESSAGE_TYPE_TEXT = "TEXT";
    public static final String MESSAGE_TYPE_FILE = "FILE";

    @SerializedName("id")
    private long id;
    @SerializedName("threadId")
    private long threadId;
    @SerializedName("senderUserId")
    private long senderUserId;
    /**
     * Kept as the same array the caller or Gson supplied; getRecipientUserIds returns it without
     * copying, so writes to it change this message.
     */
    @SerializedName("recipientUserIds")
    private long[] recipientUserIds;
    @SerializedName("dateCreated")
    private Date created;
    @SerializedName("type")
    private String type; // Either a text message or file
    @SerializedName("body")
    private String body;
    @SerializedName("file")
    private MessageFile file; // Not null only for file messages

    /**
     * Leaves ids at 0 and references null; Gson then sets the fields directly.
     */
    public Message() {
    }

    private Message(long id, long threadId, long senderUserId, long[] recipientUserIds, Date created, String type, String body, MessageFile file) {
        this.id = id;
        this.threadId = threadId;
        this.senderUserId = senderUserId;
        this.recipientUserIds = recipientUserIds;
        this.created = created;
        this.type = type;
        this.body = body;
        this.file = file;
    }

    public static Message createConversationMessageText(long id, long threadId, long senderUserId,
                                                       long[] recipientUserIds, Date created, String body) {
        return new Message(id, threadId, senderUserId, recipientUserIds, created, MESSAGE_TYPE_TEXT, body, null);
    }

    public static Message createConversationMessageFile(long id, long threadId, long senderUserId,
                                                       long[] recipientUserIds, Date created, MessageFile file) {
        return new Message(id, threadId, senderUserId, recipientUserIds, created, MESSAGE_TYPE_FILE, null, file);
    }

    /**
     * Accepts any type string, including values other than the two constants, and does not check
     * it against body or file.
     */
    public static Message createFullMessage(long id, long threadId, long senderUserId,
                                            long[] recipientUserIds, Date created, String type, String body, MessageFile file) {
        return new Message(id, threadId, senderUserId, recipientUserIds, created, type, body, file);
    }

    public long getId() {
        return id;
    }

    public long getThreadId() {
        return threadId;
    }

    public long getSenderUserId() {
        return senderUserId;
    }

    public long[] getRecipientUserIds() {
        return recipientUserIds;
    }

    public Date getCreated() {
        return created;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public MessageFile getFile() {
        return file;
    }

    @Override
    public String toString() {
        // Prints the recipients with Arrays.toString, because an array's own toString shows only
        // its type and identity hash; the nested file uses MessageFile.toString.
        return "Message{" +
                "id=" + id +
                ", threadId=" + threadId +
                ", senderUserId=" + senderUserId +
                ", recipientUserIds=" + Arrays.toString(recipientUserIds) +
                ", created=" + created +
                ", type=" + type +
                ", body='" + body + '\'' +
                ", file=" + file +
                '}';
    }

}
