/*
 * Builds the Gson instance and the Retrofit client used to talk to the citizen service. createGson
 * registers custom adapters so the four model types are read and written as integer ids in JSON.
 * createApi feeds that Gson to Retrofit and returns a CitizenApi proxy bound to the given OkHttp
 * client and base URL.
 */
package com.dravano.api.citizen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravano.api.base.gson.DateDeserializer;
import com.dravano.api.citizen.gson.SignupSourceDeserializer;
import com.dravano.api.citizen.gson.SignupSourceSerializer;
import com.dravano.api.citizen.gson.StudentSignupContextDeserializer;
import com.dravano.api.citizen.gson.StudentSignupContextSerializer;
import com.dravano.api.citizen.gson.StudentSignupSourceDeserializer;
import com.dravano.api.citizen.gson.StudentSignupSourceSerializer;
import com.dravano.api.citizen.gson.StudentTypeDeserializer;
import com.dravano.api.citizen.gson.StudentTypeSerializer;
import com.dravano.api.citizen.model.SignupSource;
import com.dravano.api.citizen.model.StudentSignupContext;
import com.dravano.api.citizen.model.StudentSignupSource;
import com.dravano.api.citizen.model.StudentType;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Helper class to create a citizen API client.
 */

public class CitizenFactory {

    /**
     * Each model type gets a separate deserializer and serializer, so both directions use the
     * integer form. Date only gets a deserializer, so writing a Date uses Gson's default form.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(SignupSource.class, new SignupSourceDeserializer())
                .registerTypeAdapter(SignupSource.class, new SignupSourceSerializer())
                .registerTypeAdapter(StudentSignupContext.class, new StudentSignupContextDeserializer())
                .registerTypeAdapter(StudentSignupContext.class, new StudentSignupContextSerializer())
                .registerTypeAdapter(StudentSignupSource.class, new StudentSignupSourceDeserializer())
                .registerTypeAdapter(StudentSignupSource.class, new StudentSignupSourceSerializer())
                .registerTypeAdapter(StudentType.class, new StudentTypeDeserializer())
                .registerTypeAdapter(StudentType.class, new StudentTypeSerializer())
                .create();
    }

    /**
     * basePath must be a valid base URL. Retrofit's builder throws if it is malformed, or if it
     * has a path that does not end in '/'.
     */
    public static CitizenApi createApi(OkHttpClient client, String basePath) {
        // A new Gson is built on each call, so each API instance gets its own converter.
        Gson gson = createGson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(basePath)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // The returned proxy only builds Call objects; nothing is sent until a Call is executed.
        return retrofit.create(CitizenApi.class);
    }
}
