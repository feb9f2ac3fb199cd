/*
 * Turns MatchPreferredLessonLocation into its numeric id for request bodies;
 * MatchPreferredLessonLocationDeserializer handles the reverse.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.MatchPreferredLessonLocation;

import java.lang.reflect.Type;

/**
 * Serialization logic for {@link MatchPreferredLessonLocation}.
 */
public class MatchPreferredLessonLocationSerializer
    implements JsonSerializer<MatchPreferredLessonLocation> {

  @Override
  public JsonElement serialize(MatchPreferredLessonLocation src, Type typeOfSrc,
      JsonSerializationContext context) {
    // Checking for null first means a missing location is written as JSON null; without this
    // check, src.getId() would throw NullPointerException.
    if (src == null) {
      return JsonNull.INSTANCE;
    }
    return new JsonPrimitive(src.getId());
  }
}
