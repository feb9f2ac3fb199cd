/*
 * Builds the Retrofit implementation of EventfulApi over the given OkHttpClient, with Gson turning
 * EventfulEvent bodies into JSON; endpoint is the base URL that the POST path resolves against.
 */
package com.dravano.api.eventful;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EventfulFactory {

    public static EventfulApi createApi(OkHttpClient okHttpClient, String endpoint) {
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EventfulApi.class);
    }

}
