/*
 * Writes a StudentSignupContext as its integer id, so the service receives a number rather than an
 * object or a name.
 */
package com.dravano.api.citizen.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.citizen.model.StudentSignupContext;

import java.lang.reflect.Type;

/**
 * {@link Gson} serializer for a {@link StudentSignupContext}.
 */
public class StudentSignupContextSerializer implements
        JsonSerializer<StudentSignupContext> {

    @Override
    public JsonElement serialize(StudentSignupContext studentSignupContext, Type type, JsonSerializationContext context) {
        // The argument is dereferenced directly, and getId decides the number sent; for example,
        // an id of 1 becomes the JSON value 1.
        return new JsonPrimitive(studentSignupContext.getId());
    }
}
