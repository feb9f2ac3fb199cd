/*
 * Copies every byte from one stream to another in 1 KB chunks, then closes both.
 */
package com.dravano.tutorapp.application.utils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class StreamUtils {

    /**
     * If either stream is null, it returns without closing anything. Otherwise both streams are
     * closed even when a read or write throws, so the caller must not use them afterwards.
     */
    public static void copyStream(@Nullable InputStream inputStream, @Nullable OutputStream outputStream) throws IOException {
        if (inputStream == null || outputStream == null)
            return;

        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } finally {
            inputStream.close();
            outputStream.close();
        }
    }

}
