package com.dravano.api.tutor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for creating the AcademyApi interface.
 */
public class AcademyFactory {

    /**
     * @return the Gson instance to pass to GsonConverterFactory.create().
     */
    public static Gson createGson() {
        // With default settings, JSON keys must match the model field names unless those fields
        // are annotated.
        return new GsonBuilder().create();
    }

    /**
     * @param client  the HTTP client to pass to Retrofit.
     * @param baseUrl the base URL of the API.
     * @return created AcademyApi.
     */
    public static AcademyApi createApi(OkHttpClient client, String baseUrl) {
        final Gson gson = createGson();

        // baseUrl throws IllegalArgumentException unless the URL path ends with a slash. Call
        // return types still use Retrofit's built-in adapter.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AcademyApi.class);
    }
}
