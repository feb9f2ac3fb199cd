/*
 * Writes a TutorInitialDirectContactResponseSourceType as a bare JSON number taken from getId, the
 * same int form that the matching deserializer reads back through findType.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.TutorInitialDirectContactResponseSourceType;

import java.lang.reflect.Type;

public class TutorInitialDirectContactResponseSourceTypeSerializer
        implements JsonSerializer<TutorInitialDirectContactResponseSourceType> {
    @Override
    public JsonElement serialize(TutorInitialDirectContactResponseSourceType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }
}
