package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.ProfileStatus;

import java.lang.reflect.Type;

/**
 * This class will provide support in order to translate a json profile status object into a
 * profile status type, and back, by using the status's numeric id.
 */
public class ProfileStatusDeserializer implements JsonDeserializer<ProfileStatus>, JsonSerializer<ProfileStatus> {
    /**
     * Accepts a JSON number or a numeric string, because getAsInt also parses string primitives; a
     * JSON object makes getAsInt throw.
     */
    @Override
    public ProfileStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return ProfileStatus.getStatus(json.getAsInt());
    }

    /**
     * Writes only the id, the same form deserialize reads back.
     */
    @Override
    public JsonElement serialize(ProfileStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getId());
    }

}
