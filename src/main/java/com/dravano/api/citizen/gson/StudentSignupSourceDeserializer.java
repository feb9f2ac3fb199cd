/*
 * Reads a StudentSignupSource from its JSON integer id by passing the number to the type's
 * getSource lookup.
 */
package com.dravano.api.citizen.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.citizen.model.StudentSignupSource;

import java.lang.reflect.Type;

/**
 * {@link Gson} deserializer for a {@link StudentSignupSource}.
 */

public class StudentSignupSourceDeserializer implements JsonDeserializer<StudentSignupSource> {

    @Override
    public StudentSignupSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Only the numeric value is used. A string such as "3" also works because getAsInt parses
        // string primitives, while objects or arrays throw.
        return StudentSignupSource.getSource(json.getAsInt());
    }
}
