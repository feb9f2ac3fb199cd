/*
 * Stand-in for com.twilio.chat.Channel of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). A channel the user is a member of, kept by ChatClient from the chat service
 * (GET channels, GET channels/{sid}, GET channels/{sid}/members) and refreshed in place when the
 * event feed reports a change, so listeners added here keep getting the channel's events.
 */
package com.twilio.chat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Channel {

    public enum ChannelStatus { JOINED, NOT_PARTICIPATING }

    public enum SynchronizationStatus { NONE, ALL, FAILED }

    public enum UpdateReason { ATTRIBUTES, LAST_MESSAGE }

    final ChatClient client;
    private final String sid;
    private volatile String uniqueName;
    private volatile String friendlyName;
    private volatile Attributes attributes = new Attributes(null);
    private volatile Long lastMessageIndex;
    private volatile Date dateCreated;
    private volatile Date dateUpdated;
    /** Date of the newest message seen, for sorting by last message. */
    volatile Date lastMessageDate;
    volatile List<Member> members = Collections.emptyList();
    final List<ChannelListener> listeners = new CopyOnWriteArrayList<>();
    private final Messages messages;

    Channel(ChatClient client, String sid) {
        this.client = client;
        this.sid = sid;
        this.messages = new Messages(this);
    }

    void update(JSONObject json) {
        uniqueName = ChatClient.str(json, "uniqueName");
        friendlyName = ChatClient.str(json, "friendlyName");
        attributes = new Attributes(json.optJSONObject("attributes"));
        lastMessageIndex = json.isNull("lastMessageIndex") ? null : json.optLong("lastMessageIndex");
        dateCreated = ChatClient.parseDate(ChatClient.str(json, "dateCreated"));
        dateUpdated = ChatClient.parseDate(ChatClient.str(json, "dateUpdated"));
    }

    /** Replaces the member list, keeping the Member objects of identities already known. */
    void updateMembers(List<JSONObject> list) {
        List<Member> result = new ArrayList<>(list.size());
        for (JSONObject json : list) {
            String identity = json.optString("identity");
            Member member = findMember(identity);
            if (member == null) {
                member = new Member(this, identity);
            }
            member.update(json);
            result.add(member);
        }
        members = Collections.unmodifiableList(result);
    }

    Member findMember(String identity) {
        for (Member member : members) {
            if (member.getIdentity().equals(identity)) {
                return member;
            }
        }
        return null;
    }

    /** The member with this identity, or a detached one when it is not (or no longer) a member. */
    Member memberOrNew(String identity) {
        Member member = findMember(identity);
        return member != null ? member : new Member(this, identity);
    }

    /** Takes in a message just sent or reported, when it is the newest one. */
    void noteMessage(Message message) {
        Long last = lastMessageIndex;
        if (last == null || message.getIndex() >= last) {
            lastMessageIndex = message.getIndex();
            lastMessageDate = message.getDateCreatedAsDate();
        }
    }

    /** The sort key for LAST_MESSAGE: the newest message's date, else the channel's dates. */
    Date lastActivity() {
        Date date = lastMessageDate != null ? lastMessageDate : dateUpdated;
        return date != null ? date : dateCreated;
    }

    public String getSid() {
        return sid;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    /** Channels held by the client are those the user has joined. */
    public ChannelStatus getStatus() {
        return client.holds(this) ? ChannelStatus.JOINED : ChannelStatus.NOT_PARTICIPATING;
    }

    /** The client reads a channel with its members before handing it out. */
    public SynchronizationStatus getSynchronizationStatus() {
        return SynchronizationStatus.ALL;
    }

    public Long getLastMessageIndex() {
        return lastMessageIndex;
    }

    public Messages getMessages() {
        return messages;
    }

    public Members getMembers() {
        return new Members(this);
    }

    /** Re-reads the channel and reports its message count (last message index + 1). */
    public void getMessagesCount(CallbackListener<Long> listener) {
        client.async(new ChatClient.Task<Long>() {
            @Override
            public Long run() throws Exception {
                client.refreshChannel(Channel.this);
                Long last = lastMessageIndex;
                return last == null ? 0L : last + 1;
            }
        }, listener);
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChannelListener listener) {
        listeners.remove(listener);
    }

    /** Tells the service the user is typing here (POST channels/{sid}/typing). */
    public void typing() {
        client.async(new ChatClient.Task<Object>() {
            @Override
            public Object run() throws Exception {
                return client.post(client.url("channels", sid, "typing"), new JSONObject());
            }
        }, null);
    }
}
