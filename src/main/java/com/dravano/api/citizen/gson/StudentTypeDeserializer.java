/*
 * Reads a StudentType from its JSON integer id through the type's getStatus lookup.
 */
package com.dravano.api.citizen.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.citizen.model.StudentType;

import java.lang.reflect.Type;

/**
 * {@link Gson} deserializer for a {@link StudentType}.
 */
public class StudentTypeDeserializer implements JsonDeserializer<StudentType> {

    @Override
    public StudentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A string primitive such as "2" is parsed as well; any other element kind throws and
        // aborts the parse.
        return StudentType.getStatus(json.getAsInt());
    }
}
