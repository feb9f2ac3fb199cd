/*
 * The presenter receives the view in onViewAttached and lets go of it in onViewDetached. In
 * between, it drives the view through the show and set calls, and the view passes user actions
 * back through the selected, confirmed, send and mark calls. The presenter exposes no state except
 * getThreadId, so everything else the screen displays reaches it through View calls.
 */
package com.dravano.messaging.presentation.thread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravano.api.citizen.model.User;
import com.dravano.messaging.MessagingRealTime;
import com.dravano.messaging.model.GenericMessage;

import java.io.File;
import java.util.List;

/**
 * The message thread screen: what the presenter tells its view, and what the view asks of the
 * presenter.
 */
public interface MessageThreadContract {

    /**
     * Every method here returns void, so the view reports nothing back through this interface;
     * user actions travel the other way, through Presenter.
     */
    interface View {

        void showBillingRequired(boolean show, boolean isFromJob);

        void showAttachFileFromCamera();

        void showAttachFileFromGallery();

        void showAttachFileNonImage();

        void showLoading(boolean isContentLoading);

        void clearMessageInputField();

        /**
         * The flag lets one confirmation serve images and other files alike; it pairs with the
         * flag the view passes to selectedAttachmentFile.
         */
        void showConfirmAttachment(File attachmentFile, boolean isNonImageItem);

        void showConfirmArchive(User otherUser);

        void showConfirmLeave();

        void showConfirmUnarchive(User otherUser);

        void showMessageLoadError();

        void showLocked(boolean isLocked);

        void showMessages(List<GenericMessage> messages, List<User> users, long totalCount);

        void showGotoProfile(boolean shouldShow);

        void showStudentWasDeclined(long otherInterestedTutors);

        void triggerViewedDeclinedThread();

        void showTitle(String name);

        void hideArchiveOptions();

        void showArchived(boolean isArchived);

        void setUserOnlineStatus(boolean isOnline);

        void setUserTyping(boolean isTyping);

        void removeMessageByNonce(String oldTmpNonce);

        void showResendAttachmentError();

        void showConnectionStatusAlert(MessagingRealTime.ConnectionStatus status);

        void showNewMessage(GenericMessage message, long totalCount);

        void showTypingView(long userId, boolean isTyping);

        void showPostMessageEvents();

        void showHasRemovedMessagesView(boolean hasRemovedMessages);

        void showUnsupportedMimeType();

        /**
         * The boolean tells which of the two actions the outcome belongs to, so one method serves
         * both archive and unarchive; showArchiveSuccess works the same way.
         */
        void showArchiveFailure(boolean isArchive);

        void showSendMessageError();

        void enableFooterOnThreadsWithRemovedMessages(boolean enableFooter);

        void showArchiveSuccess(boolean isArchive);

        void showTwilioTyping(String name, boolean isTyping);
    }

    /**
     * Only getThreadId returns a value; every other call is an instruction from the view side.
     */
    interface Presenter {

        String getThreadId();

        void onViewAttached(@NonNull View view);

        void onViewDetached();

        /**
         * threadId is nullable, so the initial data can be given before a thread id is known.
         */
        void setInitialData(long[] studentIds, @Nullable String threadId, boolean blockInvited);

        void forceReload();

        void loadNextPage();

        void sendMessage(@NonNull String message);

        void sendAttachment(@NonNull File file);

        void selectedAttachFileFromGallery();

        void selectedAttachFileFromCamera();

        void selectAttachFileNonImage();

        void selectedAttachmentFile(@NonNull File file, boolean nonImageAttachment);

        void selectedArchiveThread();

        /**
         * Both leave calls take the channel sid, unlike the archive and unarchive pairs, which
         * take no argument and act on the presenter's current thread.
         */
        void selectedLeaveChannel(String channelSid);

        void selectedUnarchiveThread();

        void confirmedArchiveThread();

        void confirmedLeaveThread(String channelSid);

        void confirmedUnarchiveThread();

        void markAsRead(String messageSid);

        void setUserTyping(boolean typing);

        /**
         * viewTypeId is the row type the click came from, so one method serves all message rows.
         */
        void onMessageClick(GenericMessage message, int viewTypeId);
    }
}
