/*
 * Creates WorkflowApi instances from a shared OkHttp client and a base URL, using a Gson that can
 * read dates and both read and write the workflow enums. createGson registers a serializer and a
 * deserializer for each of the four enum types, so createApi only has to plug that Gson into
 * Retrofit.
 */
package com.dravano.api.workflow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravano.api.base.gson.DateDeserializer;
import com.dravano.api.workflow.gson.WorkflowTaskFilterDeserializer;
import com.dravano.api.workflow.gson.WorkflowTaskFilterSerializer;
import com.dravano.api.workflow.gson.WorkflowTaskSortDeserializer;
import com.dravano.api.workflow.gson.WorkflowTaskSortSerializer;
import com.dravano.api.workflow.gson.WorkflowTaskStatusDeserializer;
import com.dravano.api.workflow.gson.WorkflowTaskStatusSerializer;
import com.dravano.api.workflow.gson.WorkflowTaskTypeDeserializer;
import com.dravano.api.workflow.gson.WorkflowTaskTypeSerializer;
import com.dravano.api.workflow.model.WorkflowTaskFilter;
import com.dravano.api.workflow.model.WorkflowTaskSort;
import com.dravano.api.workflow.model.WorkflowTaskStatus;
import com.dravano.api.workflow.model.WorkflowTaskType;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Workflow API Factory.
 */
public class WorkflowFactory {
    public static Gson createGson() {
        // Dates are only read, through DateDeserializer, while each workflow enum type is handled
        // in both directions.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(WorkflowTaskFilter.class, new WorkflowTaskFilterDeserializer())
                .registerTypeAdapter(WorkflowTaskFilter.class, new WorkflowTaskFilterSerializer())
                .registerTypeAdapter(WorkflowTaskSort.class, new WorkflowTaskSortDeserializer())
                .registerTypeAdapter(WorkflowTaskSort.class, new WorkflowTaskSortSerializer())
                .registerTypeAdapter(WorkflowTaskStatus.class, new WorkflowTaskStatusDeserializer())
                .registerTypeAdapter(WorkflowTaskStatus.class, new WorkflowTaskStatusSerializer())
                .registerTypeAdapter(WorkflowTaskType.class, new WorkflowTaskTypeDeserializer())
                .registerTypeAdapter(WorkflowTaskType.class, new WorkflowTaskTypeSerializer())
                .create();
    }

    /**
     * apiUrl must end with a slash, because Retrofit's builder rejects a base URL whose path does
     * not.
     */
    public static WorkflowApi createApi(OkHttpClient okHttpClient, String apiUrl) {
        Gson gson = createGson();
        // WorkflowApi paths start with a slash, so Retrofit resolves them from the host root: a
        // base URL ending in /api/ still yields /v100/tutors/... for tutor tasks. Unlike
        // UserFactory, no RxJava adapter is added, so these methods return plain Call objects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(WorkflowApi.class);
    }
}
