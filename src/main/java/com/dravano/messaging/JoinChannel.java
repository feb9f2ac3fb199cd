/*
 * Joins a channel through a blocking API call, then resolves the id of the newly joined channel
 * from Messaging, keyed by the other participant's user id. onExecute produces a Result holding
 * that id, or an empty string on any failure. onCompletion turns the Result into a success or
 * failure callback, so an empty id is the only failure signal between the two steps.
 */
package com.dravano.messaging;

import androidx.annotation.Nullable;

import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.model.ChannelJoin;
import com.dravano.messaging.presentation.BaseUseCase;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class JoinChannel extends BaseUseCase<JoinChannel.Input, JoinChannel.Result, JoinChannel.Callback>
{
    private final Messaging messaging;
    ChannelJoin channelJoin;
    private final RadioApi radioApi;
    private final UserManager userManager;
    private final MessagingAnalytics analytics;

    public JoinChannel(Messaging messaging,
                       ChannelJoin channelJoin,
                       RadioApi radioApi,
                       UserManager userManager,
                       MessagingAnalytics analytics)
    {
        this.messaging = messaging;
        this.channelJoin = channelJoin;
        this.radioApi = radioApi;
        this.userManager = userManager;
        this.analytics = analytics;
    }

    @Override
    protected Result onExecute(Input input)
    {
        String joinedChannel = "";
        // The channel to join comes from the per-call Input, not from the constructor field.
        ChannelJoin channelJoin = input.getChannelJoin();
        if(channelJoin != null)
        {
            // The access token is sent as a bearer Authorization header.
            Call<Void> call = radioApi.joinChannel("Bearer " + userManager.getAccessToken(), channelJoin);

            // The lookup id is always the other side of the pairing: a tutor looks up by the
            // student's id, and anyone else by the tutor's id.
            int userId = userManager.isTutor() ?  channelJoin.getStudentUserId() : channelJoin.getTutorUserId();

            Response<Void> response = null;
            try
            {
                // This runs synchronously, so it must not be called on the main thread.
                response = call.execute();
            }
            catch (IOException e)
            {
                Timber.d("Unable to join channel");
            }

            // A network exception leaves response null, so both it and a non-2xx reply fall into
            // the same failure branch with an empty channel id.
            if (response != null && response.isSuccessful())
            {
                joinedChannel = getNewlyJoinedChannelId(userId);
            }
            else
            {
                Timber.d("Unable to join channel");
            }
        }

        return new Result(joinedChannel);
    }

    @Override
    protected void onCompletion(Result joinChannel, @Nullable Callback callback)
    {
        if(callback == null) return;

        final String joinedChannel = joinChannel.getJoinedChannel();
        // Null and empty ids are both reported as failure.
        if (joinedChannel != null && !joinedChannel.isEmpty())
        {
            callback.completeJoiningSuccess(joinedChannel);
        }
        else
        {
            callback.completeJoiningFailure();
        }
    }

    public String getNewlyJoinedChannelId(int userId)
    {
        // Non-positive ids mean no counterpart, so Messaging is not queried and the empty string
        // signals failure.
        if(userId > 0)
        {
            return messaging.getNewlyJoinedChannelId(userId);
        }

        return "";
    }

    static class Result
    {
        private String joinedChannel;

        public Result(String joinedChannel)
        {
            this.joinedChannel = joinedChannel;
        }

        public String getJoinedChannel()
        {
            return joinedChannel;
        }
    }

    public static class Input
    {
        public ChannelJoin channelJoin;

        public Input(ChannelJoin channelJoin)
        {
            this.channelJoin = channelJoin;
        }

        public ChannelJoin getChannelJoin()
        {
            return channelJoin;
        }
    }


    public interface Callback
    {
        void completeJoiningSuccess(String channelId);

        void completeJoiningFailure();
    }
}
