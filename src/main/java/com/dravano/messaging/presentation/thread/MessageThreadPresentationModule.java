/*
 * Binds the message-thread screen's presenter and each use case it needs into a Dagger graph. Each
 * use-case method wraps lower-level services such as Messaging, RadioApi or MessagingDatabase in a
 * new object. The presenter method then takes those use cases plus the bus, user, preference and
 * analytics services and builds one MessageThreadPresenter behind the
 * MessageThreadContract.Presenter interface. No method carries a scope annotation, so every
 * request for a binding builds a fresh instance, and the module keeps no state of its own.
 */
package com.dravano.messaging.presentation.thread;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.model.ChannelJoin;
import com.dravano.messaging.JoinChannel;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.MessagingPreferences;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.file.FileManager;
import com.dravano.messaging.presentation.thread.use.FindMessageThread;
import com.dravano.messaging.presentation.thread.use.GetInterestedTutorsCount;
import com.dravano.messaging.presentation.thread.use.GetUserOnlineStatus;
import com.dravano.messaging.presentation.thread.use.LeaveChannel;
import com.dravano.messaging.presentation.thread.use.LoadMessageThread;
import com.dravano.messaging.presentation.thread.use.MarkMessageAsRead;
import com.dravano.messaging.presentation.thread.use.SendAttachment;
import com.dravano.messaging.presentation.thread.use.SendMessage;
import com.dravano.messaging.presentation.thread.use.SetHasRemovedMessages;
import com.dravano.messaging.presentation.thread.use.SetUserTyping;

import dagger.Provides;

/**
 * Messaging, Bus, UserManager, RadioApi, MessagingApi, FileManager, MessagingDatabase,
 * MessagingPreferences and MessagingAnalytics are taken as parameters but not provided here. The
 * component that includes this module must bind them elsewhere, or Dagger rejects the graph.
 */
@dagger.Module
public class MessageThreadPresentationModule {
    @Provides
    public LoadMessageThread providesLoadMessageThread(Messaging messaging) {
        return new LoadMessageThread(messaging);
    }

    @Provides
    public SendMessage providesSendMessage(Messaging messaging, Bus bus) {
        return new SendMessage(messaging, bus);
    }

    @Provides
    public SendAttachment providesSendAttachment(Messaging messaging, FileManager fileManager) {
        return new SendAttachment(messaging, fileManager);
    }

    /**
     * JoinChannel and LeaveChannel receive the same RadioApi, UserManager and MessagingAnalytics
     * bindings. Only JoinChannel also takes Messaging and a ChannelJoin.
     */
    @Provides
    public LeaveChannel providesLeaveChannel(UserManager userManager, RadioApi radioApi, MessagingAnalytics messagingAnalytics) {
        return new LeaveChannel(userManager, radioApi, messagingAnalytics);
    }

    @Provides
    public MarkMessageAsRead providesMarkMessageAsRead(Messaging messaging) {
        return new MarkMessageAsRead(messaging);
    }

    @Provides
    public FindMessageThread providesFindMessageThread(Bus bus, MessagingApi messagingApi, Messaging messaging) {
        return new FindMessageThread(bus, messagingApi, messaging);
    }

    /**
     * An empty ChannelJoin is built per request, so each JoinChannel made through
     * providesJoinChannel gets its own ChannelJoin rather than a shared one.
     */
    @Provides
    public ChannelJoin providesChannelJoin() {
        return new ChannelJoin();
    }

    @Provides
    public JoinChannel providesJoinChannel(Messaging messaging, ChannelJoin channelJoin, RadioApi radioApi, UserManager userManager, MessagingAnalytics messagingAnalytics) {
        return new JoinChannel(messaging, channelJoin, radioApi, userManager, messagingAnalytics);
    }

    @Provides
    public SetUserTyping providesSetUserTyping(Messaging messaging) {
        return new SetUserTyping(messaging);
    }

    @Provides
    public SetHasRemovedMessages providesSetHasRemovedMessages(Messaging messaging) {
        return new SetHasRemovedMessages(messaging);
    }

    /**
     * The method name speaks of online users but it provides GetUserOnlineStatus. Dagger matches
     * the binding by return type, so the name only shows up in the factory class name.
     */
    @Provides
    public GetUserOnlineStatus providesGetOnlineUsers(Messaging messaging) {
        return new GetUserOnlineStatus(messaging);
    }

    @Provides
    public GetInterestedTutorsCount providesGetInterestedTutorsCount(MessagingDatabase messagingDatabase) {
        return new GetInterestedTutorsCount(messagingDatabase);
    }

    /**
     * Injection sites ask for the interface MessageThreadContract.Presenter, and this method ties
     * that type to MessageThreadPresenter. Its use-case parameters resolve to the provider methods
     * above, so each presenter gets its own new set of use cases.
     */
    @Provides
    public MessageThreadContract.Presenter providesMessageThreadPresenter(
            Bus bus,
            UserManager userManager,
            MessagingPreferences messagingPreferences,
            MessagingAnalytics messagingAnalytics,
            LoadMessageThread loadMessageThread,
            SendMessage sendMessage,
            SendAttachment sendAttachment,
            LeaveChannel leaveChannel,
            JoinChannel joinChannel,
            MarkMessageAsRead markMessageAsRead,
            FindMessageThread findMessageThread,
            SetUserTyping setUserTyping,
            SetHasRemovedMessages setHasRemovedMessages,
            GetUserOnlineStatus getUserOnlineStatus,
            GetInterestedTutorsCount getInterestedTutorsCount) {
        // Arguments are positional and must follow the MessageThreadPresenter constructor's order.
        // Adding a dependency means adding it both to this method's parameters and to this call.
        return new MessageThreadPresenter(
            bus,
            userManager,
            messagingPreferences,
            messagingAnalytics,
            loadMessageThread,
            sendMessage,
            sendAttachment,
            leaveChannel,
            joinChannel,
            markMessageAsRead,
            findMessageThread,
            setUserTyping,
            setHasRemovedMessages,
            getUserOnlineStatus,
            getInterestedTutorsCount);
    }
}
