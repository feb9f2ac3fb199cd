/*
 * Declares the analytics events the tutor app reports: user identification and logout, app open
 * and install attribution, API outcomes, push notifications, and screen views and clicks grouped
 * by feature such as login, dashboard, availability, students, lessons, calendar and jobs. Every
 * method returns void, so a caller fires an event and gets nothing back. The interface itself
 * holds no state and fixes no call order; both belong to implementations.
 */
package com.dravano.tutorapp.application.analytics;

import android.content.Intent;
import android.os.Bundle;

import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.user.model.User;

import java.util.Map;

public interface TutorAnalytics {

    /**
     * Takes both the account-level User and the Tutor record, plus an id prefix whose use is
     * decided by the implementation.
     */
    void identifyUser(User user, Tutor tutor, String idPrefix);

    void trackLoggedIn();

    void logout();

    //Activity Life Cycle
    void trackAppOpen();

    void trackInstallReferrer(Bundle referrer);

    /**
     * Conversion data arrives as a map with a wildcard value type, so its values can only be read
     * back as Object and need a type check before use.
     */
    void trackAFInstall(Map<String, ?> conversionData);

    /**
     * Takes the whole Intent, so the implementation decides which of its action, data or extras to
     * read.
     */
    void trackMobileIntercept(Intent intent);

    void trackApiSuccess(String endpoint);

    /**
     * Overload of the single-argument form that also carries a Bundle of extra data for the same
     * endpoint.
     */
    void trackApiSuccess(String endpoint, Bundle data);

    /**
     * The error detail is one free-form string; the student address and note error events below
     * pass an error code as well.
     */
    void trackApiError(String endpoint, String errorDescription);

    //Push Notifications
    void trackPushOpened(String notificationType, String notificationId);

    void trackPushDismissed(String notificationType, String notificationId);

    //Login
    void viewedLogin();

    void viewedLoginHelpDialog();

    void viewedLoginAccountLockedDialog();

    void viewedLoginAcceptTermsOfUseDialog();

    /**
     * The minimum SDK level travels with the view event as a plain int.
     */
    void viewedUnsupportedAppDialog(int minSdkVersion);

    void viewedLoginAccountUnderReviewDialog();

    void viewedLoginNoApprovedSubjectsDialog();

    void viewedLoginUnsupportedStudentDialog();

    void viewedForgotPassword();

    //Workflows
    void viewedWorkflows();

    void trackClickedWorkflowFindJobs();

    /**
     * Boxed Long lets a null id through, unlike the primitive long used by the dashboard row
     * events below.
     */
    void trackClickedWorkflowRow(Long workflowId);

    void trackClickedNeedsAccount();

    void trackClickedNeedsTutor();

    void viewedDashboard();

    //Dashboard
    void trackDashboardLessonScheduleClicked();

    void trackDashboardLessonRowClicked(long lessonId);

    void trackDashboardUnsubmittedLessonsClicked();

    void trackDashboardJobsRowClicked(long jobId);

    void trackDashboardRequestsClicked();

    void trackDashboardLessonsMoreClicked();

    void trackDashboardJobsMoreClicked();

    void trackDashboardLessonJobsClicked();

    void trackDashboardUnreadMessagesClicked();

    //Home Nav
    void trackHomeNavItemClicked(String itemClicked);

    //Permissions
    void trackAskedForPermission(String permission);

    /**
     * Array form of trackAskedForPermission, for a request that covers several permissions at
     * once.
     */
    void trackAskedForPermissions(String[] permissions);

    /**
     * The two arrays have the shape of Android's permission-result callback, where grantResults[i]
     * is the result for permissions[i], so both are expected to have the same length.
     */
    void trackPermissionsResults(String[] permissions, int[] grantResults);

    void trackPermissionGranted(String permission);

    void trackPermissionDenied(String permission);

    //Tutor Account
    void viewedTutorAccountHome();

    void viewedTutorAccountProfileImage();

    void viewedTutorAccountTravelDistance();

    void viewedTutorAccountRate();

    void viewedTutorAccountAvailabilityWeekly();

    /**
     * The day is given as a name string here, while the time block events below identify it by an
     * int dayOfWeek.
     */
    void viewedTutorAccountAvailabilityDay(String dayName);

    //Tutor Image
    void trackClickedTutorAccountProfileImageAddFromCamera();

    void trackClickedTutorAccountProfileImageAddFromGallery();

    void trackClickedTutorAccountProfileImageRemove(long imageId);

    void trackClickedTutorAccountProfileImageFeature(long imageId);


    //Tutor Availability
    void trackClickedTutorAccountAvailabilityDayTimeBlockAdd(int dayOfWeek, int timeBlockAmount);

    void trackClickedTutorAccountAvailabilityDayTimeBlockRemove(int dayOfWeek, int timeBlockIndex);

    /**
     * Argument order differs from Add and Remove: the block index comes before dayOfWeek, so
     * callers must not pass them by analogy with those methods. The unit of startTime and endTime
     * is set by the callers.
     */
    void trackClickedTutorAccountAvailabilityDayTimeBlockEdit(int timeBlockIndex, int dayOfWeek, int startTime, int endTime);

    /**
     * Takes no day argument, unlike the other availability events.
     */
    void trackClickedTutorAccountAvailabilityDayClearDay();

    //Tutor Referral
    void viewedTutorReferral();

    void trackTutorReferralTermsConditionsClicked();

    void trackTutorReferral(String referredBy);


    //Student Match Details
    void viewedStudentMatchDetails();

    void trackClickedStudentMatchDetailsAction(Long studentMatchId);

    void trackClickedStudentMatchDetailsScheduleLesson(Long studentMatchId);

    void trackClickedCloseStudentMatchDetails();

    void trackClickedMessageScheduleLesson(long studentMatchId);

    //Tutor Lesson Request
    void viewedLessonRequestDetails();

    void viewedLessonRequestDetailsExpiredPrompt();

    void trackLessonRequestYesClicked();

    void trackLessonRequestSendResponseClicked();

    void trackLessonRequestNoThanksClicked();

    void trackLessonRequestRespondedToInterested(long lessonRequestId);

    /**
     * Decline carries a free-form reason string, while the interested response carries only the
     * request id.
     */
    void trackLessonRequestRespondedToDecline(long lessonRequestId, String reason);

    //Settings
    void viewedSettings();

    void trackSettingsClickedSignOut();

    void trackSettingsClickedContactCustomerSupport();

    /**
     * Both toggle events pass the switch state as a single boolean.
     */
    void trackSettingsToggledProfileVisibility(boolean isEnabled);

    void trackSettingsToggledPushNotifications(boolean isEnabled);

    //Contact Support
    void viewedContactSupportDialog();

    //Students
    void viewedStudents();

    void viewedStudent(Long studentId);

    void viewedStudentEdit(Long studentId);

    void viewedStudentAddAddress(Long studentId);

    void viewedStudentAddNote(Long studentId);

    void viewedStudentEditAddress(Long studentId, Long addressId);

    void viewedStudentEditNote(Long studentId, Long noteId);

    void trackStudentClicked(Long studentId);

    void trackStudentClickedViewEmails(Long studentId);

    void trackStudentClickedEmail(Long studentId);

    void trackStudentClickedCall(Long studentId);

    void trackStudentClickedSubmitLesson(Long studentId);

    void trackStudentClickedScheduleLesson(Long studentId);

    void trackStudentClickedEditStudent(Long studentId);

    void trackStudentClickedAddNote(Long studentId);

    void trackStudentClickedAddAddress(Long studentId);

    void trackStudentClickedViewAddress(Long studentId, Long addressId);

    void trackStudentUpdated(Long studentId);

    void trackStudentUpdatedError(Long studentId, String errorDescription);

    void trackStudentAddressAdded(Long studentId);

    void trackStudentAddressUpdated(Long studentId, Long addressId);

    void trackStudentAddressRemoved(Long studentId, Long addressId);

    void trackStudentAddressError(Long studentId, String errorCode, String errorDescription);

    void trackStudentNoteAdded(Long studentId);

    void trackStudentNoteUpdated(Long studentId, Long noteId);

    void trackStudentNoteRemoved(Long studentId, Long noteId);

    void trackStudentNoteError(Long studentId, String errorCode, String errorDescription);

    //Lessons
    void viewedLessons();

    void viewedLesson(Long lessonId);

    void trackLessonClicked(Long lessonId);

    /**
     * Overload adding the lesson's LessonStatus; the single-argument form records only the id.
     */
    void trackLessonClicked(Long lessonId, LessonStatus status);

    void trackLessonClickedEdit(Long lessonId);

    void trackLessonClickedScheduleNew();

    void trackLessonClickedSubmit(Long lessonId);

    void trackLessonClickedSubmitNew();

    void trackLessonScheduled(Long lessonId);

    void trackLessonScheduledError(String errorDescription);

    void trackLessonUpdated(Long lessonId);

    void trackLessonUpdatedError(Long lessonId, String errorDescription);

    void trackLessonSubmitted(Long lessonId);

    void trackLessonSubmittedError(Long lessonId, String errorDescription);

    /**
     * Overload with only the error text, for callers that have no lesson id to pass.
     */
    void trackLessonSubmittedError(String errorDescription);

    void trackLessonRemoved(Long lessonId);

    void trackLessonRemovedError(Long lessonId, String errorDescription);

    //Subjects
    void viewedSubjects();

    void trackSubjectClicked(Long subjectId);

    //Student Calendar
    void viewedCalendar(int monthOfYear, int year);

    /**
     * Month, year and day are separate ints in that order; the base of monthOfYear is whatever
     * callers use.
     */
    void viewedCalendarDay(int monthOfYear, int year, int dayOfMonth);

    void trackCalendarDayClicked(int monthOfYear, int year, int dayOfMonth);

    //Job Postings
    void viewedJobsPostings();

    void trackJobPostingClicked(Long jobPostingId);

    //Job Applications
    void viewedJobApplications();

    void viewedJobApplication(Long jobApplicationId);

    void trackJobApplicationClicked(Long jobApplicationId);

    void trackJobApplicationClickedFollowUp(Long jobApplicationId);

    void trackJobApplicationClickedSendFollowUp(Long jobApplicationId);

    void trackJobApplicationFollowUpPosted(Long jobApplicationId);

    void trackJobApplicationFollowUpPostedError(Long jobApplicationId, String errorDescription);

    void viewedJobApplicationSubmit(Long jobPostingId);

    /**
     * The two booleans record whether the application used a custom message and whether it quoted
     * a price.
     */
    void trackJobApplicationSubmitClickedSubmit(Long jobPostingId, boolean customMessageUsed, boolean priceQuoted);

    /**
     * Success carries both the posting id and the new application id; the error form below carries
     * only the posting id.
     */
    void trackJobApplicationSubmitted(Long jobPostingId, Long jobApplicationId);

    void trackJobApplicationSubmittedError(Long jobPostingId, String errorDescription);

    void trackRateAppPromptRateClicked();

    void trackRateAppPromptLaterClicked();

    void trackRateAppPromptNoThanksClicked();

    void viewedRateAppPrompt();

    /**
     * Job ids here are Strings, unlike the long and Long ids taken by the dashboard and job
     * posting events.
     */
    void trackJobUpdated(String jobId);

    void trackJobUpdatedError(String jobId, String errorDescription);

}
