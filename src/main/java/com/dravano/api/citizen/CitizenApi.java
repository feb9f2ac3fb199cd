/*
 * Declares the citizen service's HTTP endpoints as a Retrofit interface. Each method returns an
 * unexecuted Call that the caller runs with execute or enqueue. Bodies are converted by whichever
 * converter the building Retrofit instance registers, such as the Gson built in CitizenFactory.
 */
package com.dravano.api.citizen;

import com.dravano.api.citizen.model.LinkResponse;
import com.dravano.api.citizen.model.SocialLink;
import com.dravano.api.citizen.model.SocialLogin;
import com.dravano.api.citizen.model.SocialLoginResponse;
import com.dravano.api.citizen.model.SocialSignup;
import com.dravano.api.citizen.model.SocialSignupResponse;
import com.dravano.api.citizen.model.StudentSignup;
import com.dravano.api.citizen.model.StudentSignupResponse;
import com.dravano.api.citizen.model.Token;
import com.dravano.api.citizen.model.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit API for the citizen (user) service.
 */
public interface CitizenApi {

    String HEADER_ACCEPT_JSON = "Accept: application/json";
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";

    /**
     * With a leading slash, Retrofit resolves the path against the host root of the base URL, so
     * any path segment in the base URL is dropped.
     */
    @POST("/signup")
    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    Call<StudentSignupResponse> studentSignup(@Body StudentSignup studentSignup);

    /**
     * This is a form-encoded grant: the three values are sent in the body as grant_type, username
     * and password fields.
     */
    @FormUrlEncoded
    @Headers(HEADER_ACCEPT_JSON)
    @POST("/token")
    Call<Token> getToken(@Field("grant_type") String grantType,
                         @Field("username") String username,
                         @Field("password") String password);

    /**
     * Uses the same /token path as getToken, but sends a refresh_token field instead of
     * credentials; the caller chooses the grant type value.
     */
    @FormUrlEncoded
    @Headers(HEADER_ACCEPT_JSON)
    @POST("/token")
    Call<Token> refreshToken(@Field("grant_type") String grantType,
                             @Field("refresh_token") String refreshToken);

    /**
     * Takes the whole Authorization header value, so callers must add the "Bearer " prefix
     * themselves; no Accept or Content-Type header is set here.
     */
    @POST("/refresh")
    Call<Token> refreshTokenJwt(@Header("Authorization") String authorizationHeader);

    /**
     * Because encoded = true, Retrofit does not percent-encode ids, so any separators or special
     * characters in it are sent exactly as given.
     */
    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @GET("/v1/users")
    Call<List<User>> getUsers(@Query(value = "userIds", encoded = true) String ids);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v1/social-signup")
    Call<SocialSignupResponse> socialSignup(@Body SocialSignup socialSignup);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v1/social-login")
    Call<SocialLoginResponse> socialLogin(@Body SocialLogin socialLogin);

    @Headers({HEADER_ACCEPT_JSON, HEADER_CONTENT_JSON})
    @POST("/v1/link")
    Call<LinkResponse> socialLink(@Body SocialLink socialLink);
}
