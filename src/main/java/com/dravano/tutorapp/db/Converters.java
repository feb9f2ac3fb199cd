/*
 * Room type converters that store money as whole hundredths in a Long, dates as epoch-millisecond
 * Longs, and lists of JobApplication as Gson JSON text.
 */
package com.dravano.tutorapp.db;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravano.api.tutor.model.JobApplication;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class Converters {
    /**
     * Divides the stored count by 100 exactly, so 1234 becomes 12.34.
     */
    @Nullable
    @TypeConverter
    public BigDecimal fromLong(final Long value) {
        return value == null ?
                null : new BigDecimal(value).divide(new BigDecimal(100));
    }

    /**
     * Multiplies by 100 and truncates any fraction that remains, so 12.345 and 12.34 are both
     * stored as 1234.
     */
    @Nullable
    @TypeConverter
    public Long toLong(final BigDecimal value) {
        if (value == null) {
            return null;
        } else {
            return value.multiply(new BigDecimal(100)).longValue();
        }
    }

    @Nullable
    @TypeConverter
    public static Date fromTimestamp(@Nullable final Long value) {
        return value == null ? null : new Date(value);
    }

    @Nullable
    @TypeConverter
    public static Long dateToTimestamp(@Nullable final Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * The TypeToken keeps the element type, so items come back as JobApplication objects; a null
     * string gives a null list.
     */
    @TypeConverter
    @Nullable
    public static List<JobApplication> fromString(final String value) {
        Type listType = new TypeToken<List<JobApplication>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    /**
     * A null list becomes the text null, which fromString turns back into null.
     */
    @TypeConverter
    @Nullable
    public static String fromArrayList(final List<JobApplication> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }
}
