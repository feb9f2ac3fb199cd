/*
 * Reads MatchGradeStudentIsIn from a numeric JSON id. Writing is left to
 * MatchGradeStudentIsInSerializer, registered for the same class in TutorFactory.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.MatchGradeStudentIsIn;

import java.lang.reflect.Type;

/**
 * Deserialization logic for {@link MatchGradeStudentIsIn}.
 */
public class MatchGradeStudentIsInDeserializer
    implements JsonDeserializer<MatchGradeStudentIsIn> {

  @Override
  public MatchGradeStudentIsIn deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // The id goes to findId after truncation, so 5.9 in JSON arrives as 5.
    return MatchGradeStudentIsIn.findId(json.getAsInt());
  }
}
