/*
 * Launches an image-capture activity that writes its photo into a file in the app's pictures
 * directory, and returns that file so the caller can read it once the activity returns. Both
 * openCamera overloads follow the same path: check that some activity resolves the capture intent,
 * build a timestamped target File, turn it into a FileProvider content Uri, grant read and write
 * access on it to every matching package, then start the activity for a result. The caller later
 * passes the same Uri to revokeUriPermissions to withdraw those grants.
 */
package com.dravano.tutorapp.application.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class CameraUtils {

    /**
     * True when the package manager resolves at least one activity for the intent; when false, no
     * file is created and nothing is launched.
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Returns null when no camera activity resolves or the file cannot be created. A non-null File
     * is only a path, because createImageFile never writes to disk; it holds data only after the
     * camera has saved into it.
     */
    public static File openCamera(Activity activity, int requestCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;

        if (canHandleIntent(activity, cameraIntent)) {
            try {
                // createImageFile declares IOException, but it only builds a File path.
                photoFile = createImageFile(activity);
            } catch (IOException e) {
                Timber.e(e, "Failed to create an image file for the camera!");
            }

            if (photoFile != null) {
                // The authority comes from getFileProvider and must match the provider declared
                // for the app, or getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(activity, Utilities.getFileProvider(), photoFile);
                // Grants are given to each resolved package by name, in addition to the grant
                // flags added to the intent below.
                grantUriPermissions(activity, cameraIntent, imageUri);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The result arrives in this activity's onActivityResult with the same
                // requestCode.
                activity.startActivityForResult(cameraIntent, requestCode);
            }
        } else {
            Timber.e("It looks like there is no camera to handle our intent.");
        }
        return photoFile;
    }

    public static File openCamera(Fragment fragment, int requestCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        // getActivity returns null while the fragment is not attached, so this overload relies on
        // the fragment being attached.
        FragmentActivity activity = fragment.getActivity();

        if (canHandleIntent(activity, cameraIntent)) {
            try {
                photoFile = createImageFile(activity);
            } catch (IOException e) {
                Timber.e(e, "Failed to create an image file for the camera!");
            }


            if (photoFile != null) {
                Uri imageUri = FileProvider.getUriForFile(activity, Utilities.getFileProvider(), photoFile);
                grantUriPermissions(activity, cameraIntent, imageUri);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Starting from the fragment sends the result to the fragment's onActivityResult,
                // not the host activity's.
                fragment.startActivityForResult(cameraIntent, requestCode);
            }
        } else {
            Timber.e("It looks like there is no camera to handle our intent.");
        }
        return photoFile;
    }

    private static void grantUriPermissions(Context context, Intent intent, Uri imageUri) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
        // ones startActivity can launch.
        List<ResolveInfo> resolvedIntentActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            int permisionFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            context.grantUriPermission(packageName, imageUri, permisionFlags);
        }
    }

    /**
     * Withdraws the read and write grants made by grantUriPermissions from every package. A null
     * Uri returns at once, so callers without a captured Uri can still call it.
     */
    public static void revokeUriPermissions(Context context, @Nullable Uri imageUri) {
        if (imageUri == null)
            return;

        int permisionFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        context.revokeUriPermission(imageUri, permisionFlags);
    }

    private static File createImageFile(Context context) throws IOException {
        // Names have minute precision, so captures made within the same minute map to the same
        // file name. Locale.US keeps the digits ASCII whatever the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd'_'HHmm", Locale.US).format(new Date());
        String imageFileName = "image_" + timeStamp + ".jpg";
        Timber.d(imageFileName);

        // getExternalFilesDir can return null when shared storage is unavailable.
        File storageDir = Utilities.getApplicationPhotosDirectory(context);

        File image = new File(storageDir, imageFileName);
        return image;
    }
}
