package com.dravano.api.citizen.interceptor;

import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.citizen.model.Token;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Adds the bearer token to each request and, on a 401 response, refreshes the token through the
 * /refresh endpoint and re-attempts the request.
 */
public class RefreshTokenNetworkInterceptor implements Interceptor {

    final String userApiUrl;
    final AuthenticationTokenInterceptor.TokenRequest tokenRequest;
    final RefreshTokenLink refreshTokenLink;
    /**
     * Guards newTokenWasObtained and the /refresh call so that only one thread refreshes at a
     * time.
     */
    final Object lock = new Object();
    final OkHttpClient client;
    /**
     * Set only by a successful refresh and never cleared here. After that, a later 401 retries
     * with the stored JWT without calling /refresh again, unless the token just rejected is still
     * the stored one.
     */
    private boolean newTokenWasObtained;
    /**
     * Kept across calls. It is set only when the current token supplies a non-empty JWT, or an
     * access token alongside a missing or empty JWT.
     */
    private String refreshToken;

    public interface RefreshTokenLink {

        String getClientId();

        Token getToken();

        /**
         * Unboxed in intercept, so it must not return null.
         */
        Boolean getJwtTriggered();

        void saveToken(Token token);
    }

    public RefreshTokenNetworkInterceptor(RefreshTokenLink refreshTokenLink,
                                          String userApiUrl) {
        tokenRequest = new AuthenticationTokenInterceptor.TokenRequest() {

            @Override
            public Token getToken() {
                return RefreshTokenNetworkInterceptor.this.refreshTokenLink.getToken();
            }

            @Override
            public Boolean getJwtTriggered() {
                return null;
            }

            @Override
            public void saveToken(Token token) {
                //Do nothing
            }
        };
        this.refreshTokenLink = refreshTokenLink;
        this.userApiUrl = userApiUrl;
        // A separate client without this interceptor, so the /refresh call is never rewritten or
        // refreshed again on its own 401.
        client = createClient();
    }

    private OkHttpClient createClient() {

        //Setup network logging.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Timber.d(message);
            }
        });
        // BASIC logs only request and response lines, so Authorization headers stay out of the
        // log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder request = chain.request().newBuilder();

        // false selects the access-token flow, and true selects the JWT flow. After a refresh,
        // both flows retry with the JWT.
        if(!refreshTokenLink.getJwtTriggered()) {

            //Sets the access token.
            String accessToken = refreshTokenLink.getToken() != null ?
                    refreshTokenLink.getToken().getAccessToken() : null;
            // With no stored token the request goes out with whatever Authorization header it
            // already had.
            setAuthHeader(request, accessToken);

            Response response = chain.proceed(request.build());
            // Only a 401 starts a refresh; other responses pass through unchanged.
            if (response.code() == 401) {

                Timber.d("Token appears to have expired");

                //Ensure only one thread hits the token refresh flow.
                synchronized (lock) {

                    //If the token was not refreshed yet, or the stored access token is the one
                    //just rejected, refresh it.
                    Token storedToken = refreshTokenLink.getToken();
                    if (!newTokenWasObtained || (storedToken != null && accessToken != null
                            && accessToken.equals(storedToken.getAccessToken()))) {

                        //Refresh failed: drop the stored token.
                        if (!refreshToken()) {
                            Timber.e("Token refresh failed!");
                            refreshTokenLink.saveToken(null);
                            // The caller gets the original 401.
                            return response;
                        }

                        if (refreshTokenLink.getToken() != null) {
                            // In this flow the retry also sends the new JWT, not an access token.
                            Timber.d("Token refresh succeed, re-attempting the original request.");

                            //We have refreshed the token. Re-attempt the original request
                            setAuthHeader(request, refreshTokenLink.getToken().getJwt());
                            response.close();
                            response = chain.proceed(request.build());
                        }
                    }

                    //The token was refreshed before, re-attempt the original request.
                    else {
                        // Another thread already refreshed, so this retries with the stored JWT
                        // without calling /refresh.
                        if (refreshTokenLink.getToken() != null) {

                            //We have refreshed the token. Re-attempt the original request
                            setAuthHeader(request, refreshTokenLink.getToken().getJwt());
                            response.close();
                            response = chain.proceed(request.build());
                        }
                    }
                }
            }

            // This is the original response or the single retry; a 401 on the retry is returned as
            // is.
            return response;
        }

        //Sets the JWT.
        String jwtToken = refreshTokenLink.getToken() != null ?
                refreshTokenLink.getToken().getJwt() : null;
        setAuthHeader(request, jwtToken);

        Response response = chain.proceed(request.build());
        if (response.code() == 401) {

            Timber.d("Token appears to have expired");

            //Ensure only one thread hits the token refresh flow.
            synchronized (lock) {

                //If the token was not refreshed yet, or the stored JWT is the one just rejected,
                //refresh it.
                Token storedToken = refreshTokenLink.getToken();
                if (!newTokenWasObtained || (storedToken != null && jwtToken != null
                        && jwtToken.equals(storedToken.getJwt()))) {

                    //Refresh failed: drop the stored token.
                    if (!refreshToken()) {
                        Timber.e("Token refresh failed!");
                        refreshTokenLink.saveToken(null);
                        return response;
                    }

                    if (refreshTokenLink.getToken() != null) {
                        Timber.d("Token refresh succeed, re-attempting the original request.");
                        Timber.d("/refresh JWT token obtained");

                        //We have refreshed the token. Re-attempt the original request
                        setAuthHeader(request, refreshTokenLink.getToken().getJwt());
                        response.close();
                        response = chain.proceed(request.build());
                    }
                }

                //The token was refreshed before, re-attempt the original request.
                else {
                    if (refreshTokenLink.getToken() != null) {
                        Timber.d("/refresh JWT token already obtained after the first request");

                        //We have refreshed the token. Re-attempt the original request
                        setAuthHeader(request, refreshTokenLink.getToken().getJwt());
                        response.close();
                        response = chain.proceed(request.build());
                    }
                }
            }
        }

        return response;
    }

    /**
     * Sets the Authorization header with the new access token.
     * @param newAccessToken The new access token to use. Might be null.
     */
    private void setAuthHeader(Request.Builder request, String newAccessToken)
    {
        // A null token leaves the request's existing Authorization header untouched.
        if (newAccessToken != null) {
            // header() replaces earlier values, so a retry overwrites the token from the first
            // attempt.
            request.header("Authorization", String.format("Bearer %s", newAccessToken));
        }
    }

    /**
     * Returns false when there is no token, on a non-2xx reply, on an empty body, or on an I/O
     * error. On success it saves the token and sets newTokenWasObtained. Callers hold lock.
     */
    private boolean refreshToken() {
        // Uses plain Gson because only a Token is parsed.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(userApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        CitizenApi citizenApi = retrofit.create(CitizenApi.class);

        Token currentToken = refreshTokenLink.getToken();
        if(currentToken == null)
            return false;

        // A non-empty JWT takes precedence. The access token is used only when the JWT is null
        // or empty.
        if(currentToken.getJwt() != null && !currentToken.getJwt().isEmpty()) {
            Timber.d("/refresh JWT used in refresh");
            refreshToken = currentToken.getJwt();
        }
        else if(currentToken.getAccessToken() != null && !currentToken.getAccessToken().isEmpty() &&
                (currentToken.getJwt() == null || currentToken.getJwt().isEmpty())) {
            Timber.d("/refresh access token used in refresh");
            refreshToken = currentToken.getAccessToken();
        }

        Call<Token> call = citizenApi.refreshTokenJwt("Bearer " + refreshToken);
        try {
            retrofit2.Response<Token> response = call.execute();
            if(!response.isSuccessful())
            {
                return false;
            }

            Token newToken = response.body();
            //Remember that a new token was obtained so later 401s reuse it.
            if (newToken != null)
            {
                newTokenWasObtained = true;
            }

            //Unexpected response.
            if (newToken == null)
            {
                return false;
            }

            // Must be saved before returning true, because intercept reads the new JWT from
            // refreshTokenLink immediately afterward.
            refreshTokenLink.saveToken(newToken);
        } catch (IOException e) {
            Timber.e(e,"Refresh token call failed!");
            return false;
        }
        return true;
    }
}
