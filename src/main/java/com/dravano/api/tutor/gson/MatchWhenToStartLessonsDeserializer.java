/*
 * Reads MatchWhenToStartLessons from its numeric JSON id. MatchWhenToStartLessonsSerializer,
 * registered for the same class in TutorFactory, writes it.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.MatchWhenToStartLessons;

import java.lang.reflect.Type;

/**
 * Deserialization logic for {@link MatchWhenToStartLessons}.
 */
public class MatchWhenToStartLessonsDeserializer
    implements JsonDeserializer<MatchWhenToStartLessons> {

  @Override
  public MatchWhenToStartLessons deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // Non-numeric text makes getAsInt throw NumberFormatException before findId is reached.
    return MatchWhenToStartLessons.findId(json.getAsInt());
  }
}
