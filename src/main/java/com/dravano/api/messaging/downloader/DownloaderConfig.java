/*
 * Supplies the downloader's access token, file API base URL, photos directory and file URIs.
 */
package com.dravano.api.messaging.downloader;

import android.net.Uri;

import java.io.File;

public interface DownloaderConfig {
    String getAccessToken();

    long getCurrentUserId();

    String getFileApiUrl();

    File getPhotosDirectory();

    Uri getUriForFile(File imageFile);
}
