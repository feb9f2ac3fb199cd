/*
 * Gson adapter that reads dates from ISO-8601 strings via Joda-Time and writes them as UTC
 * timestamps with milliseconds and a trailing Z. Both directions map JSON null, empty strings and
 * any parse or format failure to null rather than throwing, so one bad date field does not fail
 * the whole object. A single lock object serializes parsing and printing.
 */
package com.dravano.api.base.gson;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * The Z is literal text, so the output is correct only because serialize applies withZone(UTC)
     * before printing; for example, epoch millis 0 prints as 1970-01-01T00:00:00.000Z.
     */
    private final DateTimeFormatter dateOutFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private final Object lock = new Object();

    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {

        if (jsonElement instanceof JsonNull) {
            return null;
        }

        String value = jsonElement.getAsString();
        if (value == null || value.isEmpty()) {
            return null;
        }

        synchronized (lock) {
            try {
                // A failure is logged under the class's simple name and yields null instead of a
                // JsonParseException.
                return DateTime.parse(value).toDate();
            } catch (Exception e) {
                Log.e(DateDeserializer.class.getSimpleName(), "Exception", e);
                return null;
            }
        }
    }

    @Override
    public JsonElement serialize(final Date date, final Type type, final JsonSerializationContext context) {

        if (date == null) {
            return JsonNull.INSTANCE;
        }

        try {
            synchronized (lock) {
                // Catching here also returns JSON null if formatting throws, mirroring the
                // deserialize side.
                return new JsonPrimitive(dateOutFormat.withZone(DateTimeZone.UTC).print(date.getTime()));
            }
        } catch (Exception e) {
            return JsonNull.INSTANCE;
        }
    }
}
