/*
 * Reads MatchStudentGoal from a numeric JSON id; MatchStudentGoalSerializer handles writing for
 * the same class.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.MatchStudentGoal;

import java.lang.reflect.Type;

/**
 * Deserialization logic for {@link MatchStudentGoal}.
 */
public class MatchStudentGoalDeserializer
    implements JsonDeserializer<MatchStudentGoal> {

  @Override
  public MatchStudentGoal deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // findId receives the int, so "7" as a string and 7 as a number resolve the same way.
    return MatchStudentGoal.findId(json.getAsInt());
  }
}
