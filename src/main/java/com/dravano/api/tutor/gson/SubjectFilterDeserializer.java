package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.SubjectFilter;

import java.lang.reflect.Type;

/**
 * This class will provide support in order to translate a json subject filter object into a
 * SubjectFilter type, and back, by using the filter's numeric id.
 */
public class SubjectFilterDeserializer implements JsonDeserializer<SubjectFilter>, JsonSerializer<SubjectFilter> {

    /**
     * Maps the int id through getFilter; non-integer text fails inside getAsInt before any lookup
     * happens.
     */
    @Override
    public SubjectFilter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return SubjectFilter.getFilter(json.getAsInt());
    }

    /**
     * Writes the filter as its id alone, never as an object, so it round-trips with deserialize.
     */
    @Override
    public JsonElement serialize(SubjectFilter src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }

}
