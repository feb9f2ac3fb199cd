package com.dravano.tutorapp.presentation.login.biometric;

/**
 * Answers of a fingerprint / biometric login attempt. The first group reports whether an attempt
 * can start at all; the second reports how a started attempt went.
 */
public interface BiometricCallback {

    /**
     * The platform is older than API 23, which has no fingerprint API.
     */
    void onSdkVersionNotSupported();

    /**
     * The device has no fingerprint hardware.
     */
    void onBiometricAuthenticationNotSupported();

    /**
     * The hardware exists but no fingerprint is enrolled.
     */
    void onBiometricAuthenticationNotAvailable();

    /**
     * Fingerprint login can start; called right before the prompt is shown.
     */
    void onBiometricAuthenticationAvailable();

    /**
     * The app does not hold the fingerprint / biometric permission.
     */
    void onBiometricAuthenticationPermissionNotGranted();

    /**
     * The prompt could not be built, for example because a required text is missing.
     */
    void onBiometricAuthenticationInternalError(String error);

    /**
     * A finger was read but not recognised. The prompt stays open.
     */
    void onAuthenticationFailed();

    /**
     * The user closed the prompt with its negative button.
     */
    void onAuthenticationCancelled();

    void onAuthenticationSuccessful();

    /**
     * A recoverable problem, such as a finger moved too fast.
     */
    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    /**
     * The attempt ended with an error (codes of FingerprintManager / BiometricPrompt, e.g. 5
     * canceled, 7 lockout, 9 permanent lockout, 10 canceled by the user).
     */
    void onAuthenticationError(int errorCode, CharSequence errString);
}
