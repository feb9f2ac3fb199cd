package com.dravano.api.promotion;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for creating the PromotionApi interface.
 */
public class PromotionFactory {

    /**
     * @param client  the HTTP client to pass to Retrofit.
     * @param baseUrl the base URL of the API.
     * @return created PromotionApi.
     */
    public static PromotionApi createApi(OkHttpClient client, String baseUrl) {
        // No call adapter is added, so every PromotionApi method must return Call. The converter
        // uses a default Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PromotionApi.class);
    }
}
