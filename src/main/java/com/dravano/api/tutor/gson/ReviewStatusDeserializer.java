package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.ReviewStatus;

import java.lang.reflect.Type;

/**
 * This class will provide support in order to translate a json review status object into a
 * review status type by using the status's numeric id.
 */
public class ReviewStatusDeserializer implements JsonDeserializer<ReviewStatus> {
    /**
     * Reads the id as an int; a quoted numeric string also works, while a JSON object makes
     * getAsInt throw.
     */
    @Override
    public ReviewStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return ReviewStatus.findStatus(json.getAsInt());
    }
}
