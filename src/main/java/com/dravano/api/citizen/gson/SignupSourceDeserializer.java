/*
 * Turns the JSON integer id of a signup source back into a SignupSource through its getSource
 * lookup.
 */
package com.dravano.api.citizen.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.citizen.model.SignupSource;

import java.lang.reflect.Type;

/**
 * {@link Gson} deserializer for a {@link SignupSource}.
 */
public class SignupSourceDeserializer implements JsonDeserializer<SignupSource> {

    @Override
    public SignupSource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsInt throws if the element is an object or an array; SignupSource decides what
        // getSource returns for an id it does not know.
        return SignupSource.getSource(json.getAsInt());
    }
}
