/*
 * Converts values Room cannot store directly into column values and back: Date to and from epoch
 * milliseconds, and the two ConversationMessage enums to and from their text form. Null passes
 * through unchanged in both directions.
 */
package com.dravano.messaging.db;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.dravano.messaging.model.ConversationMessage;

import java.util.Date;

public class Converters {

    @Nullable
    @TypeConverter
    public static Date fromTimestamp(@Nullable Long value) {
        return value == null ? null : new Date(value);
    }

    @Nullable
    @TypeConverter
    public static Long dateToTimestamp(@Nullable Date date) {
        return date == null ? null : date.getTime();
    }

    @Nullable
    @TypeConverter
    public static String fromConversationMessageState(@Nullable ConversationMessage.ConversationMessageState value) {
        return value == null ? null : value.toString();
    }

    @Nullable
    @TypeConverter
    public static ConversationMessage.ConversationMessageState stringToConversationMessageState(@Nullable String value) {
        // valueOf throws IllegalArgumentException when the stored text is not exactly one
        // constant's name, so a row holding any other text fails to load.
        return value == null ? null : ConversationMessage.ConversationMessageState.valueOf(value);
    }

    @Nullable
    @TypeConverter
    public static String fromConversationMessageType(@Nullable ConversationMessage.ConversationMessageType value) {
        return value == null ? null : value.toString();
    }

    @Nullable
    @TypeConverter
    public static ConversationMessage.ConversationMessageType stringToConversationMessageType(@Nullable String value) {
        // Same rule as the state converter: unknown text throws instead of returning null.
        return value == null ? null : ConversationMessage.ConversationMessageType.valueOf(value);
    }

}
