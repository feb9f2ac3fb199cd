package com.dravano.api.workflow.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.workflow.model.WorkflowTaskType;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} {@link com.google.gson.JsonSerializer} for {@link WorkflowTaskType} class, to properly
 * serialize {@link WorkflowTaskType} enum, based on type id.
 *
 */
public class WorkflowTaskTypeSerializer implements JsonSerializer<WorkflowTaskType> {
    @Override
    public JsonElement serialize(WorkflowTaskType workflowTaskType, Type typeOfT, JsonSerializationContext context) {
        // Serializes the numeric id instead of the enum name, in step with
        // WorkflowTaskTypeDeserializer. Changing a constant's id changes this output.
        return new JsonPrimitive(workflowTaskType.getId());
    }
}
