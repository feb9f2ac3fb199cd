/*
 * Runs one fingerprint login attempt. BiometricBuilder collects the texts and an optional cipher,
 * and build copies them into the fields inherited from BiometricManagerV23, which both prompt
 * paths read. authenticate gates the attempt through its checks, then picks the system prompt or
 * the inherited dialog path. Every outcome reaches the caller only through the BiometricCallback
 * handed to authenticate. The system prompt's cancellation signal is static, so
 * stopBiometricFingerAuth can end an attempt without a reference to the manager, and each new
 * prompt cancels the previous one first.
 */
package com.dravano.tutorapp.presentation.login.biometric;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import javax.crypto.Cipher;

/**
 * Fingerprint login prompt. From Android P on it uses the system BiometricPrompt; on API 23 to 27
 * it falls back to BiometricManagerV23. Built with BiometricBuilder, started with authenticate.
 */
public class BiometricManager extends BiometricManagerV23 {

    /**
     * Static, so at most one system prompt attempt is tracked across all instances. It is null
     * when none is running.
     */
    private static CancellationSignal biometricCancellationSignal;

    /**
     * Protected, so instances come from BiometricBuilder.build. status is copied too, but only the
     * pre-P dialog shows it.
     */
    protected BiometricManager(final BiometricBuilder biometricBuilder) {
        this.context = biometricBuilder.context;
        this.title = biometricBuilder.title;
        this.subtitle = biometricBuilder.subtitle;
        this.description = biometricBuilder.description;
        this.negativeButtonText = biometricBuilder.negativeButtonText;
        this.status = biometricBuilder.status;
        this.cipher = biometricBuilder.cipher;
    }

    /**
     * Checks, in order, the platform version, the hardware, an enrolled fingerprint, the
     * permission and the prompt texts; the first that fails is reported and nothing is shown.
     * Otherwise onBiometricAuthenticationAvailable is called and the prompt opens.
     */
    public void authenticate(@NonNull final BiometricCallback biometricCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            biometricCallback.onSdkVersionNotSupported();
            return;
        }
        if (!BiometricUtils.isHardwareSupported(context)) {
            biometricCallback.onBiometricAuthenticationNotSupported();
            return;
        }
        if (!BiometricUtils.isFingerprintAvailable(context)) {
            biometricCallback.onBiometricAuthenticationNotAvailable();
            return;
        }
        if (!isPermissionGranted()) {
            biometricCallback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        // BiometricPrompt.Builder.build throws when title or negative button is missing. Checking
        // here reports the problem through the callback instead of an exception.
        if (title == null) {
            biometricCallback.onBiometricAuthenticationInternalError("Biometric Dialog title cannot be null");
            return;
        }
        if (negativeButtonText == null) {
            biometricCallback.onBiometricAuthenticationInternalError("Biometric Dialog negative button text cannot be null");
            return;
        }

        // Reported before anything is shown. On the pre-P path, displayBiometricPromptV23 can
        // still report not supported or permission not granted after this call.
        biometricCallback.onBiometricAuthenticationAvailable();
        if (BiometricUtils.isBiometricPromptEnabled()) {
            displayBiometricPrompt(biometricCallback);
        } else {
            displayBiometricPromptV23(biometricCallback);
        }
    }

    private boolean isPermissionGranted() {
        // From P on the USE_BIOMETRIC permission is checked, otherwise USE_FINGERPRINT.
        // authenticate has already returned for versions below M.
        String permission = BiometricUtils.isBiometricPromptEnabled()
                ? Manifest.permission.USE_BIOMETRIC : Manifest.permission.USE_FINGERPRINT;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void displayBiometricPrompt(@NonNull final BiometricCallback biometricCallback) {
        // Cancels a prompt left from an earlier call, so its callbacks cannot reach this attempt.
        stopBiometricFingerAuth();
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(context)
                .setTitle(title)
                .setNegativeButton(negativeButtonText, context.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        biometricCallback.onAuthenticationCancelled();
                    }
                });
        // Subtitle and description are optional and are set on the system builder only when
        // present.
        if (subtitle != null) {
            builder.setSubtitle(subtitle);
        }
        if (description != null) {
            builder.setDescription(description);
        }
        BiometricPrompt prompt = builder.build();

        // The signal is made fresh for each attempt and stored statically, where
        // stopBiometricFingerAuth can cancel it.
        biometricCancellationSignal = new CancellationSignal();
        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                biometricCallback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                biometricCallback.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // The AuthenticationResult is not passed on. The caller learns only that the read
                // matched, and keeps its own reference to any cipher it supplied.
                biometricCallback.onAuthenticationSuccessful();
            }

            @Override
            public void onAuthenticationFailed() {
                biometricCallback.onAuthenticationFailed();
            }
        };
        // With a cipher the attempt is tied to a CryptoObject wrapping it. Without one, the plain
        // overload authenticates with no crypto object.
        if (cipher != null) {
            prompt.authenticate(new BiometricPrompt.CryptoObject(cipher), biometricCancellationSignal, context.getMainExecutor(), callback);
        } else {
            prompt.authenticate(biometricCancellationSignal, context.getMainExecutor(), callback);
        }
    }

    /**
     * Ends a system prompt attempt, if one is running.
     */
    public static void stopBiometricFingerAuth() {
        // Cancels only a live signal. The field is then cleared, so a second call, or a call with
        // no attempt running, does nothing.
        if (biometricCancellationSignal != null && !biometricCancellationSignal.isCanceled()) {
            biometricCancellationSignal.cancel();
        }
        biometricCancellationSignal = null;
    }

    /**
     * Collects the prompt texts and the optional cipher that the prompt unlocks.
     */
    public static class BiometricBuilder {

        /**
         * All texts start as null. title and negativeButtonText must be set, or authenticate
         * reports an internal error instead of a prompt.
         */
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;
        private String status;
        private Cipher cipher;

        private final Context context;

        /**
         * The activity is stored as the Context used for the permission check, the fingerprint
         * service, the main executor and the dialog.
         */
        public BiometricBuilder(Activity context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(@NonNull final String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(@NonNull final String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(@NonNull final String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(@NonNull final String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public BiometricBuilder setStatus(@NonNull final String status) {
            this.status = status;
            return this;
        }

        /**
         * May be null: the prompt then authenticates without a crypto object.
         */
        public BiometricBuilder setCipher(Cipher cipher) {
            this.cipher = cipher;
            return this;
        }

        /**
         * Does no checking of its own. Missing texts come to light only when authenticate runs.
         */
        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
