/*
 * Writes MatchLessonFrequency as the id returned by getId. It pairs with
 * MatchLessonFrequencyDeserializer, which reads that id back through findId.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.MatchLessonFrequency;

import java.lang.reflect.Type;

/**
 * Serialization logic for {@link MatchLessonFrequency}.
 */
public class MatchLessonFrequencySerializer
    implements JsonSerializer<MatchLessonFrequency> {

  @Override
  public JsonElement serialize(MatchLessonFrequency src, Type typeOfSrc,
      JsonSerializationContext context) {
    // Null input is written as JSON null instead of dereferencing src for its id.
    if (src == null) {
      return JsonNull.INSTANCE;
    }
    return new JsonPrimitive(src.getId());
  }
}
