/*
 * Contract for loading chat channels and turning them into per-thread data. getChannels supplies
 * the channel list, and getChannelsOtherData takes such a list and pairs each channel with its
 * last message and other user. getSearchedChannelsData filters channels by a query. The nested
 * holder carries one channel, its message, its users and a separate most-recent message field.
 */
package com.dravano.messaging.model;

import android.content.Context;

import androidx.annotation.Nullable;

import com.twilio.chat.Channel;
import com.twilio.chat.Message;
import com.dravano.api.citizen.model.User;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

public interface TwilioChannelsData {

    Observable<List<Channel>> getChannels();

    Observable<List<TwilioConversationThreadData>> getChannelsOtherData(List<Channel> channelsList);

    Observable<List<TwilioConversationThreadData>> getSearchedChannelsData(String query, int type, int limit, List<Channel> channels, Context context);

    /**
     * The no-argument constructor leaves every field null, which is how TwilioChannelsDataImpl
     * represents a search that found nothing.
     */
    class TwilioConversationThreadData implements Serializable {
        private Channel twilioConversationThread;
        private Message twilioConversationMessage;
        private List<User> twilioConversationUsers;
        /**
         * Set only through setMostRecentMessage or setTwilioLastMessage; the three-argument
         * constructor leaves it null.
         */
        public Message mostRecentMessage;

        public TwilioConversationThreadData(
                @Nullable Channel twilioConversationThread,
                @Nullable Message twilioMessage,
                @Nullable List<User> twilioConversationUsers) {
            this.twilioConversationThread = twilioConversationThread;
            this.twilioConversationMessage = twilioMessage;
            this.twilioConversationUsers = twilioConversationUsers;
        }

        public TwilioConversationThreadData(){

        }

        public Channel getTwilioChannel() {
            return twilioConversationThread;
        }

        public Message getConversationMessage() {
            return twilioConversationMessage;
        }

        public List<User> getConversationUsers() {
            return twilioConversationUsers;
        }

        public void setMostRecentMessage(Message mostRecentMessage) {
            this.mostRecentMessage = mostRecentMessage;
        }

        public Message getMostRecentMessage() {
            return mostRecentMessage;
        }

        public void setTwilioChannel(Channel twilioConversationThread) {
            this.twilioConversationThread = twilioConversationThread;
        }

        public void setTwilioChannelMessage(Message twilioConversationMessage) {
            this.twilioConversationMessage = twilioConversationMessage;
        }

        public void setTwilioChannelUsers(List<User> twilioConversationUsers) {
            this.twilioConversationUsers = twilioConversationUsers;
        }

        /**
         * Sets both message fields, so getConversationMessage and getMostRecentMessage then return
         * the same message, whereas setMostRecentMessage changes only the latter.
         */
        public void setTwilioLastMessage(Message mostRecentMessage) {
            this.mostRecentMessage = mostRecentMessage;
            this.twilioConversationMessage = mostRecentMessage;
        }

        @Override
        public String toString() {
            // mostRecentMessage is left out of this text.
            return "ConversationThreadData{" +
                    "conversationThread=" + twilioConversationThread +
                    ", conversationMessage=" + twilioConversationMessage +
                    ", conversationUsers=" + twilioConversationUsers +
                    '}';
        }
    }
}
