/*
 * Listens on a Pusher presence channel and turns its traffic into Otto bus events: members joining
 * or leaving become UserOnline posts, and client typing events are parsed with Gson into
 * TypingEvent posts. It also keeps the latest typing event for each user and thread pair, emptied
 * on every successful subscription, which callers read through getUsersTyping.
 */
package com.dravano.messaging.listeners;

import com.google.gson.Gson;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.User;
import com.squareup.otto.Bus;
import com.dravano.messaging.events.TypingEvent;
import com.dravano.messaging.events.UserOnline;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class PresenceChannelListener implements PresenceChannelEventListener {

    public static final String EVENT_TYPING = "client-user:typing";
    /**
     * Public and not final, so other code can reassign it; onEvent acts only on the typing event.
     */
    public static String[] EVENTS = {EVENT_TYPING};
    /**
     * handleEventTyping keeps at most one entry per user and thread pair, newest appended last;
     * access is not synchronized.
     */
    private List<TypingEvent> usersTyping;

    private Gson gson;
    private Bus bus;

    public PresenceChannelListener(Gson gson, Bus bus) {
        this.gson = gson;
        this.bus = bus;
        init();
    }

    private void init() {
        usersTyping = new LinkedList<>();
    }

    @Override
    public void onEvent(PusherEvent pusherEvent) {
        Timber.v("Got event %s on channel %s", pusherEvent.getEventName(), pusherEvent.getChannelName());

        if (EVENT_TYPING.equals(pusherEvent.getEventName())) {
            handleEventTyping(pusherEvent.getData());
        }
    }

    @Override
    public void onSubscriptionSucceeded(String channelName) {
        Timber.v("Subscribed to channel: %s", channelName);
        // Each subscription starts with no remembered typing state.
        usersTyping.clear();
    }

    @Override
    public void onUsersInformationReceived(String s, Set<User> set) {
        // no-op
    }

    @Override
    public void userSubscribed(String channelName, User user) {
        if (user == null) {
            return;
        }
        // A member without an id cannot be turned into a numeric user id, so no event is posted.
        if (user.getId() == null) {
            return;
        }
        // Long.valueOf throws NumberFormatException if the Pusher user id is not numeric.
        final long userId = Long.valueOf(user.getId());
        final UserOnline userOnline = UserOnline.createUserOnline(userId);
        bus.post(userOnline);
        Timber.d("User %s online", userId);
    }

    @Override
    public void userUnsubscribed(String channelName, User user) {
        if (user == null) {
            return;
        }
        if (user.getId() == null) {
            return;
        }
        // Mirrors userSubscribed but posts the offline variant.
        final long userId = Long.valueOf(user.getId());
        final UserOnline userOnline = UserOnline.createUserOffline(userId);
        bus.post(userOnline);
        Timber.d("User %s offline", userId);
    }

    @Override
    public void onAuthenticationFailure(String s, Exception e) {
        Timber.e(e, s);
    }

    private void handleEventTyping(String payload) {
        final TypingEvent typingEvent = gson.fromJson(payload, TypingEvent.class);
        // Scans from the end and stops at the first match; since a pair appears at most once, one
        // removal suffices. Example: list [(u1,t5,typing)], incoming (u1,t5,stopped) removes the
        // old entry and then appends, giving [(u1,t5,stopped)].
        for (int i = usersTyping.size() - 1; i >= 0; --i) {
            TypingEvent typingEvent2 = usersTyping.get(i);
            if (sameUserAndThread(typingEvent, typingEvent2)) {
                usersTyping.remove(i);
                break;
            }
        }
        // Stored even when it says typing stopped, so the list holds each pair's last state, not
        // only active typers.
        usersTyping.add(typingEvent);
        bus.post(typingEvent);
        Timber.v("User %s, thread id %s, tying %s", typingEvent.getUserId(), typingEvent.getThreadId(), typingEvent.isTyping());
    }

    public List<TypingEvent> getUsersTyping() {
        // Returns the live list, so callers see later changes and can alter it.
        return usersTyping;
    }

    private boolean sameUserAndThread(TypingEvent typingEvent1, TypingEvent typingEvent2) {
        return typingEvent1.getUserId() == typingEvent2.getUserId() &&
                typingEvent1.getThreadId() == typingEvent2.getThreadId();
    }

}
