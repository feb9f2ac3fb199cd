package com.dravano.api.workflow.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.workflow.model.WorkflowTaskStatus;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} {@link com.google.gson.JsonSerializer} for {@link WorkflowTaskStatus} class, to properly
 * serialize {@link WorkflowTaskStatus} enum, based on status id.
 *
 */
public class WorkflowTaskStatusSerializer implements JsonSerializer<WorkflowTaskStatus> {
    @Override
    public JsonElement serialize(WorkflowTaskStatus workflowTaskStatus, Type type, JsonSerializationContext jsonSerializationContext) {
        // Writes the status id as a number, not the constant name, so
        // WorkflowTaskStatusDeserializer can read it back. Renumbering a constant alters the JSON.
        return new JsonPrimitive(workflowTaskStatus.getId());
    }
}
