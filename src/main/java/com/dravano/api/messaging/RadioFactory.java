/*
 * Creates RadioApi clients whose Gson converter parses Date fields with DateDeserializer, the same
 * setup as MessagingFactory. createGson is public for parsing these payloads outside Retrofit.
 */
package com.dravano.api.messaging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravano.api.base.gson.DateDeserializer;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RadioFactory {
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
    }

    public static RadioApi createApi(OkHttpClient client, final String baseUrl) {
        Gson gson = createGson();

        // baseUrl must end in a slash, or Retrofit's builder throws.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(RadioApi.class);
    }
}
