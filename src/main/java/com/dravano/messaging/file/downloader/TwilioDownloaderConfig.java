/*
 * Supplies the current user id, photo directory, access token, file API URL and a file-to-Uri
 * mapping to the downloader.
 */
package com.dravano.messaging.file.downloader;

import android.net.Uri;

import java.io.File;

public interface TwilioDownloaderConfig {

    long getCurrentUserId();

    File getPhotosDirectory();

    String getAccessToken();

    String getFileApiUrl();

    Uri getUriForFile(File file);

}
