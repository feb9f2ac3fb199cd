/*
 * Keeps the app's settings, counters, flags and login-related strings in one SharedPreferences
 * store, with a typed getter and setter for each key. The constructor rejects a null store,
 * creates the observer list, then reads a stored schema version. When that version is below the
 * current one, it removes legacy entries, clears session data through logout and stamps the new
 * version. Many setters commit synchronously and then notify every registered DataSetObserver,
 * while others use apply and send no notification. The job filter and lesson ratings are stored as
 * Gson JSON strings; when missing or unparsable, they fall back to a default or to null.
 */
package com.dravano.tutorapp.datastore;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.Base64;

import com.google.gson.Gson;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorLessonRatings;
import com.dravano.tutorapp.application.model.JobsFilter;

import timber.log.Timber;

/**
 * Every read passes its own default, so a missing key never throws. The defaults differ by key:
 * true for first run, two of the prompts and the calendar tooltip; -1 for the timestamp, visit id
 * and push version; 0 for counters and sorts.
 */
class PreferencesImpl implements Preferences {

    private static final String KEY_INSTALL_TRACKED = "install";
    private static final String KEY_LESSON_SUBMIT_COUNTER = "lesson_submit_counter";
    private static final String KEY_EMAIL_SENT_COUNTER = "email_sent_counter";
    private static final String KEY_APPLIED_JOB = "applied_jobs";
    private static final String KEY_SUPPRESS_RATE_DIALOG = "suppress_rate_dialog";
    private static final String KEY_LAST_SEEN_RATE_DIALOG = "last_seen_rate_dialog";
    private static final String KEY_LESSON_RATINGS = "lesson_ratings";
    private static final String KEY_VISIT_ID = "visit_id";
    private static final String KEY_UPDATE_WALKTHROUGH = "update_walkthrough";
    private static final String KEY_SHOW_UPDATE_WALKTHROUGH = "show_update_walkthrough";
    private static final String KEY_PUSH_NOTIFICATIONS_VERSION = "push_notifications_version";
    private static final String KEY_CALENDAR_SCHEDULED_LESSON = "calendar_scheduled_lesson";
    private static final String KEY_JWT_TRIGGERED = "jwt_triggered";
    private static final String KEY_HAS_SIGN_UP_FROM_SUBMIT_BUTTON = "has_sign_up_from_submit_button";
    private static final String KEY_HAS_NO_ACTIVE_DIRECT_DEPOSIT = "has_no_active_direct_deposit";

    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_JOB_ONLINE_FILTER = "job_online_filter";
    private static final String KEY_SHOW_CALENDAR_TOOLTIP = "display_lesson_calendar_icon_tool_tip";
    private static final String KEY_SAVED_USERNAME = "saved_username";

    private static final String KEY_ENCRYPTED_USERNAME = "encrypted_username";
    private static final String KEY_ENCRYPTED_PASSWORD = "encrypted_password";

    private static final String KEY_ENCRYPTION_IV_USERNAME = "encryption_iv_username";
    private static final String KEY_ENCRYPTION_IV_PASSWORD = "encryption_iv_password";

    private static final String KEY_USER_LOGGED_OUT_USED_FOR_FINGERPRINT = "user_logged_out_used_for_fingerprint";
    private static final String KEY_FINGERPRINT_ENABLED = "fingerprint_enabled";
    private static final String KEY_FINGERPRINT_AUTHENTICATION_CANCELED = "fingerprint_authentication_canceled";

    /**
     * These keys are visible to the whole package. logout and performUpgrade remove several keys
     * by their string, so renaming a key string leaves the old value stored under the old name.
     */
    static final String KEY_JOB_SORT = "job_sort";
    static final String KEY_JOB_FILTER = "job_filter";
    static final String KEY_CURRENT_HOME_NAVIGATION = "current_home_navigation";
    static final String KEY_JOB_APPLICATIONS_SORT = "job_applications_sort";
    static final String KEY_SHOW_HIDDEN_STUDENTS = "show_hidden_students";
    static final String KEY_STUDENT_SORT = "student_sort";
    static final String KEY_COUNT_SCHEDULE_LESSON_FROM_MESSAGE = "count_schedule_lesson_from_message";

    static final String KEY_REQUESTS_PROMPT = "requests_prompt";
    static final String KEY_MESSAGING_PROMPT = "messaging_prompt";
    static final String KEY_IDC_REQUEST_PROMPT = "idc_request_prompt";

    private static final String KEY_HAS_SCHEDULED_OR_SUBMITTED = "has_scheduled_or_submitted";

    private static final String KEY_AGREED_REQUIRED_RATE = "agreed_required_rate";


    /**
     * Holds the stored schema version. A missing entry reads as 0, so a fresh install or a cleared
     * store is upgraded on construction.
     */
    static final String KEY_PREFERENCES_VERSION = "preferences_version";

    /**
     * Raising this number makes the next construction run performUpgrade on any store holding a
     * lower version, which also logs the user out.
     */
    static final int CURRENT_PREFERENCES_VERSION = 2;

    /**
     * The deprecated keys are only passed to remove calls here, in performUpgrade and logout, so
     * entries left under these names are deleted.
     */
    @Deprecated
    static final String KEY_TOKEN = "token";
    @Deprecated
    static final String KEY_USER = "user";

    @Deprecated
    static final String KEY_MIN_SUPPORTED_API_VERSION = "min_supported_api_version";

    /**
     * Holds the observers notified after writes. It must exist before checkUpgrade runs, because
     * an upgrade ends with a notification.
     */
    private DataSetObservable observable;

    private SharedPreferences preferences;

    /**
     * Rejecting null here lets every later method use the store without its own null check.
     */
    PreferencesImpl(SharedPreferences preferences) {

        if (preferences == null) {
            throw new IllegalArgumentException("preferences cannot be NULL");
        }

        this.preferences = preferences;
        // This must come before checkUpgrade on the next line; in the other order, an upgrade
        // would call notifyChanged on a null field.
        observable = new DataSetObservable();

        checkUpgrade();
    }

    /**
     * Example: a store holding 1 gives 1 < 2, so the upgrade runs from 1 to 2. A store already at
     * 2 is left untouched.
     */
    void checkUpgrade() {
        int version = preferences.getInt(KEY_PREFERENCES_VERSION, 0);

        if (version < CURRENT_PREFERENCES_VERSION) {
            performUpgrade(preferences, version, CURRENT_PREFERENCES_VERSION);
        }
    }

    private void performUpgrade(SharedPreferences preferences, int fromVersion, int toVersion) {

        Timber.d("Upgrading preferences from " + fromVersion + " to " + toVersion);

        // This editor gathers the removals and the new version, which are committed together at
        // the commit below.
        Editor editor = preferences.edit();

        // The min supported API entry is dropped only when coming from version 0 or 1.
        if (fromVersion == 0 || fromVersion == 1) {
            editor.remove(KEY_MIN_SUPPORTED_API_VERSION);
        }

        // Remove the legacy user and token entries and log the user out.
        if (fromVersion <= 19) {
            // checkUpgrade only passes versions below 2, so this condition holds for every upgrade
            // it triggers.
            editor.remove(KEY_USER);
            editor.remove(KEY_TOKEN);
        }

        // logout uses its own editor and commits before this editor does, so the session keys are
        // gone even if the version commit fails. Observers are notified twice: once inside logout
        // and once at the end of this method.
        logout();
        // The version is committed only with this editor. If the process dies before that commit,
        // the old version remains and the upgrade runs again on the next construction.
        editor.putInt(KEY_PREFERENCES_VERSION, CURRENT_PREFERENCES_VERSION);
        editor.commit();

        notifyDataSetChanged();
    }

    /**
     * DataSetObservable throws when given a null observer or one that is already registered. The
     * exception is logged and swallowed, so a duplicate registration keeps a single entry and the
     * caller carries on.
     */
    @Override
    public void registerObserver(DataSetObserver observer) {
        try {
            observable.registerObserver(observer);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to register the PreferencesImpl observer.");
        }
    }

    /**
     * Unregistering a null or unknown observer throws inside DataSetObservable. Here it only
     * produces a log entry, so unregistering twice has no other effect.
     */
    @Override
    public void unregisterObserver(DataSetObserver observer) {
        try {
            observable.unregisterObserver(observer);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to unregister the PreferencesImpl observer.");
        }
    }

    /**
     * Calls onChanged on each registered observer synchronously on the calling thread. It carries
     * no key, so observers must re-read whatever values they need.
     */
    private void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    @Override
    public boolean isFirstRun() {
        // Defaults to true, so a store with no entry, including one just cleared, reports a first
        // run.
        return preferences.getBoolean(KEY_FIRST_RUN, true);
    }

    @Override
    public void setFirstRun(boolean isFirstRun) {
        Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIRST_RUN, isFirstRun);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public void saveJobOnlineFilterSelection(boolean online) {
        Editor editor = preferences.edit();
        editor.putBoolean(KEY_JOB_ONLINE_FILTER, online);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public boolean getJobOnlineFilterSelection() {
        return preferences.getBoolean(KEY_JOB_ONLINE_FILTER, false);
    }

    /**
     * Sort choices are stored as raw ints and read back as 0 when absent. logout removes the job,
     * job-application and student sort keys, so all three revert to 0 after sign-out.
     */
    @Override
    public void saveJobSortSelection(int sort) {
        Editor editor = preferences.edit();
        editor.putInt(KEY_JOB_SORT, sort);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public int getJobSortSelection() {
        return preferences.getInt(KEY_JOB_SORT, 0);
    }

    /**
     * If Gson throws, the put is skipped but the commit and notification still run, so the
     * previously stored filter stays in place.
     */
    @Override
    public void saveJobFilterSelection(JobsFilter filter) {
        Editor editor = preferences.edit();

        Gson gson = new Gson();
        try {
            editor.putString(KEY_JOB_FILTER, gson.toJson(filter));
        } catch (Throwable e) {
            Timber.e(e, "Caught an exception trying to save Job Filter!");
        }
        editor.commit();

        notifyDataSetChanged();
    }

    /**
     * There are three paths. With no key, it returns the user's default at once; otherwise the
     * stored JSON is parsed, and a parse error or a null result falls through to the default. The
     * user is used only by JobsFilter.getDefault.
     */
    @Override
    public JobsFilter getJobFilterSelection(final Tutor user) {
        if (!preferences.contains(KEY_JOB_FILTER)) {
            return JobsFilter.getDefault(user);
        }

        JobsFilter filter = null;
        Gson gson = new Gson();
        try {
            String json = preferences.getString(KEY_JOB_FILTER, null);
            filter = gson.fromJson(json, JobsFilter.class);
        } catch (Throwable e) {
            Timber.e(e, "Could not parse the job filter!");
        }

        // This check covers both a caught parse failure and JSON that decodes to null.
        if (filter == null) {
            Timber.d("Using the default job filter!");
            filter = JobsFilter.getDefault(user);
        }

        return filter;
    }

    @Override
    public void saveStudentSortSelection(int sort) {
        Editor editor = preferences.edit();
        editor.putInt(KEY_STUDENT_SORT, sort);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public int getStudentSortSelection() {
        return preferences.getInt(KEY_STUDENT_SORT, 0);
    }

    @Override
    public void saveJobApplicationsSortSelection(int sort) {
        Editor editor = preferences.edit();
        editor.putInt(KEY_JOB_APPLICATIONS_SORT, sort);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public int getJobApplicationsSortSelection() {
        return preferences.getInt(KEY_JOB_APPLICATIONS_SORT, 0);
    }

    /**
     * logout removes this key, so hidden students are not shown again after sign-out until
     * re-enabled.
     */
    @Override
    public void saveShowHiddenStudents(boolean show) {
        Editor editor = preferences.edit();
        editor.putBoolean(KEY_SHOW_HIDDEN_STUDENTS, show);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public boolean getShowHiddenStudents() {
        return preferences.getBoolean(KEY_SHOW_HIDDEN_STUDENTS, false);
    }

    /**
     * Writes a boolean under any key the caller supplies, so it can overwrite keys this class also
     * manages, such as the prompt flags. If a key already holds a non-boolean value,
     * SharedPreferences.getBoolean throws ClassCastException on the read side.
     */
    @Override
    public void saveSwitchPreferenceStatus(String key, boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public boolean getSwitchPreferenceStatus(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Reads the current value (0 if absent) and writes it plus one; for example, 2 becomes 3. At
     * Integer.MAX_VALUE the addition wraps to a negative number.
     */
    @Override
    public void incrementLessonSubmitCounter() {
        Timber.d("incrementing lesson submit counter");

        SharedPreferences.Editor editor = preferences.edit();
        int c = preferences.getInt(KEY_LESSON_SUBMIT_COUNTER, 0);
        editor.putInt(KEY_LESSON_SUBMIT_COUNTER, c + 1);
        editor.commit();

        notifyDataSetChanged();
    }

    /**
     * Fails the same way as saving the job filter: a serialization error skips the put but still
     * commits and notifies.
     */
    @Override
    public void saveTutorLessonRatings(TutorLessonRatings ratings) {
        Editor editor = preferences.edit();

        Gson gson = new Gson();
        try {
            editor.putString(KEY_LESSON_RATINGS, gson.toJson(ratings));
        } catch (Throwable e) {
            Timber.e(e, "Caught an exception trying to save Lesson Ratings!");
        }
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public int getLessonSubmitCounter() {
        return preferences.getInt(KEY_LESSON_SUBMIT_COUNTER, 0);
    }

    @Override
    public void incrementEmailSentCounter() {
        Timber.d("incrementing email sent counter");

        SharedPreferences.Editor editor = preferences.edit();
        int c = preferences.getInt(KEY_EMAIL_SENT_COUNTER, 0);
        editor.putInt(KEY_EMAIL_SENT_COUNTER, c + 1);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public int getEmailSentCounter() {
        return preferences.getInt(KEY_EMAIL_SENT_COUNTER, 0);
    }

    /**
     * Removing the keys gives the same reads as writing 0, because both counter getters default to
     * 0.
     */
    @Override
    public void resetRateCounters() {
        Timber.d("resetting rate counters");

        Editor editor = preferences.edit();
        editor.remove(KEY_LESSON_SUBMIT_COUNTER);
        editor.remove(KEY_EMAIL_SENT_COUNTER);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public void setSuppressRateDialog(boolean suppress) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SUPPRESS_RATE_DIALOG, suppress);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public boolean suppressRateDialog() {
        return preferences.getBoolean(KEY_SUPPRESS_RATE_DIALOG, false);
    }

    @Override
    public void setAppliedJob(boolean applied) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_APPLIED_JOB, applied);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public boolean getAppliedJob() {
        return preferences.getBoolean(KEY_APPLIED_JOB, false);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background. No observer
     * notification is sent, unlike the setters that commit.
     */
    @Override
    public void setLastSeenRateDialog(long lastSeenRateDialog) {
        preferences.edit().putLong(KEY_LAST_SEEN_RATE_DIALOG, lastSeenRateDialog).apply();
    }

    @Override
    public long getLastSeenRateDialog() {
        // -1 means that no value has been stored yet.
        return preferences.getLong(KEY_LAST_SEEN_RATE_DIALOG, -1L);
    }

    /**
     * Returns null both when nothing is stored and when the JSON cannot be parsed, so callers must
     * handle null.
     */
    @Override
    public TutorLessonRatings getTutorLessonRatings() {
        if (!preferences.contains(KEY_LESSON_RATINGS)) {
            return null;
        }

        TutorLessonRatings ratings = null;
        Gson gson = new Gson();
        try {
            String json = preferences.getString(KEY_LESSON_RATINGS, null);
            ratings = gson.fromJson(json, TutorLessonRatings.class);
        } catch (Throwable e) {
            Timber.e(e, "Caught an exception trying to pull Lesson Ratings!");
        }
        return ratings;
    }

    /**
     * Defaults to true, and markHasSeenMessagingPrompt only ever writes true. This returns false
     * only if false was stored under the key by another writer, such as
     * saveSwitchPreferenceStatus.
     */
    @Override
    public boolean hasSeenMessagingPrompt() {
        return preferences.getBoolean(KEY_MESSAGING_PROMPT, true);
    }

    @Override
    public void markHasSeenMessagingPrompt() {
        final Editor editor = preferences.edit();
        editor.putBoolean(KEY_MESSAGING_PROMPT, true);
        editor.commit();

        notifyDataSetChanged();
    }

    /**
     * Like the messaging prompt, this reads true when absent, and the matching mark method only
     * writes true.
     */
    @Override
    public boolean hasSeenRequestsPrompt() {
        return preferences.getBoolean(KEY_REQUESTS_PROMPT, true);
    }


    @Override
    public void markHasSeenRequestsPrompt() {
        final Editor editor = preferences.edit();
        editor.putBoolean(KEY_REQUESTS_PROMPT, true);
        editor.commit();
        notifyDataSetChanged();
    }

    /**
     * Unlike the other two prompts, this flag defaults to false, so it reads as unseen until
     * markHasSeenIDCRequestsPrompt runs.
     */
    @Override
    public boolean hasSeenIDCRequestPrompt() {
        return preferences.getBoolean(KEY_IDC_REQUEST_PROMPT, false);
    }

    @Override
    public void markHasSeenIDCRequestsPrompt() {
        final Editor editor = preferences.edit();
        editor.putBoolean(KEY_IDC_REQUEST_PROMPT, true);
        editor.commit();
        notifyDataSetChanged();
    }

    /**
     * Kept under a different key from saveEncryptedUsername. logout leaves it in place, so the
     * value survives sign-out.
     */
    @Override
    public void saveUsername(String username) {
        Editor editor = preferences.edit();
        editor.putString(KEY_SAVED_USERNAME, username);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public String getSavedUsername() {
        return preferences.getString(KEY_SAVED_USERNAME, null);
    }

    /**
     * True for any stored key of any type, including keys written through
     * saveSwitchPreferenceStatus.
     */
    @Override
    public boolean containsPreference(String key) {
        return preferences.contains(key);
    }

    /**
     * Removes the session and view-state keys, such as the sorts, filters, ratings and visit id.
     * It leaves the first-run flag, rate counters, saved and encrypted credentials, IVs and
     * fingerprint flags untouched.
     */
    @Override
    public void logout() {
        Editor editor = preferences.edit();
        editor.remove(KEY_TOKEN);
        editor.remove(KEY_USER);
        editor.remove(KEY_CURRENT_HOME_NAVIGATION);
        editor.remove(KEY_JOB_SORT);
        editor.remove(KEY_JOB_APPLICATIONS_SORT);
        editor.remove(KEY_JOB_ONLINE_FILTER);
        editor.remove(KEY_LESSON_RATINGS);
        editor.remove(KEY_STUDENT_SORT);
        editor.remove(KEY_SHOW_HIDDEN_STUDENTS);
        editor.remove(KEY_JOB_FILTER);
        editor.remove(KEY_VISIT_ID);
        editor.remove(KEY_HAS_SIGN_UP_FROM_SUBMIT_BUTTON);
        editor.commit();

        notifyDataSetChanged();
    }

    /**
     * Removes every key, including the schema version. The next construction then reads version 0
     * and runs the upgrade, and isFirstRun returns true again.
     */
    @Override
    public void clearAllPreferences() {
        Editor editor = preferences.edit();
        editor.clear();
        editor.commit();

        notifyDataSetChanged();
    }

    /**
     * Defaults to true, so the tooltip shows until false is written.
     */
    @Override
    public boolean getDisplayCalendarToolTip() {
        return preferences.getBoolean(KEY_SHOW_CALENDAR_TOOLTIP, true);
    }

    @Override
    public void setDisplayCalendarToolTip(boolean setToDisplayed) {
        Editor editor = preferences.edit();
        editor.putBoolean(KEY_SHOW_CALENDAR_TOOLTIP, setToDisplayed);
        editor.commit();

        notifyDataSetChanged();
    }

    /**
     * logout removes this key, so getVisitId falls back to -1 after sign-out.
     */
    @Override
    public void saveVisitId(long id) {
        preferences.edit().putLong(KEY_VISIT_ID, id).apply();
    }

    @Override
    public long getVisitId() {
        return preferences.getLong(KEY_VISIT_ID, -1L);
    }

    @Override
    public void setInstallTracked(boolean value) {
        preferences.edit().putBoolean(KEY_INSTALL_TRACKED, value).apply();
    }

    @Override
    public boolean getInstallTracked() {
        return preferences.getBoolean(KEY_INSTALL_TRACKED, false);
    }

    /**
     * This flag and the should-show flag below are separate keys, both defaulting to false, and
     * logout clears neither.
     */
    @Override
    public void setHasSeenUpdateWalkThrough(boolean hasSeenUpdateWalkThrough) {
        final Editor editor = preferences.edit();
        editor.putBoolean(KEY_UPDATE_WALKTHROUGH, hasSeenUpdateWalkThrough);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public boolean hasSeenUpdateWalkThrough() {
        return preferences.getBoolean(KEY_UPDATE_WALKTHROUGH, false);
    }


    @Override
    public void setShouldShowUpdateWalkThrough(boolean show) {
        final Editor editor = preferences.edit();
        editor.putBoolean(KEY_SHOW_UPDATE_WALKTHROUGH, show);
        editor.commit();

        notifyDataSetChanged();
    }

    @Override
    public boolean shouldShowUpdateWalkThrough() {
        return preferences.getBoolean(KEY_SHOW_UPDATE_WALKTHROUGH, false);
    }

    @Override
    public int getPushNotificationsVersion() {
        // -1 means no push notifications version has been saved
        return preferences.getInt(KEY_PUSH_NOTIFICATIONS_VERSION, -1);
    }

    @Override
    public void setPushNotificationsVersion(int version) {
        final Editor editor = preferences.edit();
        editor.putInt(KEY_PUSH_NOTIFICATIONS_VERSION, version);
        editor.commit();

        notifyDataSetChanged();
    }

    /**
     * Returns 0 when the counter has never been incremented.
     */
    @Override
    public int countScheduleLessonFromMessage() {
        return preferences.getInt(KEY_COUNT_SCHEDULE_LESSON_FROM_MESSAGE, 0);
    }

    /**
     * Increments the stored count of lessons scheduled from a message.
     */
    @Override
    public void incrementScheduleLessonFromMessage() {
        // Reads through the getter, so the first call stores 1; past Integer.MAX_VALUE the int
        // wraps to a negative number.
        int counter = countScheduleLessonFromMessage();
        counter++;

        Editor editor = preferences.edit();
        editor.putInt(KEY_COUNT_SCHEDULE_LESSON_FROM_MESSAGE, counter);
        // apply updates the in-memory map before returning, so observers notified next already
        // read the new count even while the disk write is pending.
        editor.apply();

        notifyDataSetChanged();
    }

    @Override
    public void setCalendarScheduledLesson(boolean calendarScheduledLesson) {
        preferences.edit().putBoolean(KEY_CALENDAR_SCHEDULED_LESSON, calendarScheduledLesson).apply();
    }

    @Override
    public boolean getCalendarScheduledLesson() {
        return preferences.getBoolean(KEY_CALENDAR_SCHEDULED_LESSON, false);
    }

    @Override
    public void setJwtTriggered(boolean jwtTriggered) {
        preferences.edit().putBoolean(KEY_JWT_TRIGGERED, jwtTriggered).apply();
    }

    @Override
    public boolean getJwtTriggered() {
        return preferences.getBoolean(KEY_JWT_TRIGGERED, false);
    }

    /**
     * logout removes this key, so the flag reads false after sign-out.
     */
    @Override
    public void setHasSignUpFromSubmitButton(boolean hasSignUpFromSubmit) {
        preferences.edit().putBoolean(KEY_HAS_SIGN_UP_FROM_SUBMIT_BUTTON, hasSignUpFromSubmit).apply();
    }

    @Override
    public boolean getHasSignUFromSubmitButton() {
        return preferences.getBoolean(KEY_HAS_SIGN_UP_FROM_SUBMIT_BUTTON, false);
    }

    @Override
    public void setHasNoActiveDirectDeposit(boolean hasNoActive) {
        preferences.edit().putBoolean(KEY_HAS_NO_ACTIVE_DIRECT_DEPOSIT, hasNoActive).apply();
    }

    @Override
    public boolean getNoActiveDirectDeposit() {
        return preferences.getBoolean(KEY_HAS_NO_ACTIVE_DIRECT_DEPOSIT, false);
    }

    /**
     * Stores the string as given and commits without notifying observers. The matching IV lives
     * under its own key.
     */
    @Override
    public void saveEncryptedUsername(String username) {
        Editor editor = preferences.edit();
        editor.putString(KEY_ENCRYPTED_USERNAME, username);
        editor.commit();
    }

    @Override
    public String getEncryptedSavedUsername() {
        return preferences.getString(KEY_ENCRYPTED_USERNAME, null);
    }

    @Override
    public void saveEncryptedPassword(String password) {
        Editor editor = preferences.edit();
        editor.putString(KEY_ENCRYPTED_PASSWORD, password);
        editor.commit();
    }

    @Override
    public String getEncryptedSavedPassword() {
        return preferences.getString(KEY_ENCRYPTED_PASSWORD, null);
    }

    /**
     * The bytes are stored as a Base64 string with the DEFAULT flag, which adds line breaks.
     * getEncryptionIvUserName returns that encoded string, so callers must Base64-decode it to get
     * the bytes back.
     */
    @Override
    public void saveEncryptionIvUserName(byte[] iv) {
        Editor editor = preferences.edit();
        editor.putString(KEY_ENCRYPTION_IV_USERNAME, Base64.encodeToString(iv, Base64.DEFAULT));
        editor.commit();
    }

    @Override
    public String getEncryptionIvUserName() {
        return preferences.getString(KEY_ENCRYPTION_IV_USERNAME, null);
    }

    /**
     * Encoded the same way as the username IV; getEncryptionIvPassword returns the Base64 string,
     * not the bytes.
     */
    @Override
    public void saveEncryptionIvUPassword(byte[] iv) {
        Editor editor = preferences.edit();
        editor.putString(KEY_ENCRYPTION_IV_PASSWORD, Base64.encodeToString(iv, Base64.DEFAULT));
        editor.commit();
    }

    @Override
    public String getEncryptionIvPassword() {
        return preferences.getString(KEY_ENCRYPTION_IV_PASSWORD, null);
    }

    /**
     * This and the other fingerprint flags are written with apply and send no notification. logout
     * does not clear them, so they persist across sign-out.
     */
    @Override
    public void setUserLoggedOutUsedForFingerPrint(boolean logoutDueToUsingFingerPrint) {
        preferences.edit().putBoolean(KEY_USER_LOGGED_OUT_USED_FOR_FINGERPRINT, logoutDueToUsingFingerPrint).apply();
    }

    @Override
    public boolean getUserLoggedUsedForFingerPrint() {
        return preferences.getBoolean(KEY_USER_LOGGED_OUT_USED_FOR_FINGERPRINT, false);
    }

    @Override
    public void setFingerPrintEnabled(boolean fingerPrintEnabled) {
        preferences.edit().putBoolean(KEY_FINGERPRINT_ENABLED, fingerPrintEnabled).apply();
    }

    @Override
    public boolean getFingerPrintEnabled() {
        return preferences.getBoolean(KEY_FINGERPRINT_ENABLED, false);
    }

    @Override
    public void setAuthenticationCanceled(boolean canceled) {
        preferences.edit().putBoolean(KEY_FINGERPRINT_AUTHENTICATION_CANCELED, canceled).apply();
    }

    @Override
    public boolean getAuthenticationCanceled() {
        return preferences.getBoolean(KEY_FINGERPRINT_AUTHENTICATION_CANCELED, false);
    }

    /**
     * Written with apply and no notification. logout does not remove it, so the flag survives
     * sign-out.
     */
    @Override
    public void setUserHasScheduledOrSubmittedLesson(boolean userHasSubmittedOrSubmitted) {
        preferences.edit().putBoolean(KEY_HAS_SCHEDULED_OR_SUBMITTED, userHasSubmittedOrSubmitted).apply();
    }

    @Override
    public boolean getUserHasScheduledOrSubmittedLesson() {
        return preferences.getBoolean(KEY_HAS_SCHEDULED_OR_SUBMITTED, false);
    }

    /**
     * Stored with apply; hasAgreedRequiredRate reads false until true is written.
     */
    @Override
    public void agreedRequiredRate(boolean hasAgreedRate) {
        preferences.edit().putBoolean(KEY_AGREED_REQUIRED_RATE, hasAgreedRate).apply();
    }

    @Override
    public boolean hasAgreedRequiredRate() {
        return preferences.getBoolean(KEY_AGREED_REQUIRED_RATE, false);
    }
}
