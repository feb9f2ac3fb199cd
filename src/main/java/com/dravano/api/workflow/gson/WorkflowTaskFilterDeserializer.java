package com.dravano.api.workflow.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.workflow.model.WorkflowTaskFilter;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} {@link com.google.gson.JsonDeserializer} for {@link WorkflowTaskFilter} class, to properly
 * deserialize {@link WorkflowTaskFilter} enum, based on filter id.
 *
 */
public class WorkflowTaskFilterDeserializer implements JsonDeserializer<WorkflowTaskFilter> {
    @Override
    public WorkflowTaskFilter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The value must be a JSON number or numeric string. Ids with no matching constant become
        // WorkflowTaskFilter.Unknown instead of throwing, so new filter ids still parse.
        return WorkflowTaskFilter.findFilter(json.getAsInt());
    }
}
