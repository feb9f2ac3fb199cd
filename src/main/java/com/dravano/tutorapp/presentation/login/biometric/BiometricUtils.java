package com.dravano.tutorapp.presentation.login.biometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.Nullable;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import timber.log.Timber;

/**
 * Checks for fingerprint support, and makes the AndroidKeyStore key the login screen encrypts the
 * saved password with (alias "key_name", AES/CBC/PKCS7, as LoginFragment's cipher expects).
 */
public class BiometricUtils {

    static final String KEY_STORE = "AndroidKeyStore";
    static final String KEY_NAME = "key_name";

    private BiometricUtils() {
    }

    /**
     * True from Android P on, where the system BiometricPrompt shows the prompt.
     */
    public static boolean isBiometricPromptEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * True before Android P, where the app shows its own dialog over FingerprintManager.
     */
    public static boolean isNotBiometricPromptEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /**
     * True when the device has fingerprint hardware. Always false before API 23.
     */
    public static boolean isHardwareSupported(@Nullable Context context) {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        return fingerprintManager != null && fingerprintManager.isHardwareDetected();
    }

    /**
     * True when at least one fingerprint is enrolled. Always false before API 23.
     */
    public static boolean isFingerprintAvailable(@Nullable Context context) {
        FingerprintManager fingerprintManager = getFingerprintManager(context);
        try {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            // Without the fingerprint permission nothing can be read.
            Timber.e(e, "No permission to read enrolled fingerprints");
            return false;
        }
    }

    /**
     * Makes a new AES key under the alias "key_name", replacing the one there. The key needs no
     * user authentication, because the login screen encrypts the password with it right after a
     * password login. Returns null before API 23 or when the key store fails.
     */
    @Nullable
    public static SecretKey createKey() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(false)
                    .build());
            return keyGenerator.generateKey();
        } catch (Exception e) {
            Timber.e(e, "Failed to create the fingerprint login key");
            return createSoftwareKey();
        }
    }

    /**
     * Without a working AndroidKeyStore the password is still encrypted, with a key that lives
     * only in memory. Fingerprint login then finds no "key_name" in the key store and does
     * nothing, as with no saved password.
     */
    @Nullable
    private static SecretKey createSoftwareKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            return keyGenerator.generateKey();
        } catch (Exception e) {
            Timber.e(e, "Failed to create a software key");
            return null;
        }
    }

    @Nullable
    static FingerprintManager getFingerprintManager(@Nullable Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }
}
