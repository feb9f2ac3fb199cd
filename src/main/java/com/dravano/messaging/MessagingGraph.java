/*
 * Lists the members-injection entry points of the messaging module. Each method fills the injected
 * fields of one already-created object of the named type. Objects created outside the dependency
 * graph call the matching inject with themselves before using any injected field. These include
 * the sync and system entry points, channel event handlers, background event tasks, fragments,
 * adapters, a loader, view models, live data and row and attachment views. Which dependencies each
 * gets is set by the fields those classes mark for injection, not by this interface.
 */
package com.dravano.messaging;

import com.dravano.messaging.listeners.events.InvitationStatusChangedPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.ThreadReadPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskExpiredPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskNewPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.WorkflowTaskRespondedToPusherChannelEventHandler;
import com.dravano.messaging.listeners.events.tasks.ProcessArchiveEventTask;
import com.dravano.messaging.listeners.events.tasks.ProcessNewMessageEventTask;
import com.dravano.messaging.presentation.BaseFragment;
import com.dravano.messaging.presentation.adapter.MessageThreadAdapter;
import com.dravano.messaging.presentation.adapter.TwilioMessagesChannelAdapter;
import com.dravano.messaging.presentation.loader.MessageThreadPresenterLoader;
import com.dravano.messaging.presentation.thread.MessageThreadFragment;
import com.dravano.messaging.presentation.threads.MessageChannelsViewModel;
import com.dravano.messaging.presentation.threads.MessageThreadsViewModel;
import com.dravano.messaging.presentation.threads.ThreadsLiveData;
import com.dravano.messaging.presentation.view.ConversationMessageThreadRowView;
import com.dravano.messaging.presentation.view.MessageAttachmentDownloadView;
import com.dravano.messaging.presentation.view.MessageAttachmentView;
import com.dravano.messaging.presentation.view.MessageMineAttachmentView;
import com.dravano.messaging.presentation.view.MessageTheirsAttachmentView;
import com.dravano.messaging.presentation.view.MessageTheirsLessonRequestView;

public interface MessagingGraph {
    void inject(MessageThreadsSync messageThreadsSync);
    void inject(MessagingSystem messagingSystem);

    /**
     * One overload per channel event handler type; each handler passes itself to receive its
     * dependencies.
     */
    void inject(InvitationStatusChangedPusherChannelEventHandler invitationStatusChangedPusherChannelEventHandler);
    void inject(ThreadReadPusherChannelEventHandler threadReadPusherChannelEventHandler);
    void inject(WorkflowTaskExpiredPusherChannelEventHandler workflowTaskExpiredPusherChannelEventHandler);
    void inject(WorkflowTaskNewPusherChannelEventHandler workflowTaskNewPusherChannelEventHandler);
    void inject(WorkflowTaskRespondedToPusherChannelEventHandler workflowTaskRespondedToPusherChannelEventHandler);

    /**
     * Background tasks that process archive and new-message events get their dependencies through
     * these overloads.
     */
    void inject(ProcessArchiveEventTask processArchiveEventTask);
    void inject(ProcessNewMessageEventTask processNewMessageEventTask);

    /**
     * Overloads are chosen by the argument's static type, so a call made through a
     * BaseFragment-typed reference reaches this method; MessageThreadFragment has its own overload
     * below.
     */
    void inject(BaseFragment baseFragment);

    void inject(MessageThreadAdapter messageThreadAdapter);

    void inject(TwilioMessagesChannelAdapter twilioMessagesChannelAdapter);

    void inject(MessageThreadPresenterLoader messageThreadPresenterLoader);

    void inject(MessageThreadFragment messageThreadFragment);

    void inject(MessageChannelsViewModel messageChannelsViewModel);

    void inject(MessageThreadsViewModel messageThreadsViewModel);

    void inject(ThreadsLiveData threadsLiveData);

    /**
     * Each custom view type has its own overload, so a view must call the one matching its exact
     * class to get its own fields set.
     */
    void inject(ConversationMessageThreadRowView conversationMessageThreadRowView);
    void inject(MessageAttachmentDownloadView messageAttachmentDownloadView);
    void inject(MessageAttachmentView messageAttachmentView);
    void inject(MessageMineAttachmentView messageMineAttachmentView);
    void inject(MessageTheirsAttachmentView messageTheirsAttachmentView);
    void inject(MessageTheirsLessonRequestView messageTheirsLessonRequestView);
}
