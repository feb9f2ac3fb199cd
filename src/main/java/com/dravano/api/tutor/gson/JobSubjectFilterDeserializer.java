/*
 * Maps JobSubjectFilter to and from its numeric JSON id. Although named as a deserializer, it also
 * writes, and TutorFactory registers it once for both directions.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.JobSubjectFilter;

import java.lang.reflect.Type;

/**
 * Deserialization logic for {@link JobSubjectFilter}s.
 */
public class JobSubjectFilterDeserializer
    implements JsonDeserializer<JobSubjectFilter>,
    JsonSerializer<JobSubjectFilter> {

  @Override
  public JobSubjectFilter deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // getAsInt truncates a fractional value, so 2.7 becomes 2 before getFilter sees it.
    return JobSubjectFilter.getFilter(json.getAsInt());
  }

  @Override
  public JsonElement serialize(JobSubjectFilter src, Type typeOfSrc,
      JsonSerializationContext context) {
    // The outgoing value is getId, the number given to getFilter on the way back in.
    return new JsonPrimitive(src.getId());
  }
}
