/*
 * Represents one message in a direct-contact conversation, with every field under a Gson name. It
 * holds the ids of the message, its thread, sender and recipients, a creation date, a numeric
 * type, plain-text and HTML bodies and an optional attached file. createMessage wraps the
 * protected constructor, which subclasses can also call, and the class offers only getters.
 * TutorInitialDirectContact holds a list of these as its conversation messages.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class TutorInitialDirectContactMessage implements Serializable {

    /**
     * Ids are primitive longs, so absent JSON values read as 0 rather than null.
     */
    @SerializedName("Id")
    private long id;

    @SerializedName("ConversationThreadId")
    private long threadId;

    @SerializedName("SenderUserID")
    private long senderUserId;

    /**
     * The array is stored and returned by reference, so a caller that changes its elements changes
     * this message.
     */
    @SerializedName("RecipientUserIds")
    private long[] recipientUserIds;

    @SerializedName("DateCreated")
    private Date created;

    /**
     * A raw int with no mapping to named values in this class.
     */
    @SerializedName("Type")
    private int type;

    @SerializedName("PlainTextBody")
    private String plainTextBody;

    @SerializedName("HtmlBody")
    private String htmlBody;

    @SerializedName("File")
    private TutorInitialDirectContactFile file;

    public TutorInitialDirectContactMessage() {

    }

    /**
     * The text parameter fills plainTextBody, and the other arguments map to fields of the same
     * name.
     */
    protected TutorInitialDirectContactMessage(long id, long threadId, long senderUserId, long[] recipientUserIds, Date created, int type, String text, String htmlBody, TutorInitialDirectContactFile file) {
        this.id = id;
        this.threadId = threadId;
        this.senderUserId = senderUserId;
        this.recipientUserIds = recipientUserIds;
        this.created = created;
        this.type = type;
        this.plainTextBody = text;
        this.htmlBody = htmlBody;
        this.file = file;
    }

    public static TutorInitialDirectContactMessage createMessage(long id, long threadId, long senderUserId, long[] recipientUserIds, Date created, int type, String text, String htmlBody, TutorInitialDirectContactFile file)
    {
        return new TutorInitialDirectContactMessage(id, threadId, senderUserId, recipientUserIds, created, type, text, htmlBody, file);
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

    public int getType() {
        return type;
    }

    public String getPlainTextBody() {
        return plainTextBody;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public TutorInitialDirectContactFile getFile() { return file; }

    /**
     * Arrays.toString prints the recipient ids element by element instead of the array's identity
     * string.
     */
    @Override
    public String toString() {
        return "TutorInitialDirectContactMessage{" +
                "id=" + id +
                ", threadId=" + threadId +
                ", senderUserId=" + senderUserId +
                ", recipientUserIds=" + Arrays.toString(recipientUserIds) +
                ", created=" + created +
                ", type=" + type +
                ", plainTextBody='" + plainTextBody + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", file=" + file +
                '}';
    }
}
