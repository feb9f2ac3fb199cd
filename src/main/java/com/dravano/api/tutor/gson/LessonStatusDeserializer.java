/*
 * Converts LessonStatus between its numeric JSON id and the model value, reading and writing from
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
import com.dravano.api.tutor.model.LessonStatus;

import java.lang.reflect.Type;

/**
 * Serialization logic for {@link LessonStatus}.
 */
public class LessonStatusDeserializer
    implements JsonDeserializer<LessonStatus>,
    JsonSerializer<LessonStatus> {

  @Override
  public LessonStatus deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // getAsInt runs before getStatus, so "12" given as a string still resolves exactly as 12 does.
    return LessonStatus.getStatus(json.getAsInt());
  }

  @Override
  public JsonElement serialize(LessonStatus src, Type typeOfSrc,
      JsonSerializationContext context) {
    // Emits getId for outgoing bodies, the same number deserialize accepts.
    return new JsonPrimitive(src.getId());
  }
}
