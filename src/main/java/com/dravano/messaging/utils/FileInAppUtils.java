package com.dravano.messaging.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import timber.log.Timber;

/**
 * Files picked for sending: a picked document is copied into the app's cache so it can be read as
 * a plain file.
 */
public final class FileInAppUtils {

    private static final String DOWNLOADS_DOCUMENTS_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String ATTACHMENTS_CACHE_DIRECTORY = "attachments";

    private FileInAppUtils() {
    }

    /**
     * A file uri gives its file. A content uri is copied to the cache under its display name; null
     * when it cannot be read.
     */
    @Nullable
    public static File getFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = getDisplayName(context, uri);
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File directory = new File(context.getCacheDir(), ATTACHMENTS_CACHE_DIRECTORY);
        directory.mkdirs();
        File file = new File(directory, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Timber.e(e, "Could not copy %s", uri);
            return null;
        }
        return file;
    }

    @Nullable
    private static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Timber.e(e, "Could not read the name of %s", uri);
        }
        return null;
    }

    /**
     * The extension in lower case without the dot ("report.PDF" gives "pdf"); null without one.
     */
    @Nullable
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * The size in whole megabytes (rounded down); 0 for a missing file.
     */
    public static long getFileSize(File file) {
        if (file == null) {
            return 0;
        }
        return file.length() / (1024 * 1024);
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return DOWNLOADS_DOCUMENTS_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Removes the copies getFile made.
     */
    public static void deleteCache(Context context) {
        File directory = new File(context.getCacheDir(), ATTACHMENTS_CACHE_DIRECTORY);
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                Timber.w("Could not delete %s", file);
            }
        }
    }
}
