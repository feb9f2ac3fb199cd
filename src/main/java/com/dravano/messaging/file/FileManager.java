package com.dravano.messaging.file;

import android.net.Uri;

/**
 * Handles file management and pulling data from file resources (such as Uri's)
 */
public interface FileManager {

  /**
   * Returns the MIME type string for the content the given Uri points to.
   */
  String getMimeType(Uri uri);
}
