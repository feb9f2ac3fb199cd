/*
 * Stand-in for com.twilio.chat.Member of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). A channel member as GET channels/{sid}/members reports it. The service has no
 * member sids, so getSid() is made from the channel sid and the identity.
 */
package com.twilio.chat;

import org.json.JSONObject;

public class Member {

    public enum UpdateReason { LAST_CONSUMED_MESSAGE_INDEX, LAST_CONSUMPTION_TIMESTAMP }

    private final Channel channel;
    private final String identity;
    volatile Long lastConsumedMessageIndex;

    Member(Channel channel, String identity) {
        this.channel = channel;
        this.identity = identity;
    }

    void update(JSONObject json) {
        lastConsumedMessageIndex = json.isNull("lastConsumedMessageIndex")
                ? null : json.optLong("lastConsumedMessageIndex");
    }

    public String getIdentity() {
        return identity;
    }

    public String getSid() {
        return "MB" + channel.getSid() + "_" + identity;
    }

    /** Fetches the member's user (GET users/{identity}); later userUpdated events refresh it. */
    public void getAndSubscribeUser(CallbackListener<User> listener) {
        final ChatClient client = channel.client;
        client.async(new ChatClient.Task<User>() {
            @Override
            public User run() throws Exception {
                return client.fetchUser(identity);
            }
        }, listener);
    }
}
