package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.TutorNotEligibleToApplyForJobReason;

import java.lang.reflect.Type;

/**
 * This class will provide support in order to translate a json tutor not eligible to apply for job
 * reason object into a TutorNotEligibleToApplyForJobReason type, and back, by using the reason's numeric id.
 */
public class TutorNotEligibleToApplyForJobReasonDeserializer
        implements JsonDeserializer<TutorNotEligibleToApplyForJobReason>,
        JsonSerializer<TutorNotEligibleToApplyForJobReason> {
    /**
     * The reason arrives as an int id, or as a numeric string, and is looked up with getReason; a
     * JSON object here makes getAsInt throw.
     */
    @Override
    public TutorNotEligibleToApplyForJobReason deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return TutorNotEligibleToApplyForJobReason.getReason(json.getAsInt());
    }

    /**
     * Emits only the id, so serialized reasons read back through deserialize.
     */
    @Override
    public JsonElement serialize(TutorNotEligibleToApplyForJobReason src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }
}
