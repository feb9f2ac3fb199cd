/*
 * Declares the Retrofit endpoints for files: a paged contact search, a multipart upload and a
 * download of a conversation message's file content. FileFactory builds the working implementation
 * of this interface.
 */
package com.dravano.api.messaging;

import com.dravano.api.messaging.model.ContactsResponse;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FileApi {
    String HEADER_ACCEPT_JSON = "Accept: application/json";
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";

    /**
     * accessToken is sent as the whole Authorization header value, so any scheme prefix must
     * already be part of the string.
     */
    @GET("/v110/user/contacts")
    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    Call<ContactsResponse> searchContacts(@Header("Authorization")String accessToken,
                                          @Query("textFilter") String textFilter,
                                          @Query("pageNumber") int pageNumber,
                                          @Query("pageSize") int pageSize);

    @Multipart
    @POST("/v108/files")
    Call<long[]> uploadFiles(@Part MultipartBody.Part user);

    /**
     * The body comes back raw as a ResponseBody so it can be streamed to disk, and this call takes
     * no Authorization argument.
     */
    @GET("/v110/conversationmessages/{conversationMessageId}/filecontent")
    Call<ResponseBody> getConversationMessageFile(@Path("conversationMessageId") Long conversationMessageId);
}
