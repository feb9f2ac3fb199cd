package com.dravano.tutorapp.application.api;

import com.dravano.tutorapp.application.utils.Utilities;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the app's own User-Agent (app version, OkHttp version and Android release) on every
 * request, replacing OkHttp's default.
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", Utilities.getUserAgent())
                .build());
    }
}
