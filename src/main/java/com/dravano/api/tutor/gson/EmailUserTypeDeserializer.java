/*
 * Converts EmailUserType to and from the numeric id carried in JSON, handling both directions from
 * one class registered in TutorFactory.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.EmailUserType;

import java.lang.reflect.Type;

/**
 * Parses an {@link EmailUserType}.
 */
public class EmailUserTypeDeserializer
    implements JsonDeserializer<EmailUserType>, JsonSerializer<EmailUserType> {

  @Override
  public EmailUserType deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // getAsInt takes a number or a numeric string, so 4 and "4" both yield 4; text such as "x"
    // throws NumberFormatException.
    int id = json.getAsInt();
    return EmailUserType.getStatus(id);
  }

  @Override
  public JsonElement serialize(EmailUserType src, Type typeOfSrc,
      JsonSerializationContext context) {
    // Writes getId's value, the numeric form that deserialize reads back.
    return new JsonPrimitive(src.getId());
  }
}
