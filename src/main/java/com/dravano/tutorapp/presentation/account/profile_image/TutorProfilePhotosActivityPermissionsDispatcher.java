/*
 * Gates the profile-photo activity's camera and gallery actions behind Android runtime
 * permissions. Each WithPermissionCheck method runs the action at once if every permission in its
 * array is already held; otherwise it asks the system for them under a request code. The activity
 * must forward its permission result here, where that code picks which action to resume.
 */
package com.dravano.tutorapp.presentation.account.profile_image;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TutorProfilePhotosActivityPermissionsDispatcher {
    /**
     * The request codes 1 and 2 must stay distinct, because onRequestPermissionsResult tells the
     * two flows apart only by this number.
     */
    private static final int REQUEST_GETIMAGEFROMCAMERA = 1;
    private static final String[] PERMISSION_GETIMAGEFROMCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final int REQUEST_GETIMAGEFROMGALLERY = 2;
    private static final String[] PERMISSION_GETIMAGEFROMGALLERY = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private TutorProfilePhotosActivityPermissionsDispatcher() {
    }

    static void getImageFromGalleryWithPermissionCheck(@NonNull TutorProfilePhotosActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMAGEFROMGALLERY)) {
            target.getImageFromGallery();
        } else {
            // The gallery action is not run here; it runs later from onRequestPermissionsResult
            // once the user answers the prompt.
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGEFROMGALLERY, REQUEST_GETIMAGEFROMGALLERY);
        }
    }

    static void getImageFromCameraWithPermissionCheck(@NonNull TutorProfilePhotosActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETIMAGEFROMCAMERA)) {
            target.getImageFromCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETIMAGEFROMCAMERA, REQUEST_GETIMAGEFROMCAMERA);
        }
    }

    static void onRequestPermissionsResult(@NonNull TutorProfilePhotosActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETIMAGEFROMCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getImageFromCamera();
                } else {
                    // Only the camera flow reports a refusal to the activity; a refused gallery
                    // request ends without any call below.
                    target.showPermissionDenied();
                }
                break;
            case REQUEST_GETIMAGEFROMGALLERY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getImageFromGallery();
                }
                break;
            default:
                break;
        }
    }
}
