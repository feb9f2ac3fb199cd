package com.dravano.tutorapp.application.api;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Ends the session when the server still answers 401 after the token interceptors further down
 * the chain have had their chance to refresh. The response itself is passed on unchanged.
 */
public class UnauthorizedInterceptor implements Interceptor {

    private final Bus bus;

    public UnauthorizedInterceptor(Bus bus) {
        this.bus = bus;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            Timber.w("Unauthorized response for %s", chain.request().url());
            // The application logs out on this event; the bus hands it to the main thread.
            bus.post(new InvalidTokenEvent(false));
        }
        return response;
    }
}
