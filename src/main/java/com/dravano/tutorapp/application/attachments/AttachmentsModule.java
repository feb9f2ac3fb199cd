/*
 * Supplies the attachment download setup to the dependency graph as two singletons.
 * provideDownloaderConfig builds a DownloaderConfig that reads the current user, token, API URL
 * and pictures folder on each call. provideAttachmentsDownloader passes that config, the bus, the
 * file API and the same pictures folder to AttachmentsDownloaderImpl.
 */
package com.dravano.tutorapp.application.attachments;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.squareup.otto.Bus;
import com.dravano.api.citizen.model.Token;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.downloader.AttachmentsDownloaderImpl;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.tutorapp.application.api.ApiEndpoints;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

@dagger.Module
public class AttachmentsModule {


    @Provides
    @Singleton
    public DownloaderConfig provideDownloaderConfig(final Context context, final UserManager userManager, final ApiEndpoints apiEndpoints) {
        // The anonymous config keeps the injected objects and queries them lazily, so although it
        // is a singleton, the user id and token follow whoever is signed in at call time.
        return new DownloaderConfig() {
            @Override
            public long getCurrentUserId() {
                return userManager.getCurrentUserId();
            }

            @Override
            public String getAccessToken() {
                Token token = userManager.getCurrentToken();
                // With no stored token an empty string is returned instead of null.
                return token == null ? "" : token.getJwt();
            }

            @Override
            public String getFileApiUrl() {
                return apiEndpoints.getCoreApiUrl();
            }

            @Override
            public File getPhotosDirectory() {
                return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }

            @Override
            public Uri getUriForFile(File imageFile) {
                // FileProvider builds the content URI with the authority from
                // Utilities.getFileProvider(); the file must lie under a path registered for that
                // authority, or FileProvider throws.
                return FileProvider.getUriForFile(context, Utilities.getFileProvider(), imageFile);
            }
        };
    }


    @Provides
    @Singleton
    public AttachmentsDownloader provideAttachmentsDownloader(
            Context context,
            Bus bus,
            FileApi fileApi,
            DownloaderConfig config
    ) {
        return new AttachmentsDownloaderImpl(context, bus, fileApi, config, context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

}
