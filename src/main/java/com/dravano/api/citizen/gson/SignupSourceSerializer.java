/*
 * Writes a SignupSource as its integer id in JSON, the form the matching deserializer reads back.
 */
package com.dravano.api.citizen.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.citizen.model.SignupSource;

import java.lang.reflect.Type;

public class SignupSourceSerializer implements JsonSerializer<SignupSource> {

    @Override
    public JsonElement serialize(SignupSource source, Type type, JsonSerializationContext context) {
        // The id becomes a JSON number primitive; for example, an id of 2 is written as 2.
        return new JsonPrimitive(source.getId());
    }
}
