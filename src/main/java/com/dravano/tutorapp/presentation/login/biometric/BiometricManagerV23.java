/*
 * Fingerprint path for platforms before P, reached from BiometricManager.authenticate.
 * displayBiometricPromptV23 first starts listening on FingerprintManager and only then shows an
 * AlertDialog built from the inherited texts. Each sensor callback both updates the dialog's
 * status line and forwards to the BiometricCallback. Because listening starts first, a permission
 * failure ends the attempt before any dialog exists. A dialog that fails to show stops the
 * listening and is reported as a cancel.
 */
package com.dravano.tutorapp.presentation.login.biometric;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.dravano.tutorapp.R;

import javax.crypto.Cipher;

import timber.log.Timber;

/**
 * Fingerprint login for API 23 to 27: listens on FingerprintManager and shows the app's own
 * dialog with the builder's texts. Only one attempt runs at a time, so the listening signal and
 * the dialog are kept statically and the static methods end them from anywhere.
 */
public class BiometricManagerV23 {

    /**
     * Static so the static stop and dismiss methods can reach the running attempt. Each is null
     * when nothing is active.
     */
    private static CancellationSignal fingerprintCancellationSignal;
    private static AlertDialog biometricDialog;

    /**
     * Set by BiometricManager's constructor. A text the builder never set stays null, and
     * buildMessage skips it.
     */
    protected Context context;
    protected String title;
    protected String subtitle;
    protected String description;
    protected String negativeButtonText;
    protected String status;
    protected Cipher cipher;

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void displayBiometricPromptV23(@NonNull final BiometricCallback biometricCallback) {
        FingerprintManager fingerprintManager = BiometricUtils.getFingerprintManager(context);
        // getFingerprintManager returns null for a null context, and the system service may also
        // be absent. Both cases are reported as unsupported hardware.
        if (fingerprintManager == null) {
            biometricCallback.onBiometricAuthenticationNotSupported();
            return;
        }
        // Any earlier attempt is ended first, so its callbacks cannot reach this one.
        stopFingerAuth();
        dismissDialog();

        fingerprintCancellationSignal = new CancellationSignal();
        FingerprintManager.CryptoObject cryptoObject = cipher != null ? new FingerprintManager.CryptoObject(cipher) : null;
        try {
            fingerprintManager.authenticate(cryptoObject, fingerprintCancellationSignal, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            // An error, such as a lockout, shows its text in the dialog but does
                            // not close it. The caller decides when to call dismissDialog.
                            updateStatus(errString);
                            biometricCallback.onAuthenticationError(errMsgId, errString);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            updateStatus(helpString);
                            biometricCallback.onAuthenticationHelp(helpMsgId, helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            // The dialog closes before the caller hears of success, so the caller
                            // may move on to another screen with no dialog left behind.
                            dismissDialog();
                            biometricCallback.onAuthenticationSuccessful();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A finger that does not match puts the status line back to the
                            // builder's status, or removes it when that is null. The sensor keeps
                            // listening.
                            updateStatus(status);
                            biometricCallback.onAuthenticationFailed();
                        }
                    }, null);
        } catch (SecurityException e) {
            // FingerprintManager throws SecurityException without the fingerprint permission. The
            // signal is dropped so no stale attempt is left, and no dialog is shown.
            fingerprintCancellationSignal = null;
            biometricCallback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        displayBiometricDialog(biometricCallback);
    }

    private void displayBiometricDialog(@NonNull final BiometricCallback biometricCallback) {
        // setCancelable(false) blocks back and outside touches. The negative button is then the
        // only way to close the dialog, and it also stops the sensor.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DravaNoTheme_AlertDialog)
                .setTitle(title)
                .setMessage(buildMessage(null))
                .setCancelable(false)
                .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopFingerAuth();
                        biometricCallback.onAuthenticationCancelled();
                    }
                });
        biometricDialog = builder.create();
        try {
            biometricDialog.show();
        } catch (Exception e) {
            Timber.e(e, "Could not show the fingerprint dialog");
            biometricDialog = null;
            stopFingerAuth();
            biometricCallback.onAuthenticationCancelled();
        }
    }

    private void updateStatus(CharSequence statusText) {
        // Only a showing dialog is updated. After a dismissal or a failed show, the sensor
        // callbacks just forward to the caller.
        if (biometricDialog != null && biometricDialog.isShowing()) {
            biometricDialog.setMessage(buildMessage(statusText));
        }
    }

    /**
     * Subtitle, description and the status line, each on its own line when present. The status
     * line is the builder's status until the sensor reports something else.
     */
    private String buildMessage(CharSequence statusText) {
        StringBuilder message = new StringBuilder();
        // Empty parts are skipped, so no blank lines appear. For example, subtitle "A", no
        // description and status "S" with no sensor text give "A\nS".
        for (CharSequence part : new CharSequence[]{subtitle, description, statusText != null ? statusText : status}) {
            if (!TextUtils.isEmpty(part)) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(part);
            }
        }
        return message.toString();
    }

    /**
     * Closes the fingerprint dialog if one is showing.
     */
    public static void dismissDialog() {
        if (biometricDialog != null) {
            try {
                biometricDialog.dismiss();
            } catch (Exception e) {
                Timber.e(e, "Could not dismiss the fingerprint dialog");
            }
            // Cleared even when dismiss throws, so the next attempt starts without an old dialog.
            biometricDialog = null;
        }
    }

    /**
     * Stops listening on the fingerprint sensor.
     */
    public static void stopFingerAuth() {
        if (fingerprintCancellationSignal != null && !fingerprintCancellationSignal.isCanceled()) {
            fingerprintCancellationSignal.cancel();
        }
        // Cleared after any cancel, so a repeated call, or one with nothing running, does nothing.
        fingerprintCancellationSignal = null;
    }
}
