/*
 * Builds MessagingApi clients whose JSON converter uses a Gson that parses Date fields through
 * DateDeserializer. createGson is public, and reusing it outside Retrofit gives the same date
 * handling.
 */
package com.dravano.api.messaging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravano.api.base.gson.DateDeserializer;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MessagingFactory {
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
    }

    public static MessagingApi createApi(OkHttpClient client, final String baseUrl) {
        Gson gson = createGson();

        // Retrofit's builder rejects a base URL that does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(MessagingApi.class);
    }
}
