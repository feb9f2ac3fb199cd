/*
 * Reads and writes LessonCompleteStatus as its numeric id, serving both directions from one
 * adapter registered in TutorFactory.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.LessonCompleteStatus;

import java.lang.reflect.Type;

/**
 * Parses a {@link LessonCompleteStatus} according to its underlying integer
 * value.
 */
public class LessonCompleteStatusDeserializer
    implements JsonDeserializer<LessonCompleteStatus>,
    JsonSerializer<LessonCompleteStatus> {

  @Override
  public LessonCompleteStatus deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // A JSON array holding exactly one number, such as [3], also yields 3. An object throws
    // UnsupportedOperationException, and an empty or longer array throws IllegalStateException.
    int statusCode = json.getAsInt();
    return LessonCompleteStatus.getStatus(statusCode);
  }

  @Override
  public JsonElement serialize(LessonCompleteStatus src, Type typeOfSrc,
      JsonSerializationContext context) {
    // Emits getId as a JSON primitive for request bodies.
    return new JsonPrimitive(src.getId());
  }
}
