/*
 * Reads OverlapAvailabilityStatus from its numeric JSON id. Writing uses
 * OverlapAvailabilityStatusSerializer, registered for the same class in TutorFactory.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.OverlapAvailabilityStatus;

import java.lang.reflect.Type;

public class OverlapAvailabilityStatusDeserializer
    implements JsonDeserializer<OverlapAvailabilityStatus> {

  @Override
  public OverlapAvailabilityStatus deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // A JSON object here makes getAsInt throw UnsupportedOperationException; a plain number goes
    // straight to findStatus.
    return OverlapAvailabilityStatus.findStatus(json.getAsInt());
  }
}
