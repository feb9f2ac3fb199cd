/*
 * Turns app events into calls on two Tally instances, analytics and logger. Methods that carry
 * data build a Segment Properties map from their arguments under fixed snake_case keys, and
 * identifyUser builds Traits instead. The map is sent with track, or for screen views with screen
 * and an empty first argument. Which instance gets an event is fixed per method and follows no
 * single rule: most Error events go to analytics, but note and address errors go to logger.
 * identifyUser also sets the Crashlytics user id, and a few methods send several events from one
 * call. The two injected instances are the only state held.
 */
package com.dravano.tutorapp.application.analytics;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.user.model.User;
import com.dravano.tally.Tally;
import com.dravano.tutorapp.application.utils.StringUtils;

import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Package-private, so only code in this package can construct it. It holds no mutable state, so
 * calls do not depend on each other's order, except the ordering inside logout.
 */
class TutorAnalyticsImpl implements TutorAnalytics {

    /**
     * Trait key under which identifyUser stores the anonymous id. It is written on every identify
     * call that gets past the null check, whatever value was passed.
     */
    private static final String KEY_ANONYMOUS_ID = "anonymousId";

    /**
     * Receives identify, reset, sign-in, sign-out and app-open events, and outcome events such as
     * Lesson Submitted. It also receives most Error events and the one analytics screen view, for
     * the rate-app prompt.
     */
    private final Tally analytics;
    /**
     * Receives most screen views and plain UI click events. Both fields have the same type, so the
     * split is only a matter of which instance each method calls.
     */
    private final Tally logger;

    /**
     * Both instances are stored as given, without null checks. A null one fails only when a method
     * that uses that instance is called.
     */
    TutorAnalyticsImpl(final Tally analytics, final Tally logger) {
        this.analytics = analytics;
        this.logger = logger;
    }

    /**
     * Builds traits from the tutor profile and the user's role flags, sends them to analytics
     * keyed by the user id, then sets the same id on Crashlytics.
     */
    public void identifyUser(final User user, final Tutor tutor, final String anonymousId) {
        // Returns without sending anything when either object is missing: the role flags come from
        // user and every profile field comes from tutor.
        if (user == null || tutor == null) {
            return;
        }

        final Traits traits = new Traits();

        final String firstName = tutor.getFirstName();
        final String lastName = tutor.getLastName();
        // First and last name traits are set only when present, but the combined name below is
        // always written.
        if (firstName != null) {
            traits.putFirstName(firstName);
        }
        if (lastName != null) {
            traits.putLastName(lastName);
        }
        // Each part goes through StringUtils.ensureStringNotNull and is trimmed, then the two are
        // joined with one space. For example, " Ann " and "Lee" give "Ann Lee".
        traits.putName(StringUtils.ensureStringNotNull(firstName).trim() + " " + StringUtils.ensureStringNotNull(lastName).trim());

        traits.put("IsATutor", user.isATutor());
        traits.put("IsAStudent", user.isAStudent());
        // Email is put without a null check. Each optional field that follows is added only when
        // its getter returns non-null.
        traits.putEmail(tutor.getPersonalEmail());
        if (tutor.getDravanoEmail() != null) {
            traits.put("DravaNoEmail", tutor.getDravanoEmail());
        }
        if (tutor.getTypicalHourlyRate() != null) {
            traits.put("TypicalHourlyRate", tutor.getTypicalHourlyRate());
        }
        if (tutor.getProfileStatus() != null) {
            // Only the status id is sent, not the status object.
            traits.put("ProfileStatus", tutor.getProfileStatus().getId());
        }
        if (tutor.getTravelRadius() != null) {
            traits.put("TravelRadiusInMiles", tutor.getTravelRadius());
        }

        // Put unconditionally, so the anonymous id trait is sent with whatever value the caller
        // passed.
        traits.put(KEY_ANONYMOUS_ID, anonymousId);

        // The same user id goes to Tally as a string and to Crashlytics through Long.toString, so
        // both see identical text. The identify call runs first.
        analytics.identify(user.getId().toString(), traits);
        FirebaseCrashlytics.getInstance().setUserId(Long.toString(user.getId()));
    }

    public void logout() {
        // Signed Out is tracked before reset is called on the same instance. Reversing the two
        // would send the event after the reset.
        analytics.track("Signed Out");
        analytics.reset();
    }

    public void trackAppOpen() {
        analytics.track("App Open");
    }

    public void viewedContactSupportDialog() {
        // Screen views pass an empty string as the first argument and the screen title as the
        // second. Every screen call in this class follows that pattern.
        logger.screen("", "Contact Support Dialog");
    }

    /**
     * Sends both Mobile Intercept and Deeplink when the intent came from a browser link. Any other
     * intent, including null, sends nothing.
     */
    public void trackMobileIntercept(final Intent intent) {
        if (fromMobileIntercept(intent)) {
            // The full data URI string is recorded under from and also written to the debug log.
            final String from = intent.getDataString();

            Timber.d("Mobile Intercept");
            Timber.d("from: " + from);

            final Properties properties = new Properties();
            properties.put("from", from);

            // The same Properties instance is passed to both track calls, so the two events carry
            // identical data.
            analytics.track("Mobile Intercept", properties);
            analytics.track("Deeplink", properties);
        }
    }

    // True when the app was opened from a browser link (VIEW action with BROWSABLE category).
    private boolean fromMobileIntercept(final Intent intent) {
        // A null intent reports false instead of throwing.
        if (intent == null) {
            return false;
        }
        // The literal string equals the value of Intent.ACTION_VIEW. Putting the constant first in
        // equals also handles a null action.
        if (!"android.intent.action.VIEW".equals(intent.getAction())) {
            return false;
        }
        final Set<String> categories = intent.getCategories();
        // getCategories returns null when the intent has no categories, and that case counts as
        // not browsable.
        if (categories == null) {
            return false;
        }
        // One BROWSABLE entry is enough; any other categories next to it do not change the result.
        for (String category : categories) {
            if ("android.intent.category.BROWSABLE".equals(category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies every extra into the event, using the bundle keys as property names and the values as
     * stored. extras must not be null, because keySet is called on it directly.
     */
    public void trackInstallReferrer(final Bundle extras) {
        final Set<String> keys = extras.keySet();

        final Properties properties = new Properties(keys.size() + 1);
        for (String key : keys) {
            // Bundle.get returns each value as Object, so the types stored in the bundle pass
            // through unchanged.
            properties.put(key, extras.get(key));
        }

        analytics.track("Install Referrer", properties);
    }

    /**
     * Copies every map entry into the properties. params must not be null, and an empty map still
     * sends AF Install with no properties.
     */
    public void trackAFInstall(final Map<String, ?> params) {
        final Properties properties = new Properties();

        for(Map.Entry<String, ?> entry: params.entrySet()){
            properties.put(entry.getKey(), entry.getValue());
        }

        analytics.track("AF Install", properties);
    }

    public void trackClickedNeedsAccount() {
        // Clicks with no data call track with only the event name.
        logger.track("Clicked Needs Tutoring Account");
    }

    public void trackClickedNeedsTutor() {
        logger.track("Clicked Needs Tutor");
    }

    public void viewedLogin() {
        logger.screen("", "Login");
    }

    public void viewedLoginHelpDialog() {
        logger.screen("", "Help Dialog");
    }

    public void viewedLoginAccountLockedDialog() {
        logger.screen("", "Account Locked Dialog");
    }

    public void viewedLoginAccountUnderReviewDialog() {
        logger.screen("", "Account Under Review Dialog");
    }

    public void viewedLoginUnsupportedStudentDialog() {
        logger.screen("", "Unsupported Student Dialog");
    }

    public void viewedLoginAcceptTermsOfUseDialog() {
        logger.screen("", "Accept Terms of Use Dialog");
    }

    public void viewedLoginNoApprovedSubjectsDialog() {
        logger.screen("", "No Approved Subjects Dialog");
    }

    public void viewedForgotPassword() {
        logger.screen("", "Forgot Password");
    }

    /**
     * Signed In goes to analytics, while the login screens and dialogs above go to logger.
     */
    public void trackLoggedIn() {
        analytics.track("Signed In");
    }

    /**
     * The caller's label is sent under what exactly as given, with no check on its content.
     */
    public void trackHomeNavItemClicked(final String what) {
        final Properties properties = new Properties(1);
        properties.put("what", what);

        logger.track("Clicked Home Nav Item", properties);
    }

    public void viewedDashboard() {
        logger.screen("", "Dashboard");
    }

    /**
     * Shared by the dashboard click methods. Each sends the single event Clicked on Dashboard;
     * what tells the clicked item apart, and any extra properties are added.
     */
    private void trackDashboardClicked(@NonNull final String what, @Nullable final Properties properties) {
        final Properties params = new Properties(1);
        params.put("what", what);

        // Extras are merged after what, so an extra key named what would replace the label. A null
        // argument means no extras.
        if (properties != null) {
            params.putAll(properties);
        }

        analytics.track("Clicked on Dashboard", params);
    }

    /**
     * For example, jobId 42 sends Clicked on Dashboard with what = job and job_id = 42.
     */
    public void trackDashboardJobsRowClicked(final long jobId) {
        final Properties properties = new Properties(1);
        properties.put("job_id", jobId);

        trackDashboardClicked("job", properties);
    }

    public void trackDashboardJobsMoreClicked() {
        // Passing null skips the merge, so the event carries only what = jobs_more.
        trackDashboardClicked("jobs_more", null);
    }

    public void trackDashboardUnreadMessagesClicked() {
        trackDashboardClicked("unread_messages", null);
    }

    public void trackDashboardUnsubmittedLessonsClicked() {
        trackDashboardClicked("unsubmitted_lessons", null);
    }

    /**
     * For example, lessonId 7 sends what = lesson and lesson_id = 7 under the shared dashboard
     * event.
     */
    public void trackDashboardLessonRowClicked(final long lessonId) {
        final Properties properties = new Properties(1);
        properties.put("lesson_id", lessonId);

        trackDashboardClicked("lesson", properties);
    }

    public void trackDashboardLessonsMoreClicked() {
        trackDashboardClicked("lessons_more", null);
    }

    public void trackDashboardLessonScheduleClicked() {
        trackDashboardClicked("schedule_lesson", null);
    }

    public void trackDashboardLessonJobsClicked() {
        trackDashboardClicked("lesson_jobs", null);
    }

    public void trackDashboardRequestsClicked() {
        trackDashboardClicked("requests", null);
    }

    /**
     * Goes to analytics, while most student-related click events below go to logger.
     */
    public void trackClickedMessageScheduleLesson(final long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        analytics.track("Clicked Message Schedule Lesson", params);
    }

    public void viewedStudents() {
        logger.screen("", "Students");
    }

    /**
     * Uses the same screen name as viewedStudents, so only the student_id property separates a
     * single-student view from the list.
     */
    public void viewedStudent(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.screen("", "Students", params);
    }

    public void viewedStudentEdit(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.screen("", "Student Edit", params);
    }

    public void viewedStudentAddNote(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.screen("", "Student Add Note", params);
    }

    /**
     * Both ids are boxed Long values, so either can be null; they are sent as given.
     */
    public void viewedStudentEditNote(final Long studentId, final Long noteId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        params.put("note_id", noteId);
        logger.screen("", "Student Edit Note", params);
    }

    public void viewedStudentAddAddress(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.screen("", "Student Add Address", params);
    }

    public void viewedStudentEditAddress(final Long studentId, final Long addressId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        params.put("address_id", addressId);
        logger.screen("", "Student Edit Address", params);
    }

    /**
     * Student clicks follow one shape: student_id plus a fixed event name, sent through logger
     * unless noted otherwise.
     */
    public void trackStudentClicked(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Clicked Student", params);
    }

    public void trackStudentClickedViewEmails(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Clicked Student View Emails", params);
    }

    /**
     * Schedule-lesson and submit-lesson clicks go to analytics, unlike the other student clicks in
     * this group.
     */
    public void trackStudentClickedScheduleLesson(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        analytics.track("Clicked Student Schedule Lesson", params);
    }

    public void trackStudentClickedSubmitLesson(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        analytics.track("Clicked Student Submit Lesson", params);
    }

    public void trackStudentClickedEditStudent(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Clicked Student Edit", params);
    }

    public void trackStudentClickedAddAddress(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Clicked Address Add", params);
    }

    public void trackStudentClickedAddNote(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Clicked Note Add", params);
    }

    public void trackStudentClickedViewAddress(final Long studentId, final Long addressId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        params.put("address_id", addressId);
        logger.track("Clicked Address View", params);
    }

    public void trackStudentClickedCall(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Clicked Student Call", params);
    }

    public void trackStudentClickedEmail(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Clicked Email Student", params);
    }

    public void trackStudentUpdated(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Student Updated", params);
    }

    /**
     * Error events share one name across the class. The what value names the failed operation,
     * here update_student, and message carries the caller's text.
     */
    public void trackStudentUpdatedError(final Long studentId, final String message) {
        final Properties params = new Properties();
        params.put("what", "update_student");
        params.put("student_id", studentId);
        params.put("message", message);
        analytics.track("Error", params);
    }

    public void trackStudentNoteAdded(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Student Note Added", params);
    }

    public void trackStudentNoteUpdated(final Long studentId, final Long noteId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        params.put("note_id", noteId);
        logger.track("Student Note Updated", params);
    }

    public void trackStudentNoteRemoved(final Long studentId, final Long noteId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        params.put("note_id", noteId);
        logger.track("Student Note Removed", params);
    }

    /**
     * Note errors go through logger, unlike update_student errors. action records which note
     * operation failed.
     */
    public void trackStudentNoteError(final Long studentId, final String message, final String action) {
        final Properties params = new Properties();
        params.put("what", "note");
        params.put("action", action);
        params.put("student_id", studentId);
        params.put("message", message);
        logger.track("Error", params);
    }

    public void trackStudentAddressAdded(final Long studentId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        logger.track("Student Address Added", params);
    }

    public void trackStudentAddressUpdated(final Long studentId, final Long addressId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        params.put("address_id", addressId);
        logger.track("Student Address Updated", params);
    }

    public void trackStudentAddressRemoved(final Long studentId, final Long addressId) {
        final Properties params = new Properties();
        params.put("student_id", studentId);
        params.put("address_id", addressId);
        logger.track("Student Address Removed", params);
    }

    /**
     * Same shape as note errors, with what = address and also sent through logger.
     */
    public void trackStudentAddressError(final Long studentId, final String message, final String action) {
        final Properties params = new Properties();
        params.put("what", "address");
        params.put("action", action);
        params.put("student_id", studentId);
        params.put("message", message);
        logger.track("Error", params);
    }

    public void viewedLessons() {
        logger.screen("", "Lessons");
    }

    /**
     * Reports the same screen name as viewedLessons; lesson_id is what separates a single-lesson
     * view.
     */
    public void viewedLesson(final Long lessonId) {
        final Properties params = new Properties();
        params.put("lesson_id", lessonId);
        logger.screen("", "Lessons", params);
    }

    public void trackLessonClicked(final Long lessonId) {
        final Properties params = new Properties();
        params.put("lesson_id", lessonId);
        logger.track("Clicked Lesson", params);
    }

    /**
     * Overload that adds lesson_status. The LessonStatus object itself is put, not an id or
     * string, unlike the profile status in identifyUser.
     */
    public void trackLessonClicked(final Long lessonId, final LessonStatus status) {
        final Properties params = new Properties();
        params.put("lesson_id", lessonId);
        params.put("lesson_status", status);
        logger.track("Clicked Lesson", params);
    }

    public void trackLessonClickedScheduleNew() {
        logger.track("Lesson Clicked Schedule New");
    }

    public void trackLessonClickedSubmitNew() {
        logger.track("Lesson Clicked Submit New");
    }

    public void trackLessonClickedSubmit(final Long lessonId) {
        final Properties params = new Properties();
        params.put("lesson_id", lessonId);
        logger.track("Lesson Clicked Submit", params);
    }

    public void trackLessonClickedEdit(final Long lessonId) {
        final Properties params = new Properties();
        params.put("lesson_id", lessonId);
        logger.track("Lesson Clicked Edit", params);
    }

    /**
     * Lesson outcome events (updated, scheduled, submitted, removed) and their errors all go to
     * analytics.
     */
    public void trackLessonUpdated(final Long lessonId) {
        final Properties params = new Properties();
        params.put("lesson_id", lessonId);
        analytics.track("Lesson Updated", params);
    }

    public void trackLessonUpdatedError(final Long lessonId, final String message) {
        final Properties params = new Properties();
        params.put("what", "lesson_update");
        params.put("lesson_id", lessonId);
        params.put("message", message);
        analytics.track("Error", params);
    }

    public void trackLessonScheduled(final Long lessonId) {
        final Properties params = new Properties();
        params.put("lesson_id", lessonId);
        analytics.track("Lesson Scheduled", params);
    }

    /**
     * Carries no lesson_id, since only the message is passed in.
     */
    public void trackLessonScheduledError(final String message) {
        final Properties params = new Properties();
        params.put("what", "lesson_schedule");
        params.put("message", message);
        analytics.track("Error", params);
    }

    public void trackLessonSubmitted(final Long lessonId) {
        final Properties params = new Properties();
        params.put("lesson_id", lessonId);
        analytics.track("Lesson Submitted", params);
    }

    public void trackLessonSubmittedError(final Long lessonId, final String message) {
        final Properties params = new Properties();
        params.put("what", "lesson_submit");
        params.put("lesson_id", lessonId);
        params.put("message", message);
        analytics.track("Error", params);
    }

    /**
     * Same what value as the overload above, but without lesson_id.
     */
    public void trackLessonSubmittedError(final String message) {
        final Properties params = new Properties();
        params.put("what", "lesson_submit");
        params.put("message", message);
        analytics.track("Error", params);
    }

    public void trackLessonRemoved(final Long lessonId) {
        Properties params = new Properties();
        params.put("lesson_id", lessonId);
        analytics.track("Lesson Removed", params);
    }

    public void trackLessonRemovedError(final Long lessonId, final String message) {
        final Properties params = new Properties();
        params.put("what", "lesson_remove");
        params.put("lesson_id", lessonId);
        params.put("message", message);
        analytics.track("Error", params);
    }

    public void viewedJobsPostings() {
        logger.screen("", "Job Postings");
    }

    public void viewedJobApplications() {
        logger.screen("", "Job Applications");
    }

    /**
     * Job screens send whichever id fits the screen: application_id for an application, job_id for
     * the submission form.
     */
    public void viewedJobApplication(final Long applicationId) {
        final Properties params = new Properties();
        params.put("application_id", applicationId);
        logger.screen("", "Job Application", params);
    }

    public void viewedJobApplicationSubmit(final Long jobId) {
        final Properties params = new Properties();
        params.put("job_id", jobId);
        logger.screen("", "Job Application Submission", params);
    }

    public void trackJobPostingClicked(final Long jobId) {
        final Properties params = new Properties();
        params.put("job_id", jobId);
        logger.track("Clicked Job Posting", params);
    }

    public void trackJobApplicationClicked(final Long applicationId) {
        final Properties params = new Properties();
        params.put("application_id", applicationId);
        logger.track("Clicked Job Application", params);
    }

    /**
     * Both flags are sent as booleans next to job_id, under the event name Clicked Job Posting
     * Submit.
     */
    public void trackJobApplicationSubmitClickedSubmit(final Long jobId,
                                                       final boolean includesApprovedSubjectQualification,
                                                       final boolean includesNewSubjectQualification) {
        final Properties params = new Properties();
        params.put("job_id", jobId);
        params.put("includes_approved_subject_qualification", includesApprovedSubjectQualification);
        params.put("includes_new_subject_qualification", includesNewSubjectQualification);
        logger.track("Clicked Job Posting Submit", params);
    }

    public void trackJobApplicationClickedFollowUp(final Long applicationId) {
        final Properties params = new Properties();
        params.put("application_id", applicationId);
        logger.track("Job Application Clicked Followup", params);
    }

    public void trackJobApplicationClickedSendFollowUp(final Long applicationId) {
        final Properties params = new Properties();
        params.put("application_id", applicationId);
        logger.track("Job Application Clicked Send Followup", params);
    }

    /**
     * Records both the job and the new application id in one analytics event.
     */
    public void trackJobApplicationSubmitted(final Long jobId,
                                             final Long applicationId) {
        final Properties params = new Properties();
        params.put("job_id", jobId);
        params.put("application_id", applicationId);
        analytics.track("Job Application Submitted", params);
    }

    public void trackJobApplicationSubmittedError(final Long jobId,
                                                  final String message) {
        final Properties params = new Properties();
        params.put("what", "job_application_submission");
        params.put("job_id", jobId);
        params.put("message", message);
        analytics.track("Error", params);
    }

    /**
     * Takes the job id as a String, unlike the Long job ids elsewhere, and sends it under the same
     * job_id key.
     */
    public void trackJobUpdated(final String jobId) {
        final Properties params = new Properties();
        params.put("job_id", jobId);
        analytics.track("Tutor View of Job Updated", params);
    }

    /**
     * Its what value is job_partnership_update, so it is told apart from the job application
     * errors by that label alone.
     */
    public void trackJobUpdatedError(final String jobId,
                                             final String message) {
        final Properties params = new Properties();
        params.put("what", "job_partnership_update");
        params.put("job_id", jobId);
        params.put("message", message);
        analytics.track("Error", params);
    }

    public void trackJobApplicationFollowUpPosted(final Long applicationId) {
        final Properties params = new Properties();
        params.put("application_id", applicationId);
        analytics.track("Job Application Followup Posted", params);
    }

    /**
     * The id passed here is recorded under job_id, while the matching success event records
     * application_id.
     */
    public void trackJobApplicationFollowUpPostedError(final Long jobId,
                                                       final String message) {
        final Properties params = new Properties();
        params.put("what", "job_application_follow_up");
        params.put("job_id", jobId);
        params.put("message", message);
        analytics.track("Error", params);
    }

    public void viewedSubjects() {
        logger.screen("", "Subjects");
    }

    public void trackSubjectClicked(final Long subjectId) {
        Properties params = new Properties();
        params.put("subject_id", subjectId);
        logger.track("Clicked Subject", params);
    }

    /**
     * The only screen view sent through analytics; every other screen view in this class goes
     * through logger.
     */
    public void viewedRateAppPrompt() {
        analytics.screen("", "Rate App Prompt");
    }

    /**
     * The three close methods send the same event name and differ only in how: No Thanks, Later or
     * Rate.
     */
    public void trackRateAppPromptNoThanksClicked() {
        final Properties params = new Properties();
        params.put("how", "No Thanks");
        logger.track("Rate App Prompt Closed", params);
    }

    public void trackRateAppPromptLaterClicked() {
        final Properties params = new Properties();
        params.put("how", "Later");
        logger.track("Rate App Prompt Closed", params);
    }

    public void trackRateAppPromptRateClicked() {
        final Properties params = new Properties();
        params.put("how", "Rate");
        logger.track("Rate App Prompt Closed", params);
    }

    /**
     * The int version number is boxed and sent under old_app_version.
     */
    public void viewedUnsupportedAppDialog(final int oldAppVersion) {
        final Properties params = new Properties();
        params.put("old_app_version", oldAppVersion);
        logger.screen("", "Unsupported App Dialog", params);
    }

    /**
     * Year and month are sent exactly as passed, with no conversion or range check.
     */
    public void viewedCalendar(final int year, final int month) {
        final Properties params = new Properties();
        params.put("year", year);
        params.put("month", month);
        logger.screen("", "Calendar", params);
    }

    public void viewedCalendarDay(final int year, final int month, final int day) {
        final Properties params = new Properties();
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        logger.screen("", "Calendar Day", params);
    }

    public void trackCalendarDayClicked(final int year, final int month, final int day) {
        final Properties params = new Properties();
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        logger.track("Clicked Calendar Day", params);
    }

    /**
     * Sends one event for a single permission string.
     */
    public void trackAskedForPermission(final String permission) {
        final Properties params = new Properties(2);
        params.put("permission", permission);
        logger.track("Asked for Permission", params);
    }

    /**
     * A null or empty array sends nothing. Otherwise each element produces its own Asked for
     * Permission event, in array order.
     */
    public void trackAskedForPermissions(final String[] permissions) {
        if (permissions == null) {
            return;
        }

        for (String permission : permissions) {
            trackAskedForPermission(permission);
        }
    }

    public void trackPermissionDenied(final String permission) {
        final Properties params = new Properties(2);
        params.put("permission", permission);
        logger.track("Permission Denied", params);
    }

    public void trackPermissionGranted(final String permission) {
        final Properties params = new Properties(2);
        params.put("permission", permission);
        logger.track("Permission Granted", params);
    }

    /**
     * Pairs each permission with the result at the same index, as delivered to a permission-result
     * callback.
     */
    public void trackPermissionsResults(final String[] permissions, final int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }

        // Mismatched lengths log an error and send nothing at all, not a partial set.
        if (permissions.length != grantResults.length) {
            Timber.e("Permissions must be the same length as grantResults.");
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            // Any result other than PERMISSION_GRANTED counts as denied. For example, [CAMERA,
            // CONTACTS] with [0, -1] sends Permission Granted for CAMERA, then Permission Denied
            // for CONTACTS.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                trackPermissionGranted(permissions[i]);
            } else {
                trackPermissionDenied(permissions[i]);
            }
        }
    }

    public void viewedTutorReferral() {
        logger.screen("", "Tutor Referral");
    }

    /**
     * The caller's how string is sent to analytics under the event Referred User.
     */
    public void trackTutorReferral(final String how) {
        final Properties params = new Properties();
        params.put("how", how);
        analytics.track("Referred User", params);
    }

    public void trackTutorReferralTermsConditionsClicked() {
        logger.track("Clicked Terms and Conditions");
    }

    /**
     * Opened and dismissed push events carry the same type and route pair, and both go to
     * analytics.
     */
    public void trackPushOpened(final String type, final String route) {
        final Properties params = new Properties();
        params.put("type", type);
        params.put("route", route);
        analytics.track("Push Opened", params);
    }

    public void trackPushDismissed(final String type, final String route) {
        final Properties params = new Properties();
        params.put("type", type);
        params.put("route", route);
        analytics.track("Push Dismissed", params);
    }

    public void viewedSettings() {
        logger.screen("", "Settings");
    }

    /**
     * The toggle state is sent under visible; the push notification toggle below uses subscribed
     * instead.
     */
    public void trackSettingsToggledProfileVisibility(final boolean visible) {
        final Properties params = new Properties(1);
        params.put("visible", visible);
        logger.track("Settings - Toggled Profile Visibility", params);
    }

    public void trackSettingsToggledPushNotifications(final boolean subscribed) {
        final Properties params = new Properties();
        params.put("subscribed", subscribed);
        logger.track("Settings - Toggled Push Notifications", params);
    }

    public void trackSettingsClickedSignOut() {
        logger.track("Settings - Clicked Sign Out");
    }

    public void trackSettingsClickedContactCustomerSupport() {
        logger.track("Settings - Clicked Contact Customer Support");
    }

    /**
     * This details click goes to analytics, while the schedule-lesson click from the same details
     * screen goes to logger.
     */
    public void trackClickedStudentMatchDetailsAction(final Long studentId) {
        final Properties params = new Properties(1);
        params.put("student_id", studentId);
        analytics.track("Clicked Student Match Details", params);
    }

    public void viewedStudentMatchDetails() {
        logger.screen("", "Student Match Details");
    }

    public void trackClickedStudentMatchDetailsScheduleLesson(final Long studentId) {
        final Properties params = new Properties(1);
        params.put("student_id", studentId);
        logger.track("Clicked Student Match Details Schedule Lesson", params);
    }

    public void trackClickedCloseStudentMatchDetails() {
        logger.track("Clicked Close Student Match Details");
    }

    public void viewedWorkflows() {
        logger.screen("", "Workflows");
    }

    public void trackClickedWorkflowRow(final Long workflowId) {
        final Properties params = new Properties(1);
        params.put("workflow_id", workflowId);
        logger.track("Clicked Workflow Row", params);
    }

    public void trackClickedWorkflowFindJobs() {
        logger.track("Clicked Workflow Find Jobs");
    }

    public void viewedLessonRequestDetails() {
        logger.screen("", "Lesson Request Details");
    }

    public void viewedLessonRequestDetailsExpiredPrompt() {
        logger.screen("", "Lesson Request Expired Prompt From Details");
    }

    public void trackLessonRequestSendResponseClicked() {
        logger.track("Clicked Lesson Request Send A Response");
    }

    public void trackLessonRequestYesClicked() {
        logger.track("Clicked Lesson Request Yes");
    }

    public void trackLessonRequestNoThanksClicked() {
        logger.track("Clicked Lesson Request No Thank You");
    }

    /**
     * Chooses one of two event names from code, with code and thread_id attached either way. code
     * must not be null, because toLowerCase is called on it.
     */
    public void trackLessonRequestRespondedToDecline(final long threadId, final String code) {
        final Properties params = new Properties();
        params.put("code", code);
        params.put("thread_id", threadId);

        // Matching is a case-insensitive substring test. For example, Spam_Report lowercases to
        // spam_report and sends Structured Response SPAM, while not_a_fit sends Structured
        // Response No.
        if (code.toLowerCase().contains("spam")) {
            analytics.track("Structured Response SPAM", params);
        } else {
            analytics.track("Structured Response No", params);
        }
    }

    /**
     * Yes responses carry only thread_id, since no code is given.
     */
    public void trackLessonRequestRespondedToInterested(final long threadId) {
        final Properties params = new Properties();
        params.put("thread_id", threadId);

        analytics.track("Structured Response Yes", params);
    }

    public void viewedTutorAccountHome() {
        logger.screen("", "Tutor Account Home");
    }

    public void viewedTutorAccountAvailabilityWeekly() {
        logger.screen("", "Tutor Account Availability Weekly");
    }

    public void viewedTutorAccountAvailabilityDay(final String dayOfWeek) {
        final Properties params = new Properties(1);
        params.put("day_of_week", dayOfWeek);
        logger.screen("", "Tutor Account Availability Day", params);
    }

    /**
     * Start and end times are sent as the ints passed in, with no conversion.
     */
    public void trackClickedTutorAccountAvailabilityDayTimeBlockAdd(final int startTime,
                                                                    final int endTime) {
        final Properties params = new Properties(2);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        logger.track("Clicked Tutor Account Availability Day Time Block Add", params);
    }

    /**
     * Sends the new block under start_time and end_time and the replaced block under the _old
     * keys, so one event holds both.
     */
    public void trackClickedTutorAccountAvailabilityDayTimeBlockEdit(final int startTime,
                                                                     final int endTime,
                                                                     final int startTimeOld,
                                                                     final int endTimeOld) {
        final Properties params = new Properties(4);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("start_time_old", startTimeOld);
        params.put("end_time_old", endTimeOld);
        logger.track("Clicked Tutor Account Availability Day Time Block Edit", params);
    }

    public void trackClickedTutorAccountAvailabilityDayTimeBlockRemove(final int startTime,
                                                                       final int endTime) {
        final Properties params = new Properties(2);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        logger.track("Clicked Tutor Account Availability Day Time Block Remove", params);
    }

    public void trackClickedTutorAccountAvailabilityDayClearDay() {
        logger.track("Clicked Tutor Account Availability Day Clear Day");
    }

    public void viewedTutorAccountTravelDistance() {
        logger.screen("", "Tutor Account Travel Distance");
    }

    public void viewedTutorAccountProfileImage() {
        logger.screen("", "Tutor Account Profile Image");
    }

    public void trackClickedTutorAccountProfileImageAddFromCamera() {
        logger.track("Clicked Tutor Account Profile Image Add From Camera");
    }

    public void trackClickedTutorAccountProfileImageAddFromGallery() {
        logger.track("Clicked Tutor Account Profile Image Add From Gallery");
    }

    /**
     * The image id is sent as a long under image_id; the remove click below uses the same key.
     */
    public void trackClickedTutorAccountProfileImageFeature(final long imageId) {
        final Properties params = new Properties(1);
        params.put("image_id", imageId);
        logger.track("Clicked Tutor Account Profile Image Feature", params);
    }

    public void trackClickedTutorAccountProfileImageRemove(long imageId) {
        final Properties params = new Properties(1);
        params.put("image_id", imageId);
        logger.track("Clicked Tutor Account Profile Image Remove", params);
    }

    public void viewedTutorAccountRate() {
        logger.screen("", "Tutor Account Rate");
    }

    /**
     * Generic outcome event: Success with only a what label naming the operation.
     */
    public void trackApiSuccess(final String what) {
        final Properties properties = new Properties();
        properties.put("what", what);
        analytics.track("Success", properties);
    }

    /**
     * Extras are copied after what, so an extra named what would replace the label. extras must
     * not be null, because keySet is called on it directly.
     */
    public void trackApiSuccess(final String what, final Bundle extras) {
        final Properties properties = new Properties();
        properties.put("what", what);

        final Set<String> keys = extras.keySet();
        for (String key : keys) {
            properties.put(key, extras.get(key));
        }

        analytics.track("Success", properties);
    }

    /**
     * Uses the same Error event name as the feature-specific error methods, so what is the only
     * field that separates them.
     */
    public void trackApiError(final String what, final String message) {
        final Properties properties = new Properties();
        properties.put("what", what);
        properties.put("message", message);
        analytics.track("Error", properties);
    }

}
