/*
 * Writes MatchWhenToStartLessons as its numeric id for outgoing JSON; the matching deserializer
 * reads it back with findId.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.MatchWhenToStartLessons;

import java.lang.reflect.Type;

/**
 * Serialization logic for {@link MatchWhenToStartLessons}.
 */
public class MatchWhenToStartLessonsSerializer
    implements JsonSerializer<MatchWhenToStartLessons> {

  @Override
  public JsonElement serialize(MatchWhenToStartLessons src, Type typeOfSrc,
      JsonSerializationContext context) {
    // Null maps to JSON null, so this method never calls getId on a missing value.
    if (src == null) {
      return JsonNull.INSTANCE;
    }
    return new JsonPrimitive(src.getId());
  }
}
