package com.dravano.messaging.presentation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dravano.api.messaging.downloader.DownloaderConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Launches the system camera so it writes the photo into a file of the downloader's photos
 * directory, shared through the uri the downloader config gives for it.
 */
public class CameraUtils {

    /**
     * Returns the file the camera will write to, or null when no activity handles image capture or
     * there is no photos directory. The result arrives in the fragment's onActivityResult.
     */
    @Nullable
    public static File openCamera(Fragment fragment, int requestCode, DownloaderConfig downloaderConfig) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || cameraIntent.resolveActivity(activity.getPackageManager()) == null) {
            Timber.e("It looks like there is no camera to handle our intent.");
            return null;
        }

        File storageDir = downloaderConfig.getPhotosDirectory();
        if (storageDir == null) {
            Timber.e("Failed to create an image file for the camera!");
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd'_'HHmmss", Locale.US).format(new Date());
        File photoFile = new File(storageDir, "image_" + timeStamp + ".jpg");

        Uri imageUri = downloaderConfig.getUriForFile(photoFile);
        // Every camera app that can take the intent may write the uri.
        List<ResolveInfo> resolvedIntentActivities = activity.getPackageManager()
                .queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
        int permissionFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            activity.grantUriPermission(resolvedIntentInfo.activityInfo.packageName, imageUri, permissionFlags);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cameraIntent.addFlags(permissionFlags);
        fragment.startActivityForResult(cameraIntent, requestCode);
        return photoFile;
    }

    /**
     * A null uri does nothing; otherwise the grants given by openCamera are removed.
     */
    public static void revokeUriPermissions(Context context, @Nullable Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        context.revokeUriPermission(imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
