/*
 * Reads OnlineJobFilter from a numeric JSON id; OnlineJobFilterSerializer writes the same class.
 */
package com.dravano.api.tutor.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.dravano.api.tutor.model.OnlineJobFilter;

import java.lang.reflect.Type;

public class OnlineJobFilterDeserializer
    implements JsonDeserializer<OnlineJobFilter> {

  @Override
  public OnlineJobFilter deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // The int goes to findFilter after truncation, so 3.5 in JSON reaches it as 3.
    return OnlineJobFilter.findFilter(json.getAsInt());
  }
}
