package com.dravano.api.citizen.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.citizen.model.StudentSignupSource;

import java.lang.reflect.Type;

/**
 * {@link Gson} serializer for a {@link StudentSignupSource}.
 */
public class StudentSignupSourceSerializer implements JsonSerializer<StudentSignupSource> {

    /**
     * Writes the source as its numeric id so that StudentSignupSourceDeserializer can map it back
     * with getSource.
     */
    @Override
    public JsonElement serialize(StudentSignupSource source, Type type, JsonSerializationContext context) {
        // A missing source is written as JSON null.
        if (source == null) {
            return JsonNull.INSTANCE;
        }
        return new JsonPrimitive(source.getId());
    }
}
