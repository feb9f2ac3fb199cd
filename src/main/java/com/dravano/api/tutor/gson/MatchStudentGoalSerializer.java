/*
 * Writes MatchStudentGoal as its numeric id, the form MatchStudentGoalDeserializer reads back
 * through findId.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.MatchStudentGoal;

import java.lang.reflect.Type;

/**
 * Serialization logic for {@link MatchStudentGoal}.
 */
public class MatchStudentGoalSerializer
    implements JsonSerializer<MatchStudentGoal> {

  @Override
  public JsonElement serialize(MatchStudentGoal src, Type typeOfSrc,
      JsonSerializationContext context) {
    // A null goal yields JsonNull rather than a NullPointerException from getId.
    if (src == null) {
      return JsonNull.INSTANCE;
    }
    return new JsonPrimitive(src.getId());
  }
}
