package com.dravano.api.workflow.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.workflow.model.WorkflowTaskSort;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} {@link com.google.gson.JsonDeserializer} for {@link WorkflowTaskSort} class, to properly
 * deserialize {@link WorkflowTaskSort} enum, based on sort id.
 *
 */
public class WorkflowTaskSortDeserializer implements JsonDeserializer<WorkflowTaskSort> {
    @Override
    public WorkflowTaskSort deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Expects a JSON number or numeric string. An id with no matching constant gives
        // WorkflowTaskSort.Unknown rather than a parse failure, so unrecognized sorts still parse.
        return WorkflowTaskSort.findSort(json.getAsInt());
    }
}
