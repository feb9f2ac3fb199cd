/*
 * Reads MatchPreferredLessonLocation from the numeric id in JSON. Writing is done by
 * MatchPreferredLessonLocationSerializer, registered alongside it in TutorFactory.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.MatchPreferredLessonLocation;

import java.lang.reflect.Type;

/**
 * Deserialization logic for {@link MatchPreferredLessonLocation}.
 */
public class MatchPreferredLessonLocationDeserializer
    implements JsonDeserializer<MatchPreferredLessonLocation>{

  @Override
  public MatchPreferredLessonLocation deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // A one-element array such as [2] reads as 2 before findId; a longer array throws
    // IllegalStateException.
    return MatchPreferredLessonLocation.findId(json.getAsInt());
  }
}
