package com.dravano.api.tutor.utils;

import androidx.annotation.Nullable;

/**
 * This provides similar functionality to {@link android.text.TextUtils}
 */
public class TextUtils {

    /**
     * Null and zero-length both count as empty; whitespace does not.
     */
    public static boolean isEmpty(@Nullable CharSequence s) {
        return s == null || s.length() == 0;
    }
}
