package com.dravano.api.workflow.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.workflow.model.WorkflowTaskStatus;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} {@link com.google.gson.JsonDeserializer} for {@link WorkflowTaskStatus} class, to properly
 * deserialize {@link WorkflowTaskStatus} enum, based on status id.
 *
 */
public class WorkflowTaskStatusDeserializer implements JsonDeserializer<WorkflowTaskStatus> {
    @Override
    public WorkflowTaskStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Expects a JSON number or numeric string. Unrecognized status ids map to
        // WorkflowTaskStatus.Unknown instead of failing, so a new server status still parses.
        return WorkflowTaskStatus.findStatus(json.getAsInt());
    }
}
