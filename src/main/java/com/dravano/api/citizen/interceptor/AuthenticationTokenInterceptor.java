package com.dravano.api.citizen.interceptor;

import com.dravano.api.citizen.model.Token;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored token to each request as a bearer Authorization header: the JWT once the JWT
 * flow is triggered, the access token before that. A request that already carries an
 * Authorization header, or a missing token, leaves the request as it is.
 */
public class AuthenticationTokenInterceptor implements Interceptor {

    /**
     * Where the interceptor reads, and saves, the current token.
     */
    public interface TokenRequest {

        Token getToken();

        void saveToken(Token token);

        /**
         * True selects the JWT, false or null the access token.
         */
        Boolean getJwtTriggered();
    }

    private final TokenRequest tokenRequest;

    public AuthenticationTokenInterceptor(TokenRequest tokenRequest) {
        this.tokenRequest = tokenRequest;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Token token = tokenRequest.getToken();
        if (request.header("Authorization") != null || token == null) {
            return chain.proceed(request);
        }

        String value = Boolean.TRUE.equals(tokenRequest.getJwtTriggered())
                ? token.getJwt() : token.getAccessToken();
        if (value == null || value.isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("Authorization", String.format("Bearer %s", value))
                .build());
    }
}
