/*
 * Builds a Gson that reads dates and user roles, then plugs it into a Retrofit client that turns
 * UserApi into a working implementation.
 */
package com.dravano.api.user;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravano.api.base.gson.DateDeserializer;
import com.dravano.api.user.gson.UserRolesDeserializer;
import com.dravano.api.user.gson.UserRolesSerializer;
import com.dravano.api.user.model.UserRoles;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserFactory {
    /**
     * Both adapters are registered for UserRoles, so the enum is written and read as its role
     * string; for example, TUTOR becomes "tutor".
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(UserRoles.class, new UserRolesSerializer())
                .registerTypeAdapter(UserRoles.class, new UserRolesDeserializer())
                .create();
    }

    public static UserApi createApi(OkHttpClient okHttpClient, String apiUrl) {
        Gson gson = createGson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(UserApi.class);
    }
}
