/*
 * Tells whether the device can offer a camera photo or a gallery image as an attachment, each by
 * resolving an intent against the package manager.
 */
package com.dravano.messaging.presentation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

/**
 * What the device offers for attachments.
 */
public class Utilities {

    /**
     * True only when some activity handles image capture and the device has a back or front
     * camera.
     */
    public static boolean checkForCameraIntent(Context context) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!isIntentAvailable(context, cameraIntent)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * True when an activity can pick an image from the gallery.
     */
    public static boolean checkForGalleryIntent(Context context) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The image type narrows the match to activities that pick images.
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return isIntentAvailable(context, galleryIntent);
    }

    private static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, as an
        // implicit start needs.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
