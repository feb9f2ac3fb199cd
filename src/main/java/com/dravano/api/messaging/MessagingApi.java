/*
 * Declares the Retrofit endpoints for message threads: listing, fetching and paging threads and
 * their messages, sending a message, marking a message read, and archiving, unarchiving or
 * declining a thread. MessagingFactory turns the interface into a working client. The string
 * constants are the values the getThreads filter and sort parameters take, and the three nested
 * annotations mark which constant set each parameter expects.
 */
package com.dravano.api.messaging;

import com.dravano.api.messaging.model.Message;
import com.dravano.api.messaging.model.MessageResults;
import com.dravano.api.messaging.model.MessageSend;
import com.dravano.api.messaging.model.ThreadDeclineReason;
import com.dravano.api.messaging.model.ThreadResults;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessagingApi {
    String HEADER_ACCEPT_JSON = "Accept: application/json";
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";

    String THREAD_ARCHIVE_STATE_ALL = "ALL";
    String THREAD_ARCHIVE_STATE_ARCHIVED = "ARCHIVED";
    String THREAD_ARCHIVE_STATE_UNARCHIVED = "UNARCHIVED";

    String THREAD_INVITATION_STATE_ALL = "ALL";
    String THREAD_INVITATION_STATE_CLOSED = "CLOSED";
    String THREAD_INVITATION_STATE_OPEN = "OPEN";

    String THREAD_SORT_CREATED = "CREATED_ASC";
    String THREAD_SORT_LAST_MESSAGE = "LAST_MESSAGE_DESC";

    /**
     * These are source-retention markers, so the compiler discards them. They record which
     * constant set a String parameter takes but do not check it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ThreadArchiveState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface ThreadInvitationState {}

    @Retention(RetentionPolicy.SOURCE)
    @interface ThreadSort {}

    /**
     * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
     * drops any path the base URL has. A null query value is left out, and users repeats once per
     * element, so users {3, 5} becomes users=3&users=5.
     */
    @GET("/v1/threads")
    @Headers({HEADER_ACCEPT_JSON})
    Call<ThreadResults> getThreads(@ThreadArchiveState @Query("archiveState") String archiveState,
                                   @ThreadInvitationState @Query("invitationState") String invitationState,
                                   @ThreadSort @Query("sort") String sort,
                                   @Query("users") long[] users,
                                   @Query("pageNumber") int pageNumber,
                                   @Query("pageSize") int pageSize,
                                   @Query("keywords") String keywords);

    /**
     * Thread is written fully qualified so it does not clash with java.lang.Thread, which is
     * imported implicitly.
     */
    @GET("/v1/threads/{threadId}")
    @Headers({HEADER_ACCEPT_JSON})
    Call<com.dravano.api.messaging.model.Thread> getThread(@Path("threadId") long threadId);

    @GET("/v1/threads/{threadId}/messages")
    @Headers({HEADER_ACCEPT_JSON})
    Call<MessageResults> getThreadMessages(@Path("threadId") long threadId,
                                            @Query("pageNumber") int pageNumber,
                                            @Query("pageSize") int pageSize);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v1/threads/{threadId}/messages")
    Call<Message[]> sendMessage(@Path("threadId") long threadId, @Body MessageSend message);

    @GET("/v1/messages/{messageId}")
    @Headers({HEADER_ACCEPT_JSON})
    Call<Message> getMessage(@Path("messageId") long messageId);

    /**
     * The String body goes through the Retrofit instance's converter, and with the Gson converter
     * from MessagingFactory it is sent as a quoted JSON string. The same holds for archive and
     * unarchive.
     */
    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @PUT("/v1/messages/{messageId}/markasread")
    Call<Void> markMessageAsRead(@Path("messageId") long messageId, @Body String body);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @PUT("/v1/threads/{threadId}/archive")
    Call<Void> archiveThread(@Path("threadId") long threadId, @Body String body);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @PUT("/v1/threads/{threadId}/unarchive")
    Call<Void> unarchiveThread(@Path("threadId") long threadId, @Body String body);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @PUT("/v1/threads/{threadId}/decline")
    Call<Void> declineThread(@Path("threadId") long threadId, @Body ThreadDeclineReason threadDeclineReason);
}
