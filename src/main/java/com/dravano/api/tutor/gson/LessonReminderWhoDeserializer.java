/*
 * Reads and writes LessonReminderWho as the numeric id found in JSON, covering both directions in
 * one adapter registered in TutorFactory.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.LessonReminderWho;

import java.lang.reflect.Type;

/**
 * Parses a {@link LessonReminderWho} according to its underlying integer
 * value.
 */
public class LessonReminderWhoDeserializer
    implements JsonDeserializer<LessonReminderWho>,
    JsonSerializer<LessonReminderWho> {

  @Override
  public LessonReminderWho deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // The int is looked up through LessonReminderWho.getFrequency; whatever that lookup returns
    // for an unknown id is what the model field receives.
    int userType = json.getAsInt();
    return LessonReminderWho.getFrequency(userType);
  }

  @Override
  public JsonElement serialize(LessonReminderWho src, Type typeOfSrc,
      JsonSerializationContext context) {
    // Writes getId, so outgoing JSON uses the numeric form.
    return new JsonPrimitive(src.getId());
  }
}
