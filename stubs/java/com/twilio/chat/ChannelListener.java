/*
 * Stand-in for com.twilio.chat.ChannelListener of the Twilio Programmable Chat Android SDK (no
 * registry serves the SDK). Channel events, read by ChatClient from the chat service's event feed
 * and delivered on the main thread.
 */
package com.twilio.chat;

public interface ChannelListener {

    void onMessageAdded(Message message);

    void onMessageUpdated(Message message, Message.UpdateReason reason);

    void onMessageDeleted(Message message);

    void onMemberAdded(Member member);

    void onMemberUpdated(Member member, Member.UpdateReason reason);

    void onMemberDeleted(Member member);

    void onTypingStarted(Channel channel, Member member);

    void onTypingEnded(Channel channel, Member member);

    void onSynchronizationChanged(Channel channel);
}
