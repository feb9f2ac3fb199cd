/*
 * Reads a JSON value as an int and maps it through findType to a
 * TutorInitialDirectContactResponseSourceType, so only the numeric id travels on the wire.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.TutorInitialDirectContactResponseSourceType;

import java.lang.reflect.Type;

public class TutorInitialDirectContactResponseSourceTypeDeserializer
        implements JsonDeserializer<TutorInitialDirectContactResponseSourceType> {

    @Override
    public TutorInitialDirectContactResponseSourceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsInt throws for a JSON object or for a string that is not an integer, so such input
        // fails before findType is called.
        return TutorInitialDirectContactResponseSourceType.findType(json.getAsInt());
    }
}
