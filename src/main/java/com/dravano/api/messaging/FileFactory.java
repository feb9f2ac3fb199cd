/*
 * Builds a FileApi on the given OkHttpClient and base URL, using Gson with default settings rather
 * than the Date deserializer that the messaging and radio factories register.
 */
package com.dravano.api.messaging;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileFactory {
    public static FileApi createApi(OkHttpClient client, final String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(FileApi.class);
    }
}
