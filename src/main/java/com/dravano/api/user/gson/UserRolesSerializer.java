/*
 * Writes a UserRoles value as its role string, the inverse of UserRolesDeserializer.
 */
package com.dravano.api.user.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.user.model.UserRoles;

import java.lang.reflect.Type;

/**
 * Serialize a User Role Enum type for a GSON request.
 */
public class UserRolesSerializer implements JsonSerializer<UserRoles> {
    @Override
    public JsonElement serialize(final UserRoles s, final Type type,
                                 final JsonSerializationContext jsonSerializationContext) {
        // UNKNOWN is written as an empty string, which getStatus maps back to UNKNOWN, so every
        // value survives a write and a read.
        return new JsonPrimitive(s.getRole());
    }
}
