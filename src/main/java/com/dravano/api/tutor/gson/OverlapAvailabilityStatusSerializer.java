package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.OverlapAvailabilityStatus;

import java.lang.reflect.Type;

/**
 * This class will provide support in order to translate an OverlapAvailabilityStatus type into a json object
 * by using the status's numeric id
 */
public class OverlapAvailabilityStatusSerializer implements JsonSerializer<OverlapAvailabilityStatus> {

    /**
     * Writes the status as a bare JSON number, not an object, so the reading side must expect just
     * the id.
     */
    @Override
    public JsonElement serialize(OverlapAvailabilityStatus status, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(status.getId());
    }
}
