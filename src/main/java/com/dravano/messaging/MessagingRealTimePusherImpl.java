/*
 * Keeps the messaging real-time link over Pusher: one private channel for the logged-in user and
 * one presence channel per tutor, each presence channel stored with its listener in a
 * PresenceGroup keyed by the tutor's user id. connect() starts the Pusher connection and
 * subscribes the private channel. Pusher state changes arrive in onConnectionStateChange, which
 * maps them to ConnectionStatus, posts them on the Otto bus, notifies registered callbacks and, on
 * CONNECTED, resubscribes the private channel and adds or drops presence channels according to the
 * online flag. showOnline sets that flag, showTyping sends a client event on a tutor's presence
 * channel, and getUsersOnline and isUserTyping read from the stored presence groups.
 */
package com.dravano.messaging;

import com.google.gson.Gson;
import com.pusher.client.Pusher;
import com.pusher.client.channel.PresenceChannel;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.User;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.dravano.messaging.events.ConversationUserAddedUpdatedEvent;
import com.dravano.messaging.events.TypingEvent;
import com.dravano.messaging.listeners.PresenceChannelListener;
import com.dravano.messaging.listeners.PrivateChannelListener;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationUser;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import timber.log.Timber;

class MessagingRealTimePusherImpl implements MessagingRealTime, ConnectionEventListener {

    /**
     * The user id fills the %s, so user 42 gets "private-user-42".
     */
    static final String PRIVATE_CHANNEL_NAME = "private-user-%s";
    /**
     * Filled with a tutor's user id, so tutor 7 gets "presence-user-7".
     */
    static final String PRESENCE_CHANNEL_NAME = "presence-user-%s";

    /**
     * Static, so every instance shares this single monitor; every read and write of presenceGroups
     * in this class takes it.
     */
    private static final Object LOCK = new Object();

    private final Pusher pusher;
    private final Bus bus;
    private final UserManager userManager;
    private final MessagingDatabase database;
    private final Provider<PrivateChannelListener> privateChannelListenerProvider;
    private final Provider<PresenceChannelListener> presenceChannelListenerProvider;

    private PrivateChannel privateChannel;
    /**
     * Maps tutor user id to its presence channel and listener; LinkedHashMap keeps insertion
     * order, which fixes the scan order in getUsersOnline and isUserTyping.
     */
    private Map<Long, PresenceGroup> presenceGroups;

    /**
     * Set by showOnline and cleared by disconnect; decides whether presence channels are joined on
     * CONNECTED and on user-updated events.
     */
    private boolean online;
    private ConnectionStatus connectionStatus;

    /**
     * Notified in registration order on every CONNECTED and DISCONNECTED change; add does not
     * check for duplicates.
     */
    private List<ConnectionCallback> connectionCallbacks;

    MessagingRealTimePusherImpl(Pusher pusher, Bus bus, UserManager userManager,
            MessagingDatabase database,
            Provider<PrivateChannelListener> privateChannelListenerProvider,
            Provider<PresenceChannelListener> presenceChannelListenerProvider) {
        this.pusher = pusher;
        this.bus = bus;
        this.userManager = userManager;
        this.database = database;
        this.privateChannelListenerProvider = privateChannelListenerProvider;
        this.presenceChannelListenerProvider = presenceChannelListenerProvider;

        this.presenceGroups = new LinkedHashMap<>();
        this.connectionCallbacks = new LinkedList<>();

        // Registering makes onUserUpdatedEvent receive events and lets Otto call
        // produceConnectionState for new ConnectionStatus subscribers; the bus must exist before
        // the status post that follows.
        this.bus.register(this);

        //Set our first connection status
        updateConnectionStatus(ConnectionStatus.DISCONNECTED);
    }

    @Override
    public void connect() {
       
        // Does nothing for a logged-out user, since the private channel name needs a current user
        // id.
        if (!userManager.isLoggedIn()) return;

        final ConnectionState connectionState = pusher.getConnection().getState();
        // Leaves an active or pending connection alone so a repeated call does not restart it.
        if (ConnectionState.CONNECTED.equals(connectionState) || ConnectionState.CONNECTING
                .equals(connectionState)) {
            return;
        }

        // ConnectionState.ALL routes every state change to onConnectionStateChange. The private
        // channel is subscribed at once, and the call again on CONNECTED is a no-op because
        // privateChannel is then non-null.
        pusher.connect(this, ConnectionState.ALL);
        subscribeToPrivateChannel();
    }

    @Override
    public void disconnect() {

        // Cleared first so a later CONNECTED event's toggleOnlineChannel does not rejoin presence
        // channels after this disconnect.
        online = false;

        //Unsubscribe from the private channel
        unsubscribeFromPrivateChannel();

        //Unsubscribe from all presence channels
        unsubscribeFromPresenceChannels();

        //Now we can disconnect from pusher
        pusher.disconnect();
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    @Override
    public void registerConnectionCallback(ConnectionCallback connectionCallback) {
        // A new callback is told the current state at once: only CONNECTED gives onConnected, and
        // CONNECTING, DISCONNECTING or DISCONNECTED all give onDisconnected.
        if (ConnectionStatus.CONNECTED.equals(connectionStatus)) {
            connectionCallback.onConnected();
        } else {
            connectionCallback.onDisconnected();
        }
        connectionCallbacks.add(connectionCallback);
    }

    @Override
    public void unregisterConnectionCallback(ConnectionCallback connectionCallback) {
        // List.remove drops only the first equal entry, so a callback registered twice stays
        // registered once.
        connectionCallbacks.remove(connectionCallback);
    }

    @Override
    public void showOnline(boolean online) {
        //Update our class property
        this.online = online;

        //Toggle the connection to the online channel
        toggleOnlineChannel();
    }

    @Override
    public void showTyping(boolean typing, long threadId) {

        ConversationThread thread = database.getConversationThread(threadId);
        // An unknown thread id sends no event.
        if (thread == null) return;

        List<ConversationUser> users = database.getConversationThreadUsers(thread);

        //Get the tutor id
        long tutorUserId = -1;
        // The first user of type "tutor" wins; -1 stays as the marker when the thread has no
        // tutor.
        for (ConversationUser user : users) {
            if ("tutor".equals(user.getType())) {
                tutorUserId = user.getUserId();
                break;
            }
        }

        //Did we find a tutor id
        if (tutorUserId == -1) return;

        //Tutor's user id acts as the presence group id
        //so get the presence group for this tutor
        PresenceGroup group;
        // The map is read under LOCK, but the channel is used after the lock is released.
        synchronized (LOCK) {
            group = presenceGroups.get(tutorUserId);
        }

        //No presence group found for this tutor so we should not do anything
        if (group == null) return;

        //We can only trigger client events on the presence channel if we are subscribed
        PresenceChannel channel = group.getChannel();
        // PresenceChannel extends PrivateChannel in the Pusher client, so this check applies;
        // triggering needs a subscribed channel and a CONNECTED link.
        if (!canCallTrigger(channel)) {
            return;
        }

        //Get the required details of the current user
        long userId = userManager.getCurrentUserId();
        String firstName = userManager.getUsersFirstName();

        //Now prepare the typing event
        TypingEvent typingEvent = new TypingEvent(typing, threadId, userId, firstName);

        // Pusher only accepts client-triggered events whose names start with "client-".
        String eventName = "client-user:typing";
        // The receiver gets the TypingEvent fields as JSON, for example typing true, the thread
        // id, the current user id and first name.
        String eventData = new Gson().toJson(typingEvent);

        //Show that we are typing to the tutor
        channel.trigger(eventName, eventData);
    }

    @Override
    public List<Long> getUsersOnline() {

        // The whole scan holds LOCK so no group is added or removed mid-iteration.
        synchronized (LOCK) {
            if (presenceGroups.isEmpty()) {
                return Collections.emptyList();
            }

            List<Long> usersOnline = new LinkedList<>();

            Set<Map.Entry<Long, PresenceGroup>> kvSet = presenceGroups.entrySet();
            for (Map.Entry<Long, PresenceGroup> value : kvSet) {
                PresenceChannel channel = value.getValue().getChannel();
                Set<User> users = channel.getUsers();
                // A channel with a null or empty member set adds nothing.
                if (users == null || users.isEmpty()) continue;
                for (User user : users) {
                    try {
                        // Ids are parsed from strings; an id such as "42" adds 42, while a
                        // non-numeric id is logged and skipped. A user present in two tutors'
                        // channels is added twice, since the list is not de-duplicated.
                        long userId = Long.valueOf(user.getId());
                        usersOnline.add(userId);
                    } catch (Exception ex) {
                        Timber.e("Could not convert user id %s to long", user.getId());
                    }
                }
            }

            return usersOnline;
        }
    }

    @Override
    public boolean isUserTyping(long userId, long threadId) {
        synchronized (LOCK) {
            if (presenceGroups.isEmpty()) {
                return false;
            }

            Set<Map.Entry<Long, PresenceGroup>> kvSet = presenceGroups.entrySet();
            for (Map.Entry<Long, PresenceGroup> value : kvSet) {
                List<TypingEvent> typingEvents = value.getValue().getListener().getUsersTyping();
                for (TypingEvent typingEvent : typingEvents) {
                    if (typingEvent.getUserId() == userId) {
                        if (typingEvent.getThreadId() == threadId) {
                            return typingEvent.isTyping();
                        }
                    }
                }
            }

            return false;
        }
    }

    private void toggleOnlineChannel() {

        // Joins the presence channels when online and leaves all of them otherwise.
        if (online) {
            subscribeToPresenceChannels();
        } else {
            unsubscribeFromPresenceChannels();
        }
    }

    private void subscribeToPrivateChannel() {

        if (!userManager.isLoggedIn()) return;

        // Keeps at most one private channel subscription while the field is set.
        if (isConnectedToPrivateChannel()) {
            return;
        }

        // Each subscription gets its own listener instance from the provider.
        PrivateChannelListener listener = privateChannelListenerProvider.get();
        long userId = userManager.getCurrentUserId();
        String channelName = getPrivateChannelName(userId);

        // Kept so later calls can detect the subscription and unsubscribe by name.
        privateChannel = pusher
                .subscribePrivate(channelName, listener, PrivateChannelListener.EVENTS);
    }

    private void unsubscribeFromPrivateChannel() {

        if (isConnectedToPrivateChannel()) {
            // Unsubscribes by name, then nulls the field so the next subscribe creates a fresh
            // channel.
            pusher.unsubscribe(privateChannel.getName());
            privateChannel = null;
        }
    }

    private boolean isConnectedToPrivateChannel() {
        return getPrivateChannel() != null;
    }

    private String getPrivateChannelName(long userId) {
        return String.format(PRIVATE_CHANNEL_NAME, Long.toString(userId));
    }

    private PrivateChannel getPrivateChannel() {
        return privateChannel;
    }

    private void subscribeToPresenceChannels() {

        //Get a list of all our tutors. Their IDs will be our channel names
        List<Long> tutorIds = database.getConversationThreadUserIdsByType("tutor");

        //Loop through each tutor id and subscribe to their channel
        for (Long tutorId : tutorIds) {
            // Safe to repeat: tutors already in the map are skipped, so only new tutor ids gain a
            // channel.
            subscribeToPresenceChannel(tutorId);
        }
    }

    private void subscribeToPresenceChannel(long userId) {

        // The map key, not the Pusher state, decides whether a channel already exists.
        if (isConnectedToPresenceChannel(userId)) {
            //No need to connect to the same channel again
            Timber.v("Looks like we are already connected to presence channel for user %s", userId);
            return;
        }

        PresenceChannelListener listener = presenceChannelListenerProvider.get();
        String channelName = getPresenceChannelName(userId);
        // The channel and listener go into the map only after subscribePresence returns, and each
        // channel keeps its own listener for isUserTyping to read.
        PresenceChannel channel = pusher
                .subscribePresence(channelName, listener, PresenceChannelListener.EVENTS);

        PresenceGroup presenceGroup = new PresenceGroup(channel, listener);

        synchronized (LOCK) {
            presenceGroups.put(userId, presenceGroup);
        }
    }

    private void unsubscribeFromPresenceChannels() {

        synchronized (LOCK) {

            // Iterator.remove deletes entries during the loop without
            // ConcurrentModificationException, and the whole sweep holds LOCK, so readers never
            // see a half-cleared map.
            Iterator<Map.Entry<Long, PresenceGroup>> iter = presenceGroups.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<Long, PresenceGroup> entry = iter.next();
                PresenceChannel channel = entry.getValue().getChannel();
                String name = channel.getName();
                pusher.unsubscribe(name);
                iter.remove();
            }
        }
    }

    private boolean isConnectedToPresenceChannels() {

        synchronized (LOCK) {
            return !presenceGroups.isEmpty();
        }
    }

    private boolean isConnectedToPresenceChannel(long userId) {

        synchronized (LOCK) {
            return presenceGroups.containsKey(userId);
        }
    }

    private String getPresenceChannelName(long userId) {
        return String.format(PRESENCE_CHANNEL_NAME, Long.toString(userId));
    }

    @Override
    public void onConnectionStateChange(ConnectionStateChange change) {
        Timber.v("Pusher Connection State Change: old %s new %s", change.getPreviousState(),
                change.getCurrentState());

        // Only these four Pusher states change the status; any other state leaves it unchanged.
        switch (change.getCurrentState()) {
            case CONNECTING: {
                updateConnectionStatus(ConnectionStatus.CONNECTING);
                break;
            }
            case CONNECTED: {
                // The status is set before callbacks run, so a callback calling
                // getConnectionStatus already sees CONNECTED.
                updateConnectionStatus(ConnectionStatus.CONNECTED);
                for (ConnectionCallback callback : connectionCallbacks) {
                    callback.onConnected();
                }
                // Restores the private channel and then joins or leaves presence channels
                // according to online after each connect.
                subscribeToPrivateChannel();
                toggleOnlineChannel();
                break;
            }
            case DISCONNECTING: {
                updateConnectionStatus(ConnectionStatus.DISCONNECTING);
                break;
            }
            case DISCONNECTED: {
                // Presence groups and privateChannel are not cleared here; only disconnect()
                // clears them.
                updateConnectionStatus(ConnectionStatus.DISCONNECTED);
                for (ConnectionCallback callback : connectionCallbacks) {
                    callback.onDisconnected();
                }
                break;
            }
        }
    }

    @Override
    public void onError(String message, String code, Exception e) {
        // Errors are only logged and the connection status is not changed.
        Timber.v(e, "Pusher Connection Error (%s): %s", code, message);
    }

    private boolean canCallTrigger(PrivateChannel channel) {
        // False for a null channel, a channel not yet subscribed, or any connection state other
        // than CONNECTED.
        return channel != null && channel.isSubscribed() && pusher.getConnection().getState()
                .equals(ConnectionState.CONNECTED);
    }

    private void updateConnectionStatus(ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
        // Every change is posted on the bus, including the initial DISCONNECTED set in the
        // constructor.
        this.bus.post(produceConnectionState());
    }

    @Produce
    public ConnectionStatus produceConnectionState() {
        return connectionStatus;
    }

    @Subscribe
    public void onUserUpdatedEvent(ConversationUserAddedUpdatedEvent event) {
        Timber.v("Got a conversation user updated event");
        //If we aren't connected then we cannot do anything
        if (!ConnectionStatus.CONNECTED.equals(connectionStatus)) {
            Timber.v("Looks like pusher is not connected so we will skip trying to subscribe to channels");
            return;
        }

        //Now make sure that we are dealing with a tutor and not a student
        ConversationUser user = event.getUser();
        // Requires both a tutor and the online flag; students, or any user while offline, are
        // ignored.
        if (!"tutor".equals(user.getType()) || !online) {
            return;
        }

        Timber.v("the user is tutor, trying to subscribe to their channel");

        //If we reached here then we can safely assume that we got a tutor who is in one of our threads
        //So now we can connect to that tutor's presence channel
        subscribeToPresenceChannel(user.getUserId());
    }

    /**
     * Pairs a presence channel with the listener created for it, so member lists come from the
     * channel and typing events come from the listener.
     */
    private class PresenceGroup {

        private final PresenceChannel channel;
        private final PresenceChannelListener listener;

        PresenceGroup(PresenceChannel channel, PresenceChannelListener listener) {
            this.channel = channel;
            this.listener = listener;
        }

        PresenceChannel getChannel() {
            return channel;
        }

        PresenceChannelListener getListener() {
            return listener;
        }
    }
}
