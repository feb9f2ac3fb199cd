/*
 * Declares the Retrofit endpoints of the user service: fetching a single-use authorization token,
 * reading the current user as a blocking Call or an RxJava Observable, and posting a visit.
 */
package com.dravano.api.user;

import com.dravano.api.user.model.User;
import com.dravano.api.user.model.VisitResponse;
import com.dravano.api.user.model.Visitor;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserApi {
    /**
     * Interface fields are implicitly static final constants, which is what allows the annotations
     * below to reference them.
     */
    String HEADER_ACCEPT_JSON = "Accept: application/json";
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @GET("/v100/authorization/{clientId}")
    Call<String> getSingleUseAuthorizationToken(@Path("clientId") String clientId);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @GET("/v100/user")
    Call<User> getUser();

    /**
     * Same request as getUser(), but sends the given value as the Authorization header; Retrofit
     * leaves the header out when the argument is null.
     */
    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @GET("/v100/user")
    Call<User> getUser(@Header("Authorization") String authorization);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @GET("/v100/user")
    Observable<User> getUserRx();

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v100/visit")
    Call<VisitResponse> visit(@Body Visitor visitor);
}
