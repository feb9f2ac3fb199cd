package com.dravano.api.workflow.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.workflow.model.WorkflowTaskFilter;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} {@link com.google.gson.JsonSerializer} for {@link WorkflowTaskFilter} class, to properly
 * serialize {@link WorkflowTaskFilter} enum, based on filter id.
 *
 */
public class WorkflowTaskFilterSerializer implements JsonSerializer<WorkflowTaskFilter> {
    @Override
    public JsonElement serialize(WorkflowTaskFilter workflowTaskFilter, Type type, JsonSerializationContext jsonSerializationContext) {
        // Writes the numeric id, not the constant name, so the output reads back through
        // WorkflowTaskFilterDeserializer. Renumbering a constant changes the JSON.
        return new JsonPrimitive(workflowTaskFilter.getId());
    }
}
