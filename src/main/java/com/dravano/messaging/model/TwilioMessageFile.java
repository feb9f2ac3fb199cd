package com.dravano.messaging.model;

import androidx.annotation.Nullable;

import com.twilio.chat.Message;

/**
 * The media of a chat message: its sid, name, size and type, and the message itself so the
 * content can be fetched. A file picked on this device also has the uri of the local copy.
 */
public class TwilioMessageFile {
    private String id;
    private String name;
    private long sizeInBytes;
    private String mimeType;
    @Nullable
    private String uri;
    private Message twilioMessage;

    private TwilioMessageFile(String id, String name, long sizeInBytes, String mimeType,
                              @Nullable String uri, Message twilioMessage) {
        this.id = id;
        this.name = name;
        this.sizeInBytes = sizeInBytes;
        this.mimeType = mimeType;
        this.uri = uri;
        this.twilioMessage = twilioMessage;
    }

    /**
     * The file of a media message received from the chat service; it has no local uri.
     */
    public static TwilioMessageFile createFile(Message message) {
        Message.Media media = message.getMedia();
        return new TwilioMessageFile(media.getSid(), media.getFileName(), media.getSize(),
                media.getType(), null, message);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Nullable
    public String getUri() {
        return uri;
    }

    /**
     * True when the file is on this device, so it can be sent again.
     */
    public boolean isLocal() {
        return uri != null;
    }

    public Message getTwilioMessage() {
        return twilioMessage;
    }
}
