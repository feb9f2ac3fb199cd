/*
 * Writes a TutorInitialDirectContactResponseType as a bare JSON number from getId, so the field
 * holds an int that the matching deserializer maps back with findType.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.TutorInitialDirectContactResponseType;

import java.lang.reflect.Type;

public class TutorInitialDirectContactResponseTypeSerializer implements JsonSerializer<TutorInitialDirectContactResponseType> {
    @Override
    public JsonElement serialize(TutorInitialDirectContactResponseType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }
}
