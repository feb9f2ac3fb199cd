/*
 * Answers MIME type lookups for a Uri by passing the stored Context and the Uri to FileUtils.
 */
package com.dravano.messaging.file;

import android.content.Context;
import android.net.Uri;

import com.dravano.api.messaging.util.FileUtils;

public class FileManagerImpl implements FileManager {

  private final Context context;

  public FileManagerImpl(Context context) {
    this.context = context;
  }

  @Override
  public String getMimeType(Uri uri) {
    return FileUtils.getMimeType(context, uri);
  }
}
