/*
 * Stand-in for com.twilio.chat.Members of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). The members of one channel, as last read from the chat service.
 */
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;

public class Members {

    private final Channel channel;

    Members(Channel channel) {
        this.channel = channel;
    }

    public List<Member> getMembersList() {
        return new ArrayList<>(channel.members);
    }
}
