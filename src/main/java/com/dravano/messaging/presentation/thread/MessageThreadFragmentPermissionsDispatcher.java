/*
 * Each of the four actions pairs a request code, 0 to 3, with a permission array. Its WithCheck
 * method either runs the fragment's action or requests that array under that code. The fragment
 * must pass the answer into onRequestPermissionsResult, where the same code selects the same
 * action again. The codes are compared only against this fragment's own requests, so they must
 * stay distinct from one another.
 */
package com.dravano.messaging.presentation.thread;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

/**
 * Gates the three attachment actions behind the camera and storage permissions, and the
 * attachment download behind the storage write permission.
 */
final class MessageThreadFragmentPermissionsDispatcher {
  private static final int REQUEST_GETATTACHMENTFROMGALLERY = 0;

  /**
   * Gallery and non-image picks need the same two storage permissions. The camera array adds
   * CAMERA, so a user who has already granted storage is still asked for the camera.
   */
  private static final String[] PERMISSION_GETATTACHMENTFROMGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_GETATTACHMENTFROMCAMERA = 1;

  private static final String[] PERMISSION_GETATTACHMENTFROMCAMERA = new String[] {"android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_GETATTACHFILENONIMAGE = 2;

  private static final String[] PERMISSION_GETATTACHFILENONIMAGE = new String[] {"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_ONDOWNLOADATTACHMENT = 3;

  /**
   * Download needs only the write permission, so it can run even when read has not been granted.
   */
  private static final String[] PERMISSION_ONDOWNLOADATTACHMENT = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds only static helpers and is never instantiated.
   */
  private MessageThreadFragmentPermissionsDispatcher() {
  }

  /**
   * Runs the action at once if the permissions are already held. Otherwise it asks, and the
   * answer returns through onRequestPermissionsResult with the action's request code.
   */
  static void getAttachmentFromGalleryWithCheck(@NonNull MessageThreadFragment target) {
    // hasSelfPermissions is true only when every permission in the array is held. One missing
    // permission sends the whole array to the request.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETATTACHMENTFROMGALLERY)) {
      target.getAttachmentFromGallery();
    } else {
      // Requesting through the fragment rather than the activity delivers the answer to the
      // fragment's own onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_GETATTACHMENTFROMGALLERY, REQUEST_GETATTACHMENTFROMGALLERY);
    }
  }

  static void getAttachmentFromCameraWithCheck(@NonNull MessageThreadFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETATTACHMENTFROMCAMERA)) {
      // All three permissions must be held here; e.g. camera granted but storage denied still
      // triggers the request.
      target.getAttachmentFromCamera();
    } else {
      target.requestPermissions(PERMISSION_GETATTACHMENTFROMCAMERA, REQUEST_GETATTACHMENTFROMCAMERA);
    }
  }

  static void getAttachFileNonImageWithCheck(@NonNull MessageThreadFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETATTACHFILENONIMAGE)) {
      target.getAttachFileNonImage();
    } else {
      target.requestPermissions(PERMISSION_GETATTACHFILENONIMAGE, REQUEST_GETATTACHFILENONIMAGE);
    }
  }

  static void onDownloadAttachmentWithCheck(@NonNull MessageThreadFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ONDOWNLOADATTACHMENT)) {
      target.onDownloadAttachment();
    } else {
      target.requestPermissions(PERMISSION_ONDOWNLOADATTACHMENT, REQUEST_ONDOWNLOADATTACHMENT);
    }
  }

  /**
   * Only the request code and grantResults are read, never the permission names, so the code alone
   * decides the action. verifyPermissions requires every entry to be granted, so a partial grant
   * counts as a denial.
   */
  static void onRequestPermissionsResult(@NonNull MessageThreadFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETATTACHMENTFROMGALLERY:
      // A refused attachment permission shows the denial dialog instead.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getAttachmentFromGallery();
      } else {
        target.showPermissionsDenied();
      }
      break;
      case REQUEST_GETATTACHMENTFROMCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getAttachmentFromCamera();
      } else {
        target.showPermissionsDenied();
      }
      break;
      case REQUEST_GETATTACHFILENONIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getAttachFileNonImage();
      } else {
        target.showPermissionsDenied();
      }
      break;
      case REQUEST_ONDOWNLOADATTACHMENT:
      // The download has no denial handler; a refusal just drops it.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onDownloadAttachment();
      }
      break;
      // Results for other request codes are ignored.
      default:
      break;
    }
  }
}
