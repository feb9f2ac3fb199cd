/*
 * Stand-in for com.twilio.chat.Users of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). Gives the signed-in user, read when the client was created and refreshed on
 * userUpdated events (its attributes hold the unreadChannels list).
 */
package com.twilio.chat;

public class Users {

    private final ChatClient client;

    Users(ChatClient client) {
        this.client = client;
    }

    public User getMyUser() {
        return client.myUser;
    }
}
