/*
 * Android helpers for checking phone, camera, gallery and intent support, showing or hiding the
 * soft keyboard, building map links from a StudentLocation, reading paths and bytes from Uris, and
 * small UI conversions. CameraUtils uses getApplicationPhotosDirectory and getFileProvider to
 * place and share captured photos, so the returned authority must match the declared FileProvider.
 * All methods are static and share no state.
 */
package com.dravano.tutorapp.application.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.tutorapp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.internal.Version;

import timber.log.Timber;

public class Utilities {

    public static boolean canMakePhoneCalls(Context context) {
        // PHONE_TYPE_NONE means the device has no telephony radio.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * Null fields become empty, and collapsing spaces keeps missing fields from leaving gaps. For
     * example, "A", null, "B" gives "geo:0,0?q=A+B". Coordinates 0,0 with q asks the map app to
     * search the query; other reserved characters are percent-encoded.
     */
    public static String buildAddressGeoLink(StudentLocation studentLocation) {
        // Every field is followed by a space even when empty; after the merge, the trim also
        // removes the space after the zip code.
        String address = StringUtils.ensureStringNotNull(studentLocation.getAddress1()) + " ";
        address += StringUtils.ensureStringNotNull(studentLocation.getAddress2()) + " ";
        address += StringUtils.ensureStringNotNull(studentLocation.getCity()) + " ";
        address += StringUtils.ensureStringNotNull(studentLocation.getStateAbbreviation()) + " ";
        address += StringUtils.ensureStringNotNull(studentLocation.getZipCode()) + " ";
        // The encoding below passes spaces through unescaped, so the replaceAll can turn them into
        // plus signs.
        address = StringUtils.ensureSingleSpaces(address);

        // Spaces in the geo query are replaced by plus signs.
        String addressGeoUri = "geo:0,0?q=" + Uri.encode(address, " ").replaceAll(" ", "+");
        return addressGeoUri;
    }

    public static Uri buildAddressUri(StudentLocation studentLocation) {
        String addressGeoUri = buildAddressGeoLink(studentLocation);
        // Uri.parse does not validate, so any StudentLocation yields a Uri.
        return Uri.parse(addressGeoUri);
    }

    @Deprecated
    public static String convertInputStreamToString(InputStream is) {
        StringBuilder total = new StringBuilder();
        String inputLine = "";
        try {
            // Reads UTF-8 lines into a 65,728-character buffer. Line terminators are dropped, so
            // lines are joined with no separator, and any exception returns null.
            BufferedReader in = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")), 65728);
            while ((inputLine = in.readLine()) != null) {
                total.append(inputLine);
            }
        } catch (Exception ex) {
            return null;
        }
        return total.toString();
    }

    public static boolean canDeviceHandleIntent(Context context, Intent intent) {
        // A null context or intent returns false instead of throwing.
        return context != null && intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void closeSoftKeyboard(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // Works through the window's soft input mode, so it needs no focused view.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void closeSoftKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view == null || inputMethodManager == null) {
            return;
        }
        // The view's window token is used, so the view must be attached to a window; flags 0 hides
        // with no extra conditions.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's state, so a call made while the keyboard is
        // showing can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * content Uris are looked up in the MediaStore DATA column, file Uris return their path, and
     * any other scheme returns null.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, null, null, null);
                // A null cursor or a missing DATA column throws here, is caught below, and leads
                // to null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception ignored) {
                // the path could not be read; null is returned below
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }


    public static byte[] getFileContents(Context context, Uri uri) {
        // The array size comes from the length of the file FileUtils resolves. Bytes past that
        // length are not read, a shorter stream leaves trailing zeros, and a failure is logged
        // while the partly filled array is still returned.
        File file = FileUtils.getFile(context, uri);
        byte[] byteChunk = new byte[(int) file.length()];
        InputStream ins = null;
        try {
            ins = context.getContentResolver().openInputStream(uri);
            int offset = 0;
            int count;
            // read can return fewer bytes than requested, so offset moves forward by count until
            // the array is full or the stream ends.
            while (offset < byteChunk.length && (count = ins.read(byteChunk, offset, byteChunk.length - offset)) != -1) {
                offset += count;
            }
        } catch (Exception e) {
            Timber.e(e, "Failed to get the File Contents");
        } finally {
            try {
                if (ins != null)
                    ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteChunk;
    }

    public static String getFileContentsAsString(Context context, Uri uri) {
        long startMillis = System.currentTimeMillis();
        byte[] fileContents = Utilities.getFileContents(context, uri);
        // Base64.DEFAULT wraps the output with line breaks every 76 characters.
        String encoded = Base64.encodeToString(fileContents, Base64.DEFAULT);

        long duration = System.currentTimeMillis() - startMillis;
        Timber.d("Conversion time: " + duration + " ms");
        return encoded;
    }

    public static String buildApiClientId(Context context, String userId) {
        // The userId fills the format argument of the api_client_id string resource.
        return context.getString(R.string.api_client_id, userId);
    }

    public static String getUserAgent() {
        // Joins the app's product token, OkHttp's own user agent and the Android release number.
        return String.format("DravaNoTutor/%s %s Android/%s", "3.3.5", Version.userAgent(), Build.VERSION.RELEASE);
    }

    public static boolean checkForCameraIntent(Context context) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Both conditions must hold: some activity resolves the capture intent, and the device
        // reports a camera (back) or a front camera.
        if (!isIntentAvailable(context, cameraIntent))
            return false;

        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkForGalleryIntent(Context context) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (!isIntentAvailable(context, galleryIntent))
            return false;
        else
            return true;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // Only activities that accept the default category count, the same filter
        // grantUriPermissions in CameraUtils uses.
        List resolvedIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolvedIntentActivities.isEmpty();
    }

    public static File getApplicationPhotosDirectory(Context context) {
        // App-specific external storage, removed on uninstall; returns null when that storage is
        // unavailable.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static void tintImageViewByColorStateList(@NonNull ImageView imageView, int colorStateListId) {
        ColorStateList colorStateList = imageView.getResources().getColorStateList(colorStateListId);
        // DrawableCompat.wrap lets the tint apply on older API levels; the wrapped drawable must
        // be set back on the view for the tint to show, and the view must already have a drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        imageView.setImageDrawable(wrappedDrawable);
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param context which this method operate with. Can not be null.
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int convertDpToPixel(Context context, int dp) {

        // dp is multiplied by the display density and the cast truncates. Example: 10 dp at
        // density 1.5 gives 15 px, while 3 dp at density 1.75 gives 5.25, which becomes 5.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    public static String getFileProvider() {
        // Must equal the authority of the FileProvider declared for the app; CameraUtils passes it
        // to FileProvider.getUriForFile.
        return "com.dravano.tutorapp.fileprovider";
    }
}
