/*
 * Turns a JSON role string into a UserRoles value through UserRoles.getStatus, so Gson can read
 * role lists.
 */
package com.dravano.api.user.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.user.model.UserRoles;

import java.lang.reflect.Type;

/**
 * Get User Roles from JSON.
 */
public class UserRolesDeserializer implements JsonDeserializer<UserRoles> {
    @Override
    public UserRoles deserialize(final JsonElement jsonElement, final Type typeOF,
                                 final JsonDeserializationContext context) throws JsonParseException {
        // Matching is exact and case-sensitive: "tutor" gives TUTOR, while "Tutor" or any unlisted
        // string gives UNKNOWN.
        final String element = jsonElement
                .getAsString();
        return UserRoles.getStatus(element);
    }
}
