/*
 * Reads MatchLessonFrequency from its numeric JSON id. MatchLessonFrequencySerializer covers the
 * writing side for the same class in TutorFactory.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.MatchLessonFrequency;

import java.lang.reflect.Type;

/**
 * Deserialization logic for {@link MatchLessonFrequency}.
 */
public class MatchLessonFrequencyDeserializer
    implements JsonDeserializer<MatchLessonFrequency>{

  @Override
  public MatchLessonFrequency deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // An object where a number is expected makes getAsInt throw UnsupportedOperationException,
    // which propagates out of parsing.
    return MatchLessonFrequency.findId(json.getAsInt());
  }
}
