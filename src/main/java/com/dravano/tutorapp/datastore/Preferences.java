/*
 * The contract for the app's persisted settings and flags, which DataStoreModule binds as a
 * singleton backed by default shared preferences. Most entries are get and set pairs for one
 * boolean, int, long or String value. A few are counters that can only be incremented, and a few
 * are generic key-based switches. Callers can register DataSetObserver instances, and there are
 * entries for encrypted credentials and their IVs. logout and clearAllPreferences are separate
 * operations; what each removes is up to the implementation.
 */
package com.dravano.tutorapp.datastore;

import android.database.DataSetObserver;

import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorLessonRatings;
import com.dravano.tutorapp.application.model.JobsFilter;

public interface Preferences {
    boolean isFirstRun();
    void setFirstRun(boolean isFirstRun);

    /**
     * Reads the value written by setHasSignUpFromSubmitButton.
     */
    boolean getHasSignUFromSubmitButton();
    void setHasSignUpFromSubmitButton(boolean hasUser);

    int getPushNotificationsVersion();
    void setPushNotificationsVersion(int version);

    boolean getNoActiveDirectDeposit();
    void setHasNoActiveDirectDeposit(boolean noActive);

    boolean getAuthenticationCanceled();
    void setAuthenticationCanceled(boolean isCanceled);

    //Calendar Scheduled Lesson Preference
    boolean getCalendarScheduledLesson();
    void setCalendarScheduledLesson(boolean scheduledLesson);

    boolean getDisplayCalendarToolTip();
    void setDisplayCalendarToolTip(boolean showToolTip);

    boolean getUserHasScheduledOrSubmittedLesson();
    void setUserHasScheduledOrSubmittedLesson(boolean userSchedule);

    /**
     * Only an increment exists for this counter; the interface offers no setter.
     */
    int getEmailSentCounter();
    void incrementEmailSentCounter();

    boolean getInstallTracked();
    void setInstallTracked(boolean installTracked);

    /**
     * Increment-only, like the email counter.
     */
    int getLessonSubmitCounter();
    void incrementLessonSubmitCounter();

    /**
     * Read with countScheduleLessonFromMessage and raised with incrementScheduleLessonFromMessage.
     */
    int countScheduleLessonFromMessage();
    void incrementScheduleLessonFromMessage();

    boolean getAppliedJob();
    void setAppliedJob(boolean appliedJob);

    String getSavedUsername();
    void saveUsername(String savedUsername);

    /**
     * Distinct from clearAllPreferences; callers must pick the one whose effect they need.
     */
    void logout();
    void clearAllPreferences();

    /**
     * These deprecated prompt flags come in mark-and-query pairs; marking has no way to be undone
     * here.
     */
    @Deprecated
    void markHasSeenRequestsPrompt();
    @Deprecated
    boolean hasSeenRequestsPrompt();
    @Deprecated
    void markHasSeenMessagingPrompt();
    @Deprecated
    boolean hasSeenMessagingPrompt();
    @Deprecated
    void markHasSeenIDCRequestsPrompt();
    @Deprecated
    boolean hasSeenIDCRequestPrompt();

    boolean hasAgreedRequiredRate();
    void agreedRequiredRate(boolean agreed);

    /**
     * Holds the millisecond timestamp passed to setLastSeenRateDialog.
     */
    long getLastSeenRateDialog();
    void setLastSeenRateDialog(long nowMillis);
    /**
     * Works alongside hasAgreedRequiredRate and the last-seen time in deciding when the rate
     * dialog appears.
     */
    boolean suppressRateDialog();
    void setSuppressRateDialog(boolean isSuppressed);

    /**
     * Stores a whole TutorLessonRatings object.
     */
    TutorLessonRatings getTutorLessonRatings();
    void saveTutorLessonRatings(TutorLessonRatings tutorLessonRatings);
    /**
     * resetRateCounters is a separate operation from saving the ratings.
     */
    void resetRateCounters();

    /**
     * Lets callers check whether a switch has been stored before reading its boolean with
     * getSwitchPreferenceStatus.
     */
    boolean containsPreference(String key);
    boolean getSwitchPreferenceStatus(String key);
    void saveSwitchPreferenceStatus(String key, boolean value);

    /**
     * Uses Android's DataSetObserver, so listeners get onChanged or onInvalidated callbacks from
     * the implementation.
     */
    void registerObserver(DataSetObserver observer);
    void unregisterObserver(DataSetObserver observer);

    /**
     * Each sort selection is stored as a plain int index whose meaning lies with the screen that
     * uses it.
     */
    int getJobSortSelection();
    void saveJobSortSelection(int selection);

    boolean getShowHiddenStudents();
    void saveShowHiddenStudents(boolean show);

    int getStudentSortSelection();
    void saveStudentSortSelection(int selection);

    int getJobApplicationsSortSelection();
    void saveJobApplicationsSortSelection(int selection);

    /**
     * Reading the job filter needs a Tutor, while saving it takes only the JobsFilter.
     */
    JobsFilter getJobFilterSelection(Tutor tutor);

    void saveJobFilterSelection(JobsFilter bundle);

    /**
     * The saved parameter is named showingLiveJobs.
     */
    boolean getJobOnlineFilterSelection();

    void saveJobOnlineFilterSelection(boolean showingLiveJobs);

    /**
     * A boolean flag written with setJwtTriggered and read with getJwtTriggered.
     */
    void setJwtTriggered(boolean jwtTriggered);

    boolean getJwtTriggered();

    /**
     * The walkthrough has two flags, one for whether it was seen and one for whether it should be
     * shown, and each is set separately.
     */
    boolean hasSeenUpdateWalkThrough();
    void setHasSeenUpdateWalkThrough(boolean hasSeenUpdateWalkThrough);
    boolean shouldShowUpdateWalkThrough();
    void setShouldShowUpdateWalkThrough(boolean shouldShowUpdateWalkThrough);

    boolean getFingerPrintEnabled();
    void setFingerPrintEnabled(boolean enableFingerPrint);

    /**
     * The getter and setter names differ, but both handle the same fingerprint logout flag.
     */
    boolean getUserLoggedUsedForFingerPrint();
    void setUserLoggedOutUsedForFingerPrint(boolean userLoggedOut);

    /**
     * The encrypted username and password are stored as Strings, and each has its own IV.
     */
    String getEncryptedSavedUsername();
    void saveEncryptedUsername(String username);

    /**
     * The IV is saved as bytes but read back as a String, so the implementation defines how the
     * bytes are encoded.
     */
    String getEncryptionIvUserName();
    void saveEncryptionIvUserName(byte[] encryptionIv);

    String getEncryptedSavedPassword();
    void saveEncryptedPassword(String password);

    String getEncryptionIvPassword();
    /**
     * The password IV follows the same bytes-in, String-out pattern as the username IV.
     */
    void saveEncryptionIvUPassword(byte[] encryptionIv);

    /**
     * A long visit id, written with saveVisitId.
     */
    long getVisitId();
    void saveVisitId(long visitId);
}
