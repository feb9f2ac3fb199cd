/*
 * Runs the tutor sign-in screen in two ways: typed credentials, or a fingerprint that unlocks a
 * password stored encrypted on the device. Both paths start a LoginSendTask.
 * processSendTaskResults then branches on the returned user and profile status.
 * performLoginSuccessTasks chooses between storing the session and going home, or first showing
 * the terms, ITA or direct-deposit dialog. After a successful login on API 23+, the password is
 * encrypted with AES/CBC and saved with its IV in preferences; loginWithDecryptedCredentials
 * reverses this after a fingerprint match. pendingToken and pendingTwilioToken carry the session
 * from the login result to onTermsResponse, and uuid marks which task result is the profile update
 * rather than a login.
 */
package com.dravano.tutorapp.presentation.login;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dravano.api.citizen.model.Token;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.user.model.User;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;
import com.dravano.tutorapp.application.sender.LoginSendTask;
import com.dravano.tutorapp.application.sender.UpdateProfileStatusSendTask;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.application.viewmodel.TutorViewModel;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.ViewUtilities;
import com.dravano.tutorapp.presentation.api.ApiEndpointsActivity;
import com.dravano.tutorapp.presentation.dialog.AcceptTermsOfUseDialog;
import com.dravano.tutorapp.presentation.dialog.FingerPrintTooManyAttemptsDialog;
import com.dravano.tutorapp.presentation.dialog.ForceDirectDepositDialog;
import com.dravano.tutorapp.presentation.dialog.IndependentTutorAgreementDialog;
import com.dravano.tutorapp.presentation.dialog.NoInternetConnectivityDialog;
import com.dravano.tutorapp.presentation.dialog.TutorUnapprovedDialog;
import com.dravano.tutorapp.presentation.login.biometric.BiometricCallback;
import com.dravano.tutorapp.presentation.login.biometric.BiometricManager;
import com.dravano.tutorapp.presentation.login.biometric.BiometricManagerV23;
import com.dravano.tutorapp.presentation.login.biometric.BiometricUtils;
import com.dravano.tutorapp.service.BackgroundService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import timber.log.Timber;

/**
 * Implements AcceptTermsResponder so the terms dialog reports back through onTermsResponse, and
 * BiometricCallback so the fingerprint prompt reports through the onAuthentication and onBiometric
 * methods below.
 */
public class LoginFragment extends BaseFragment implements AcceptTermsOfUseDialog.AcceptTermsResponder, BiometricCallback {
    public static final String FRAGMENT_TAG = "login_fragment";
    /**
     * Set true by onAuthenticationFailed and cleared by onBiometricAuthenticationAvailable;
     * onAuthenticationError only reaches its too-many-attempts branch once a failed match has been
     * recorded.
     */
    private boolean biometricAuthenticationFailed = false;
    /**
     * Key of the boolean read from the profile-update task result in
     * processTutorProfileTaskResult.
     */
    private static final String OUT_SUCCESS = "success";
    /**
     * Bundle keys under which onSaveInstanceState stores the field text and onCreateView restores
     * it.
     */
    private static final String OUT_USERNAME = "username";
    private static final String OUT_PASSWORD = "password";
    /**
     * Used by unlockLoginButton: "abc" with "pw" (3 and 2 characters) enables login, while "ab"
     * keeps it disabled whatever the password is; unlockFingerprintButton checks only the username
     * length.
     */
    private static final int USERNAME_MIN_LENGTH = 3;
    private static final int PASSWORD_MIN_LENGTH = 2;

    private View loginContainer;
    private View progressContainer;
    private TextInputLayout usernameLayout;
    private TextInputEditText usernameField;
    private TextInputLayout passwordLayout;
    private TextInputEditText passwordField;
    private Button loginButton;
    /**
     * Intent extra key under which gotoHomeScreen passes the encoded cipher parameters to the home
     * screen.
     */
    public static final String CIPHER_HOME_INTENT = "cipher_home_intent";
    /**
     * Filled from each login result and checked by finalizeLogin, which either opens home or shows
     * the no-approved-subjects dialog and logs out.
     */
    private boolean hasApprovedSubjects;
    /**
     * Shown in place of the fingerprint button when that button is hidden, so the layout keeps its
     * spacing.
     */
    private Space elementForRaisingLayoutWhenKeyboardShown;
    private ImageView fingerprintLoginButton;
    /**
     * Last cipher used to encrypt or decrypt the stored password; handed to the fingerprint prompt
     * and its parameters to the home intent.
     */
    private Cipher cipher;
    public SecretKey secretKey;
    private KeyguardManager keyguardManager;
    /**
     * Password recovered by a fingerprint login; when non-empty, saveEncryptedUserNamePassword
     * re-encrypts this value instead of reading the typed field.
     */
    private String userPassword;
    /**
     * Reloaded from preferences in every onResume so a fingerprint login decrypts the most
     * recently saved ciphertext.
     */
    private String base64EncryptedPassword;
    private FingerPrintTooManyAttemptsDialog fingerPrintTooManyAttemptsDialog;
    private ForceDirectDepositDialog forceDirectDepositDialog;
    private LiveData<Tutor> tutorLiveData;
    private TutorViewModel tutorViewModel;
    /**
     * Set in onPause and not cleared in this class, so after the first pause onResume no longer
     * opens the fingerprint prompt on its own and onAuthenticationError takes its paused branch.
     */
    private boolean fragmentPaused;
    /**
     * True from onCreate until the first onAuthenticationError; while true, a lockout error shows
     * no toast.
     */
    private boolean fragmentJustCreated = false;
    /**
     * Id returned by startSendTask for the profile update; processSendTaskResults compares against
     * it to tell that result apart from login results.
     */
    private UUID uuid;
    /**
     * Login tokens held until the user accepts the terms, then passed to login() in
     * onTermsResponse.
     */
    private Token pendingToken;
    private TwilioToken pendingTwilioToken;

    public LoginFragment() {
        // Required empty constructor
    }

    /**
     * Factory used by the host; arguments are not needed because the fragment reads everything
     * from preferences and the user manager.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.title_activity_login);
        // Keeps the keyguard service for showAuthenticationScreen's device-credential intent.
        keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        // Lets the first authentication error after creation skip the lockout toast.
        fragmentJustCreated = true;
        // Called in onCreate so the window already resizes for the keyboard when the fields first
        // take focus.
        moveUpLayoutElementsWhenShowingKeyboard();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_login, container, false);
        loginContainer = view.findViewById(R.id.login_container);
        progressContainer = view.findViewById(R.id.progress_container);
        usernameLayout = view.findViewById(R.id.username_layout);
        usernameField = view.findViewById(R.id.username);
        // Both fields share one watcher, so editing either one rechecks both the login and the
        // fingerprint button.
        usernameField.addTextChangedListener(unlockLoginTextWatcher);
        passwordLayout = view.findViewById(R.id.password_layout);
        passwordField = view.findViewById(R.id.password);
        passwordField.addTextChangedListener(unlockLoginTextWatcher);
        loginButton = view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(onLoginClick);
        fingerprintLoginButton = view.findViewById(R.id.image_fingerprint_login_fragment);
        fingerprintLoginButton.setOnClickListener(onFingerprintLoginClicked);
        elementForRaisingLayoutWhenKeyboardShown = view.findViewById(R.id.element_for_moving_layout_up_when_keyboard_shown);
        view.findViewById(R.id.forgot_password).setOnClickListener(onForgotPasswordClick);
        view.findViewById(R.id.become_tutor).setOnClickListener(onNeedAccountClick);
        view.findViewById(R.id.need_tutor).setOnClickListener(onNeedTutorClick);
        // The logo sits in the host activity's layout, above this fragment.
        getActivity().findViewById(R.id.logo).setOnLongClickListener(onLogoLongClick);
        // On first creation only the saved username is filled in; append leaves the cursor after
        // it. After recreation both fields come from the saved state instead, so the user's last
        // edits win over preferences.
        if (savedInstanceState == null) {
            final String savedUsername = getPreferences().getSavedUsername();
            if (!TextUtils.isEmpty(savedUsername)) {
                usernameField.append(savedUsername);
            }
        } else {
            usernameField.setText(savedInstanceState.getString(OUT_USERNAME));
            passwordField.setText(savedInstanceState.getString(OUT_PASSWORD));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on resume because restored text does not pass through the watcher when the
        // button was created disabled.
        unlockLoginButton();
        // For a stored session, starts observing the tutor record so the user manager's copy stays
        // current.
        if (getUserManager().isLoggedIn()) {
            getTutor();
        }
        unlockFingerprintButton();
        base64EncryptedPassword = getPreferences().getEncryptedSavedPassword();
        // Clears the fingerprint preference when no fingerprint is enrolled any more; the second
        // branch writes true only where it is already true.
        if (!BiometricUtils.isFingerprintAvailable(getContext()) && getPreferences().getFingerPrintEnabled()) {
            getPreferences().setFingerPrintEnabled(false);
        } else if (BiometricUtils.isFingerprintAvailable(getContext()) && getPreferences().getFingerPrintEnabled()) {
            getPreferences().setFingerPrintEnabled(true);
        }
        // Opens the prompt without a tap only when hardware exists, a fingerprint is enrolled, the
        // preference is on, the getUserLoggedUsedForFingerPrint flag is false, and the fragment
        // has never been paused.
        if (BiometricUtils.isHardwareSupported(getContext())
                && BiometricUtils.isFingerprintAvailable(getContext())
                && !getPreferences().getUserLoggedUsedForFingerPrint()
                && getPreferences().getFingerPrintEnabled()
                &&!fragmentPaused) {
            triggerFingerprintDialog();
            Timber.d("Biometric Callback onResume Fingerprint Trigger Fingerprint Dialog");
        }
        // The button is visible exactly when hardware, an enrolled fingerprint and the preference
        // all hold; otherwise the spacer replaces it.
        if (BiometricUtils.isHardwareSupported(getContext())
                && BiometricUtils.isFingerprintAvailable(getContext()) && getPreferences().getFingerPrintEnabled()) {
            fingerprintLoginButton.setVisibility(View.VISIBLE);
            elementForRaisingLayoutWhenKeyboardShown.setVisibility(View.GONE);
            Timber.d("Biometric Callback onResume Fingerprint VISIBLE");
        } else {
            fingerprintLoginButton.setVisibility(View.GONE);
            elementForRaisingLayoutWhenKeyboardShown.setVisibility(View.VISIBLE);
            Timber.d("Biometric Callback onResume GONE");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the prompt and stops both managers' listening so no fingerprint callback
        // reaches a fragment that is not in front.
        fragmentPaused = true;
        BiometricManagerV23.dismissDialog();
        BiometricManagerV23.stopFingerAuth();
        BiometricManager.stopBiometricFingerAuth();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null checks matter because onDestroyView nulls the fields, and state may be saved
        // after the view is gone.
        if (usernameField != null) {
            outState.putString(OUT_USERNAME, usernameField.getText().toString());
        }
        if (passwordField != null) {
            outState.putString(OUT_PASSWORD, passwordField.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        // Drops view references and detaches listeners before nulling, so the fragment does not
        // keep the destroyed view tree alive.
        loginContainer = null;
        progressContainer = null;
        usernameLayout = null;
        usernameField.removeTextChangedListener(unlockLoginTextWatcher);
        usernameField = null;
        passwordLayout = null;
        passwordField.removeTextChangedListener(unlockLoginTextWatcher);
        passwordField = null;
        loginButton.setOnClickListener(null);
        loginButton = null;
        super.onDestroyView();
    }

    /**
     * Reads both fields, validates, then starts the login task with the typed values; the result
     * comes back in processSendTaskResults.
     */
    private void loginClick() {
        final String username = usernameField.getText().toString();
        final String password = passwordField.getText().toString();
        if (validateFields(username, password)) {
            Timber.d("Logging In");
            // A manual login uses the typed password, not one decrypted by an earlier fingerprint attempt.
            userPassword = null;
            showProgress(true);
            startSendTask(new LoginSendTask(username, password));
            // Marks in preferences that a token login has been started.
            getPreferences().setJwtTriggered(true);
            // Hides the keyboard so the progress view is not covered.
            Utilities.closeSoftKeyboard(getActivity(), loginButton);
        } else {
            Timber.d("LoginActivity fields did not validate");
            // Keeps the form visible so the field errors set by validateFields can be seen.
            showProgress(false);
        }
    }

    private void loginFingerprintClick() {
        triggerFingerprintDialog();
    }

    /**
     * Checks emptiness only; the minimum lengths are already enforced by the disabled button. Both
     * fields are checked before returning, so with both empty each layout gets its error and the
     * result is false.
     */
    private boolean validateFields(final String username, final String password) {
        boolean valid = true;
        if (username.length() == 0) {
            Timber.d("Email field is empty");
            usernameLayout.setError(getString(R.string.login_error_username_empty));
            valid = false;
        }
        if (password.length() == 0) {
            Timber.d("Password field is empty");
            passwordLayout.setError(getString(R.string.login_error_password_empty));
            valid = false;
        }
        return valid;
    }

    /**
     * Swaps the form and the progress view; sendTaskIsRunning and the login result handlers also
     * drive it.
     */
    private void showProgress(final boolean show) {
        if (show) {
            Timber.d("Showing progress");
            loginContainer.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
        } else {
            Timber.d("Hiding progress");
            loginContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
        }
    }

    private void showStudentUnsupportedDialog() {
        // Logged users with a student account cannot use this app; the positive button opens the
        // public website in a browser.
        getAnalytics().viewedLoginUnsupportedStudentDialog();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setTitle(R.string.login_student_dialog_title);
        builder.setMessage(R.string.login_student_dialog_message);
        builder.setPositiveButton(R.string.login_student_dialog_button_website, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.dravano_website)));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.login_student_dialog_button_cancel, null);
        builder.create().show();
    }

    /**
     * Shown for FORCED_INACTIVE; the help button leads into showHelpDialog, which picks phone or
     * email support.
     */
    private void showLockedAccountDialog() {
        getAnalytics().viewedLoginAccountLockedDialog();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setTitle(R.string.login_account_locked_dialog_title);
        builder.setMessage(R.string.login_account_locked_dialog_message);
        builder.setPositiveButton(R.string.login_account_locked_dialog_button_help, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                showHelpDialog();
            }
        });
        builder.setNeutralButton(R.string.login_account_locked_dialog_button_ok, null);
        builder.create().show();
    }

    private void showUnderReviewDialog() {
        getAnalytics().viewedLoginAccountUnderReviewDialog();
        TutorUnapprovedDialog.show(getFragmentManager());
    }

    private void showIncompleteDialog() {
        getAnalytics().viewedLoginAccountLockedDialog();
        // Linkify turns addresses and numbers in the message into spans, and LinkMovementMethod
        // makes them tappable. It is set after show() because the dialog builds its message view
        // only when shown; before that the lookup returns null.
        final SpannableString message = new SpannableString(getString(R.string.login_account_incomplete_dialog_message));
        Linkify.addLinks(message, Linkify.ALL);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.login_account_incomplete_dialog_button_ok, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final TextView messageView = dialog.findViewById(android.R.id.message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showHelpDialog() {
        getAnalytics().viewedLoginHelpDialog();
        // Devices that can place calls get the call dialog, others the email dialog.
        if (Utilities.canMakePhoneCalls(getActivity())) {
            showHelpCallDialog();
        } else {
            showHelpEmailDialog();
        }
    }

    private void showHelpCallDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setTitle(R.string.login_help_call_dialog_title);
        builder.setMessage(R.string.login_help_call_dialog_message);
        builder.setPositiveButton(R.string.login_help_call_dialog_button_call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // ACTION_DIAL opens the dialer with the support number filled in without placing
                // the call, so no call permission is needed.
                Intent intent = new Intent(android.content.Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getString(R.string.dravano_support_phone_number)));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.login_help_call_dialog_button_cancel, null);
        builder.create().show();
    }

    private void showHelpEmailDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setTitle(R.string.login_help_email_dialog_title);
        builder.setMessage(R.string.login_help_email_dialog_message);
        builder.setPositiveButton(R.string.login_help_email_dialog_button_call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the
                // recipient travels in EXTRA_EMAIL.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.dravano_support_email)});
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.login_help_email_dialog_button_cancel, null);
        builder.create().show();
    }

    @Override
    public void sendTaskIsRunning(boolean isRunning) {
        showProgress(isRunning);
        super.sendTaskIsRunning(isRunning);
    }

    private void showTermsOfUseDialog() {
        getAnalytics().viewedLoginAcceptTermsOfUseDialog();
        // Passes this fragment as responder, so the user's choice arrives in onTermsResponse.
        AcceptTermsOfUseDialog.show(getFragmentManager(), LoginFragment.this);
    }

    private void showIndependentTermsAndConditions() {
        IndependentTutorAgreementDialog.show(getFragmentManager());
    }

    /**
     * Not cancelable: the user must press the button, which hides progress and logs out through
     * the bus.
     */
    private void showMustAcceptTermsOfUseDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setTitle(R.string.dialog_accept_terms_of_use_title);
        builder.setMessage(getString(R.string.dialog_accept_terms_of_use_deny_message));
        builder.setPositiveButton(getString(R.string.dialog_accept_terms_of_use_warning_positive_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                showProgress(false);
                userLogout();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * The link opens in a browser and the form comes back; finalizeLogin has already logged the
     * user out.
     */
    private void showNoApprovedSubjectsDialog() {
        getAnalytics().viewedLoginNoApprovedSubjectsDialog();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setTitle(getString(R.string.dialog_no_approved_subjects_title));
        builder.setMessage(getString(R.string.dialog_no_approved_subjects_message));
        builder.setPositiveButton(getString(R.string.dialog_no_approved_subjects_accept_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dialog_no_approved_subjects_web_link)));
                startActivity(intent);
                showProgress(false);
            }
        });
        builder.create().show();
    }

    /**
     * Two kinds of task report here. A result whose id equals the stored profile-update uuid goes
     * to processTutorProfileTaskResult and returns early, so super only sees login results.
     */
    @Override
    public void processSendTaskResults(@NonNull final UUID uuid, @NonNull final Bundle taskResults) {
        if (uuid.equals(this.uuid)) {
            processTutorProfileTaskResult(taskResults);
            return;
        } else {
            // Reads the login task's outputs; each is null or false when the task did not supply
            // it.
            final boolean tooManyAttempts = taskResults.getBoolean("tooManyAttemptsResponse");
            final Token token = (Token) taskResults.getSerializable("com.dravano.tutorapp.extra.TOKEN");
            final User owningUser = (User) taskResults.getSerializable("com.dravano.tutorapp.extra.USER");
            final Tutor tutor = (Tutor) taskResults.getSerializable("com.dravano.tutorapp.extra.TUTOR");
            TwilioToken twilioToken = (TwilioToken) taskResults.getSerializable("com.dravano.tutorapp.extra.TWILIOTOKEN");
            hasApprovedSubjects = taskResults.getBoolean("com.dravano.tutorapp.extra.SUBJECT", false);
            // Progress is hidden first; the ACTIVE and VOLUNTARY_INACTIVE cases show it again
            // while the post-login steps run.
            showProgress(false);
            // Only a tutor account with a tutor record is routed by profile status. A student
            // account gets its own dialog, then a too-many-attempts flag, and any other result is
            // shown as a wrong password.
            if ((owningUser != null) && owningUser.isATutor() && tutor != null) {
                switch (tutor.getProfileStatus()) {
                    case ACTIVE:
                        showProgress(true);
                        performLoginSuccessTasks(owningUser, tutor, token, twilioToken);
                        break;
                    case FORCED_INACTIVE:
                        showLockedAccountDialog();
                        break;
                    case VOLUNTARY_INACTIVE:
                        showProgress(true);
                        performLoginSuccessTasks(owningUser, tutor, token, twilioToken);
                        break;
                    case INCOMPLETE:
                        showIncompleteDialog();
                        break;
                    case UNDER_REVIEW:
                        showUnderReviewDialog();
                        break;
                    // An unknown status is reported to the user the same way as a wrong password.
                    case UNKNOWN:
                    default:
                        passwordLayout.setError(getString(R.string.login_error_password_incorrect));
                        passwordField.requestFocus();
                        break;
                }
            } else if ((owningUser != null) && owningUser.isAStudent()) {
                showStudentUnsupportedDialog();
            } else if (tooManyAttempts) {
                passwordLayout.setError(getString(R.string.login_error_too_many_requests));
            } else {
                passwordLayout.setError(getString(R.string.login_error_password_incorrect));
            }
        }
        super.processSendTaskResults(uuid, taskResults);
    }

    /**
     * Handles the profile-update result that follows accepting the terms. The success flag is
     * copied onto the current tutor; login finishes only when it is true and the tutor is not
     * ITA-blocked, otherwise the independent tutor agreement is shown. With no current tutor
     * nothing happens beyond hiding progress.
     */
    private void processTutorProfileTaskResult(@NonNull final Bundle taskResults) {
        final User user = getUserManager().getCurrentUser();
        final Tutor tutor = getUserManager().getCurrentTutor();
        showProgress(false);
        if (tutor != null) {
            final boolean success = taskResults.getBoolean(OUT_SUCCESS, false);
            tutor.setHasAgreedToTermsAndConditions(success);
            if (success && !tutor.getShouldBeBlockedByIta()) {
                finalizeLogin(user);
            } else {
                showIndependentTermsAndConditions();
            }
        }
    }

    /**
     * Saves the username and keeps the tokens, then takes the first matching branch. Agreed, not
     * blocked, direct deposit, 5 lesson hours: the first branch logs in. Agreed, not blocked, 0
     * hours: the second branch logs in whatever the deposit state. Agreed, not blocked, no
     * deposit, 3 hours: the deposit dialog. With agreed, not blocked and null statistics, no
     * branch matches.
     */
    private void performLoginSuccessTasks(User user, final Tutor tutor, Token jwtToken, TwilioToken twilioToken) {
        saveUsername();
        // Kept for a session stored only once the terms are accepted (onTermsResponse).
        pendingToken = jwtToken;
        pendingTwilioToken = twilioToken;
        // On API 23+ a new key is created and the password encrypted under it, so a later
        // fingerprint login can decrypt it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            secretKey = BiometricUtils.createKey();
            saveEncryptedUserNamePassword();
        }
        getUserManager().saveTutorFirstAgreement(tutor, user);
        if (tutor.getHasAgreedToTermsAndConditions() && !tutor.getShouldBeBlockedByIta() &&
                tutor.getHasActiveDirectDepositAccount() && tutor.getStatistics() != null &&
                tutor.getStatistics().getLessonHours().intValue() >= 1) {
            getUserManager().login(jwtToken, user, tutor, twilioToken);
            finalizeLogin(user);
        } else if (tutor.getHasAgreedToTermsAndConditions() && !tutor.getShouldBeBlockedByIta() &&
                (tutor.getHasActiveDirectDepositAccount() || !tutor.getHasActiveDirectDepositAccount())
                && tutor.getStatistics() != null && tutor.getStatistics().getLessonHours().intValue() == 0) {
            getUserManager().login(jwtToken, user, tutor, twilioToken);
            finalizeLogin(user);
        } else if (!tutor.getHasAgreedToTermsAndConditions() && tutor.getShouldBeBlockedByIta()) {
            // Both not-agreed cases show the terms dialog; after acceptance,
            // processTutorProfileTaskResult checks the ITA flag again.
            showTermsOfUseDialog();
        } else if (!tutor.getHasAgreedToTermsAndConditions() && !tutor.getShouldBeBlockedByIta()) {
            showTermsOfUseDialog();
        } else if (tutor.getHasAgreedToTermsAndConditions() && tutor.getShouldBeBlockedByIta()) {
            showIndependentTermsAndConditions();
        } else if (!tutor.getHasActiveDirectDepositAccount() && tutor.getStatistics() != null && tutor.getStatistics().getLessonHours().intValue() >= 1) {
            // Non-cancelable, so the tutor must act on it; shown only while the fragment is
            // attached, and then the form comes back behind it.
            forceDirectDepositDialog = ForceDirectDepositDialog.newInstance(getString(R.string.force_direct_deposit_message), getString(R.string.force_direct_deposit_affirmative_action));
            if (getActivity() != null && (forceDirectDepositDialog != null)) {
                forceDirectDepositDialog.show(getActivity().getSupportFragmentManager(), ForceDirectDepositDialog.TAG);
                forceDirectDepositDialog.setCancelable(false);
                showProgress(false);
            }
        }
    }

    /**
     * With approved subjects, opens home, then tracks the login, subscribes to push by user id and
     * starts the background fetches. Without them, shows the subjects dialog and logs out. App
     * shortcuts are added in both cases.
     */
    private void finalizeLogin(User user) {
        if (hasApprovedSubjects) {
            gotoHomeScreen();
            getAnalytics().trackLoggedIn();
            getPushManager().subscribeUser(user.getId());
            BackgroundService.startActionLessonRatingsInfo(getActivity());
            BackgroundService.startActionTwilioInfo(getActivity());
        } else {
            showNoApprovedSubjectsDialog();
            showProgress(false);
            userLogout();
        }
        ViewUtilities.addAppShortcuts(getActivity().getApplicationContext());
    }

    private void saveUsername() {
        // The saved username is later compared by the fingerprint button and sent by
        // loginWithDecryptedCredentials.
        getPreferences().saveUsername(usernameField.getText().toString());
    }

    private void updateTutorProfile(User user, Tutor tutor) {
        // Sends a copy of the tutor; the returned id is kept so processSendTaskResults can
        // recognise this result.
        final Tutor tutorCopy = new Tutor(tutor);
        uuid = startSendTask(new UpdateProfileStatusSendTask(tutorCopy));
    }

    @Override
    public void onTermsResponse(final boolean positiveResponse) {
        if (positiveResponse) {
            Timber.d("Accepted Terms of Use.");
            // Acceptance is written to the current tutor before it is copied, so the update
            // carries the new flag. getCurrentTutor() gives a copy, so the same one is sent.
            final Tutor tutor = getUserManager().getCurrentTutor();
            if (tutor != null) {
                tutor.setHasAgreedToTermsAndConditions(true);
            }
            // The session is stored now, so the update goes with the token.
            getUserManager().login(pendingToken, getUserManager().getCurrentUser(), tutor, pendingTwilioToken);
            // The update result comes back through processSendTaskResults into
            // processTutorProfileTaskResult.
            updateTutorProfile(getUserManager().getCurrentUser(), tutor);
        } else {
            Timber.d("Denied Terms of Use.");
            showMustAcceptTermsOfUseDialog();
        }
    }

    /**
     * Logout happens through an InvalidTokenEvent on the bus, not in this class.
     */
    private void userLogout() {
        getBus().post(new InvalidTokenEvent(false));
        Timber.d("User logout");
    }

    /**
     * Opens home through an implicit action. On API 23+ it adds the encoded parameters of the
     * current cipher when there are any; getEncoded can throw IOException, which the catch covers.
     * It then finishes the activity and marks the update walkthrough as seen.
     */
    private void gotoHomeScreen() {
        final Intent intent = new Intent("com.dravano.tutorapp.intent.action.HOME");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (cipher != null && cipher.getParameters() != null) {
                    intent.putExtra(CIPHER_HOME_INTENT, cipher.getParameters().getEncoded());
                }
            }
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //Clears backstack so user can't go back to login from Home
        getActivity().finish();
        getPreferences().setHasSeenUpdateWalkThrough(true);
        getPreferences().setShouldShowUpdateWalkThrough(false);
    }

    /**
     * Enabled once the username has at least 3 characters and the password at least 2; otherwise
     * disabled.
     */
    private void unlockLoginButton() {
        if ((usernameField.getText().length() >= USERNAME_MIN_LENGTH) && (passwordField.getText().length() >= PASSWORD_MIN_LENGTH)) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * The ViewModel is scoped to this fragment and observed with it as lifecycle owner, so updates
     * stop when it is destroyed. Null emissions are skipped; each non-null tutor replaces the user
     * manager's current tutor.
     */
    private void getTutor() {
        tutorViewModel = ViewModelProviders.of(this).get(TutorViewModel.class);
        tutorLiveData = tutorViewModel.getTutor(getUserManager().getCurrentUserId());
        tutorLiveData.observe(this, tutor ->
        {
            if (tutor == null) {
                return;
            }
            if (tutorLiveData.getValue() != null) {
                getUserManager().updateCurrentTutor(tutor);
            }
        });
    }

    /**
     * Only the username length matters, since the password comes from encrypted storage.
     */
    private void unlockFingerprintButton() {
        if (usernameField.getText().length() < USERNAME_MIN_LENGTH) {
            fingerprintLoginButton.setEnabled(false);
        } else {
            fingerprintLoginButton.setEnabled(true);
        }
    }

    /**
     * Only afterTextChanged acts, so both buttons are rechecked once per edit.
     */
    private TextWatcher unlockLoginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start,
                                      final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start,
                                  final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            unlockLoginButton();
            unlockFingerprintButton();
        }
    };

    private View.OnClickListener onLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            loginClick();
        }
    };

    /**
     * Checks run in order: connectivity first when a manager is available, then the typed username
     * must equal the saved one because the stored password belongs to it. For example, saved "amy"
     * and typed "amy2" gives the toast and no prompt.
     */
    private View.OnClickListener onFingerprintLoginClicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean sameUsername = usernameField.getText().toString().equals(getPreferences().getSavedUsername());
            if ((getConnectivityManager() != null) && (!getConnectivityManager().hasConnectivity())) {
                NoInternetConnectivityDialog.show(getFragmentManager());
            } else if (!sameUsername) {
                Toast.makeText(getActivity(), "Please provide your credentials in order to securely store them", Toast.LENGTH_LONG).show();
            } else {
                loginFingerprintClick();
            }
        }
    };

    private View.OnClickListener onForgotPasswordClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Opened through an implicit action, so the forgot-password screen is resolved by
            // intent filter.
            startActivity(new Intent("com.dravano.tutorapp.intent.action.FORGOT_PASSWORD"));
        }
    };

    private View.OnClickListener onNeedAccountClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            getAnalytics().trackClickedNeedsAccount();
            new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog)
                    .setTitle(R.string.login_need_account_dialog_title)
                    .setMessage(R.string.login_need_account_dialog_message)
                    .setPositiveButton(R.string.login_need_account_dialog_button, onNeedAccountDialogClick)
                    .show();
        }
    };

    private DialogInterface.OnClickListener onNeedAccountDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Only the positive button opens the signup link. The device is checked for a handler
            // first so startActivity is not called with no app able to take the intent; otherwise
            // an error is logged and a toast shown.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                final String link = getString(R.string.dravano_tutor_signup_link);
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                if (Utilities.canDeviceHandleIntent(getActivity(), intent)) {
                    startActivity(intent);
                } else {
                    Timber.e("This device does not appear to support opening the Tutor Signup link!");
                    Toast.makeText(getActivity(), R.string.error_device_unsupported_action, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private View.OnClickListener onNeedTutorClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            getAnalytics().trackClickedNeedsTutor();
            new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog)
                    .setTitle(R.string.login_need_tutor_dialog_title)
                    .setMessage(R.string.login_need_tutor_dialog_message)
                    .setPositiveButton(R.string.login_need_tutor_dialog_button, onNeedTutorDialogClick)
                    .show();
        }
    };

    private DialogInterface.OnClickListener onNeedTutorDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Same pattern as the signup link: open the need-a-tutor link only when some app can
            // handle it.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                final String link = getString(R.string.dravano_need_a_tutor_link);
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                if (Utilities.canDeviceHandleIntent(getActivity(), intent)) {
                    startActivity(intent);
                } else {
                    Timber.e("This device does not appear to support opening the Need a Tutor link!");
                    Toast.makeText(getActivity(), R.string.error_device_unsupported_action, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private View.OnLongClickListener onLogoLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View view) {
            // Returning true consumes the long press, so no click follows it.
            startActivity(new Intent(getActivity(), ApiEndpointsActivity.class));
            return true;
        }
    };

    @Override
    public void onBiometricAuthenticationNotSupported() {
    }

    @Override
    public void onBiometricAuthenticationNotAvailable() {
        Timber.d("Biometric Callback LoginFragment Auth Not Available");
    }

    @Override
    public void onBiometricAuthenticationAvailable() {
        // A fresh availability report clears any earlier failed match.
        biometricAuthenticationFailed = false;
        Timber.d("Biometric Callback LoginFragment Auth Available");
    }

    @Override
    public void onBiometricAuthenticationPermissionNotGranted() {
        Timber.d("Biometric Callback LoginFragment permission not granted: ");
    }

    @Override
    public void onBiometricAuthenticationInternalError(String error) {
        Timber.d("Biometric Callback LoginFragment String error: " + error);
    }

    @Override
    public void onAuthenticationFailed() {
        // A non-matching finger; recording it lets onAuthenticationError later show the
        // too-many-attempts dialog.
        biometricAuthenticationFailed = true;
        Timber.d("Biometric Callback LoginFragment onAuthFailed");
    }

    @Override
    public void onAuthenticationCancelled() {
        // Brings the button back so the user can retry, and stops both managers' listening.
        Timber.d("Biometric Callback LoginFragment onAuthentication Canceled: ");
        if (fingerprintLoginButton != null) {
            fingerprintLoginButton.setVisibility(View.VISIBLE);
        }
        BiometricManagerV23.stopFingerAuth();
        BiometricManager.stopBiometricFingerAuth();
    }

    @Override
    public void onAuthenticationSuccessful() {
        Timber.d("Biometric Callback LoginFragment onAuthentication Successful: ");
        // A matched fingerprint leads straight to decrypting the stored password and logging in
        // with it.
        loginWithDecryptedCredentials();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Error codes: 5 canceled, 7 and 9 lockout, 10 canceled by the user
        if (!BiometricUtils.isNotBiometricPromptEnabled() && !BiometricUtils.isBiometricPromptEnabled()
                || fragmentPaused || !biometricAuthenticationFailed || (errorCode == 5)) {
            // Under the first condition, lockout codes 7 and 9 dismiss the prompt and show a toast
            // unless this is the first error since creation; other codes just show the button
            // again.
            if (BiometricUtils.isNotBiometricPromptEnabled() && BiometricUtils.isBiometricPromptEnabled()
                    && fingerprintLoginButton.isShown() && (errorCode != 5) && !fragmentPaused && biometricAuthenticationFailed) {
                if (errorCode != 10) {
                    triggerFingerprintTooManyAttemptsDialog();
                    BiometricManagerV23.dismissDialog();
                    Timber.d("Biometric Callback onAuthentication error GONE ELSE");
                }
            } else if (errorCode == 7 || errorCode == 9) {
                if (!fragmentJustCreated) {
                    Toast.makeText(getContext(), getResources().getString(R.string.fingerprint_too_many_attempts_description), Toast.LENGTH_LONG).show();
                }
                BiometricManagerV23.dismissDialog();
            } else {
                fingerprintLoginButton.setVisibility(View.VISIBLE);
            }
        } else if (fingerprintLoginButton.isShown() && (errorCode != 10)) {
            triggerFingerprintTooManyAttemptsDialog();
            BiometricManagerV23.dismissDialog();
            Timber.d("Biometric Callback LoginFragment onAuthentication error GONE IF");
        }
        // After the first error the just-created state ends, so later lockouts produce the toast.
        fragmentJustCreated = false;
        Timber.d("Biometric Callback LoginFragment onAuthentication error: " + errString);
        Timber.d("Biometric Callback LoginFragment onAuthentication errorCode: " + errorCode);
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onSdkVersionNotSupported() {
    }

    private void showAuthenticationScreen(int request) {
        Intent intent = null;
        // The confirm-credential intent needs Lollipop or later and is null when no secure lock is
        // set, in which case nothing is started.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        }
        if (intent != null) {
            startActivityForResult(intent, request);
        }
    }

    /**
     * Chooses the password source: the typed field when no decrypted password is held; otherwise
     * it writes the decrypted one into the field and uses that. Encryption runs under the key just
     * created, and init picks a fresh random IV, saved next to the Base64 ciphertext so decryption
     * can rebuild it. On any caught exception nothing is saved.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void saveEncryptedUserNamePassword() {
        String passwordToEncrypt = "";
        if (TextUtils.isEmpty(userPassword)) {
            passwordToEncrypt = passwordField.getText().toString();
        } else if (!TextUtils.isEmpty(userPassword)) {
            passwordField.setText(userPassword);
            passwordToEncrypt = passwordField.getText().toString();
        }
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(passwordToEncrypt.getBytes("UTF-8"));
            String finalPassword = Base64.encodeToString(encrypted, Base64.DEFAULT);
            getPreferences().saveEncryptedPassword(finalPassword);
            getPreferences().saveEncryptionIvUPassword(iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both the stored ciphertext and IV; without either, nothing happens. The IV is read as
     * Base64 text, and the key is fetched from the Android keystore by alias "key_name".
     * Decryption uses the same transformation and UTF-8 as saving, and only a successful decrypt
     * starts the login task with the saved username.
     */
    private void loginWithDecryptedCredentials() {
        String passwordEncryptionIv = getPreferences().getEncryptionIvPassword();
        if ((base64EncryptedPassword != null) && (passwordEncryptionIv != null)) {
            byte[] encryptedPasswordFromKeyStore = Base64.decode(base64EncryptedPassword, Base64.DEFAULT);
            byte[] passwordEncryptionIvBytesFromKeyStore = Base64.decode(passwordEncryptionIv, Base64.DEFAULT);
            // Cleared first so a failure at any step leaves it null and triggers the toast below.
            userPassword = null;
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                SecretKey secretKey = (SecretKey) keyStore.getKey("key_name", null);
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(passwordEncryptionIvBytesFromKeyStore));
                byte[] decodedPassword = cipher.doFinal(encryptedPasswordFromKeyStore);
                userPassword = new String(decodedPassword, "UTF-8");
                // The progress view and login task start only after a successful decrypt. On a
                // failure the user is asked to enter the credentials manually.
                showProgress(true);
                startSendTask(new LoginSendTask(getPreferences().getSavedUsername(), userPassword));
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            }
            // A null password here means one of the caught exceptions ended decryption early.
            if (userPassword == null && getActivity() != null) {
                Toast.makeText(getActivity(), "Please provide your credentials in order to securely store them", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only on API 23+; passes the current cipher to the prompt, and results come back through this
     * fragment's BiometricCallback methods.
     */
    private void triggerFingerprintDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new BiometricManager.BiometricBuilder(getActivity())
                    .setTitle(getResources().getString(R.string.fingerprint_login_title))
                    .setSubtitle(getResources().getString(R.string.fingerprint_login_subtitle))
                    .setDescription(getResources().getString(R.string.fingerprint_login_description))
                    .setNegativeButtonText(getResources().getString(R.string.fingerprint_login_negative_button))
                    .setStatus(getResources().getString(R.string.fingerprint_login_status))
                    .setCipher(cipher)
                    .build()
                    .authenticate(this);
        }
    }

    private void triggerFingerprintTooManyAttemptsDialog() {
        // Shown only while attached, since it needs the activity's fragment manager.
        if (getActivity() != null) {
            fingerPrintTooManyAttemptsDialog = FingerPrintTooManyAttemptsDialog.newInstance(getString(R.string.fingerprint_too_many_attempts_title), getString(R.string.fingerprint_too_many_attempts_description), getString(R.string.fingerprint_too_many_attempts_affirmative_action));
            fingerPrintTooManyAttemptsDialog.show(getActivity().getSupportFragmentManager(), FingerPrintTooManyAttemptsDialog.TAG);
        }
    }

    private void moveUpLayoutElementsWhenShowingKeyboard() {
        // ADJUST_RESIZE shrinks the window above the keyboard, so the lower form elements move up
        // instead of being covered.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
