/*
 * Drives the profile photo screen from the account screen. The test first grants storage access,
 * maps jpg to an image type and writes a small file to the app's cache. It then answers the
 * screen's open-document request with that file, features one row, and deletes the uploaded one.
 * clickIn finds a row by its item id, confirm presses the latest dialog's positive button, and
 * featured reports which row the adapter gives view type 0. After each change the test waits on
 * the adapter's count or on the featured id, because the list reloads from the backend.
 */
package com.dravano.tutorapp.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A photo picked from the gallery is uploaded, another one is featured, and the uploaded one
 * is deleted; the list the screen reloads from the backend shows each change.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotosTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * findViewHolderForItemId only works when the adapter has stable ids and only finds rows that
     * are currently laid out. A null row fails the test with the photo id in the message.
     */
    private static void clickIn(RecyclerView photos, long pictureId, int view) {
        RecyclerView.ViewHolder row = photos.findViewHolderForItemId(pictureId);
        assertNotNull("no row for photo " + pictureId, row);
        row.itemView.findViewById(view).performClick();
        // The idle lets any dialog opened by the click appear before confirm reads the latest one.
        AppDriver.idle(200);
    }

    /**
     * Both the upload and the delete ask for confirmation, and this presses the positive button of
     * whichever dialog opened last.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void photoIsUploadedFeaturedAndDeleted() throws IOException {
        // What the device has: the person grants storage access, and jpg files are images.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The mapping makes MimeTypeMap report image/jpeg for the picked file's extension.
        Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // A four-byte file is enough for the upload, and try-with-resources closes it before the
        // screen reads it.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }

        Activity account = ProfileVisibilityTest.openAccount();
        account.findViewById(R.id.profile_photos_item).performClick();
        Activity screen = AppDriver.follow(account, "TUTOR_PROFILE_IMAGE", 5000);
        RecyclerView photos = screen.findViewById(R.id.photos);
        // The screen starts with two photos from the backend, so a count of 2 marks the first load
        // as finished.
        assertTrue(AppDriver.idleUntil(() -> photos.getAdapter().getItemCount() == 2, 10000));

        screen.findViewById(R.id.action_add_from_gallery).performClick();
        // The add button starts an activity for result. The test takes that request and answers it
        // itself, so no picker ever runs.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // receiveResult delivers RESULT_OK with the file's Uri, as a document picker would.
        Shadows.shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.idle(200);
        // The pick opens a dialog, and its positive button must be pressed before the count can
        // reach 3.
        confirm();
        assertTrue(AppDriver.idleUntil(() -> photos.getAdapter().getItemCount() == 3, 10000));
        // The uploaded photo is read at position 2, the last row of the three.
        long uploaded = photos.getAdapter().getItemId(2);

        // Clicking row 602's featured view succeeds only if the reloaded list then gives that row
        // view type 0.
        clickIn(photos, 602, R.id.featured);
        assertTrue(AppDriver.idleUntil(() -> featured(photos) == 602, 10000));

        clickIn(photos, uploaded, R.id.delete);
        confirm();
        assertTrue(AppDriver.idleUntil(() -> photos.getAdapter().getItemCount() == 2, 10000));
        // After the delete the count is back to 2, and row 602 is still featured.
        assertEquals(602, featured(photos));
    }

    /** The id of the photo shown as featured, or -1. */
    private static long featured(RecyclerView photos) {
        // Positions are scanned in order and the first one with view type 0 wins. With several
        // such rows only the first counts, and an empty or unfeatured list gives -1.
        RecyclerView.Adapter<?> adapter = photos.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) return adapter.getItemId(i);
        }
        return -1;
    }
}
