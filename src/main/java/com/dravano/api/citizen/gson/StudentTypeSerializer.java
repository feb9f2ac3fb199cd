/*
 * Writes a StudentType as its integer id, the same number StudentTypeDeserializer passes to
 * getStatus when reading.
 */
package com.dravano.api.citizen.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.citizen.model.StudentType;

import java.lang.reflect.Type;

public class StudentTypeSerializer implements JsonSerializer<StudentType> {

    @Override
    public JsonElement serialize(StudentType studentType, Type type, JsonSerializationContext context) {
        // The id is boxed into a JSON number, so an id of 0 is written as 0 and not left out.
        return new JsonPrimitive(studentType.getId());
    }
}
