/*
 * Builds the settings screen. The activity injects its analytics field, hosts one SettingsFragment
 * in R.id.container and finishes on Up. The fragment wires each row to an action when its view is
 * created. Between onResume and onPause it observes PushManager and redraws both switches from
 * PushManager's subscribed channels and from the fingerprint flag in Preferences. Moves made by
 * code are flagged through updatingSwitches, so the two checked-change listeners act only on taps.
 * Logging out posts InvalidTokenEvent(true) on the Otto bus and then starts the login action in a
 * cleared task.
 */
package com.dravano.tutorapp.presentation.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.bus.events.InvalidTokenEvent;
import com.dravano.tutorapp.application.utils.ReviewHelper;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.dialog.FingerprintActivationDialog;
import com.dravano.tutorapp.presentation.login.biometric.BiometricUtils;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * The SETTINGS screen: push notifications, fingerprint login, email support, the FAQ, rating the
 * app and logging out. The rows live in the nested SettingsFragment.
 */
public class SettingsActivity extends LoggedInActivity {

    private static final String TAG_SETTINGS = "settings";

    /**
     * Set by SettingsActivity_MembersInjector as its last step, after the fields of the base
     * classes.
     */
    @Inject
    TutorAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the fragment transaction below, so analytics is already set when
        // viewedSettings is called.
        AppComponent.Injector.getComponent().inject(SettingsActivity.this);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.title_activity_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the fragment manager restores the fragment under TAG_SETTINGS.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SettingsFragment(), TAG_SETTINGS)
                    .commit();
            // Counted only on first creation: a rotation or restore carries a saved state and
            // skips this block, so one visit is logged once.
            analytics.viewedSettings();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of navigating to a declared parent; returning true tells
        // the framework the event was handled.
        finish();
        return true;
    }

    /**
     * The settings rows. Not a BaseFragment: it injects its own six fields.
     */
    public static class SettingsFragment extends Fragment {

        @Inject
        TutorApi tutorApi;
        @Inject
        Preferences preferences;
        @Inject
        Bus bus;
        @Inject
        PushManager pushManager;
        @Inject
        UserManager userManager;
        @Inject
        TutorAnalytics analytics;

        /**
         * Assigned in onCreateView; updateSwitches treats a null pushSwitch as meaning there is no
         * view yet.
         */
        private SwitchCompat pushSwitch;
        private SwitchCompat fingerprintSwitch;
        /**
         * Main-thread handler created in onCreate; observer callbacks are posted through it, and
         * onPause clears every pending post.
         */
        private Handler handler;

        /**
         * Set while a switch is moved by code, so its listener does not act on it.
         */
        private boolean updatingSwitches;

        /**
         * PushSettings tells about channel changes on any thread; the switch is redrawn on the main
         * thread.
         */
        private final Observer pushSettingsObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Posting also moves the redraw out of the notifier's call stack; a post still
                // queued at onPause is dropped there.
                handler.post(() -> updateSwitches());
            }
        };

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AppComponent.Injector.getComponent().inject(this);
            // Bound to the main looper explicitly, not the current thread's, because the observer
            // may be called from any thread.
            handler = new Handler(Looper.getMainLooper());
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_settings, container, false);

            pushSwitch = view.findViewById(R.id.settings_push_notifications);
            fingerprintSwitch = view.findViewById(R.id.settings_fingerprint);
            // Listeners are attached before any setChecked call; the first setChecked comes from
            // updateSwitches in onResume, under the updatingSwitches flag.
            pushSwitch.setOnCheckedChangeListener(onPushChanged);
            fingerprintSwitch.setOnCheckedChangeListener(onFingerprintChanged);
            // Without fingerprint hardware the row has nothing to offer.
            view.findViewById(R.id.settings_fingerprint_row).setVisibility(
                    BiometricUtils.isHardwareSupported(getContext()) ? View.VISIBLE : View.GONE);

            view.findViewById(R.id.settings_notification_channels).setOnClickListener(v -> openNotificationSettings());
            view.findViewById(R.id.settings_email_support).setOnClickListener(v -> {
                analytics.trackSettingsClickedContactCustomerSupport();
                startActivity(new Intent("com.dravano.tutorapp.intent.action.EMAIL_SUPPORT"));
            });
            view.findViewById(R.id.settings_faq).setOnClickListener(v ->
                    startActivity(new Intent("com.dravano.tutorapp.intent.action.SETTINGS_FREQUENTLY_ASKED_QUESTIONS")));
            view.findViewById(R.id.settings_rate_app).setOnClickListener(v -> ReviewHelper.openAppInPlayStore(getActivity()));
            view.findViewById(R.id.settings_logout).setOnClickListener(v -> logout());

            TextView version = view.findViewById(R.id.settings_version);
            // getPackageInfo declares NameNotFoundException; any exception here hides the version
            // line instead of crashing the screen.
            try {
                String versionName = requireContext().getPackageManager()
                        .getPackageInfo(requireContext().getPackageName(), 0).versionName;
                version.setText(getString(R.string.settings_version, versionName));
            } catch (Exception e) {
                version.setVisibility(View.GONE);
            }
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Added on every resume and removed on every pause, so the observer only runs while
            // the screen is in front; the updateSwitches call picks up anything that changed while
            // paused, such as channels edited in system settings.
            pushManager.addObserver(pushSettingsObserver);
            updateSwitches();
        }

        @Override
        public void onPause() {
            pushManager.removeObserver(pushSettingsObserver);
            // Also drops redraws posted just before removeObserver, so none reaches the switches
            // after the pause.
            handler.removeCallbacksAndMessages(null);
            super.onPause();
        }

        private void updateSwitches() {
            // Guards calls made before onCreateView has set the switches.
            if (pushSwitch == null) {
                return;
            }
            // setChecked calls the listener synchronously when the state changes, so the flag is
            // raised around both calls; without it, redrawing the push switch would subscribe or
            // reset the user again and send a toggle event to analytics.
            updatingSwitches = true;
            pushSwitch.setChecked(isSubscribedToPush());
            fingerprintSwitch.setChecked(preferences.getFingerPrintEnabled());
            updatingSwitches = false;
        }

        /**
         * The tutor gets pushes while the user's own channel is subscribed (PushManager keeps the
         * channel list in PushSettings).
         */
        private boolean isSubscribedToPush() {
            // Channel names are user ids as decimal strings: user 42 counts as subscribed when the
            // set holds "42".
            return pushManager.subscribedChannels().contains(String.valueOf(userManager.getCurrentUserId()));
        }

        private final CompoundButton.OnCheckedChangeListener onPushChanged = (buttonView, isChecked) -> {
            if (updatingSwitches) {
                return;
            }
            // Checked subscribes the current user id and unchecked resets it; the switch is not
            // redrawn here, so it keeps the tapped state until the next updateSwitches.
            long userId = userManager.getCurrentUserId();
            if (isChecked) {
                pushManager.subscribeUser(userId);
            } else {
                pushManager.resetUser(userId);
            }
            // Tracked with the new state in both directions, after the PushManager call.
            analytics.trackSettingsToggledPushNotifications(isChecked);
        };

        private final CompoundButton.OnCheckedChangeListener onFingerprintChanged = (buttonView, isChecked) -> {
            if (updatingSwitches) {
                return;
            }
            // Turning the flag off needs no confirmation and takes effect at once.
            if (!isChecked) {
                preferences.setFingerPrintEnabled(false);
                return;
            }
            // Hardware support, checked for the row's visibility, is not enough here; the
            // updateSwitches call undoes the tap by redrawing from the stored flag, and the
            // dialog's OK button only dismisses it.
            if (!BiometricUtils.isFingerprintAvailable(getContext())) {
                // Nothing to turn on until a fingerprint is enrolled in the device settings.
                updateSwitches();
                new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.DravaNoTheme_AlertDialog)
                        .setMessage(R.string.settings_fingerprint_none_enrolled)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }
            // While the dialog is open the stored flag is unchanged; only the affirmative button
            // stores true, and both buttons redraw, so a dismissal flips the switch back off.
            FingerprintActivationDialog.newInstance(
                    getString(R.string.fingerprint_activation_title),
                    getString(R.string.fingerprint_activation_message),
                    getString(R.string.fingerprint_activation_dismiss),
                    getString(R.string.fingerprint_activation_enable),
                    new FingerprintActivationDialog.FingerPrintActivationCallback() {
                        @Override
                        public void dismissiveActionButtonPressed() {
                            preferences.setFingerPrintEnabled(false);
                            updateSwitches();
                        }

                        @Override
                        public void affirmativeButtonPressed() {
                            // The next login stores the password under the fingerprint key.
                            preferences.setFingerPrintEnabled(true);
                            updateSwitches();
                        }
                    }).show(getParentFragmentManager(), FingerprintActivationDialog.TAG);
        };

        /**
         * Per-channel notification settings live in the system settings from Android O on.
         */
        private void openNotificationSettings() {
            Intent intent;
            // From O on, the app's notification page is addressed by a package extra; older
            // versions open the app details page through a package: URI instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(android.net.Uri.fromParts("package", requireContext().getPackageName(), null));
            }
            // startActivity throws ActivityNotFoundException when nothing handles the intent; any
            // exception is swallowed and the tap does nothing.
            try {
                startActivity(intent);
            } catch (Exception e) {
                // No settings screen to show on this device.
            }
        }

        /**
         * InvalidTokenEvent(true) makes TutorApplication log out without opening the login itself,
         * and closes the logged-in screens; the login screen is opened here as a fresh task.
         */
        private void logout() {
            analytics.trackSettingsClickedSignOut();
            // Otto delivers the event to subscribers inside post, so the logout handlers have run
            // before the login screen starts.
            bus.post(new InvalidTokenEvent(true));
            Intent login = new Intent("com.dravano.tutorapp.intent.action.LOGIN");
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, this one
            // included, so Back cannot return to a logged-in screen.
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
        }
    }
}
