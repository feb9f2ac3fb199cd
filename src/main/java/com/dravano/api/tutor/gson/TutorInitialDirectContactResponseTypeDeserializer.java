/*
 * Reads a JSON value as an int and maps it through findType to a
 * TutorInitialDirectContactResponseType, the reverse of the serializer that writes getId.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.TutorInitialDirectContactResponseType;

import java.lang.reflect.Type;

public class TutorInitialDirectContactResponseTypeDeserializer implements JsonDeserializer<TutorInitialDirectContactResponseType> {
    @Override
    public TutorInitialDirectContactResponseType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
            JsonParseException {
        // getAsInt throws for a JSON object, so a nested object in this position fails the parse
        // here.
        return TutorInitialDirectContactResponseType.findType(json.getAsInt());
    }
}
