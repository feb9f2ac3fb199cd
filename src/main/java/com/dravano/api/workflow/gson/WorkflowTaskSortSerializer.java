package com.dravano.api.workflow.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.workflow.model.WorkflowTaskSort;

import java.lang.reflect.Type;

/**
 * {@link com.google.gson.Gson} {@link com.google.gson.JsonSerializer} for {@link WorkflowTaskSort} class, to properly
 * serialize {@link WorkflowTaskSort} enum, based on sort id.
 *
 */
public class WorkflowTaskSortSerializer implements JsonSerializer<WorkflowTaskSort> {
    @Override
    public JsonElement serialize(WorkflowTaskSort workflowTaskSort, Type type, JsonSerializationContext jsonSerializationContext) {
        // Emits the integer id rather than the enum name, which matches
        // WorkflowTaskSortDeserializer. Changing a constant's id changes this output.
        return new JsonPrimitive(workflowTaskSort.getId());
    }
}
