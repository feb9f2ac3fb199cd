/*
 * Writes MatchGradeStudentIsIn as its numeric id for outgoing JSON; reading is handled by
 * MatchGradeStudentIsInDeserializer.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.MatchGradeStudentIsIn;

import java.lang.reflect.Type;

public class MatchGradeStudentIsInSerializer
    implements JsonSerializer<MatchGradeStudentIsIn> {

  @Override
  public JsonElement serialize(MatchGradeStudentIsIn src, Type typeOfSrc,
      JsonSerializationContext context) {
    // A null value becomes JSON null rather than calling getId on it, which would throw
    // NullPointerException.
    if (src == null) {
      return JsonNull.INSTANCE;
    }
    return new JsonPrimitive(src.getId());
  }
}
