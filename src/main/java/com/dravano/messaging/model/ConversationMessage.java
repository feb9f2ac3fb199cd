/*
 * Defines the Room row for one conversation message, which holds either text or a reference to a
 * shared file, and parses lesson-request details out of text bodies. New messages come from the
 * static factories, which fix the type and start in the SENT state. Room builds rows through the
 * no-argument constructor and the setters. The attached file object lives only in memory, while
 * its id is stored in the file_id column. A Calendar view of the timestamp is cached and cleared
 * by setTimestamp. extractLessonRequest first calls isLessonRequest, then parses the body with a
 * zone-aware format and falls back to a second format that applies the zone separately.
 */
package com.dravano.messaging.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Message is single item in conversation.
 * May contain file,
 * or message text.
 */
@Entity(tableName = "message")
public class ConversationMessage implements Serializable {

    public static final String ID_FIELD_NAME = "id";
    public static final String THREAD_ID_FIELD_NAME = "thread_id";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String BODY_FIELD_NAME = "body";
    public static final String SENDER_USER_ID_FIELD_NAME = "sender_user_id";
    public static final String TIMESTAMP_FIELD_NAME = "timestamp";
    public static final String NONCE_FIELD_NAME = "nonce";
    public static final String CONVERSATION_FILE_ID_FIELD_NAME = "file_id";
    public static final String STATE_FIELD_NAME = "state";

    @PrimaryKey
    private long id;

    @ColumnInfo(name = SENDER_USER_ID_FIELD_NAME)
    private long senderId;

    @ColumnInfo(name = THREAD_ID_FIELD_NAME)
    private long threadId;

    @ColumnInfo(name = TIMESTAMP_FIELD_NAME)
    private Date timestamp;

    @ColumnInfo(name = TYPE_FIELD_NAME)
    private ConversationMessageType messageType;

    @ColumnInfo(name = BODY_FIELD_NAME)
    private String body;

    /**
     * Conversation message maybe message with text
     * or may be message with file that user shared.
     * This field indicates id of file if there is any related file.
     * Otherwise value is 0.
     */
    @ColumnInfo(name = CONVERSATION_FILE_ID_FIELD_NAME)
    private long conversationFileId;

    /**
     * Kept only in memory, because Room stores just conversationFileId. A message read from the
     * database has this as null until setConversationMessageFile is called, and that setter leaves
     * conversationFileId unchanged.
     */
    @Ignore
    private ConversationMessageFile conversationMessageFile;

    @ColumnInfo(name = STATE_FIELD_NAME)
    private ConversationMessageState messageState;

    @ColumnInfo(name = NONCE_FIELD_NAME)
    private String nonce;

    /**
     * This is required for Room database
     * to work correctly.
     */
    public ConversationMessage() {
    }

    /**
     * This constructor should be for internal usage,
     * use helper methods instead,
     * such as {@link ConversationMessage#createMessageText(long, long, long, Date, String)}
     * or {@link ConversationMessage#createMessageFile(long, long, long, Date, ConversationMessageFile)}.
     */
    @Ignore
    protected ConversationMessage(long id,
                                  long senderId,
                                  long threadId,
                                  @Nullable Date timestamp,
                                  @Nullable ConversationMessageType messageType,
                                  @Nullable String body,
                                  @Nullable ConversationMessageFile conversationMessageFile,
                                  @Nullable ConversationMessageState messageState,
                                  @Nullable String nonce) {
        this.id = id;
        this.senderId = senderId;
        this.threadId = threadId;
        this.timestamp = timestamp;
        this.messageType = messageType;
        this.body = body;
        this.conversationMessageFile = conversationMessageFile;

        // The file id column is filled from the file only when one is given. With a null file it
        // keeps the default 0, which marks a message without a file.
        if (conversationMessageFile != null) {
            this.conversationFileId = conversationMessageFile.getId();
        }

        this.messageState = messageState;
        this.nonce = nonce;
    }

    /**
     * Helper method for creation of ConversationMessage of type Message,
     * that represents text message, sent by user.
     *
     * @param id        msg id.
     * @param senderId  user id of who sent this msg.
     * @param timestamp msg timestamp.
     * @param body      msg text.
     * @return object of class {@link ConversationMessage}.
     */
    public static ConversationMessage createMessageText(long id,
                                                        long senderId,
                                                        long threadId,
                                                        @Nullable Date timestamp,
                                                        @Nullable String body) {
        // Text messages carry no file and no nonce, so conversationFileId stays 0, and each one
        // starts in the SENT state.
        return new ConversationMessage(
                id,
                senderId,
                threadId,
                timestamp,
                ConversationMessageType.TEXT,
                body,
                null,
                ConversationMessageState.SENT,
                null);
    }

    /**
     * Helper method for creation of ConversationMessage of type File,
     * that represents a file shared by user.
     *
     * @param id                     msg id.
     * @param senderId               user id of who sent this msg.
     * @param timestamp              msg timestamp.
     * @param conversationMessageFile file that was shared by user.
     * @return object of class {@link ConversationMessage}.
     */
    public static ConversationMessage createMessageFile(long id,
                                                        long senderId,
                                                        long threadId,
                                                        @Nullable Date timestamp,
                                                        @Nullable ConversationMessageFile conversationMessageFile) {
        // File messages have a null body. The file's id goes into conversationFileId through the
        // constructor, or stays 0 if the file argument is null.
        return new ConversationMessage(
                id,
                senderId,
                threadId,
                timestamp,
                ConversationMessageType.FILE,
                null,
                conversationMessageFile,
                ConversationMessageState.SENT,
                null);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public Long getThreadId() {
        return threadId;
    }

    public void setThreadId(Long threadId) {
        this.threadId = threadId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        // Clears the cached Calendar so that the next getTimestampAsCalendar call rebuilds it from
        // the new value; otherwise it would keep returning the old time.
        this.timestampCalendar = null;
    }

    public ConversationMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(ConversationMessageType messageType) {
        this.messageType = messageType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Long getConversationFileId() {
        return conversationFileId;
    }

    public void setConversationFileId(Long conversationFileId) {
        this.conversationFileId = conversationFileId;
    }

    public ConversationMessageFile getConversationMessageFile() {
        return conversationMessageFile;
    }

    public void setConversationMessageFile(ConversationMessageFile conversationMessageFile) {
        this.conversationMessageFile = conversationMessageFile;
    }

    public ConversationMessageState getMessageState() {
        return messageState;
    }

    public void setMessageState(ConversationMessageState messageState) {
        this.messageState = messageState;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Gets message timestamp as Calendar object.
     *
     * @return timestamp calendar object.
     */
    public Calendar getTimestampAsCalendar() {
        // The Calendar is built from timestamp on the first call and reused until setTimestamp is
        // called. The timestamp must be non-null on that first call, because Calendar.setTime reads it.
        if (timestampCalendar == null) {
            timestampCalendar = Calendar.getInstance();
            timestampCalendar.setTime(this.timestamp);
        }
        // Callers share this one cached instance, so changing the returned Calendar changes what
        // later calls return.
        return timestampCalendar;
    }

    @Ignore
    private Calendar timestampCalendar;

    @Override
    public String toString() {
        return "ConversationMessage{" +
                "id=" + id +
                ", senderId=" + senderId +
                ", threadId=" + threadId +
                ", timestamp=" + timestamp +
                ", messageType=" + messageType +
                ", body='" + body + '\'' +
                ", conversationFileId=" + conversationFileId +
                ", conversationMessageFile=" + conversationMessageFile +
                ", messageState=" + messageState +
                ", nonce='" + nonce + '\'' +
                ", timestampCalendar=" + timestampCalendar +
                '}';
    }

    /**
     * Which message is?
     * Is it text, normal message?
     * Or file?
     */
    public enum ConversationMessageType {
        TEXT,
        FILE,
        TYPING,
        REMOVED_MESSAGE_NOTICE_VIEW
    }

    /**
     * Both factory methods set SENT; other values come through setMessageState or the protected
     * constructor.
     */
    public enum ConversationMessageState {
        SENT,
        SENDING,
        FAILED
    }

    /**
     * True only for TEXT messages whose non-empty body, lowercased, contains the fixed
     * confirmation phrase, so the check ignores capitalisation. FILE and other types, and a null
     * or empty body, give false.
     */
    public boolean isLessonRequest() {
        if (!ConversationMessageType.TEXT.equals(messageType)) {
            return false;
        }

        if (TextUtils.isEmpty(body)) {
            return false;
        }

        return body.toLowerCase().contains("please confirm and schedule in your dravano calendar");
    }

    /**
     * Tries to extract lesson time and other lesson details from message.
     * Assumes that message text contains something like this:
     *
     * @return An instance of {@link LessonRequest}, if successfully parsed from the message.
     * Tue, Mar 26, 2019, 11:00amEDT to 12:00pmEDT
     * <p>
     * Pieces should be separated with new line character \n.
     */
    @Nullable
    public LessonRequest extractLessonRequest() {
        // Returning early for non-lesson messages also guarantees that body is non-null and
        // non-empty for the split below.
        if (!isLessonRequest()) return null;
        try {
            // The first attempt reads the zone name as part of the text through the zzz field, in
            // the US locale, so weekday, month and am/pm names must be English.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy, h:mmazzz", Locale.US);
            // Line index 0 is skipped. Index 1 must hold the day as weekday, month, day and year,
            // and index 2 the time range. Fewer lines throw ArrayIndexOutOfBoundsException, which
            // the catch handles.
            final String[] file_lines = body.split("\n");
            final String dayText = file_lines[1];
            final String dateTimeText = file_lines[2];
            // Example: the range "11:00 am to 12:30 pm EST" splits into "11:00 am" and "12:30 pm
            // EST". The last space-separated token of the end part, "EST", is taken as the zone.
            final String[] dateTimeTextParts = dateTimeText.split(" to ");
            final String timezoneStartText = dateTimeTextParts[0];
            final String timezoneEndText = dateTimeTextParts[1];
            final String[] timezoneEndTextParts = timezoneEndText.split(" ");
            final String timezone = timezoneEndTextParts[timezoneEndTextParts.length - 1];
            // Spaces are removed and the zone is appended to the start, giving day + ",
            // 11:00amEST" and day + ", 12:30pmEST", so both match h:mma followed by the zone.
            final String dateTimeStartFormatted = dayText + ", " + timezoneStartText.replace(" ", "") + timezone;
            final String dateTimeEndFormatted = dayText + ", " + timezoneEndText.replace(" ", "");
            Date start = dateFormat.parse(dateTimeStartFormatted);
            Date end = dateFormat.parse(dateTimeEndFormatted);
            // Both times are parsed against the same day, so a range that crosses midnight, such
            // as 11:00 pm to 12:30 am, gives an end before the start. Adding one day moves the end
            // to 12:30 am on the following day.
            if (end.before(start)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(end);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                end = calendar.getTime();
            }
            final LessonRequest.Builder lessonRequestBuilder = new LessonRequest.Builder().setStartTime(start).setEndTime(end);
            // fill other params
            LessonRequest.LocationType locationType;
            String location;
            // With exactly five lines, index 3 is read. If it mentions an online lesson type, the
            // type is ONLINE with no location; otherwise that raw line becomes the in-person
            // location. Any other line count yields IN_PERSON with a null location.
            if (file_lines.length == 5 && file_lines[3].toLowerCase().trim().contains("lesson type: online")) {
                locationType = LessonRequest.LocationType.ONLINE;
                location = null;
            } else if (file_lines.length == 5) {
                locationType = LessonRequest.LocationType.IN_PERSON;
                location = file_lines[3];
            } else {
                locationType = LessonRequest.LocationType.IN_PERSON;
                location = null;
            }
            lessonRequestBuilder.setLocationType(locationType);
            lessonRequestBuilder.setLocation(location);
            return lessonRequestBuilder.create();
        } catch (Exception e) {
            // Any failure in the first attempt, whether a parse error, a missing line or a missing
            // " to " part, is logged with the body and then retried once with the fallback format.
            Timber.e(e, "Failed to extract the lesson request from: %s", body);
            try {
                // The fallback pattern has no zone field and uses the English locale.
                // SimpleDateFormat.parse(String) stops once the pattern is matched, so the zone
                // token still appended to both strings is ignored.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy, h:mma", Locale.ENGLISH);
                final String[] file_lines = body.split("\n");
                final String dayText = file_lines[1];
                final String dateTimeText = file_lines[2];
                final String[] dateTimeTextParts = dateTimeText.split(" to ");
                final String timezoneStartText = dateTimeTextParts[0];
                final String timezoneEndText = dateTimeTextParts[1];
                final String[] timezoneEndTextParts = timezoneEndText.split(" ");
                final String timezone = timezoneEndTextParts[timezoneEndTextParts.length - 1];
                final String dateTimeStartFormatted = dayText + ", " + timezoneStartText.replace(" ", "") + timezone;
                final String dateTimeEndFormatted = dayText + ", " + timezoneEndText.replace(" ", "");
                // Reads the parsed wall-clock times in the named zone. TimeZone.getTimeZone
                // returns GMT for an ID it does not recognise, so an unknown abbreviation parses
                // as GMT rather than failing.
                dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
                Date start = dateFormat.parse(dateTimeStartFormatted);
                Date end = dateFormat.parse(dateTimeEndFormatted);
                if (end.before(start)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(end);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    end = calendar.getTime();
                }
                final LessonRequest.Builder lessonRequestBuilder = new LessonRequest.Builder().setStartTime(start).setEndTime(end);
                // fill other params
                LessonRequest.LocationType locationType;
                String location;
                if (file_lines.length == 5 && file_lines[3].toLowerCase().trim().contains("lesson type: online")) {
                    locationType = LessonRequest.LocationType.ONLINE;
                    location = null;
                } else if (file_lines.length == 5) {
                    locationType = LessonRequest.LocationType.IN_PERSON;
                    location = file_lines[3];
                } else {
                    locationType = LessonRequest.LocationType.IN_PERSON;
                    location = null;
                }
                lessonRequestBuilder.setLocationType(locationType);
                lessonRequestBuilder.setLocation(location);
                return lessonRequestBuilder.create();
            } catch (Exception exception) {
                // If the fallback also fails, the error is logged and control falls through to
                // return null, so no exception reaches the caller.
                Timber.e(exception, "Failed to extract the lesson request from fallback: %s", body);
            }
        }
        // Reached only when both parsing attempts have thrown.
        return null;
    }

}
