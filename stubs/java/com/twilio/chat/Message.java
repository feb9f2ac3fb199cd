/*
 * Stand-in for com.twilio.chat.Message of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). A text or media message as the chat service reports it (Message JSON of the
 * chat protocol), with the Options used to send one and the Media of an attachment.
 */
package com.twilio.chat;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Date;

public class Message {

    public enum Type { TEXT, MEDIA }

    public enum UpdateReason { BODY, ATTRIBUTES }

    private final ChatClient client;
    private final String sid;
    private final long index;
    private final String author;
    private final String body;
    private final String channelSid;
    private final Date dateCreated;
    private final Media media;

    Message(ChatClient client, JSONObject json) {
        this.client = client;
        this.sid = ChatClient.str(json, "sid");
        this.index = json.optLong("index", -1);
        this.author = ChatClient.str(json, "author");
        this.body = ChatClient.str(json, "body");
        this.channelSid = ChatClient.str(json, "channelSid");
        this.dateCreated = ChatClient.parseDate(ChatClient.str(json, "dateCreated"));
        JSONObject mediaJson = json.optJSONObject("media");
        this.media = mediaJson != null ? new Media(mediaJson) : null;
    }

    public static Options options() {
        return new Options();
    }

    public String getSid() {
        return sid;
    }

    /** The author as a member of the message's channel (a detached Member if the author left). */
    public Member getMember() {
        if (author == null) {
            return null;
        }
        Channel channel = client.channel(channelSid);
        return channel != null ? channel.memberOrNew(author) : null;
    }

    public String getChannelSid() {
        return channelSid;
    }

    public Date getDateCreatedAsDate() {
        return dateCreated;
    }

    public Type getType() {
        return media != null ? Type.MEDIA : Type.TEXT;
    }

    public String getMessageBody() {
        return body;
    }

    public Media getMedia() {
        return media;
    }

    long getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Message)) {
            return false;
        }
        Message that = (Message) other;
        return index == that.index && (channelSid == null ? that.channelSid == null : channelSid.equals(that.channelSid));
    }

    @Override
    public int hashCode() {
        return (channelSid != null ? channelSid.hashCode() : 0) * 31 + (int) (index ^ (index >>> 32));
    }

    /** What Messages.sendMessage sends: a text body, or a media stream with its type and name. */
    public static class Options {
        String body;
        InputStream mediaStream;
        String mediaType;
        String mediaFileName;
        ProgressListener progressListener;

        public Options withBody(String body) {
            this.body = body;
            return this;
        }

        public Options withMedia(InputStream stream, String contentType) {
            this.mediaStream = stream;
            this.mediaType = contentType;
            return this;
        }

        public Options withMediaFileName(String fileName) {
            this.mediaFileName = fileName;
            return this;
        }

        public Options withMediaProgressListener(ProgressListener listener) {
            this.progressListener = listener;
            return this;
        }
    }

    /** The attachment of a media message; its bytes are served at GET media/{sid}. */
    public class Media {
        private final String sid;
        private final String fileName;
        private final String type;
        private final long size;

        Media(JSONObject json) {
            this.sid = json.optString("sid", "");
            this.fileName = ChatClient.str(json, "filename");
            this.type = ChatClient.str(json, "contentType");
            this.size = json.optLong("size", 0);
        }

        public String getSid() {
            return sid;
        }

        public String getFileName() {
            return fileName;
        }

        public String getType() {
            return type;
        }

        public long getSize() {
            return size;
        }

        /** A URL that fetches the bytes without headers: the chat token rides as a query parameter. */
        public void getContentTemporaryUrl(CallbackListener<String> listener) {
            client.async(new ChatClient.Task<String>() {
                @Override
                public String run() {
                    return client.url("media", sid).addQueryParameter("token", client.token).build().toString();
                }
            }, listener);
        }
    }
}
