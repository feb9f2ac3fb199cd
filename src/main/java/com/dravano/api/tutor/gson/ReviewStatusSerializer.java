package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.ReviewStatus;

import java.lang.reflect.Type;

/**
 * This class will provide support in order to translate a review status type into a json object
 * by using the status's numeric id
 */
public class ReviewStatusSerializer implements JsonSerializer<ReviewStatus> {

    /**
     * Emits the bare numeric id, the same form ReviewStatusDeserializer reads with getAsInt.
     */
    @Override
    public JsonElement serialize(ReviewStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }
}
