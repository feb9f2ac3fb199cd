/*
 * Stand-in for com.twilio.chat.Channels of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). The channels the user is a member of, as ChatClient keeps them.
 */
package com.twilio.chat;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Channels {

    public enum SortCriterion { LAST_MESSAGE }

    public enum SortOrder { ASCENDING, DESCENDING }

    private final ChatClient client;

    Channels(ChatClient client) {
        this.client = client;
    }

    public List<Channel> getSubscribedChannels() {
        return client.channelList();
    }

    /** Channels by the date of their last message (channels without messages by their own dates). */
    public List<Channel> getSubscribedChannelsSortedBy(SortCriterion criterion, final SortOrder order) {
        List<Channel> list = client.channelList();
        Collections.sort(list, new Comparator<Channel>() {
            @Override
            public int compare(Channel a, Channel b) {
                Date first = a.lastActivity();
                Date second = b.lastActivity();
                long x = first != null ? first.getTime() : 0L;
                long y = second != null ? second.getTime() : 0L;
                int result = x < y ? -1 : (x == y ? 0 : 1);
                return order == SortOrder.DESCENDING ? -result : result;
            }
        });
        return list;
    }
}
