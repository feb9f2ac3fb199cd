package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.StudentRelationshipStatus;

import java.lang.reflect.Type;

/**
 * This class will provide support in order to translate a json student relationship status object into a
 * StudentRelationshipStatus type, and back, by using the status's numeric id.
 */
public class StudentRelationshipStatusDeserializer
        implements JsonDeserializer<StudentRelationshipStatus>, JsonSerializer<StudentRelationshipStatus> {
    /**
     * The id may come as a number or a numeric string; getStatus decides what an unmatched id
     * yields.
     */
    @Override
    public StudentRelationshipStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return StudentRelationshipStatus.getStatus(json.getAsInt());
    }

    /**
     * Serializes to the plain id, so serialize output feeds straight back through deserialize.
     */
    @Override
    public JsonElement serialize(StudentRelationshipStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }
}
