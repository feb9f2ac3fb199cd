/*
 * Loads the client's chat channels and builds per-channel thread data, with each step wrapped in
 * an RxJava Observable that does its work when subscribed. The channel step fetches channels from
 * Messaging and starts leaving any past the first 300. The data step then asks for each channel's
 * last message one at a time, blocks until the callback answers, and emits the collected entries.
 * Search asks Messaging to match contacts against channels. Each Observable does nothing when the
 * chat client is not initialised, and errors are only logged, so a subscriber then gets neither a
 * value nor an error.
 */
package com.dravano.messaging.model;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;
import com.dravano.api.citizen.model.User;
import com.dravano.messaging.MessageThreadsSync;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.presentation.thread.use.LeaveChannel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class TwilioChannelsDataImpl implements TwilioChannelsData {
    private MessageThreadsSync channelsSync;
    private Messaging messaging;
    private LeaveChannel leaveChannel;
    /**
     * Holds the last list fetched by getChannelsOrderedByMostRecent; leaveChannelsIfMoreThanLimit
     * reads it, so it must be assigned before that call.
     */
    private List<Channel> channelsList;
    private TwilioConversationThreadData channelsData;

    private Message lastMessage;

    public TwilioChannelsDataImpl(MessageThreadsSync channelsSync, Messaging messaging, LeaveChannel leaveChannel) {
        this.channelsSync = channelsSync;
        this.messaging = messaging;
        this.leaveChannel = leaveChannel;
        channelsData = new TwilioConversationThreadData();
    }

    @Override
    public Observable<List<Channel>> getChannels(){
        return getChannelsOrderedByMostRecent();
    }

    @Override
    public Observable<List<TwilioConversationThreadData>> getChannelsOtherData(List<Channel> channelsList){
        return getChannelsInfo(channelsList);
    }

    @Override
    public Observable<List<TwilioConversationThreadData>> getSearchedChannelsData(String query, int type, int limit,List<Channel> allChannels, Context context){
        return getSearchedChannels(query, type, limit, allChannels, context);
    }

    @Nullable
    private Channel findConversationThread(Collection<TwilioChannelsData.TwilioConversationThreadData> allThreads, String threadId) {
        for (TwilioChannelsData.TwilioConversationThreadData thisThread : allThreads) {
            String thisThreadId = thisThread.getTwilioChannel().getSid();
            if (thisThreadId.equals(threadId)) {
                return thisThread.getTwilioChannel();
            }
        }
        return null;
    }

    @Nullable
    private Message findMostRecentMessageForThread(Collection<TwilioChannelsData.TwilioConversationThreadData> allThreads, String threadId) {
        for (TwilioChannelsData.TwilioConversationThreadData thisThread : allThreads) {
            if (thisThread.getTwilioChannel().getSid().equals(threadId)) {
                return thisThread.getConversationMessage();
            }
        }
        return null;
    }

    public @Nullable Observable<List<Channel>> getChannelsOrderedByMostRecent() {
        // Emits the whole list once and does not complete afterwards; when Messaging returns null,
        // it completes without a value.
        return Observable.create(emitter -> {
            if (messaging.isChatClientInitialised()) {
                try {
                    channelsList = messaging.getChannels();
                    // Runs before emission, so the emitted list still holds the channels at index
                    // 300 and beyond while their leave tasks run.
                    leaveChannelsIfMoreThanLimit();
                    if (channelsList != null) {
                        List<TwilioConversationThreadData> channelsOtherData = new ArrayList<>(channelsList.size());
                        for (Channel channel : channelsList) {
                            TwilioConversationThreadData data = new TwilioConversationThreadData(channel, null, null);
                            channelsOtherData.add(data);
                        }
                        emitter.onNext(channelsList);
                        Timber.d("Twilio Paging - Successfully emitted all channels.");
                    }else{
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    Timber.e(e, "Failed to get All Channels!");
                }
            }
        });
    }

    public @Nullable Observable<List<TwilioConversationThreadData>> getChannelsInfo(List<Channel> channelsList) {
        return Observable.create(emitter -> {
            if (messaging.isChatClientInitialised()) {


                try {
                    // A null or empty list completes the stream with no value.
                    if (channelsList != null && channelsList.size() > 0) {
                        List<TwilioConversationThreadData> channelsOtherData = new ArrayList<>(channelsList.size());
                        // Users for all channels are fetched once up front, and then each
                        // channel's other user is picked from that list.
                        List<User> users = messaging.getUsersFromExistingChannels(channelsList);
                        Timber.d("Twilio Paging - got users from all channels.");

                        // Either callback counts this down once per channel, so await returns only
                        // after every channel has answered.
                        CountDownLatch countDownLatch = new CountDownLatch(channelsList.size());
                        for (Channel channel : channelsList) {
                            List<User> thisConversationThreadUsers = new ArrayList<>(1);
                            User tempUser = messaging.getTheOtherUserFromChannel(channel, users);

                            // Uses a one-element array so the anonymous callback can assign to it.
                            Message[] tempMessage = {null};

                            if (tempUser != null) {
                                thisConversationThreadUsers.add(tempUser);
                            }

                            final Object messageLock = new Object();
                            // The flag lets the waiting loop tell a real delivery from a spurious
                            // wakeup. It also covers a callback that notifies before the wait
                            // starts, in which case the loop never waits.
                            final boolean[] delivered = {false};
                            messaging.getChannelLastMessage(channel, new CallbackListener<Message>() {
                                @Override
                                public void onSuccess(Message message) {
                                    tempMessage[0] = message;
                                    // Channels with no other user found are dropped from the
                                    // result, though the latch is still counted down for them.
                                    if (thisConversationThreadUsers != null && thisConversationThreadUsers.size() > 0 ) {
                                        TwilioConversationThreadData data = new TwilioConversationThreadData(channel, tempMessage[0], thisConversationThreadUsers);
                                        channelsOtherData.add(data);
                                    }
                                    countDownLatch.countDown();
                                    synchronized (messageLock) {
                                        delivered[0] = true;
                                    }
                                    notifyCallback(messageLock);
                                }

                                @Override
                                public void onError(ErrorInfo errorInfo) {
                                    Timber.d("Twilio Paging - Failed getting Message from Channel");
                                    if (thisConversationThreadUsers != null && thisConversationThreadUsers.size() > 0) {
                                        // On failure, the entry takes the lastMessage field
                                        // instead of a fetched message, with the same other-user
                                        // rule as onSuccess.
                                        TwilioConversationThreadData data = new TwilioConversationThreadData(channel, lastMessage, thisConversationThreadUsers);
                                        channelsOtherData.add(data);
                                    }
                                    countDownLatch.countDown();
                                    synchronized (messageLock) {
                                        delivered[0] = true;
                                    }
                                    notifyCallback(messageLock);
                                }
                            });

                            // block until the callback has delivered the channel's last message
                            synchronized (messageLock) {
                                // Loops until the callback sets the flag. An interrupt restores
                                // the thread's interrupt status inside waitForObject, which ends
                                // this loop, makes later channels skip their wait, and then makes
                                // countDownLatch.await throw, so the catch logs it and nothing is
                                // emitted.
                                while (!delivered[0] && !Thread.currentThread().isInterrupted()) {
                                    waitForObject(messageLock);
                                }
                            }
                        }
                        countDownLatch.await();
                        // Entries follow channel order because each request is awaited before the
                        // next is sent; this emission is not followed by onComplete.
                        emitter.onNext(channelsOtherData);
                        Timber.d("Twilio Paging - Successfully emitted all thread data in getChannelsInfo.");
                    }else{
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    Timber.e(e, "Failed to get All Channels Data!");
                }
            }
        });
    }

    /**
     * An interrupt ends the wait, prints the stack trace, and restores the thread's interrupt
     * status.
     */
    private void waitForObject(Object lock) {
        // Called with messageLock already held by the loop, so the inner synchronized simply
        // reacquires it, and wait releases it while blocked.
        try {
            synchronized (lock) {
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    private void notifyCallback(Object lock) {
        synchronized (lock) {
            // Wakes the single waiter; the caller sets the delivered flag first under the same
            // lock, so the woken loop sees it.
            lock.notify();
        }
    }

    /**
     * Leaves one channel by sid on an AsyncTask background thread and passes itself as the
     * callback; success and failure are only logged.
     */
    private class LeaveChannelsTask extends AsyncTask<Void, Void, Void> implements LeaveChannel.Callback {
        private String channelId = null;

        public LeaveChannelsTask(String channelId) {
            this.channelId = channelId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            LeaveChannel.Input input = new LeaveChannel.Input(channelId);
            leaveChannel.execute(input, this);
            return null;
        }

        @Override
        public void onLeavingChannelSuccess() {
            Timber.d("Extra twilio channel successfully left");
        }

        @Override
        public void onLeavingChannelFailure() {
            Timber.d("Extra twilio channel not successfully left");
        }
    }

    private void leaveChannelsIfMoreThanLimit() {
        if (channelsList != null) {
            // Example: with 305 channels, indexes 300 to 304 are left, which starts five separate
            // tasks; null entries are skipped.
            if (channelsList.size() > 300) {
                for (int i = 300; i < channelsList.size(); i++) {
                    final Channel channel = channelsList.get(i);
                    if (channel != null) {
                        LeaveChannelsTask leaveChannelsTask = new LeaveChannelsTask(channel.getSid());
                        leaveChannelsTask.execute();
                    }
                }
            }
        }
    }

    public @Nullable Observable<List<TwilioConversationThreadData>> getSearchedChannels(String query, int type, int limit, List<Channel> allChannels, Context context) {
        return Observable.create(emitter -> {
            if (messaging.isChatClientInitialised()) {
                List<TwilioConversationThreadData> matchingChannels = new ArrayList<>();
                try {
                    List<Channel> channels = messaging.getChannels();

                    matchingChannels = messaging.matchContactsWithChannels(query, type, limit, channels, context);
                    // A null or empty match emits a list holding one entry whose fields are all
                    // null, so subscribers always get a non-empty list and must check the channel
                    // before using it.
                    if (matchingChannels == null || matchingChannels.size() == 0) {
                        emitter.onNext(Collections.singletonList(new TwilioConversationThreadData()));
                    } else {
                        emitter.onNext(matchingChannels);
                    }
                } catch (Exception e) {
                    Timber.e(e, "Failed to get searched Channels Data!");
                }
            }
        });
    }
}
