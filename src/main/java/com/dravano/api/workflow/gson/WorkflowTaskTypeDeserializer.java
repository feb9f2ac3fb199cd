package com.dravano.api.workflow.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.workflow.model.WorkflowTaskType;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} {@link com.google.gson.JsonDeserializer} for {@link WorkflowTaskType} class, to properly
 * deserialize {@link WorkflowTaskType} enum, based on type id.
 *
 */
public class WorkflowTaskTypeDeserializer implements JsonDeserializer<WorkflowTaskType> {
    @Override
    public WorkflowTaskType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Expects a JSON number or numeric string. Ids that match no constant become
        // WorkflowTaskType.Unknown rather than failing, so new task types still parse.
        return WorkflowTaskType.findType(json.getAsInt());
    }
}
