/*
 * Copies every byte from one stream to another and then closes both.
 */
package com.dravano.api.messaging;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // If either stream is null, nothing is read or closed, not even the other stream.
        if (input == null || output == null) {
            return;
        }

        try {
            byte[] buffer = new byte[1024];
            int chunkSize;

            // Each read returns at most 1024 bytes, and -1 at the end. A 2500-byte input read in
            // full buffers takes writes of 1024, 1024 and 452.
            while ((chunkSize = input.read(buffer)) != -1) {
                output.write(buffer, 0, chunkSize);
            }
        } finally {
            input.close();
            output.close();
        }
    }
}
