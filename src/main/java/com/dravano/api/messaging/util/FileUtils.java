package com.dravano.api.messaging.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * MIME types and URIs of attachment files.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * A content URI asks its provider; any other URI is judged by its file extension. Null when
     * the type is unknown.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        return getMimeTypeFromName(uri.getLastPathSegment());
    }

    /**
     * The type for the file's extension, or null when it has none or it is unknown.
     */
    public static String getMimeType(File file) {
        return getMimeTypeFromName(file.getName());
    }

    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }

    private static String getMimeTypeFromName(String name) {
        if (name == null || name.lastIndexOf('.') < 0) {
            return null;
        }
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
