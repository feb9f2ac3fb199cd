/*
 * Declares the Retrofit endpoints of a chat service: getting a chat token, reading a user's
 * unread-channel metadata, and marking read, joining and leaving channels. Each call takes the
 * Authorization header value as its first argument and sends it unchanged. RadioFactory builds the
 * implementation.
 */
package com.dravano.api.messaging;

import com.dravano.api.messaging.model.ChannelJoin;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.api.messaging.model.UserMetaData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RadioApi {
    String HEADER_ACCEPT_JSON = "Accept: application/json";
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";

    /**
     * The token call is a POST with no body parameter, so Retrofit sends an empty request body.
     */
    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v1/chat/token")
    Call<TwilioToken> getTwilioToken(@Header("Authorization")String accessToken);

    /**
     * userId is a String path value here, not a numeric id.
     */
    @GET("/v1/chat/user/{userId}/metadata")
    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    Call<UserMetaData> getUnreadChannels(@Header("Authorization")String accessToken, @Path("userId") String userId);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v1/chat/channel/{channelname}/markasread")
    Call<Void> markAsRead(@Header("Authorization")String accessToken, @Path("channelname") String channelname);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v1/chat/channel/join")
    Call<Void> joinChannel(@Header("Authorization")String accessToken, @Body ChannelJoin channelJoin);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v1/chat/channel/{channelname}/leave")
    Call<Void> leaveChannel(@Header("Authorization")String accessToken, @Path("channelname") String channelname);
}
