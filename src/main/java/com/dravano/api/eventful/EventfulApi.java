/*
 * Declares the one POST call that sends an EventfulEvent as a JSON body to /v100/eventful, with no
 * response body expected back.
 */
package com.dravano.api.eventful;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EventfulApi {

    String HEADER_ACCEPT_JSON = "Accept: application/json";
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";

    @Headers({HEADER_ACCEPT_JSON,
            HEADER_CONTENT_JSON})
    @POST("/v100/eventful")
    Call<Void> logEventful(
            @Body EventfulEvent event);
}
