/*
 * Writes OnlineJobFilter as its numeric id, the form OnlineJobFilterDeserializer reads back
 * through findFilter.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dravano.api.tutor.model.OnlineJobFilter;

import java.lang.reflect.Type;

public class OnlineJobFilterSerializer implements JsonSerializer<OnlineJobFilter> {

  @Override
  public JsonElement serialize(OnlineJobFilter filter, Type typeOfSrc,
                               JsonSerializationContext context) {
    // The id becomes a JSON primitive, so a request field holds a bare number rather than an
    // object.
    return new JsonPrimitive(filter.getId());
  }
}
