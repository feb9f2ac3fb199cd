package com.dravano.messaging.model;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.twilio.chat.Message;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Object class created to encapsulate information for message initialisation.
 */

public class GenericMessage {
    /**
     * Only the factory methods and constructor set these fields. Later setters change any field
     * without checking the others, so a FILE message can end up holding a body.
     */
    private String id;
    private String senderId;
    private String threadId;
    private Date timestamp;
    private MessageType messageType;
    private String body;
    private String conversationFileId;
    private TwilioMessageFile conversationMessageFile;
    private MessageState messageState;
    private String nonce;
    /**
     * Cache filled by getTimestampAsCalendar() and cleared by setTimestamp().
     */
    private Calendar timestampCalendar;
    private Message twilioMessage;

    public enum MessageType {
        TEXT,
        FILE,
        TYPING,
        REMOVED_MESSAGE_NOTICE_VIEW
    }

    public enum MessageState {
        SENT,
        SENDING,
        FAILED
    }

    /**
     * conversationFileId is taken from the file only here. A later setConversationMessageFile()
     * leaves the old id in place, so update both together.
     */
    protected GenericMessage(String id, String senderId, String threadId, @Nullable Date timestamp,
            @Nullable MessageType messageType, @Nullable String body,
            @Nullable TwilioMessageFile conversationMessageFile,
            @Nullable MessageState messageState,
            @Nullable String nonce) {
        this.id = id;
        this.senderId = senderId;
        this.threadId = threadId;
        this.timestamp = timestamp;
        this.messageType = messageType;
        this.body = body;
        this.conversationMessageFile = conversationMessageFile;
        if (conversationMessageFile != null) {
            this.conversationFileId = conversationMessageFile.getId();
        }
        this.messageState = messageState;
        this.nonce = nonce;
    }

    public static GenericMessage createMessageText(String id, String senderId, String threadId,
            @Nullable Date timestamp, @Nullable String body) {
        // Text messages never carry a file or a nonce and start in state SENT.
        return new GenericMessage(id, senderId, threadId, timestamp, MessageType.TEXT, body, null,
                MessageState.SENT, null);
    }

    public static GenericMessage createMessageFile(String id, String senderId, String threadId,
            @Nullable Date timestamp, @Nullable TwilioMessageFile file) {
        // File messages have a null body, so isLessonRequest() is always false for them.
        return new GenericMessage(id, senderId, threadId, timestamp, MessageType.FILE, null, file,
                MessageState.SENT, null);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        this.timestampCalendar = null;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getConversationFileId() {
        return conversationFileId;
    }

    public void setConversationFileId(String conversationFileId) {
        this.conversationFileId = conversationFileId;
    }

    public TwilioMessageFile getConversationMessageFile() {
        return conversationMessageFile;
    }

    public void setConversationMessageFile(TwilioMessageFile conversationMessageFile) {
        this.conversationMessageFile = conversationMessageFile;
    }

    public MessageState getMessageState() {
        return messageState;
    }

    public void setMessageState(MessageState messageState) {
        this.messageState = messageState;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Builds the Calendar when none is cached (setTimestamp clears it) and returns the same mutable
     * instance on later calls, so a caller that changes it changes the cache. The timestamp must be non-null on the first call, because
     * Calendar.setTime needs a real Date.
     */
    public Calendar getTimestampAsCalendar() {
        if (timestampCalendar == null) {
            timestampCalendar = Calendar.getInstance();
            timestampCalendar.setTime(timestamp);
        }
        return timestampCalendar;
    }

    /**
     * True only for TEXT messages with a non-empty body that contains the marker phrase, matched
     * case-insensitively.
     */
    public boolean isLessonRequest() {
        if (!MessageType.TEXT.equals(messageType)) {
            return false;
        }
        if (TextUtils.isEmpty(body)) {
            return false;
        }
        return body.toLowerCase().contains("please confirm and schedule in your dravano calendar");
    }

    /**
     * Returns null when the message is not a lesson request or both parse attempts fail. If the
     * body contains "<br>", it is permanently replaced on this object by its plain-text form, and
     * the fallback attempt sees that converted body.
     */
    @Nullable
    public LessonRequest extractLessonRequest() {
        if (!isLessonRequest()) {
            return null;
        }
        try {
            // Expects strings like "Sun, Oct 15, 2023, 2:00pmEST": the date comes from one line,
            // then the time with its spaces removed, then a zone token.
            DateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy, h:mmazzz", Locale.US);

            if (body.contains("<br>")) {
                body = Html.fromHtml(body).toString();
            }

            // extract start and end dates strings
            // example:
            //          <name>, can we meet on the following date + time?
            //        1. Sun, Oct 15, 2:00pm to 3:00pmEST
            //
            //      Lesson type: Online
            String[] lines = body.split("\n");
            // The code relies on the line order: index 1 holds the "EEE, MMM d, yyyy" date and
            // index 2 holds "start to end zone". A shorter body throws here and falls through to
            // the second attempt.
            String[] datesLine = lines[2].split(" to ");
            String[] endParts = datesLine[1].split(" ");
            // Only the end time carries a zone. For "2:00 pm to 3:00 pm EST", datesLine is ["2:00
            // pm", "3:00 pm EST"] and the zone is "EST".
            String timeZone = endParts[endParts.length - 1];
            // The start borrows the end's zone and drops its spaces so it matches "h:mma". The
            // example gives "<date>, 2:00pmEST".
            String startTimeStr = lines[1] + ", " + datesLine[0].replace(" ", "") + timeZone;
            // The end already ends with its zone. Removing spaces gives "<date>, 3:00pmEST".
            String endTimeStr = lines[1] + ", " + datesLine[1].replace(" ", "");

            // extract start and end dates
            Date startTime = dateFormat.parse(startTimeStr);
            Date endTime = dateFormat.parse(endTimeStr);
            // if end date is BEFORE start date, then assume overlap over midnight and set end date (day) to next day
            if (endTime.before(startTime)) {
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(endTime);
                endCalendar.add(Calendar.DAY_OF_MONTH, 1);
                endTime = endCalendar.getTime();
            }

            // determine the location type and online lesson location
            // example:
            //          <name>, can we meet on the following date + time?
            //        1. Sun, Oct 15, 2:00pm to 3:00pm
            //
            //      Lesson type: Online
            LessonRequest.LocationType locationType;
            String location;
            // Only a body of exactly five lines has a location line, at index 3. If it contains
            // "lesson type: online", the request is ONLINE with no location; otherwise that line
            // is stored as written. Any other line count gives IN_PERSON with a null location.
            if ((lines.length == 5) && (lines[3].toLowerCase().trim().contains("lesson type: online"))) {
                locationType = LessonRequest.LocationType.ONLINE;
                location = null;
            } else if (lines.length == 5) {
                locationType = LessonRequest.LocationType.IN_PERSON;
                location = lines[3];
            } else {
                locationType = LessonRequest.LocationType.IN_PERSON;
                location = null;
            }

            return new LessonRequest.Builder()
                    .setStartTime(startTime)
                    .setEndTime(endTime)
                    .setLocationType(locationType)
                    .setLocation(location)
                    .create();
        } catch (Exception e) {
            // Logs the whole body so the failing layout can be seen.
            Timber.e(e, "Failed to extract the lesson request from: %s", body);

            // second attempt at extracting lesson info
            try {
                // The fallback pattern has no zone. DateFormat.parse(String) leaves the trailing
                // zone text unread, so the zone is applied through setTimeZone below. An unknown
                // zone id makes TimeZone.getTimeZone return GMT.
                DateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, yyyy, h:mma", Locale.ENGLISH);

                // extract start and end dates strings
                // example:
                //          <name>, can we meet on the following date + time?
                //        1. Sun, Oct 15, 2:00pm to 3:00pmEST
                //
                //      Lesson type: Online
                String[] lines = body.split("\n");
                // Same line layout as the first attempt.
                String[] datesLine = lines[2].split(" to ");
                String[] endParts = datesLine[1].split(" ");
                String timeZone = endParts[endParts.length - 1];
                String startTimeStr = lines[1] + ", " + datesLine[0].replace(" ", "") + timeZone;
                String endTimeStr = lines[1] + ", " + datesLine[1].replace(" ", "");

                // configure date parser with lesson request timezone
                dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));

                // extract start and end dates
                Date startTime = dateFormat.parse(startTimeStr);
                Date endTime = dateFormat.parse(endTimeStr);
                // if end date is BEFORE start date, then assume overlap over midnight and set end date (day) to next day
                if (endTime.before(startTime)) {
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTime(endTime);
                    endCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    endTime = endCalendar.getTime();
                }

                // determine the location type and online lesson location
                // example:
                //          <name>, can we meet on the following date + time?
                //        1. Sun, Oct 15, 2:00pm to 3:00pm
                //
                //      Lesson type: Online
                LessonRequest.LocationType locationType;
                String location;
                if ((lines.length == 5) && (lines[3].toLowerCase().trim().contains("lesson type: online"))) {
                    locationType = LessonRequest.LocationType.ONLINE;
                    location = null;
                } else if (lines.length == 5) {
                    locationType = LessonRequest.LocationType.IN_PERSON;
                    location = lines[3];
                } else {
                    locationType = LessonRequest.LocationType.IN_PERSON;
                    location = null;
                }

                return new LessonRequest.Builder()
                        .setStartTime(startTime)
                        .setEndTime(endTime)
                        .setLocationType(locationType)
                        .setLocation(location)
                        .create();
            } catch (Exception x) {
                // Both attempts failed. Callers must handle null.
                Timber.e(x, "Failed to extract the lesson request from fallback: %s", body);
                return null;
            }
        }
    }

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
}
