/*
 * Translates LessonFrequency to and from its numeric JSON form, in both directions, with one
 * adapter registered in TutorFactory.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.LessonFrequency;

import java.lang.reflect.Type;

/**
 * Parses a {@link LessonFrequency} according to its underlying integer value.
 */
public class LessonFrequencyDeserializer
    implements JsonDeserializer<LessonFrequency>,
    JsonSerializer<LessonFrequency> {

  @Override
  public LessonFrequency deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // A JSON boolean is not a number, so getAsInt parses its text and throws
    // NumberFormatException.
    int frequency = json.getAsInt();
    return LessonFrequency.getFrequency(frequency);
  }

  @Override
  public JsonElement serialize(LessonFrequency src, Type typeOfSrc,
      JsonSerializationContext context) {
    // The serialized form is getId, the value deserialize expects to read back.
    return new JsonPrimitive(src.getId());
  }
}
