/*
 * Drives the message-thread screen: it loads a chat channel's messages page by page, sends text
 * and attachment messages, and passes real-time bus events on to an attached view. View actions
 * become use-case calls, each given an Input and this presenter as its callback. Results return
 * through callback methods such as onMessagePageLoaded, onThreadFound and onSendMessageSuccess,
 * which update shared state (messages, users, thread, threadId, totalMessages, syncing) and then
 * update the view if one is attached. Requests made while no view is attached are stored and
 * replayed on the next onViewAttached, and bus subscriptions last only from attach to detach.
 */
package com.dravano.messaging.presentation.thread;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.Member;
import com.twilio.chat.Members;
import com.dravano.api.citizen.model.User;
import com.dravano.api.messaging.model.ChannelJoin;
import com.dravano.messaging.JoinChannel;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.MessagingPreferences;
import com.dravano.messaging.MessagingRealTime;
import com.dravano.messaging.MessagingSystem;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.events.ChannelLeftEvent;
import com.dravano.messaging.events.ConversationThreadLoadedEvent;
import com.dravano.messaging.events.MessagePostEvent;
import com.dravano.messaging.events.NewMessageEvent;
import com.dravano.messaging.events.OpenMessageThreadEvent;
import com.dravano.messaging.events.TypingEvent;
import com.dravano.messaging.events.UserOnline;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.model.TwilioMessageFile;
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
import com.dravano.messaging.presentation.view.MessageViewType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Acts as the screen's presenter and as the callback for every use case it starts, so each
 * asynchronous result comes back into this object's shared fields.
 */
public class MessageThreadPresenter implements MessageThreadContract.Presenter,
        LoadMessageThread.Callback, SendMessage.Callback, SendAttachment.Callback,
        LeaveChannel.Callback, JoinChannel.Callback,
        MarkMessageAsRead.Callback, FindMessageThread.Callback, GetUserOnlineStatus.Callback,
        GetInterestedTutorsCount.Callback {

    /**
     * Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000.
     */
    static final long STUDENT_JOBS_BANNER_QUIET_PERIOD = TimeUnit.DAYS.toMillis(30);

    /**
     * Page size used by loadNextPage to turn message counts into page indexes. It is static and
     * not final, so it is shared by every instance.
     */
    private static int pageSize = 50;

    /**
     * Ids given through setInitialData, or one id taken from the loaded channel in
     * findMessageThread; findStudent and getRecipientIds read them.
     */
    private long[] studentIds;
    /**
     * -1 means no other participant has been resolved yet; onMessagePageLoaded and
     * onThreadNotFound both test for that value.
     */
    private long studentId;
    /**
     * Channel sid of the open thread. An empty string means no thread is known yet.
     * realTimeNewMessage compares it with Channel.getSid.
     */
    private String threadId;

    /**
     * Last channel message count reported by the asynchronous callback in realTimeNewMessage.
     */
    long messageCount;

    @Nullable
    private MessageThreadContract.View view;

    /**
     * True until the first onViewAttached, which does the only automatic full reload.
     */
    private boolean firstLoad;

    @NonNull
    private final Bus bus;
    @NonNull
    private final UserManager userManager;
    @NonNull
    private final MessagingPreferences preferences;
    @NonNull
    private final MessagingAnalytics analytics;
    @NonNull
    private final LoadMessageThread loadMessageThread;
    @NonNull
    private final SendMessage sendMessage;
    @NonNull
    private final SendAttachment sendAttachment;
    @NonNull
    private final LeaveChannel leaveChannel;
    @NonNull
    private final JoinChannel joinChannel;
    @NonNull
    private final MarkMessageAsRead markMessageAsRead;
    @NonNull
    private final FindMessageThread findMessageThread;
    @NonNull
    private final SetUserTyping setUserTyping;
    @NonNull
    private final SetHasRemovedMessages setHasRemovedMessages;
    @NonNull
    private final GetUserOnlineStatus getUserOnlineStatus;
    @NonNull
    private final GetInterestedTutorsCount getInterestedTutorsCount;

    /**
     * Total count reported by the last page load, raised by one after each successful send so
     * loadNextPage's page math includes the new message.
     */
    private long totalMessages;
    /**
     * Cache of all loaded pages, appended to page by page and cleared by forceReload and by an
     * attachment send on a known thread.
     */
    private List<GenericMessage> messages;
    /**
     * Participants from the last page load, replaced as a whole each time instead of appended to.
     */
    private List<User> users;
    /**
     * Whole-hour offset from UTC, computed once in the constructor by getTzOffset.
     */
    private int tzOffset;
    private boolean studentInitialContact;
    /**
     * Guard that lets only one page load run at a time; onMessagePageLoaded and
     * onMessagePageLoadFailure clear it.
     */
    private boolean syncing;
    private boolean archived;
    /**
     * When true, onMessagePageLoaded shows the locked state instead of the messages and banners.
     */
    private boolean locked;

    /**
     * Attachment picked while no view was attached; onViewAttached shows its confirmation and then
     * clears it.
     */
    private File delayedAttachment;
    private boolean nonImageAttachment;

    /**
     * Pending picker requests made while detached, replayed by onViewAttached and then cleared.
     */
    private boolean gotoGallery;
    private boolean gotoCamera;
    private boolean gotoAttachFileNonImage;
    private boolean blockInvited;
    /**
     * Set to false in onMessagePageLoaded just before showOrHideArchiveMenuOption and the billing
     * banner read it.
     */
    private boolean fromJob;
    private boolean loaded;
    GenericMessage sentMessage;
    private boolean threadExists;
    /**
     * Channel from the most recent page result. Null means no channel has loaded yet, and
     * onMessagePageLoaded then shows a load error.
     */
    private Channel thread;
    private String theOtherUserId;
    /**
     * Cached by findTheOtherUser and returned unchanged when a later lookup finds no match.
     */
    private User theOtherUser;

    @Override
    public String getThreadId() {
        return threadId;
    }
    /**
     * Also called by onThreadFound once a lookup returns a non-empty id.
     */
    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
    /**
     * Stores the use cases and sets the starting state: empty lists, threadId "", studentId -1,
     * firstLoad true and no pending picker requests.
     */
    public MessageThreadPresenter(@NonNull final Bus bus, @NonNull final UserManager userManager,
                                  @NonNull final MessagingPreferences preferences,
                                  @NonNull final MessagingAnalytics analytics,
                                  @NonNull final LoadMessageThread loadMessageThread,
                                  @NonNull final SendMessage sendMessage,
                                  @NonNull final SendAttachment sendAttachment,
                                  @NonNull final LeaveChannel leaveChannel,
                                  @NonNull final JoinChannel joinChannel,
                                  @NonNull final MarkMessageAsRead markMessageAsRead,
                                  @NonNull final FindMessageThread findMessageThread,
                                  @NonNull final SetUserTyping setUserTyping,
                                  @NonNull final SetHasRemovedMessages setHasRemovedMessages,
                                  @NonNull final GetUserOnlineStatus getUserOnlineStatus,
                                  @NonNull final GetInterestedTutorsCount getInterestedTutorsCount) {
        this.bus = bus;
        this.userManager = userManager;
        this.preferences = preferences;
        this.analytics = analytics;
        this.loadMessageThread = loadMessageThread;
        this.sendMessage = sendMessage;
        this.sendAttachment = sendAttachment;
        this.leaveChannel = leaveChannel;
        this.joinChannel = joinChannel;
        this.markMessageAsRead = markMessageAsRead;
        this.findMessageThread = findMessageThread;
        this.setUserTyping = setUserTyping;
        this.setHasRemovedMessages = setHasRemovedMessages;
        this.getUserOnlineStatus = getUserOnlineStatus;
        this.getInterestedTutorsCount = getInterestedTutorsCount;

        this.messages = new ArrayList<>();
        this.users = new ArrayList<>();
        this.tzOffset = getTzOffset();
        this.threadId = "";
        this.studentId = -1;
        this.firstLoad = true;

        this.gotoCamera = false;
        this.gotoGallery = false;
        this.gotoAttachFileNonImage = false;
        this.loaded = false;
    }

    /**
     * The first attach starts a full reload. Later attaches redraw the cached state instead of
     * fetching again, then replay any request made while detached, and register on the bus last.
     */
    @Override
    public void onViewAttached(@NonNull final MessageThreadContract.View view) {
        this.view = view;
        if (this.firstLoad) {
            this.firstLoad = false;
            this.forceReload();
        } else if (this.messages != null) {
            // Passing the presenter's own lists back in is safe because onMessagePageLoaded checks
            // identity and skips re-adding them, so messages are not duplicated.
            this.onMessagePageLoaded(
                    this.thread,
                    this.messages,
                    this.users,
                    this.totalMessages,
                    this.archived,
                    this.loaded);
        } else {
            // With no cached message list, only the billing banner is decided here: it is required
            // for a non-tutor who has no billing.
            this.view.showBillingRequired(!userManager.isTutor() && !userManager.hasBilling(), false);
        }

        // A pending attachment confirmation takes priority over the picker requests, and only one
        // of these branches runs per attach.
        if (this.delayedAttachment != null) {
            this.confirmAttachment(this.delayedAttachment, this.nonImageAttachment);
            this.delayedAttachment = null;
        } else if (this.gotoCamera) {
            view.showAttachFileFromCamera();
        } else if (this.gotoGallery) {
            view.showAttachFileFromGallery();
        } else if (this.gotoAttachFileNonImage) {
            view.showAttachFileNonImage();
        }
        // All three flags are cleared even when an earlier branch won. For example, with
        // delayedAttachment set and gotoCamera true, only the confirmation appears and the camera
        // request is dropped.
        gotoCamera = false;
        gotoGallery = false;
        gotoAttachFileNonImage = false;

        // Registering after the view is set means bus handlers that check view find it non-null
        // for as long as they receive events.
        this.bus.register(this);
    }

    /**
     * Typing is reset before view is cleared, because setUserTyping returns early once view is
     * null and the view would never get the false.
     */
    @Override
    public void onViewDetached() {
        this.setUserTyping(false);
        this.bus.unregister(this);
        this.view = null;
    }

    /**
     * A null or empty threadId makes forceReload look the thread up by participants through
     * findMessageThread instead of loading it by id.
     */
    @Override
    public void setInitialData(final long[] studentIds,
                               @Nullable final String threadId,
                               final boolean blockInvited) {
        this.studentIds = studentIds;
        this.threadId = threadId;
        this.blockInvited = blockInvited;
        Timber.d("WIthin setInitialData() twilio");
    }

    /**
     * Clears the caches, then either loads page 0 of a known thread or looks the thread up by
     * participants.
     */
    @Override
    public void forceReload() {
        // Only one load may run at a time. syncing is set on the load-by-id and next-page paths
        // and is cleared when the page arrives or fails.
        if (this.syncing) {
            return;
        }

        Timber.d("WIthin forceReload() twilio");
        this.users.clear();
        this.messages.clear();
        if (this.view != null) {
            this.view.showLoading(true);
        }

        // The null check must come first, because isEmpty on a null threadId would throw.
        if (threadId != null && threadId != "" && !threadId.isEmpty()) {
            this.syncing = true;
            LoadMessageThread.Input body = new LoadMessageThread.Input(threadId, 0);
            this.loadMessageThread.execute(body, this);
        } else {
            this.findMessageThread();
        }
        // Runs right away, before any async result, and users was just cleared, so it can resolve
        // studentId only from studentIds.
        this.findStudent();
    }

    /**
     * Builds the lookup from the current user id, sent as tutorId, and the student ids; the result
     * comes back through onThreadFound, onThreadNotFound or onFindThreadError.
     */
    private void findMessageThread() {
        final long tutorId = userManager.getCurrentUserId();
        final List<Long> studentIds = new ArrayList<>();

        if (this.studentIds == null || this.studentIds.length == 0)
        {
            // Without supplied ids, the other member of an already loaded channel is used as the
            // single student id and stored back for later calls.
            if (thread != null)
            {
                long userId = userManager.getCurrentUserId();
                this.studentIds = new long[]{MessagingSystem.getMessaging().getTheOtherChannelMember(thread, userId)};
                Timber.d("Twilio findMessageThread  finding sutdentId : " + Arrays.toString(this.studentIds));
            }
        }

        // If no id is known even after that, no lookup is started and nothing else is called.
        if (this.studentIds == null || this.studentIds.length == 0) {
            return;
        }

        // Copies the primitive long array into the List<Long> that the lookup input takes.
        for (long studentId : this.studentIds) {
            studentIds.add(studentId);
        }

        final FindMessageThread.Input body = new FindMessageThread.Input(tutorId, studentIds);
        this.findMessageThread.execute(body, this);
    }

    /**
     * Requests the page after the ones already cached, unless a load is running or every page has
     * been fetched.
     */
    @Override
    public void loadNextPage() {
        if (this.syncing) {
            return;
        }

        // Integer division gives a zero-based page index. For example, 100 cached messages with
        // totalMessages 130 gives currentPage 1, totalPages ceil(2.6) = 3 and desiredPage 2, which
        // is loaded. With 150 of 150, desiredPage 3 is not below 3, so it returns.
        final int currentPage = (this.messages.size() / pageSize) - 1;
        final int totalPages = (int) Math.ceil(this.totalMessages / (double) pageSize);
        final int desiredPage = currentPage + 1;
        if (desiredPage >= totalPages) {
            return;
        }

        this.syncing = true;
        LoadMessageThread.Input body = new LoadMessageThread.Input(this.threadId, desiredPage);
        this.loadMessageThread.execute(body, this);
    }



    /**
     * Sends even when no view is attached; only clearing the input field needs the view. The
     * outcome arrives in onSendMessageSuccess or onSendMessageFailure.
     */
    @Override
    public void sendMessage(@NonNull final String message) {
        final long currentUserId = this.userManager.getCurrentUserId();
        final List<Long> recipientIds = this.getRecipientIds();
        SendMessage.Input body = new SendMessage.Input(currentUserId, recipientIds, message, this.threadId);
        this.sendMessage.execute(body, this);

        if (view == null) { return; }
        view.clearMessageInputField();
    }

    /**
     * Used by onMessageClick for a failed text message; it sends the same body again to the
     * current recipients and thread.
     */
    void resendMessage(@Nullable final GenericMessage message) {
        if (message == null) { return; }
        if (view == null) { return; }

        final long currentUserId = this.userManager.getCurrentUserId();
        final List<Long> recipientIds = this.getRecipientIds();
        String messageBody = message.getBody();
        SendMessage.Input body = new SendMessage.Input(currentUserId, recipientIds, message.getBody(), this.threadId);
        sendMessage.execute(body, this);

        view.clearMessageInputField();
    }

    /**
     * Unlike sendMessage, nothing is sent when no view is attached.
     */
    @Override
    public void sendAttachment(@NonNull final File file) {
        if (view == null) { return; }
        final List<Long> recipientIds = this.getRecipientIds();
        SendAttachment.Input body = new SendAttachment.Input(recipientIds, file, this.threadId);
        this.sendAttachment.execute(body, this);
        view.clearMessageInputField();
    }

    /**
     * Used by onMessageClick to send a failed message's local file again as a new attachment.
     */
    void resendAttachment(String messageId, @NonNull final File file) {
        if (view == null) { return; }
        final List<Long> recipientIds = this.getRecipientIds();
        SendAttachment.Input body = new SendAttachment.Input(recipientIds, file, this.threadId);
        this.sendAttachment.execute(body, this);
        view.clearMessageInputField();
    }

    /**
     * While detached, the request is remembered and onViewAttached opens the gallery later.
     */
    @Override
    public void selectedAttachFileFromGallery() {
        if (this.view == null) {
            this.gotoGallery = true;
            return;
        }

        gotoGallery = false;
        this.view.showAttachFileFromGallery();
    }

    /**
     * Same deferral as the gallery request, replayed by onViewAttached.
     */
    @Override
    public void selectedAttachFileFromCamera() {
        if (this.view == null) {
            this.gotoCamera = true;
            return;
        }
        gotoCamera = false;
        this.view.showAttachFileFromCamera();
    }

    /**
     * Same deferral for picking a non-image file.
     */
    @Override
    public void selectAttachFileNonImage() {
        if (this.view == null) {
            this.gotoAttachFileNonImage = true;
            return;
        }

        gotoAttachFileNonImage = false;
        this.view.showAttachFileNonImage();
    }

    @Override
    public void selectedAttachmentFile(@NonNull final File file, final boolean nonImageAttachment) {
        this.confirmAttachment(file, nonImageAttachment);
    }

    /**
     * The user confirms a picked file through the view before it is sent. While detached, the file
     * and its kind are stored for onViewAttached to show.
     */
    private void confirmAttachment(@NonNull final File file, final boolean nonImageAttachment) {
        if (this.view == null) {
            this.delayedAttachment = file;
            this.nonImageAttachment = nonImageAttachment;
            return;
        }
        this.view.showConfirmAttachment(file, nonImageAttachment);
    }

    /**
     * The dialog gets the first participant who is not the current user, or null when users holds
     * no one else.
     */
    @Override
    public void selectedArchiveThread() {
        if (view == null) { return; }
        final User displayUser = findStudentDisplayUser();
        this.view.showConfirmArchive(displayUser);
    }


    /**
     * Only asks for confirmation; confirmedLeaveThread does the leaving.
     */
    @Override
    public void selectedLeaveChannel(String channelSid) {
        if(this.view == null) { return;}

        this.view.showConfirmLeave();
    }
    @Override
    public void selectedUnarchiveThread() {
        if (view == null) { return; }
        final User displayUser = findStudentDisplayUser();
        this.view.showConfirmUnarchive(displayUser);
    }

    @Override
    public void confirmedArchiveThread() {
    }

    /**
     * The outcome is posted on the bus as a ChannelLeftEvent by the two callbacks below, so any
     * registered subscriber learns of it.
     */
    @Override
    public void confirmedLeaveThread(String channelSid) {
        LeaveChannel.Input body = new LeaveChannel.Input(channelSid);
        this.leaveChannel.execute(body, this);
    }

    @Override
    public void onLeavingChannelSuccess()
    {
        this.bus.post(new ChannelLeftEvent(true));
    }

    @Override
    public void onLeavingChannelFailure() {
        this.bus.post(new ChannelLeftEvent(false));
    }

    @Override
    public void confirmedUnarchiveThread() {
    }

    /**
     * The result only reaches the log, through the two callbacks further down.
     */
    @Override
    public void markAsRead(String messageSid)
    {
        MarkMessageAsRead.Input body = new MarkMessageAsRead.Input(messageSid);
        this.markMessageAsRead.execute(body, this);
    }

    /**
     * Main result handler for LoadMessageThread, also called by onViewAttached to redraw cached
     * state. State is updated first and syncing cleared even with no view, then the view is drawn:
     * an error, the locked state, or messages with banners. Last come the title and a
     * ConversationThreadLoadedEvent.
     */
    @Override
    public void onMessagePageLoaded(@Nullable Channel thread, @Nullable final List<GenericMessage> messages,
                                    @Nullable final List<User> users, final long totalMessages,
                                    final boolean archived, final boolean loaded) {

        this.thread = thread;
        Timber.d("Within onMessagePageLoaded() twilio");
        // The identity check stops the cache from being appended to itself when onViewAttached
        // passes this.messages back in.
        if (messages != null && messages != this.messages) {
            this.messages.addAll(messages);
        }

        // Participants are replaced rather than merged, so users always reflects the latest page.
        if (users != null && users != this.users) {
            this.users.clear();
            this.users.addAll(users);
        }

        this.totalMessages = totalMessages;
        this.archived = archived;
        this.syncing = false;

        if (this.view == null) {
            return;
        }

        if (thread == null) {
            this.view.showMessageLoadError();
            return;
        }

        boolean showDeclinedBanner = false;

        if (this.locked) {
            this.view.showLocked(true);
        } else {
            // The view gets this call's list, which is one new page for a fetch or the whole cache
            // for a redraw.
            this.view.showMessages(messages, users, totalMessages);
            // -1 means neither studentIds nor an earlier users list gave an id, so it retries now
            // that users has loaded.
            if (this.studentId == -1) {
                this.findStudent();
                this.view.showGotoProfile(true);
            }
            this.showOnlineIndicator();
            this.view.showLoading(false);

            // Banner choice: tutors never see the billing banner. A non-tutor whose channel status
            // is "rejected" sees the declined banner instead. Any other non-tutor without billing
            // sees the billing banner.
            boolean showBillingRequired = !userManager.isTutor() && !userManager.hasBilling();
            fromJob = false;

            final long now = System.currentTimeMillis();

            showOrHideArchiveMenuOption();

            if (userManager.isTutor() == false)
            {
                userManager.getCurrentUserId();
                User otherUser = MessagingSystem.getMessaging().getTheOtherUserFromChannel(thread,users);

                if (otherUser != null)
                    otherUser.getId();

                // The channel attribute read by getIdcStatusChannelAttribute must equal exactly
                // "rejected" for the declined banner.
                if((thread!= null) && MessagingSystem.getMessaging().getIdcStatusChannelAttribute(thread).equals("rejected")) {
                    showDeclinedBanner = true;
                }
            }

            if (userManager.isTutor()) {
                showBillingRequired = false;
            } else if (showDeclinedBanner) {
                showBillingRequired = false;
                // -1 fills the count until GetInterestedTutorsCount answers through
                // onInterestedTutorsLoaded.
                this.view.showStudentWasDeclined(-1);
                this.view.triggerViewedDeclinedThread();
                this.getInterestedTutorsCount.execute(null, this);
            } else if (showBillingRequired) {
                //everything fits
            }

            this.view.showBillingRequired(showBillingRequired, fromJob);
        }

        // The title is set in both the locked and unlocked cases.
        final User theOtherUser = this.findTheOtherUser(users);
        this.view.showTitle(this.createScreenTitle(theOtherUser));

        this.syncing = false;

        // Ids go into the loaded event, which gets an empty array when the page had no users.
        final long[] userIds;
        if(users ==null){

            userIds = new long[]{};
        }else {
            userIds = new long[users.size()];
            for (int i = 0; i < users.size(); i++) {
                userIds[i] = users.get(i).getId();
            }
        }

        // String.valueOf turns a null threadId into "null" rather than throwing.
        this.bus.post(new ConversationThreadLoadedEvent(String.valueOf(this.threadId), userIds, locked, showDeclinedBanner));
    }

    /**
     * The archive options are hidden only for a thread opened from a job that is not archived.
     * From onMessagePageLoaded, fromJob was just set to false, so the view always gets
     * showArchived(archived).
     */
    private void showOrHideArchiveMenuOption() {
        if (fromJob && !this.archived) {
            if (view != null) view.hideArchiveOptions();
        }  else {
            if (view != null) view.showArchived(this.archived);
        }

    }

    /**
     * True only for a non-null user whose status exactly matches DECLINED or EXPIRED; calling
     * equals on the constant handles a null status.
     */
    private boolean isUserDeclinedOrExpired(@Nullable final ConversationUser otherUser) {
        return otherUser != null && ("DECLINED".equals(otherUser.getStatus()) || "EXPIRED".equals(otherUser.getStatus()));
    }

    /**
     * Replaces the -1 placeholder count shown by onMessagePageLoaded.
     */
    @Override
    public void onInterestedTutorsLoaded(long count) {
        if (view == null) { return; }
        view.showStudentWasDeclined(count);
    }

    /**
     * All three must hold: blocking was requested in setInitialData, the thread exists and it is
     * marked invited.
     */
    private boolean isInvitedAndBlocked(@Nullable final ConversationThread conversationThread) {
        return this.blockInvited
                && conversationThread != null
                && conversationThread.isInvited();
    }

    /**
     * Prefers the first supplied student id; otherwise takes the first user who is not the current
     * user. With neither, studentId keeps its old value, which may be -1.
     */
    private void findStudent() {
        final long currentUserId = this.userManager.getCurrentUserId();
        if (this.studentIds != null && this.studentIds.length != 0) {
            this.studentId = this.studentIds[0];
        } else {
            if (this.users == null || this.users.isEmpty()) {
                return;
            }

            for (final User user : this.users) {
                if (user.getId() != currentUserId) {
                    this.studentId = user.getId();
                    break;
                }
            }
        }

        // Online status is subscribed only once an id is known and a channel has loaded.
        if (this.studentId != -1 && thread != null) {
            getStudentOnlineStatus(getTheOtherMemberInConversation(thread));
        }
    }

    /**
     * Asks for the other member's presence whenever a channel is loaded, whatever the value of
     * studentId.
     */
    private void showOnlineIndicator() {

        Member member = null;
        if (thread != null) {
            member = getTheOtherMemberInConversation(thread);
        }
        if (member != null) {
            this.getStudentOnlineStatus(member);
        }
    }

    /**
     * Returns the first member whose identity differs from the current user id written as a
     * decimal string. For example, with current id 42 and identities "42" and "77", the "77"
     * member is returned; it returns null when there is no channel, no members or no one else.
     */
    private Member getTheOtherMemberInConversation(Channel channel) {
        if (channel != null) {
            Members members = channel.getMembers();
            if (members != null) {
                for (Member member : members.getMembersList()) {
                    if (!member.getIdentity().equals(String.valueOf(userManager.getCurrentUserId()))) {
                        return member;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Presence comes back asynchronously from the chat SDK, so the callback checks view again
     * because the screen may have detached in between.
     */
    private void getStudentOnlineStatus(Member member) {
        if (member != null) {
            member.getAndSubscribeUser(new CallbackListener<com.twilio.chat.User>() {
                @Override
                public void onSuccess(com.twilio.chat.User user) {
                    if (user.isOnline()) {
                        if (view == null) {
                            return;
                        }
                        view.setUserOnlineStatus(true);
                    } else {
                        if (view == null) {
                            return;
                        }
                        view.setUserOnlineStatus(false);
                    }
                }
            });
        }
    }

    @Override
    public void onSetUserOnline(@NonNull final String userId, final boolean online) {
        if (view == null) { return; }
        if(this.theOtherUserId == userId)
            view.setUserOnlineStatus(online);
    }

    /**
     * syncing is cleared before the view check, so a later load can start even if the failure
     * arrived while detached.
     */
    @Override
    public void onMessagePageLoadFailure() {
        this.syncing = false;
        if (view == null) { return; }
        view.showMessageLoadError();
    }

    /**
     * Counts the new message so paging includes it. If no thread id is known yet, a lookup starts
     * so the new thread can be found.
     */
    @Override
    public void onSendMessageSuccess(@NonNull GenericMessage message) {

        this.totalMessages += 1;
        boolean threadDoesNotExist = threadId == null || threadId.isEmpty();
        if (threadDoesNotExist) {
            this.findMessageThread();
        }
        threadId = threadId;
        sentMessage = message;
        // The event goes out only with a loaded channel. While registered, this presenter's own
        // realTimeNewMessage receives it and shows the message.
        if(sentMessage!=null && thread !=null ) {
            this.bus.post(new NewMessageEvent(this.thread, this.sentMessage));
        }
    }

    @Override
    public void onSendMessageFailure() {
        Timber.d("Callback indicated message was not sent");
    }

    /**
     * Both branches start a lookup whose onThreadFound reloads page 0. With a known thread, the
     * cache is cleared first so that reload rebuilds it.
     */
    @Override
    public void onSendAttachmentSuccess(@NonNull final List<GenericMessage> messages) {
        this.totalMessages += 1;
        boolean threadDoesNotExist = threadId == "" || threadId.isEmpty();
        if (threadDoesNotExist) {
            this.findMessageThread();
        } else {
            this.messages.clear();
            findMessageThread();
        }
    }

    @Override
    public void onSendAttachmentFailure() {
        Timber.d("Callback indicated attachment was not uploaded");
    }

    @Override
    public void onMessageMarkedAsReadSuccess() {Timber.d("Callback indicated message was successfully marked as read");}

    @Override
    public void onMessageMarkedAsReadFailure(){Timber.d("Callback indicated message was not marked as read");}

    /**
     * Stores the found id and loads its first page, then resolves the other participant.
     */
    @Override
    public void onThreadFound(final String threadId) {
        this.threadId = threadId;

        if (threadId != null && threadId != "" && !threadId.isEmpty()) {
            setThreadId(threadId);
        }

        LoadMessageThread.Input body = new LoadMessageThread.Input(threadId, 0);
        this.loadMessageThread.execute(body, this);
        this.findStudent();
    }

    /**
     * Passes the joined channel's sid on the bus in an OpenMessageThreadEvent.
     */
    @Override
    public void completeJoiningSuccess(String channelSid) {
        this.bus.post(new OpenMessageThreadEvent(channelSid,false));
    }

    @Override
    public void completeJoiningFailure() {
        if (view == null) { return; }
        view.showMessageLoadError();
    }

    /**
     * No thread exists for these participants, so it joins a new channel when a student id is
     * known. -1 or any other non-positive id shows a load error.
     */
    @Override
    public void onThreadNotFound() {
        if (view == null) { return; }
        final int tutorId = (int) this.userManager.getCurrentUserId();
        final int studentId = (int) this.studentId;

        if (studentId > 0) {
            final ChannelJoin join = new ChannelJoin(tutorId, studentId);
            JoinChannel.Input input = new JoinChannel.Input(join);
            joinChannel.execute(input, this);
        } else {
            view.showMessageLoadError();
        }
    }

    @Override
    public void onFindThreadError() {
        if (view == null) { return; }
        view.showMessageLoadError();
    }

    /**
     * Only drives the local view's typing state and logs the value.
     */
    @Override
    public void setUserTyping(boolean typing) {
        Timber.d("Setting current tutor is typing: %b", typing);
        if (view == null) { return; }
        view.setUserTyping(typing);
    }

    /**
     * Retries only messages that are both the user's own (MINE_TEXT or MINE_ATTACHMENT) and in
     * FAILED state. Other clicks do nothing beyond the view check.
     */
    @Override
    public void onMessageClick(final GenericMessage message, final int viewTypeId) {
        if (view == null) { return; }

        if (message != null
                && (MessageViewType.MINE_TEXT.getId() == viewTypeId
                || MessageViewType.MINE_ATTACHMENT.getId() == viewTypeId)
                && GenericMessage.MessageState.FAILED == message.getMessageState()) {

            analytics.trackSendMessageClicked();
            view.setUserTyping(false);

            // The nonce identifies the failed entry in the view, so it is removed before the retry
            // adds a new one.
            String nonce = message.getNonce();

            if (GenericMessage.MessageType.FILE == message.getMessageType()) {
                final TwilioMessageFile file = message.getConversationMessageFile();

                // Only a file still stored on the device can be sent again; otherwise the view
                // shows a resend error and the failed entry stays.
                if (file != null && file.isLocal() ) {
                    String messageId = message.getId();
                    final Uri uri = Uri.parse(file.getUri());
                    final File localFile = new File(uri.getPath());
                    view.removeMessageByNonce(nonce);
                    resendAttachment(messageId , localFile);
                } else {
                    view.showResendAttachmentError();
                }

            } else {
                view.removeMessageByNonce(nonce);
                resendMessage(message);
            }
        }
    }

    /**
     * Recipients are every loaded user except the current one. For example, users 42 and 77 with
     * current user 42 give [77], and an empty users list gives an empty list.
     */
    @NonNull
    List<Long> getRecipientIds() {

        // Without a users list, the ids from setInitialData are used as they are.
        if (this.users == null) {
            final List<Long> recipientIds = new ArrayList<>(2);

            for (final long id : this.studentIds) {
                recipientIds.add(id);
            }

            return recipientIds;
        } else {
            final long currentUserId = this.userManager.getCurrentUserId();
            final List<Long> recipientIds = new ArrayList<>(this.users.size());

            for (final User user : this.users) {
                if (user.getId() != currentUserId) {
                    recipientIds.add(user.getId());
                }
            }

            return recipientIds;
        }
    }

    /**
     * Builds "First L." for any user other than the current one; for example, Jane Smith becomes
     * "Jane S.". A null user or the current user gives "".
     */
    String createScreenTitle(@Nullable final User student) {
        if (student == null) {
            return "";
        } else {
            final long currentUserId = this.userManager.getCurrentUserId();
            // substring(0, 1) needs a last name with at least one character.
            final String lastInitial = student.getLastName().substring(0, 1) + ".";
            String title = "";
            if (student.getId() != currentUserId) {
                title = ", " + student.getFirstName() + " " + lastInitial;
            }
            // The ", " prefix is always stripped again, so ", Jane S." becomes "Jane S." after
            // substring(2) and trim.
            if (title.indexOf(", ") == 0) {
                title = title.substring(2, title.length()).trim();
            }
            return title;
        }
    }

    /**
     * Adds the zone and daylight-saving offsets in milliseconds and divides by 3,600,000,
     * truncating toward zero. UTC+5:30 is 19,800,000 ms, giving 5, and UTC-3:30 gives -3.
     */
    int getTzOffset() {
        final Calendar calendar = Calendar.getInstance();
        return (int) ((calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / TimeUnit.HOURS.toMillis(1));
    }

    /**
     * Returns the first user who is not the current user, or null when no one else is loaded.
     */
    @Nullable
    User findStudentDisplayUser() {
        final long currentUserId = this.userManager.getCurrentUserId();
        for (final User user : this.users) {
            if (user.getId() != currentUserId) {
                return user;
            }
        }
        return null;
    }

    /**
     * Bus handler that passes each real-time connection status to the view.
     */
    @Subscribe
    public void realTimeConnectionStatus(@NonNull final MessagingRealTime.ConnectionStatus status) {
        Timber.d("New Connection Status: %s", status);
        if (view == null) { return; }
        view.showConnectionStatusAlert(status);
    }

    /**
     * Ignores events for another channel by comparing its sid with threadId. For a match, it asks
     * the channel for its message count and gives the view the message with that count.
     */
    @Subscribe
    public void realTimeNewMessage(@NonNull final NewMessageEvent event) {

        if (event.getThread() != null && event.getThread().getSid().equals(String.valueOf(this.threadId)) == false) {
            return;
        }
        if (view == null) { return; }
        Timber.d("Received a new message for display");

        final GenericMessage message = event.getMessage();

        // The count arrives asynchronously, so view is checked again inside the callback.
        event.getThread().getMessagesCount(new CallbackListener<Long>() {
            @Override
            public void onSuccess(Long count) {
                messageCount = count;
                if (view != null) view.showNewMessage(message,messageCount);
            }
        });
    }

    /**
     * The event's numeric thread id is compared as a decimal string, so 123 matches a threadId of
     * "123".
     */
    @Subscribe
    public void realTimeTypingEvent(@NonNull final TypingEvent event) {
        if (view == null) { return; }

        final long threadId = event.getThreadId();

        if (!String.valueOf(threadId).equals(this.threadId)) {
            return;
        }

        if (event.isTyping()) {
            view.showTypingView(event.getUserId(), true);
        } else {
            view.showTypingView(event.getUserId(), false);
        }
    }

    /**
     * Matches presence events against the resolved studentId numerically, so nothing matches while
     * it is still -1 unless an event carries -1.
     */
    @Subscribe
    public void realTimeUserOnline(@Nullable final UserOnline event) {
        if (this.view == null) { return; }

        if (event != null && this.studentId == event.getUserId()) {
            this.view.setUserOnlineStatus(event.isOnline());
        }
    }

    /**
     * Tells the view to show post-message events whenever such an event arrives while attached.
     */
    @Subscribe
    public void showPostMessageEvent(@NonNull final MessagePostEvent event) {
        if (this.view == null) { return; }

        if (event != null) {
            this.view.showPostMessageEvents();
        }
    }

    /**
     * Returns the first user id, as a decimal string, that differs from the current user's; gives
     * "" for a null or empty collection or when every user is the current one.
     */
    public String findOtherUserId(final long currentUserId, @Nullable final Collection<? extends User> users) {
        if (users == null || users.isEmpty()) {
            return "";
        }

        for (final User user : users) {
            final String otherUser = String.valueOf(user.getId());
            if (!String.valueOf(currentUserId).equals(otherUser)) {
                return otherUser;
            }
        }

        return "";
    }

    /**
     * Resolves the other user's id, then finds that User and caches it. When nothing matches, for
     * example users holding only the current user, the cached value from an earlier call is
     * returned, or null if there was none.
     */
    public User findTheOtherUser(@Nullable final List<User> users) {
        final String theOtherUserId = this.findOtherUserId(this.userManager.getCurrentUserId(), users);

        if (users != null) {
            for (User user : users) {
                if (String.valueOf(user.getId()).equals(theOtherUserId)) {
                    this.theOtherUser = user;
                    break;
                }
            }
        }

        return this.theOtherUser;
    }

}
