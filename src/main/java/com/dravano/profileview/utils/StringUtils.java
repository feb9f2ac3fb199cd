package com.dravano.profileview.utils;

import android.text.TextUtils;

import timber.log.Timber;

public class StringUtils {

    /**
     *
     * Derive initials from a name
     *
     * @param displayName Name
     * @param maxLength once the initials reach this length, no more are added
     */
    public static String getInitials(String displayName, int maxLength) {
        if (TextUtils.isEmpty(displayName)) {
            return null;
        }

        // Repeated spaces leave empty tokens, which are skipped. A blank name gives "" rather than
        // null.
        String[] values = displayName.trim().split(" ");
        StringBuilder builder = new StringBuilder();

        try {

            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    builder.append(value.charAt(0));
                }

                // Checked after appending, so up to maxLength letters are kept: maxLength 2 and
                // "Ann Bea Cid Dee" give "AB".
                if (builder.length() >= maxLength) {
                    break;
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "Error getting initials for: " + displayName);
        }

        return builder.toString();
    }

    /**
     *
     * Returns the first word in the name.
     */
    public static String getFirstWord(String name) {
        return name.indexOf(' ') > -1 ? name.substring(0, name.indexOf(' ')) : name;
    }
}
