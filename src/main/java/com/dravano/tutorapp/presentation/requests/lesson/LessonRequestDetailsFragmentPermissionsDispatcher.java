/*
 * Guards LessonRequestDetailsFragment.onDownloadAttachment behind the external storage write
 * permission. The check method runs the download at once when the permission is already granted
 * and otherwise asks the system for it. The fragment must pass its permission result to
 * onRequestPermissionsResult, where a grant runs the download and a refusal calls
 * showPermissionsDenied.
 */
package com.dravano.tutorapp.presentation.requests.lesson;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class LessonRequestDetailsFragmentPermissionsDispatcher {
  /**
   * Request code 0 tags this permission request so that the result callback can recognise it;
   * results with any other code are ignored.
   */
  private static final int REQUEST_ONDOWNLOADATTACHMENT = 0;

  private static final String[] PERMISSION_ONDOWNLOADATTACHMENT = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private LessonRequestDetailsFragmentPermissionsDispatcher() {
  }

  static void onDownloadAttachmentWithPermissionCheck(@NonNull LessonRequestDetailsFragment target) {
    // Checked against the host activity, so requireActivity throws if the fragment is not
    // attached.
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_ONDOWNLOADATTACHMENT)) {
      target.onDownloadAttachment();
    } else {
      target.requestPermissions(PERMISSION_ONDOWNLOADATTACHMENT, REQUEST_ONDOWNLOADATTACHMENT);
    }
  }

  static void onRequestPermissionsResult(@NonNull LessonRequestDetailsFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONDOWNLOADATTACHMENT:
      // On a grant the download runs from here instead of from the original check call.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onDownloadAttachment();
      } else {
        target.showPermissionsDenied();
      }
      break;
      default:
      break;
    }
  }
}
