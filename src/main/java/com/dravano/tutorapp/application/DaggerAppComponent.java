/*
 * Builds and holds the app's object graph. Builder collects module instances, fills in defaults
 * and constructs the component. initialize() then chains factory providers, each wrapped in
 * DoubleCheck, so each shared service is made once, on its first get(), and reused afterwards.
 * Each public inject(...) override hands its object to a private helper that writes dependencies
 * into its fields through the matching members injector, with base-class injectors run before the
 * class's own. Shared services come from the cached providers, while data sources and formatters
 * are requested from their modules again on each injection. build() requires an AppModule, and
 * initialize() must create providers in dependency order.
 */
package com.dravano.tutorapp.application;

import android.content.Context;

import com.squareup.otto.Bus;
import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.eventful.EventfulApi;
import com.dravano.api.messaging.FileApi;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.downloader.AttachmentsDownloader;
import com.dravano.api.messaging.downloader.DownloaderConfig;
import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.tutor.AcademyApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.api.user.UserApi;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingConfiguration;
import com.dravano.postbox.PushManager;
import com.dravano.tally.Tally;
import com.dravano.tally.integrations.timber.TallyTimber;
import com.dravano.tutorapp.application.analytics.AnalyticsModule;
import com.dravano.tutorapp.application.analytics.AnalyticsModule_ProvideTallyFactory;
import com.dravano.tutorapp.application.analytics.AnalyticsModule_ProvideTutorAnalyticsFactory;
import com.dravano.tutorapp.application.analytics.AnalyticsModule_ProvidesTallyTimberFactory;
import com.dravano.tutorapp.application.analytics.InstallWorker;
import com.dravano.tutorapp.application.analytics.InstallWorker_MembersInjector;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.api.ApiEndpoints;
import com.dravano.tutorapp.application.api.ApiModule;
import com.dravano.tutorapp.application.api.ApiModule_ProvideAcademyApiFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvideCitizenApiFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvideEventfulApiFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvideFileApiFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvideMessagingApiFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvidePromotionApiFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvideTutorApiFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvideUserApiFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvidesApiEndpointsFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvidesOkHttpClientFactory;
import com.dravano.tutorapp.application.api.ApiModule_ProvidesRadioApiFactory;
import com.dravano.tutorapp.application.attachments.AttachmentsModule;
import com.dravano.tutorapp.application.attachments.AttachmentsModule_ProvideAttachmentsDownloaderFactory;
import com.dravano.tutorapp.application.attachments.AttachmentsModule_ProvideDownloaderConfigFactory;
import com.dravano.tutorapp.application.config.ConfigManager;
import com.dravano.tutorapp.application.config.ConfigModule;
import com.dravano.tutorapp.application.config.ConfigModule_ProvideConfigManagerFactory;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.connectivity.ConnectivityModule;
import com.dravano.tutorapp.application.connectivity.ConnectivityModule_ProvideConnectivityManagerFactory;
import com.dravano.tutorapp.application.messaging.MessagingModule;
import com.dravano.tutorapp.application.messaging.MessagingModule_ProvideConnectivityManagerFactory;
import com.dravano.tutorapp.application.messaging.MessagingModule_ProvideMessagingConfigurationFactory;
import com.dravano.tutorapp.application.messaging.MessagingModule_ProvideMessagingStateFactory;
import com.dravano.tutorapp.application.messaging.MessagingModule_ProvideMessagingSystemFactory;
import com.dravano.tutorapp.application.messaging.MessagingModule_ProvideUserManagerFactory;
import com.dravano.tutorapp.application.messaging.MessagingState;
import com.dravano.tutorapp.application.push.PushModule;
import com.dravano.tutorapp.application.push.PushModule_ProvidePushManagerFactory;
import com.dravano.tutorapp.application.repository.dashboard.unread.DashboardUnreadDataSource;
import com.dravano.tutorapp.application.repository.dashboard.unread.DashboardUnreadModule;
import com.dravano.tutorapp.application.repository.dashboard.unread.DashboardUnreadModule_ProvideDashboardUnreadDataSourceFactory;
import com.dravano.tutorapp.application.repository.job.application.JobApplicationDataSource;
import com.dravano.tutorapp.application.repository.job.application.JobApplicationModule;
import com.dravano.tutorapp.application.repository.job.application.JobApplicationModule_ProvideJobApplicationDataSourceFactory;
import com.dravano.tutorapp.application.repository.job.applications.JobApplicationsDataSource;
import com.dravano.tutorapp.application.repository.job.applications.JobApplicationsModule;
import com.dravano.tutorapp.application.repository.job.applications.JobApplicationsModule_ProvideJobApplicationsDataSourceFactory;
import com.dravano.tutorapp.application.repository.job.listing.details.JobListingDetailsDataSource;
import com.dravano.tutorapp.application.repository.job.listing.details.JobListingDetailsModule;
import com.dravano.tutorapp.application.repository.job.listing.details.JobListingDetailsModule_ProvideJobListingDetailsDataSourceFactory;
import com.dravano.tutorapp.application.repository.jobs.JobsDataSource;
import com.dravano.tutorapp.application.repository.jobs.JobsModule;
import com.dravano.tutorapp.application.repository.jobs.JobsModule_ProvideJobsDataSourceFactory;
import com.dravano.tutorapp.application.repository.lesson.LessonDataSource;
import com.dravano.tutorapp.application.repository.lesson.LessonModule;
import com.dravano.tutorapp.application.repository.lesson.LessonModule_ProvideLessonDataSourceFactory;
import com.dravano.tutorapp.application.repository.lesson.day.LessonDayDataSource;
import com.dravano.tutorapp.application.repository.lesson.day.LessonDayModule;
import com.dravano.tutorapp.application.repository.lesson.day.LessonDayModule_ProvideLessonDayDataSourceFactory;
import com.dravano.tutorapp.application.repository.lesson.month.LessonMonthDataSource;
import com.dravano.tutorapp.application.repository.lesson.month.LessonMonthModule;
import com.dravano.tutorapp.application.repository.lesson.month.LessonMonthModule_ProvideLessonMonthDataSourceFactory;
import com.dravano.tutorapp.application.repository.lessons.LessonsDataSource;
import com.dravano.tutorapp.application.repository.lessons.LessonsModule;
import com.dravano.tutorapp.application.repository.lessons.LessonsModule_ProvideLessonsDataSourceFactory;
import com.dravano.tutorapp.application.repository.requests.RequestsDataSource;
import com.dravano.tutorapp.application.repository.requests.RequestsModule;
import com.dravano.tutorapp.application.repository.requests.RequestsModule_ProvideRequestsDataSourceFactory;
import com.dravano.tutorapp.application.repository.student.locations.StudentLocationsDataSource;
import com.dravano.tutorapp.application.repository.student.locations.StudentLocationsModule;
import com.dravano.tutorapp.application.repository.student.locations.StudentLocationsModule_ProvideStudentLocationsDataSourceFactory;
import com.dravano.tutorapp.application.repository.student.match.details.StudentMatchDetailsDataSource;
import com.dravano.tutorapp.application.repository.student.match.details.StudentMatchDetailsModule;
import com.dravano.tutorapp.application.repository.student.match.details.StudentMatchDetailsModule_ProvideStudentMatchDetailsDataSourceFactory;
import com.dravano.tutorapp.application.repository.student.student.StudentDataSource;
import com.dravano.tutorapp.application.repository.student.student.StudentModule;
import com.dravano.tutorapp.application.repository.student.student.StudentModule_ProvideStudentDataSourceFactory;
import com.dravano.tutorapp.application.repository.studentnotes.StudentNotesDataSource;
import com.dravano.tutorapp.application.repository.studentnotes.StudentNotesModule;
import com.dravano.tutorapp.application.repository.studentnotes.StudentNotesModule_ProvideStudentNotesDataSourceFactory;
import com.dravano.tutorapp.application.repository.studentreviews.StudentReviewsDataSource;
import com.dravano.tutorapp.application.repository.studentreviews.StudentReviewsModule;
import com.dravano.tutorapp.application.repository.studentreviews.StudentReviewsModule_ProvideStudentReviewsDataSourceFactory;
import com.dravano.tutorapp.application.repository.students.StudentsDataSource;
import com.dravano.tutorapp.application.repository.students.StudentsModule;
import com.dravano.tutorapp.application.repository.students.StudentsModule_ProvideStudentsDataSourceFactory;
import com.dravano.tutorapp.application.repository.subjects.SubjectsDataSource;
import com.dravano.tutorapp.application.repository.subjects.SubjectsModule;
import com.dravano.tutorapp.application.repository.subjects.SubjectsModule_ProvideSubjectsDataSourceFactory;
import com.dravano.tutorapp.application.repository.tutor.TutorDataSource;
import com.dravano.tutorapp.application.repository.tutor.TutorModule;
import com.dravano.tutorapp.application.repository.tutor.TutorModule_ProvideTutorDataSourceFactory;
import com.dravano.tutorapp.application.repository.tutoravailability.TutorAvailabilityDataSource;
import com.dravano.tutorapp.application.repository.tutoravailability.TutorAvailabilityModule;
import com.dravano.tutorapp.application.repository.tutoravailability.TutorAvailabilityModule_ProvideTutorAvailabilityDataSourceFactory;
import com.dravano.tutorapp.application.repository.tutorinitialdirectcontact.TutorInitialDirectContactDataSource;
import com.dravano.tutorapp.application.repository.tutorinitialdirectcontact.TutorInitialDirectContactModule;
import com.dravano.tutorapp.application.repository.tutorinitialdirectcontact.TutorInitialDirectContactModule_ProvideTutorInitialDirectContactDataSourceFactory;
import com.dravano.tutorapp.application.repository.tutorprofilephotos.TutorProfilePhotosDataSource;
import com.dravano.tutorapp.application.repository.tutorprofilephotos.TutorProfilePhotosModule;
import com.dravano.tutorapp.application.repository.tutorprofilephotos.TutorProfilePhotosModule_ProvideTutorProfilePhotosDataSourceFactory;
import com.dravano.tutorapp.application.repository.tutorreferral.TutorReferralDataSource;
import com.dravano.tutorapp.application.repository.tutorreferral.TutorReferralModule;
import com.dravano.tutorapp.application.repository.tutorreferral.TutorReferralModule_ProvideTutorReferralDataSourceFactory;
import com.dravano.tutorapp.application.sender.DeleteLessonSendTask;
import com.dravano.tutorapp.application.sender.DeleteLessonSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.EditStudentSendTask;
import com.dravano.tutorapp.application.sender.EditStudentSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.ForgotPasswordSendTask;
import com.dravano.tutorapp.application.sender.ForgotPasswordSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.JobApplicationSendTask;
import com.dravano.tutorapp.application.sender.JobApplicationSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.LessonRequestResponseSendTask;
import com.dravano.tutorapp.application.sender.LessonRequestResponseSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.LoginSendTask;
import com.dravano.tutorapp.application.sender.LoginSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.ScheduleLessonSendTask;
import com.dravano.tutorapp.application.sender.ScheduleLessonSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.SendFollowupSendTask;
import com.dravano.tutorapp.application.sender.SendFollowupSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.application.sender.SenderManagerImpl;
import com.dravano.tutorapp.application.sender.SenderManagerImpl_MembersInjector;
import com.dravano.tutorapp.application.sender.SenderModule;
import com.dravano.tutorapp.application.sender.SenderModule_ProvideSenderManagerFactory;
import com.dravano.tutorapp.application.sender.StudentLocationSendTask;
import com.dravano.tutorapp.application.sender.StudentLocationSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.StudentNoteSendTask;
import com.dravano.tutorapp.application.sender.StudentNoteSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.SubmitLessonSendTask;
import com.dravano.tutorapp.application.sender.SubmitLessonSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.SubmitNewLessonSendTask;
import com.dravano.tutorapp.application.sender.SubmitNewLessonSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.UpdateLessonSendTask;
import com.dravano.tutorapp.application.sender.UpdateLessonSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.UpdateProfileStatusSendTask;
import com.dravano.tutorapp.application.sender.UpdateProfileStatusSendTask_MembersInjector;
import com.dravano.tutorapp.application.sender.UpdateSuggestedHourlyRateForPartnershipJobTask;
import com.dravano.tutorapp.application.sender.UpdateSuggestedHourlyRateForPartnershipJobTask_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.DashboardUnreadViewModel;
import com.dravano.tutorapp.application.viewmodel.DashboardUnreadViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.JobApplicationViewModel;
import com.dravano.tutorapp.application.viewmodel.JobApplicationViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.JobApplicationsViewModel;
import com.dravano.tutorapp.application.viewmodel.JobApplicationsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.JobListingDetailsViewModel;
import com.dravano.tutorapp.application.viewmodel.JobListingDetailsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.JobsViewModel;
import com.dravano.tutorapp.application.viewmodel.JobsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.LessonDayViewModel;
import com.dravano.tutorapp.application.viewmodel.LessonDayViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.LessonMonthViewModel;
import com.dravano.tutorapp.application.viewmodel.LessonMonthViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.LessonViewModel;
import com.dravano.tutorapp.application.viewmodel.LessonViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.LessonsViewModel;
import com.dravano.tutorapp.application.viewmodel.LessonsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.RequestsViewModel;
import com.dravano.tutorapp.application.viewmodel.RequestsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.StudentLocationsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentLocationsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.StudentMatchDetailsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentMatchDetailsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.StudentNotesViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentNotesViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.StudentReviewsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentReviewsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.StudentViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.StudentsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.SubjectsViewModel;
import com.dravano.tutorapp.application.viewmodel.SubjectsViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.TutorAvailabilityViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorAvailabilityViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.TutorInitialDirectContactViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorInitialDirectContactViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.TutorProfilePhotosViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorProfilePhotosViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.TutorReferralViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorReferralViewModel_MembersInjector;
import com.dravano.tutorapp.application.viewmodel.TutorViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorViewModel_MembersInjector;
import com.dravano.tutorapp.datastore.DataStoreModule;
import com.dravano.tutorapp.datastore.DataStoreModule_ProvidePreferencesFactory;
import com.dravano.tutorapp.datastore.DataStoreModule_ProvideUserManagerFactory;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.db.Database;
import com.dravano.tutorapp.presentation.BaseActivity;
import com.dravano.tutorapp.presentation.BaseActivity_MembersInjector;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.BaseFragment_MembersInjector;
import com.dravano.tutorapp.presentation.BaseListFragment;
import com.dravano.tutorapp.presentation.BaseListFragment_MembersInjector;
import com.dravano.tutorapp.presentation.FormatterModule;
import com.dravano.tutorapp.presentation.FormatterModule_ProvideCurrencyFormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvideCurrencyWithoutCentsFormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvideDistanceFormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesLongDateFormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesMediumDateFormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesMediumDateWithYearFormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesRatingFormattingFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesResponseRateFormattingFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesRfc3339FormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesShortDateFormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesShortDateWithYearFormatterFactory;
import com.dravano.tutorapp.presentation.FormatterModule_ProvidesTimeFormatterFactory;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.LoggedInActivity_MembersInjector;
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity;
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity_MembersInjector;
import com.dravano.tutorapp.presentation.account.TutorAccountActivity;
import com.dravano.tutorapp.presentation.account.TutorAccountActivity_MembersInjector;
import com.dravano.tutorapp.presentation.account.rate.TutorDefaultRateActivity;
import com.dravano.tutorapp.presentation.account.rate.TutorDefaultRateActivity_MembersInjector;
import com.dravano.tutorapp.presentation.adapter.StudentsAdapter;
import com.dravano.tutorapp.presentation.api.ApiEndpointsActivity;
import com.dravano.tutorapp.presentation.api.ApiEndpointsActivity_MembersInjector;
import com.dravano.tutorapp.presentation.dialog.BaseDialogFragment;
import com.dravano.tutorapp.presentation.dialog.BaseDialogFragment_MembersInjector;
import com.dravano.tutorapp.presentation.dialog.BaseDialogSimpleFragment;
import com.dravano.tutorapp.presentation.dialog.BaseDialogSimpleFragment_MembersInjector;
import com.dravano.tutorapp.presentation.dialog.ForceDirectDepositDialog;
import com.dravano.tutorapp.presentation.dialog.LessonRepeatDialog;
import com.dravano.tutorapp.presentation.dialog.LessonRepeatDialog_MembersInjector;
import com.dravano.tutorapp.presentation.dialog.RatePromptDialog;
import com.dravano.tutorapp.presentation.dialog.RatePromptDialog_MembersInjector;
import com.dravano.tutorapp.presentation.dialog.StudentAddNoteDialog;
import com.dravano.tutorapp.presentation.dialog.StudentAddNoteDialog_MembersInjector;
import com.dravano.tutorapp.presentation.dialog.StudentNoBillingDialog;
import com.dravano.tutorapp.presentation.dialog.UnsupportedAppDialog;
import com.dravano.tutorapp.presentation.dialog.UnsupportedAppDialog_MembersInjector;
import com.dravano.tutorapp.presentation.home.dashboard.DashboardPaymentFragment;
import com.dravano.tutorapp.presentation.home.dashboard.DashboardPaymentFragment_MembersInjector;
import com.dravano.tutorapp.presentation.home.dashboard.DashboardStatsFragment;
import com.dravano.tutorapp.presentation.home.dashboard.DashboardStatsFragment_MembersInjector;
import com.dravano.tutorapp.presentation.jobs.JobApplicationActivity;
import com.dravano.tutorapp.presentation.jobs.JobApplicationActivity.JobApplicationFragment;
import com.dravano.tutorapp.presentation.jobs.JobApplicationActivity_JobApplicationFragment_MembersInjector;
import com.dravano.tutorapp.presentation.jobs.JobApplicationsListFragment;
import com.dravano.tutorapp.presentation.jobs.JobApplicationsListFragment_MembersInjector;
import com.dravano.tutorapp.presentation.jobs.JobApplicationsSortPopupMenu;
import com.dravano.tutorapp.presentation.jobs.JobApplicationsSortPopupMenu_MembersInjector;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobHourlyRateFragment;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobHourlyRateFragment_MembersInjector;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobMessageFragment;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobMessageFragment_MembersInjector;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobReviewFragment;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobReviewFragment_MembersInjector;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobViewOnlyFragment;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobViewOnlyFragment_MembersInjector;
import com.dravano.tutorapp.presentation.lessons.CalendarDayFragment;
import com.dravano.tutorapp.presentation.lessons.CalendarDayFragment_MembersInjector;
import com.dravano.tutorapp.presentation.lessons.CreateLessonFragment;
import com.dravano.tutorapp.presentation.lessons.CreateLessonFragment_MembersInjector;
import com.dravano.tutorapp.presentation.lessons.LessonDetailsActivity;
import com.dravano.tutorapp.presentation.lessons.LessonDetailsActivity.LessonDetailsFragment;
import com.dravano.tutorapp.presentation.lessons.LessonDetailsActivity_LessonDetailsFragment_MembersInjector;
import com.dravano.tutorapp.presentation.lessons.SignUpLessonActivity;
import com.dravano.tutorapp.presentation.lessons.SignUpLessonActivity_MembersInjector;
import com.dravano.tutorapp.presentation.login.LoginActivity;
import com.dravano.tutorapp.presentation.messaging.MessageThreadActivity;
import com.dravano.tutorapp.presentation.messaging.MessageThreadActivity_MembersInjector;
import com.dravano.tutorapp.presentation.referral.AbsReferralActivity;
import com.dravano.tutorapp.presentation.referral.AbsReferralActivity_MembersInjector;
import com.dravano.tutorapp.presentation.requests.RequestsFragment;
import com.dravano.tutorapp.presentation.requests.RequestsFragment_MembersInjector;
import com.dravano.tutorapp.presentation.requests.lesson.LessonRequestAttachmentView;
import com.dravano.tutorapp.presentation.requests.lesson.LessonRequestAttachmentView_MembersInjector;
import com.dravano.tutorapp.presentation.requests.lesson.LessonRequestDetailsFragment;
import com.dravano.tutorapp.presentation.requests.lesson.LessonRequestDetailsFragment_MembersInjector;
import com.dravano.tutorapp.presentation.settings.SettingsActivity;
import com.dravano.tutorapp.presentation.settings.SettingsActivity.SettingsFragment;
import com.dravano.tutorapp.presentation.settings.SettingsActivity_MembersInjector;
import com.dravano.tutorapp.presentation.settings.SettingsActivity_SettingsFragment_MembersInjector;
import com.dravano.tutorapp.presentation.settings.UpdateTutorCallback;
import com.dravano.tutorapp.presentation.settings.UpdateTutorCallback_MembersInjector;
import com.dravano.tutorapp.presentation.students.AbstractStudentsListFragment;
import com.dravano.tutorapp.presentation.students.AbstractStudentsListFragment_MembersInjector;
import com.dravano.tutorapp.presentation.students.StudentDetailActivity.StudentDetailFragment;
import com.dravano.tutorapp.presentation.students.StudentDetailActivity_StudentDetailFragment_MembersInjector;
import com.dravano.tutorapp.presentation.students.StudentEditNoteFragment;
import com.dravano.tutorapp.presentation.students.StudentEditNoteFragment_MembersInjector;
import com.dravano.tutorapp.presentation.students.StudentSortPopupMenu;
import com.dravano.tutorapp.presentation.students.StudentSortPopupMenu_MembersInjector;
import com.dravano.tutorapp.presentation.students.student.UpdateStudentCallback;
import com.dravano.tutorapp.presentation.students.student.UpdateStudentCallback_MembersInjector;
import com.dravano.tutorapp.presentation.subjects.SubjectsListFragment;
import com.dravano.tutorapp.presentation.view.DatabaseModule;
import com.dravano.tutorapp.presentation.view.DatabaseModule_ProvidesRoomDatabaseFactory;
import com.dravano.tutorapp.presentation.view.EmailUserRecentExchangeDateView;
import com.dravano.tutorapp.presentation.view.EmailUserRecentExchangeDateView_MembersInjector;
import com.dravano.tutorapp.presentation.view.JobListingRow;
import com.dravano.tutorapp.presentation.view.JobListingRow_MembersInjector;
import com.dravano.tutorapp.presentation.view.JobsSortSpinner;
import com.dravano.tutorapp.presentation.view.JobsSortSpinner_MembersInjector;
import com.dravano.tutorapp.presentation.view.LessonForm;
import com.dravano.tutorapp.presentation.view.LessonForm_MembersInjector;
import com.dravano.tutorapp.presentation.view.LessonRow;
import com.dravano.tutorapp.presentation.view.LessonRow_MembersInjector;
import com.dravano.tutorapp.presentation.view.StudentAddressView;
import com.dravano.tutorapp.presentation.view.StudentAddressView_MembersInjector;
import com.dravano.tutorapp.presentation.view.StudentNoteView;
import com.dravano.tutorapp.presentation.view.StudentNoteView_MembersInjector;
import com.dravano.tutorapp.presentation.view.StudentRecentExchangeDateView;
import com.dravano.tutorapp.presentation.view.StudentRecentExchangeDateView_MembersInjector;
import com.dravano.tutorapp.presentation.view.StudentsSortSpinner;
import com.dravano.tutorapp.presentation.view.StudentsSortSpinner_MembersInjector;
import com.dravano.tutorapp.presentation.view.panel.StudentAboutSectionView;
import com.dravano.tutorapp.presentation.view.panel.StudentAboutSectionView_MembersInjector;
import com.dravano.tutorapp.service.BackgroundService;
import com.dravano.tutorapp.service.BackgroundService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.text.DateFormat;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The constructor is private, so instances exist only through Builder.build(). Every field below
 * is assigned once, inside initialize(), and nothing in this class reassigns it afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of most chains. Preferences, Tally, TutorAnalytics, UserManager, push, connectivity,
   * endpoints, the messaging configuration, OkHttpClient, the downloader config, the attachments
   * downloader, the messaging system, ConfigManager and the database all take this provider. That
   * is why initialize() assigns it before any of them.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * A single Preferences object built from the Context. Tally, TutorAnalytics and OkHttpClient
   * take it, and many screens, dialogs, spinners and send tasks are handed this same cached
   * reference rather than separate copies.
   */
  private Provider<Preferences> providePreferencesProvider;

  /**
   * Otto Bus built from AppModule alone. Because DoubleCheck caches it, every activity, fragment,
   * view, callback and send task given a bus by this class registers with and posts to the one
   * instance. So an event posted by one holder reaches subscribers registered by another.
   */
  private Provider<Bus> provideBusProvider;

  /**
   * Built from the analytics module with no other inputs. Both Tally and TutorAnalytics take this
   * provider, so the two share one TallyTimber object.
   */
  private Provider<TallyTimber> providesTallyTimberProvider;

  /**
   * Depends on Context, Preferences and TallyTimber. Besides feeding TutorAnalytics, this same
   * instance is also passed straight to the messaging system provider.
   */
  private Provider<Tally> provideTallyProvider;

  /**
   * Wraps Tally together with Context, TallyTimber and Preferences. UserManager depends on it, so
   * the first request for a UserManager also creates analytics, Tally and TallyTimber if no
   * earlier request did.
   */
  private Provider<TutorAnalytics> provideTutorAnalyticsProvider;

  /**
   * The app's own UserManager from the datastore package, not the messaging library type declared
   * further down. It feeds push, OkHttpClient, the downloader config, the messaging adapter, the
   * jobs, job listing details, job applications and dashboard unread data sources, and many
   * injection helpers.
   */
  private Provider<UserManager> provideUserManagerProvider;

  /**
   * Built from the messaging module with no inputs. The push manager takes it, and every helper
   * that runs LoggedInActivity_MembersInjector.injectMessagingState passes this same instance.
   */
  private Provider<MessagingState> provideMessagingStateProvider;

  /**
   * Needs Context, UserManager and MessagingState. Its first get() therefore also builds the
   * analytics chain that sits behind UserManager.
   */
  private Provider<PushManager> providePushManagerProvider;

  /**
   * The app's connectivity type from its own connectivity package, built from Context and Bus. It
   * is later wrapped as the messaging library's connectivity type, and ConfigManager and
   * SenderManager also take it.
   */
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  /**
   * Built from ApiEndpoints alone, with no HTTP client. It is itself an input to the OkHttpClient
   * factory, so it has to exist before that provider is created.
   */
  private Provider<EventfulApi> provideEventfulApiProvider;

  /**
   * Derived from Context and ApiEndpoints. Only the messaging system provider consumes it.
   */
  private Provider<MessagingConfiguration> provideMessagingConfigurationProvider;

  /**
   * The messaging library's UserManager type, built from the app's UserManager provider. The fully
   * qualified name keeps it apart from the datastore UserManager imported above. Only the
   * messaging system takes it.
   */
  private Provider<com.dravano.messaging.UserManager> provideMessagingUserManagerProvider;

  /**
   * Same pattern for connectivity: the messaging library's ConnectivityManager, built from the
   * app's connectivity provider and consumed only by the messaging system.
   */
  private Provider<com.dravano.messaging.ConnectivityManager> provideMessagingConnectivityManagerProvider;

  /**
   * Endpoint set derived from Context. Every API provider, the messaging configuration and the
   * downloader config read it, and ApiEndpointsActivity is handed this same object. The client and
   * API objects built from it are cached by DoubleCheck, so this class never rebuilds them after
   * their first get().
   */
  private Provider<ApiEndpoints> providesApiEndpointsProvider;

  /**
   * A single HTTP client shared by the File, Tutor, Promotion, Messaging, User, Radio, Academy and
   * Citizen APIs and by the messaging system. Its inputs are Context, Preferences, Bus,
   * EventfulApi, UserManager and ApiEndpoints, so the first request for any API builds all of
   * them.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  /**
   * Built from the shared client and endpoints. Its only consumer is the attachments downloader.
   */
  private Provider<FileApi> provideFileApiProvider;

  /**
   * One configuration object, shared by the attachments downloader and the messaging system, built
   * from Context, UserManager and endpoints.
   */
  private Provider<DownloaderConfig> provideDownloaderConfigProvider;

  /**
   * Built from Context, Bus, FileApi and DownloaderConfig. The messaging system and
   * LessonRequestDetailsFragment both receive this same cached downloader.
   */
  private Provider<AttachmentsDownloader> provideAttachmentsDownloaderProvider;

  /**
   * The widest node in the graph. Its first get() pulls in the messaging configuration, Bus, both
   * messaging adapters, Tally, the attachments downloader, the downloader config and OkHttpClient,
   * which in turn reach analytics, endpoints and the app UserManager.
   */
  private Provider<Messaging> provideMessagingSystemProvider;

  /**
   * Used by twenty of the data source helpers below and by the base activity and fragment
   * injectors. Most send tasks also take it, and every one of those holders shares the one cached
   * instance.
   */
  private Provider<TutorApi> provideTutorApiProvider;

  /**
   * Depends on Context, TutorApi and the app connectivity manager. Creating it therefore also
   * builds the HTTP client chain behind TutorApi.
   */
  private Provider<ConfigManager> provideConfigManagerProvider;

  /**
   * Depends only on Context. The helpers that receive it are TutorApplication and
   * JobApplicationsListFragment, and they share one object.
   */
  private Provider<Database> providesRoomDatabaseProvider;

  /**
   * Feeds TutorReferralDataSource, and every helper that runs
   * BaseActivity_MembersInjector.injectPromotionApi.
   */
  private Provider<PromotionApi> providePromotionApiProvider;

  /**
   * Made by SenderModule from the connectivity provider only. Base activities, base fragments and
   * base dialog fragments all receive this one instance.
   */
  private Provider<SenderManager> provideSenderManagerProvider;

  /**
   * Consumed by the direct-contact, dashboard unread and requests data sources. It is also passed
   * to every BaseFragment injection and to LessonRequestResponseSendTask.
   */
  private Provider<MessagingApi> provideMessagingApiProvider;

  /**
   * Consumed here only by BackgroundService and LoginSendTask.
   */
  private Provider<UserApi> provideUserApiProvider;

  /**
   * Consumed by DashboardUnreadDataSource, BackgroundService and LoginSendTask.
   */
  private Provider<RadioApi> providesRadioApiProvider;

  /**
   * Feeds the jobs, job listing details and job applications data sources. JobApplicationSendTask
   * and UpdateSuggestedHourlyRateForPartnershipJobTask also take it.
   */
  private Provider<AcademyApi> provideAcademyApiProvider;

  /**
   * LoginSendTask is the only holder that receives this API.
   */
  private Provider<CitizenApi> provideCitizenApiProvider;

  /**
   * Feature and formatter modules are kept as fields because the get...DataSource helpers and the
   * formatter calls read them on every injection, long after initialize() has finished. The
   * service modules such as ApiModule are only captured by provider factories inside initialize()
   * and are not stored.
   */
  private JobsModule jobsModule;

  private JobListingDetailsModule jobListingDetailsModule;

  private JobApplicationsModule jobApplicationsModule;

  private JobApplicationModule jobApplicationModule;

  private LessonMonthModule lessonMonthModule;

  private LessonDayModule lessonDayModule;

  private LessonModule lessonModule;

  private LessonsModule lessonsModule;

  private RequestsModule requestsModule;

  private StudentMatchDetailsModule studentMatchDetailsModule;

  private StudentModule studentModule;

  private StudentLocationsModule studentLocationsModule;

  private StudentNotesModule studentNotesModule;

  private StudentReviewsModule studentReviewsModule;

  private TutorAvailabilityModule tutorAvailabilityModule;

  private TutorInitialDirectContactModule tutorInitialDirectContactModule;

  private TutorModule tutorModule;

  private TutorProfilePhotosModule tutorProfilePhotosModule;

  private TutorReferralModule tutorReferralModule;

  private StudentsModule studentsModule;

  private SubjectsModule subjectsModule;

  /**
   * Read on each injection that needs a date, currency, distance, rating or response-rate
   * formatter. This class stores none of those results, so every helper call asks FormatterModule
   * again.
   */
  private FormatterModule formatterModule;

  private DashboardUnreadModule dashboardUnreadModule;

  /**
   * Private so that a component is only made by Builder.build(), which has already checked for
   * AppModule and replaced every other missing module with a default.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers. The returned Builder must be given an AppModule before build(),
   * otherwise build() throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not scoped: each call asks SubjectsModule for a data source, passing the cached TutorApi.
   * Nothing in this class keeps the result, so whether two SubjectsViewModel injections share one
   * depends on the module. The first call on a fresh component also builds TutorApi, as traced at
   * the TutorApi provider below.
   */
  private SubjectsDataSource getSubjectsDataSource() {
    return SubjectsModule_ProvideSubjectsDataSourceFactory.proxyProvideSubjectsDataSource(
        subjectsModule, provideTutorApiProvider.get());
  }

  /**
   * Same shape as the subjects helper. StudentsModule receives the cached TutorApi on every call,
   * and the result is handed straight to the view model helper without being stored.
   */
  private StudentsDataSource getStudentsDataSource() {
    return StudentsModule_ProvideStudentsDataSourceFactory.proxyProvideStudentsDataSource(
        studentsModule, provideTutorApiProvider.get());
  }

  /**
   * Differs from its neighbours: the referral data source is built from PromotionApi, not
   * TutorApi. Injecting a TutorReferralViewModel therefore does not create TutorApi, though it
   * still builds the shared HTTP client.
   */
  private TutorReferralDataSource getTutorReferralDataSource() {
    return TutorReferralModule_ProvideTutorReferralDataSourceFactory
        .proxyProvideTutorReferralDataSource(tutorReferralModule, providePromotionApiProvider.get());
  }

  /**
   * Built from TutorApi alone. The module receives the shared API object, so every data source
   * produced here talks through the same client.
   */
  private TutorProfilePhotosDataSource getTutorProfilePhotosDataSource() {
    return TutorProfilePhotosModule_ProvideTutorProfilePhotosDataSourceFactory
        .proxyProvideTutorProfilePhotosDataSource(
            tutorProfilePhotosModule, provideTutorApiProvider.get());
  }

  /**
   * Takes TutorApi first and then TutorAnalytics. Arguments are positional, so their order must
   * match the module method's parameters.
   */
  private TutorDataSource getTutorDataSource() {
    return TutorModule_ProvideTutorDataSourceFactory.proxyProvideTutorDataSource(
        tutorModule, provideTutorApiProvider.get(), provideTutorAnalyticsProvider.get());
  }

  /**
   * Argument order here is analytics, then TutorApi, then MessagingApi, unlike the tutor helper
   * above which puts the API first. Each helper follows its own module method's parameter list, so
   * copying one call shape to another would mismatch.
   */
  private TutorInitialDirectContactDataSource getTutorInitialDirectContactDataSource() {
    return TutorInitialDirectContactModule_ProvideTutorInitialDirectContactDataSourceFactory
        .proxyProvideTutorInitialDirectContactDataSource(
            tutorInitialDirectContactModule,
            provideTutorAnalyticsProvider.get(),
            provideTutorApiProvider.get(),
            provideMessagingApiProvider.get());
  }

  /**
   * TutorApi comes before analytics for this module, the same order as the tutor helper. Both are
   * cached singletons, so the data source shares them with every other holder.
   */
  private TutorAvailabilityDataSource getTutorAvailabilityDataSource() {
    return TutorAvailabilityModule_ProvideTutorAvailabilityDataSourceFactory
        .proxyProvideTutorAvailabilityDataSource(
            tutorAvailabilityModule,
            provideTutorApiProvider.get(),
            provideTutorAnalyticsProvider.get());
  }

  /**
   * Built from TutorApi only and handed to StudentReviewsViewModel on each injection.
   */
  private StudentReviewsDataSource getStudentReviewsDataSource() {
    return StudentReviewsModule_ProvideStudentReviewsDataSourceFactory
        .proxyProvideStudentReviewsDataSource(
            studentReviewsModule, provideTutorApiProvider.get());
  }

  /**
   * The only data source in this class that also receives the shared Bus, alongside TutorApi.
   * Events it posts therefore go to the same bus every screen registers with.
   */
  private StudentNotesDataSource getStudentNotesDataSource() {
    return StudentNotesModule_ProvideStudentNotesDataSourceFactory.proxyProvideStudentNotesDataSource(
        studentNotesModule, provideTutorApiProvider.get(), provideBusProvider.get());
  }

  /**
   * Built from TutorApi only, with no state kept between calls.
   */
  private StudentLocationsDataSource getStudentLocationsDataSource() {
    return StudentLocationsModule_ProvideStudentLocationsDataSourceFactory
        .proxyProvideStudentLocationsDataSource(
            studentLocationsModule, provideTutorApiProvider.get());
  }

  /**
   * Built from TutorApi only. A new call to the module is made for each StudentViewModel
   * injection.
   */
  private StudentDataSource getStudentDataSource() {
    return StudentModule_ProvideStudentDataSourceFactory.proxyProvideStudentDataSource(
        studentModule, provideTutorApiProvider.get());
  }

  /**
   * Built from TutorApi only, for LessonViewModel.
   */
  private LessonDataSource getLessonDataSource() {
    return LessonModule_ProvideLessonDataSourceFactory.proxyProvideLessonDataSource(
        lessonModule, provideTutorApiProvider.get());
  }

  /**
   * Built from TutorApi only, for LessonDayViewModel.
   */
  private LessonDayDataSource getLessonDayDataSource() {
    return LessonDayModule_ProvideLessonDayDataSourceFactory.proxyProvideLessonDayDataSource(
        lessonDayModule, provideTutorApiProvider.get());
  }

  /**
   * Built from TutorApi only, for LessonMonthViewModel.
   */
  private LessonMonthDataSource getLessonMonthDataSource() {
    return LessonMonthModule_ProvideLessonMonthDataSourceFactory.proxyProvideLessonMonthDataSource(
        lessonMonthModule, provideTutorApiProvider.get());
  }

  /**
   * Built from TutorApi only. The three other job-related helpers below additionally take
   * AcademyApi and UserManager.
   */
  private JobApplicationDataSource getJobApplicationDataSource() {
    return JobApplicationModule_ProvideJobApplicationDataSourceFactory
        .proxyProvideJobApplicationDataSource(
            jobApplicationModule, provideTutorApiProvider.get());
  }

  /**
   * Takes three singletons: TutorApi, AcademyApi and the app UserManager. A first call builds
   * analytics through UserManager as well as the HTTP client chain.
   */
  private JobApplicationsDataSource getJobApplicationsDataSource() {
    return JobApplicationsModule_ProvideJobApplicationsDataSourceFactory
        .proxyProvideJobApplicationsDataSource(
            jobApplicationsModule,
            provideTutorApiProvider.get(),
            provideAcademyApiProvider.get(),
            provideUserManagerProvider.get());
  }

  /**
   * Same three inputs and order as the job applications helper: TutorApi, AcademyApi, UserManager.
   */
  private JobListingDetailsDataSource getJobListingDetailsDataSource() {
    return JobListingDetailsModule_ProvideJobListingDetailsDataSourceFactory
        .proxyProvideJobListingDetailsDataSource(
            jobListingDetailsModule,
            provideTutorApiProvider.get(),
            provideAcademyApiProvider.get(),
            provideUserManagerProvider.get());
  }

  /**
   * Again TutorApi, AcademyApi and UserManager, in that order, matching the other list and detail
   * job helpers.
   */
  private JobsDataSource getJobsDataSource() {
    return JobsModule_ProvideJobsDataSourceFactory.proxyProvideJobsDataSource(
        jobsModule, provideTutorApiProvider.get(), provideAcademyApiProvider.get(), provideUserManagerProvider.get());
  }

  /**
   * Built from TutorApi only, for LessonsViewModel.
   */
  private LessonsDataSource getLessonsDataSource() {
    return LessonsModule_ProvideLessonsDataSourceFactory.proxyProvideLessonsDataSource(
        lessonsModule, provideTutorApiProvider.get());
  }

  /**
   * Uses RadioApi, MessagingApi and UserManager, with no TutorApi. Injecting
   * DashboardUnreadViewModel therefore never creates TutorApi, although both radio and messaging
   * APIs still pull in OkHttpClient.
   */
  private DashboardUnreadDataSource getDashboardUnreadDataSource() {
    return DashboardUnreadModule_ProvideDashboardUnreadDataSourceFactory
        .proxyProvideDashboardUnreadDataSource(
            dashboardUnreadModule,
            providesRadioApiProvider.get(),
            provideMessagingApiProvider.get(),
            provideUserManagerProvider.get());
  }

  /**
   * Built from TutorApi only, for StudentMatchDetailsViewModel.
   */
  private StudentMatchDetailsDataSource getStudentMatchDetailsDataSource() {
    return StudentMatchDetailsModule_ProvideStudentMatchDetailsDataSourceFactory
        .proxyProvideStudentMatchDetailsDataSource(
            studentMatchDetailsModule, provideTutorApiProvider.get());
  }

  /**
   * Takes analytics, MessagingApi and TutorApi, in that order, for RequestsViewModel.
   */
  private RequestsDataSource getRequestsDataSource() {
    return RequestsModule_ProvideRequestsDataSourceFactory.proxyProvideRequestsDataSource(
        requestsModule,
        provideTutorAnalyticsProvider.get(),
        provideMessagingApiProvider.get(),
        provideTutorApiProvider.get());
  }

  /**
   * The one formatter in this class that needs a Context, which it gets from the cached
   * application context provider. LessonRow, StudentAboutSectionView, LessonForm,
   * LessonDetailsFragment and CreateLessonFragment all get their time format through this method,
   * each on its own call.
   */
  private DateFormat getNeedsTimeDateFormat() {
    return FormatterModule_ProvidesTimeFormatterFactory.proxyProvidesTimeFormatter(
        formatterModule, provideApplicationContextProvider.get());
  }

  private void initialize(final Builder builder) {
    // Builder.build() has already replaced null modules with defaults, so every module field
    // copied here is non-null and later helpers read them without checks.
    this.jobsModule = builder.jobsModule;
    this.jobListingDetailsModule = builder.jobListingDetailsModule;
    this.jobApplicationsModule = builder.jobApplicationsModule;
    this.jobApplicationModule = builder.jobApplicationModule;
    this.lessonMonthModule = builder.lessonMonthModule;
    this.lessonDayModule = builder.lessonDayModule;
    this.lessonModule = builder.lessonModule;
    this.lessonsModule = builder.lessonsModule;
    this.requestsModule = builder.requestsModule;
    this.studentMatchDetailsModule = builder.studentMatchDetailsModule;
    this.studentModule = builder.studentModule;
    this.studentLocationsModule = builder.studentLocationsModule;
    this.studentNotesModule = builder.studentNotesModule;
    this.studentReviewsModule = builder.studentReviewsModule;
    this.tutorAvailabilityModule = builder.tutorAvailabilityModule;
    this.tutorInitialDirectContactModule = builder.tutorInitialDirectContactModule;
    this.tutorModule = builder.tutorModule;
    this.tutorProfilePhotosModule = builder.tutorProfilePhotosModule;
    this.tutorReferralModule = builder.tutorReferralModule;
    this.studentsModule = builder.studentsModule;
    this.subjectsModule = builder.subjectsModule;
    this.formatterModule = builder.formatterModule;
    this.dashboardUnreadModule = builder.dashboardUnreadModule;
    // DoubleCheck.provider defers creation until the first get(), then returns that same object on
    // every later call, including when two threads ask at once. This is what makes each service
    // below one shared instance per component, and building the component creates none of them
    // yet.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    // From here on, order matters. Each factory receives the provider fields as they are at this
    // moment, so a dependency must be assigned above its user or the factory would be handed null.
    // Preferences needs only the Context provider from the previous statement.
    this.providePreferencesProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvidePreferencesFactory.create(
                builder.dataStoreModule, provideApplicationContextProvider));

    // The bus comes from AppModule, the one module build() never supplies a default for.
    this.provideBusProvider =
        DoubleCheck.provider(AppModule_ProvideBusFactory.create(builder.appModule));

    // Assigned before Tally and TutorAnalytics, which both take this provider.
    this.providesTallyTimberProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvidesTallyTimberFactory.create(builder.analyticsModule));

    // Tally needs Context, Preferences and TallyTimber, all assigned above. Tally itself is still
    // not built until something first asks for it.
    this.provideTallyProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideTallyFactory.create(
                builder.analyticsModule,
                provideApplicationContextProvider,
                providePreferencesProvider,
                providesTallyTimberProvider));

    // Receives the Tally provider rather than a Tally object, so Tally is only created when
    // analytics is first built. It also takes TallyTimber and Preferences, which become shared
    // with Tally.
    this.provideTutorAnalyticsProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideTutorAnalyticsFactory.create(
                builder.analyticsModule,
                provideApplicationContextProvider,
                provideTallyProvider,
                providesTallyTimberProvider,
                providePreferencesProvider));

    // UserManager depends on TutorAnalytics, so analytics must already be assigned. Every later
    // provider that takes the user manager inherits this whole analytics chain.
    this.provideUserManagerProvider =
        DoubleCheck.provider(
            DataStoreModule_ProvideUserManagerFactory.create(
                builder.dataStoreModule, provideApplicationContextProvider, provideTutorAnalyticsProvider));

    // Has no inputs and only needs to precede the push manager, its first consumer.
    this.provideMessagingStateProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideMessagingStateFactory.create(builder.messagingModule));

    // Push needs Context, UserManager and MessagingState, which is why it follows both.
    this.providePushManagerProvider =
        DoubleCheck.provider(
            PushModule_ProvidePushManagerFactory.create(
                builder.pushModule,
                provideApplicationContextProvider,
                provideUserManagerProvider,
                provideMessagingStateProvider));

    // Connectivity uses Context and Bus. The messaging connectivity adapter, ConfigManager and
    // SenderManager below all take this provider.
    this.provideConnectivityManagerProvider =
        DoubleCheck.provider(
            ConnectivityModule_ProvideConnectivityManagerFactory.create(
                builder.connectivityModule,
                provideApplicationContextProvider,
                provideBusProvider));

    // Endpoints must precede EventfulApi, the messaging configuration, the HTTP client, the
    // downloader config and every API provider, since all of them read it.
    this.providesApiEndpointsProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesApiEndpointsFactory.create(
                builder.apiModule, provideApplicationContextProvider));

    // EventfulApi is built from endpoints alone and must exist before the HTTP client factory,
    // which lists it as an input.
    this.provideEventfulApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideEventfulApiFactory.create(
                builder.apiModule, providesApiEndpointsProvider));

    // Needs Context and endpoints. Its only consumer is the messaging system further down.
    this.provideMessagingConfigurationProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideMessagingConfigurationFactory.create(
                builder.messagingModule,
                provideApplicationContextProvider,
                providesApiEndpointsProvider));

    // Wraps the app UserManager provider in the messaging library's type. This only works because
    // the user manager field was assigned above.
    this.provideMessagingUserManagerProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideUserManagerFactory.create(
                builder.messagingModule, provideUserManagerProvider));

    // Wraps the app connectivity provider in the messaging library's type. Connectivity was
    // assigned at the step just before endpoints.
    this.provideMessagingConnectivityManagerProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideConnectivityManagerFactory.create(
                builder.messagingModule, provideConnectivityManagerProvider));

    // The shared client gathers six inputs assigned above: Context, Preferences, Bus, EventfulApi,
    // UserManager and ApiEndpoints. Every API provider after this line and the messaging system
    // depend on it, so it must precede them all.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesOkHttpClientFactory.create(
                builder.apiModule,
                provideApplicationContextProvider,
                providePreferencesProvider,
                provideBusProvider,
                provideEventfulApiProvider,
                provideUserManagerProvider,
                providesApiEndpointsProvider));

    // FileApi needs the client and endpoints. It is assigned before the attachments downloader
    // that consumes it.
    this.provideFileApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideFileApiFactory.create(
                builder.apiModule, providesOkHttpClientProvider, providesApiEndpointsProvider));

    // Uses Context, UserManager and endpoints. Both the downloader and the messaging system take
    // it, so they share one configuration.
    this.provideDownloaderConfigProvider =
        DoubleCheck.provider(
            AttachmentsModule_ProvideDownloaderConfigFactory.create(
                builder.attachmentsModule,
                provideApplicationContextProvider,
                provideUserManagerProvider,
                providesApiEndpointsProvider));

    // Needs FileApi and DownloaderConfig from the two preceding statements, plus Context and Bus.
    this.provideAttachmentsDownloaderProvider =
        DoubleCheck.provider(
            AttachmentsModule_ProvideAttachmentsDownloaderFactory.create(
                builder.attachmentsModule,
                provideApplicationContextProvider,
                provideBusProvider,
                provideFileApiProvider,
                provideDownloaderConfigProvider));

    // Assigned after all nine of its inputs: Context, the messaging configuration, Bus, the
    // messaging user adapter, Tally, the messaging connectivity adapter, the attachments
    // downloader, the downloader config and OkHttpClient.
    this.provideMessagingSystemProvider =
        DoubleCheck.provider(
            MessagingModule_ProvideMessagingSystemFactory.create(
                builder.messagingModule,
                provideApplicationContextProvider,
                provideMessagingConfigurationProvider,
                provideBusProvider,
                provideMessagingUserManagerProvider,
                provideTallyProvider,
                provideMessagingConnectivityManagerProvider,
                provideAttachmentsDownloaderProvider,
                provideDownloaderConfigProvider,
                providesOkHttpClientProvider));

    // Built from the shared client and endpoints, like the Promotion, Messaging, User, Radio,
    // Academy and Citizen providers below. Trace of a first get() on a fresh component: TutorApi
    // needs OkHttpClient, which needs Context, Preferences, Bus, EventfulApi (via ApiEndpoints),
    // UserManager (via TutorAnalytics, Tally and TallyTimber) and ApiEndpoints. Eleven cached
    // providers are filled by that one call.
    this.provideTutorApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideTutorApiFactory.create(
                builder.apiModule, providesOkHttpClientProvider, providesApiEndpointsProvider));

    // ConfigManager takes TutorApi and the app connectivity manager, so it must follow both.
    this.provideConfigManagerProvider =
        DoubleCheck.provider(
            ConfigModule_ProvideConfigManagerFactory.create(
                builder.configModule,
                provideApplicationContextProvider,
                provideTutorApiProvider,
                provideConnectivityManagerProvider));

    // Depends only on Context. With creation deferred to the first get(), its place in this
    // sequence only has to follow the context provider.
    this.providesRoomDatabaseProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvidesRoomDatabaseFactory.create(
                builder.databaseModule, provideApplicationContextProvider));

    // PromotionApi uses the same client and endpoints as the other APIs, so every API in this
    // component goes through one OkHttpClient.
    this.providePromotionApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvidePromotionApiFactory.create(
                builder.apiModule, providesOkHttpClientProvider, providesApiEndpointsProvider));

    // SenderManager receives only the app connectivity provider here. It is not given the bus or
    // any API.
    this.provideSenderManagerProvider =
        DoubleCheck.provider(
            SenderModule_ProvideSenderManagerFactory.create(
                builder.senderModule, provideConnectivityManagerProvider));

    // MessagingApi shares the client and endpoints. Base fragments, three data sources and the
    // lesson request response task receive it.
    this.provideMessagingApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideMessagingApiFactory.create(
                builder.apiModule, providesOkHttpClientProvider, providesApiEndpointsProvider));

    // UserApi shares the client and endpoints, and is consumed only by BackgroundService and
    // LoginSendTask.
    this.provideUserApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideUserApiFactory.create(
                builder.apiModule, providesOkHttpClientProvider, providesApiEndpointsProvider));

    // RadioApi shares the client and endpoints, and is consumed by the dashboard unread source,
    // BackgroundService and LoginSendTask.
    this.providesRadioApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesRadioApiFactory.create(
                builder.apiModule, providesOkHttpClientProvider, providesApiEndpointsProvider));

    // AcademyApi shares the client and endpoints, and is consumed by the job sources and two job
    // send tasks.
    this.provideAcademyApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideAcademyApiFactory.create(
                builder.apiModule, providesOkHttpClientProvider, providesApiEndpointsProvider));

    // The last provider. CitizenApi has no dependents among the providers, only LoginSendTask.
    this.provideCitizenApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideCitizenApiFactory.create(
                builder.apiModule, providesOkHttpClientProvider, providesApiEndpointsProvider));
  }

  /**
   * Each public inject override forwards to a private helper. The helper calls static
   * members-injector setters one by one and returns the same object it was given.
   */
  @Override
  public void inject(TutorApplication tutorApplication) {
    injectTutorApplication(tutorApplication);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(BaseListFragment baseListFragment) {
    injectBaseListFragment(baseListFragment);
  }

  @Override
  public void inject(BackgroundService backgroundService) {
    injectBackgroundService(backgroundService);
  }

  @Override
  public void inject(LoggedInActivity loggedInActivity) {
    injectLoggedInActivity(loggedInActivity);
  }

  @Override
  public void inject(InstallWorker installWorker) {
    injectInstallWorker(installWorker);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(MessageThreadActivity messageThreadActivity) {
    injectMessageThreadActivity(messageThreadActivity);
  }

  @Override
  public void inject(SubjectsViewModel subjectsViewModel) {
    injectSubjectsViewModel(subjectsViewModel);
  }

  @Override
  public void inject(StudentsViewModel studentsViewModel) {
    injectStudentsViewModel(studentsViewModel);
  }

  @Override
  public void inject(TutorReferralViewModel tutorReferralViewModel) {
    injectTutorReferralViewModel(tutorReferralViewModel);
  }

  @Override
  public void inject(TutorProfilePhotosViewModel tutorProfilePhotosViewModel) {
    injectTutorProfilePhotosViewModel(tutorProfilePhotosViewModel);
  }

  @Override
  public void inject(TutorViewModel tutorViewModel) {
    injectTutorViewModel(tutorViewModel);
  }

  @Override
  public void inject(TutorInitialDirectContactViewModel tutorInitialDirectContactViewModel) {
    injectTutorInitialDirectContactViewModel(tutorInitialDirectContactViewModel);
  }

  @Override
  public void inject(TutorAvailabilityViewModel tutorAvailabilityViewModel) {
    injectTutorAvailabilityViewModel(tutorAvailabilityViewModel);
  }

  @Override
  public void inject(StudentReviewsViewModel studentReviewsViewModel) {
    injectStudentReviewsViewModel(studentReviewsViewModel);
  }

  @Override
  public void inject(StudentNotesViewModel studentNotesViewModel) {
    injectStudentNotesViewModel(studentNotesViewModel);
  }

  @Override
  public void inject(StudentLocationsViewModel studentLocationsViewModel) {
    injectStudentLocationsViewModel(studentLocationsViewModel);
  }

  @Override
  public void inject(StudentViewModel studentViewModel) {
    injectStudentViewModel(studentViewModel);
  }

  @Override
  public void inject(LessonViewModel lessonViewModel) {
    injectLessonViewModel(lessonViewModel);
  }

  @Override
  public void inject(LessonDayViewModel lessonDayViewModel) {
    injectLessonDayViewModel(lessonDayViewModel);
  }

  @Override
  public void inject(LessonMonthViewModel lessonMonthViewModel) {
    injectLessonMonthViewModel(lessonMonthViewModel);
  }

  @Override
  public void inject(JobApplicationViewModel jobApplicationViewModel) {
    injectJobApplicationViewModel(jobApplicationViewModel);
  }

  @Override
  public void inject(JobApplicationsViewModel jobApplicationsViewModel) {
    injectJobApplicationsViewModel(jobApplicationsViewModel);
  }

  @Override
  public void inject(JobListingDetailsViewModel jobListingDetailsViewModel) {
    injectJobListingDetailsViewModel(jobListingDetailsViewModel);
  }

  @Override
  public void inject(JobsViewModel jobsViewModel) {
    injectJobsViewModel(jobsViewModel);
  }

  @Override
  public void inject(LessonsViewModel lessonsViewModel) {
    injectLessonsViewModel(lessonsViewModel);
  }

  @Override
  public void inject(DashboardUnreadViewModel dashboardUnreadViewModel) {
    injectDashboardUnreadViewModel(dashboardUnreadViewModel);
  }

  @Override
  public void inject(StudentMatchDetailsViewModel studentMatchDetailsViewModel) {
    injectStudentMatchDetailsViewModel(studentMatchDetailsViewModel);
  }

  @Override
  public void inject(RequestsViewModel requestsViewModel) {
    injectRequestsViewModel(requestsViewModel);
  }

  @Override
  public void inject(StudentsAdapter studentsAdapter) {
    // StudentsAdapter has nothing to inject.
  }

  @Override
  public void inject(SenderManagerImpl senderManagerImpl) {
    injectSenderManagerImpl(senderManagerImpl);
  }

  @Override
  public void inject(DeleteLessonSendTask deleteLessonSendTask) {
    injectDeleteLessonSendTask(deleteLessonSendTask);
  }

  @Override
  public void inject(EditStudentSendTask editStudentSendTask) {
    injectEditStudentSendTask(editStudentSendTask);
  }

  @Override
  public void inject(JobApplicationSendTask jobApplicationSendTask) {
    injectJobApplicationSendTask(jobApplicationSendTask);
  }

  @Override
  public void inject(
      UpdateSuggestedHourlyRateForPartnershipJobTask updateSuggestedHourlyRateForPartnershipJobTask) {
    injectUpdateSuggestedHourlyRateForPartnershipJobTask(updateSuggestedHourlyRateForPartnershipJobTask);
  }

  @Override
  public void inject(LoginSendTask loginSendTask) {
    injectLoginSendTask(loginSendTask);
  }

  @Override
  public void inject(LessonRequestResponseSendTask lessonRequestResponseSendTask) {
    injectLessonRequestResponseSendTask(lessonRequestResponseSendTask);
  }

  @Override
  public void inject(ScheduleLessonSendTask scheduleLessonSendTask) {
    injectScheduleLessonSendTask(scheduleLessonSendTask);
  }

  @Override
  public void inject(SendFollowupSendTask sendFollowupSendTask) {
    injectSendFollowupSendTask(sendFollowupSendTask);
  }

  @Override
  public void inject(StudentLocationSendTask studentLocationSendTask) {
    injectStudentLocationSendTask(studentLocationSendTask);
  }

  @Override
  public void inject(StudentNoteSendTask studentNoteSendTask) {
    injectStudentNoteSendTask(studentNoteSendTask);
  }

  @Override
  public void inject(SubmitLessonSendTask submitLessonSendTask) {
    injectSubmitLessonSendTask(submitLessonSendTask);
  }

  @Override
  public void inject(SubmitNewLessonSendTask submitNewLessonSendTask) {
    injectSubmitNewLessonSendTask(submitNewLessonSendTask);
  }

  @Override
  public void inject(UpdateLessonSendTask updateLessonSendTask) {
    injectUpdateLessonSendTask(updateLessonSendTask);
  }

  @Override
  public void inject(UpdateProfileStatusSendTask updateProfileStatusSendTask) {
    injectUpdateProfileStatusSendTask(updateProfileStatusSendTask);
  }

  @Override
  public void inject(ForgotPasswordSendTask forgotPasswordSendTask) {
    injectForgotPasswordSendTask(forgotPasswordSendTask);
  }

  @Override
  public void inject(JobListingRow jobListingRow) {
    injectJobListingRow(jobListingRow);
  }

  @Override
  public void inject(LessonRow lessonRow) {
    injectLessonRow(lessonRow);
  }

  @Override
  public void inject(StudentRecentExchangeDateView studentRecentExchangeDateView) {
    injectStudentRecentExchangeDateView(studentRecentExchangeDateView);
  }

  @Override
  public void inject(StudentAddressView studentAddressView) {
    injectStudentAddressView(studentAddressView);
  }

  @Override
  public void inject(StudentNoteView studentNoteView) {
    injectStudentNoteView(studentNoteView);
  }

  @Override
  public void inject(EmailUserRecentExchangeDateView emailUserRecentExchangeDateView) {
    injectEmailUserRecentExchangeDateView(emailUserRecentExchangeDateView);
  }

  @Override
  public void inject(StudentAboutSectionView studentAboutSectionView) {
    injectStudentAboutSectionView(studentAboutSectionView);
  }

  @Override
  public void inject(LessonRequestAttachmentView lessonRequestAttachmentView) {
    injectLessonRequestAttachmentView(lessonRequestAttachmentView);
  }

  @Override
  public void inject(RatePromptDialog ratePromptDialog) {
    injectRatePromptDialog(ratePromptDialog);
  }

  @Override
  public void inject(UnsupportedAppDialog unsupportedAppDialog) {
    injectUnsupportedAppDialog(unsupportedAppDialog);
  }

  @Override
  public void inject(StudentAddNoteDialog studentAddNoteDialog) {
    injectStudentAddNoteDialog(studentAddNoteDialog);
  }

  @Override
  public void inject(UpdateTutorCallback updateTutorCallback) {
    injectUpdateTutorCallback(updateTutorCallback);
  }

  @Override
  public void inject(UpdateStudentCallback updateStudentCallback) {
    injectUpdateStudentCallback(updateStudentCallback);
  }

  @Override
  public void inject(JobApplicationsSortPopupMenu jobApplicationsSortPopupMenu) {
    injectJobApplicationsSortPopupMenu(jobApplicationsSortPopupMenu);
  }

  @Override
  public void inject(StudentSortPopupMenu studentSortPopupMenu) {
    injectStudentSortPopupMenu(studentSortPopupMenu);
  }

  @Override
  public void inject(LessonForm lessonForm) {
    injectLessonForm(lessonForm);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(JobsSortSpinner jobsSortSpinner) {
    injectJobsSortSpinner(jobsSortSpinner);
  }

  @Override
  public void inject(StudentsSortSpinner studentsSortSpinner) {
    injectStudentsSortSpinner(studentsSortSpinner);
  }

  @Override
  public void inject(DashboardPaymentFragment dashboardPaymentFragment) {
    injectDashboardPaymentFragment(dashboardPaymentFragment);
  }

  @Override
  public void inject(StudentDetailFragment studentDetailFragment) {
    injectStudentDetailFragment(studentDetailFragment);
  }

  @Override
  public void inject(CalendarDayFragment calendarDayFragment) {
    injectCalendarDayFragment(calendarDayFragment);
  }

  @Override
  public void inject(LessonDetailsActivity lessonDetailsActivity) {
    injectLessonDetailsActivity(lessonDetailsActivity);
  }

  @Override
  public void inject(LessonDetailsFragment lessonDetailsFragment) {
    injectLessonDetailsFragment(lessonDetailsFragment);
  }

  @Override
  public void inject(ApplyToJobViewOnlyFragment applyToJobViewOnlyFragment) {
    injectApplyToJobViewOnlyFragment(applyToJobViewOnlyFragment);
  }

  @Override
  public void inject(ApplyToJobReviewFragment applyToJobReviewFragment) {
    injectApplyToJobReviewFragment(applyToJobReviewFragment);
  }

  @Override
  public void inject(ApplyToJobMessageFragment applyToJobMessageFragment) {
    injectApplyToJobMessageFragment(applyToJobMessageFragment);
  }

  @Override
  public void inject(ApplyToJobHourlyRateFragment applyToJobHourlyRateFragment) {
    injectApplyToJobHourlyRateFragment(applyToJobHourlyRateFragment);
  }

  @Override
  public void inject(JobApplicationActivity jobApplicationActivity) {
    injectJobApplicationActivity(jobApplicationActivity);
  }

  @Override
  public void inject(JobApplicationFragment jobApplicationFragment) {
    injectJobApplicationFragment(jobApplicationFragment);
  }

  @Override
  public void inject(JobApplicationsListFragment jobApplicationsListFragment) {
    injectJobApplicationsListFragment(jobApplicationsListFragment);
  }

  @Override
  public void inject(AbstractStudentsListFragment abstractStudentsListFragment) {
    injectAbstractStudentsListFragment(abstractStudentsListFragment);
  }

  @Override
  public void inject(AbsReferralActivity absReferralActivity) {
    injectAbsReferralActivity(absReferralActivity);
  }

  @Override
  public void inject(DashboardStatsFragment dashboardStatsFragment) {
    injectDashboardStatsFragment(dashboardStatsFragment);
  }

  @Override
  public void inject(RequestsFragment requestsFragment) {
    injectRequestsFragment(requestsFragment);
  }

  @Override
  public void inject(LessonRequestDetailsFragment lessonRequestDetailsFragment) {
    injectLessonRequestDetailsFragment(lessonRequestDetailsFragment);
  }

  @Override
  public void inject(TutorDefaultRateActivity tutorDefaultRateActivity) {
    injectTutorDefaultRateActivity(tutorDefaultRateActivity);
  }

  @Override
  public void inject(TutorAccountActivity tutorAccountActivity) {
    injectTutorAccountActivity(tutorAccountActivity);
  }

  @Override
  public void inject(ConnectionRequiredActivity connectionRequiredActivity) {
    injectConnectionRequiredActivity(connectionRequiredActivity);
  }

  @Override
  public void inject(ApiEndpointsActivity apiEndpointsActivity) {
    injectApiEndpointsActivity(apiEndpointsActivity);
  }

  @Override
  public void inject(CreateLessonFragment createLessonFragment) {
    injectCreateLessonFragment(createLessonFragment);
  }

  @Override
  public void inject(LessonRepeatDialog lessonRepeatDialog) {
    injectLessonRepeatDialog(lessonRepeatDialog);
  }

  @Override
  public void inject(BaseDialogFragment baseDialogFragment) {
    injectBaseDialogFragment(baseDialogFragment);
  }

  @Override
  public void inject(BaseDialogSimpleFragment baseDialogSimpleFragment) {
    injectBaseDialogSimpleFragment(baseDialogSimpleFragment);
  }

  @Override
  public void inject(StudentEditNoteFragment studentEditNoteFragment) {
    injectStudentEditNoteFragment(studentEditNoteFragment);
  }

  @Override
  public void inject(SignUpLessonActivity signUpLessonActivity) {
    injectSignUpLessonActivity(signUpLessonActivity);
  }

  @Override
  public void inject(ForceDirectDepositDialog forceDirectDepositDialog) {
    injectForceDirectDepositDialog(forceDirectDepositDialog);
  }

  @Override
  public void inject(StudentNoBillingDialog studentNoBillingDialog) {
    injectStudentNoBillingDialog(studentNoBillingDialog);
  }

  @Override
  public void inject(SubjectsListFragment subjectsListFragment) {
    injectSubjectsListFragment(subjectsListFragment);
  }

  /**
   * Fills the application object with nine services. Asking for the messaging system here builds
   * the downloader, messaging adapters and HTTP client chain. The config manager and database are
   * created at this point too, unless an earlier injection already made them.
   */
  private TutorApplication injectTutorApplication(TutorApplication instance) {
    TutorApplication_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    TutorApplication_MembersInjector.injectBus(instance, provideBusProvider.get());
    TutorApplication_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    TutorApplication_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    TutorApplication_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    TutorApplication_MembersInjector.injectEventfulApi(instance, provideEventfulApiProvider.get());
    TutorApplication_MembersInjector.injectMessaging(instance, provideMessagingSystemProvider.get());
    TutorApplication_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    TutorApplication_MembersInjector.injectDatabase(instance, providesRoomDatabaseProvider.get());
    return instance;
  }

  /**
   * The nine BaseActivity fields. The same nine calls appear in this order at the top of each
   * activity helper that runs BaseActivity's injector. Unlike BaseFragment, this set includes
   * ConfigManager and PromotionApi but no MessagingApi or connectivity manager.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    return instance;
  }

  /**
   * The nine BaseFragment fields, repeated in this order at the top of each fragment helper that
   * runs BaseFragment's injector. Compared with BaseActivity, it swaps ConfigManager and
   * PromotionApi for MessagingApi and the connectivity manager.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    return instance;
  }

  /**
   * A smaller set of five: bus, preferences, analytics, user manager and connectivity manager. No
   * API object is given to list fragments through this injector.
   */
  private BaseListFragment injectBaseListFragment(BaseListFragment instance) {
    BaseListFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseListFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseListFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseListFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseListFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    return instance;
  }

  /**
   * Nine services, including UserApi, RadioApi and the messaging system. Requesting Messaging here
   * builds the whole messaging and attachments chain if nothing has yet.
   */
  private BackgroundService injectBackgroundService(BackgroundService instance) {
    BackgroundService_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BackgroundService_MembersInjector.injectBus(instance, provideBusProvider.get());
    BackgroundService_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    BackgroundService_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BackgroundService_MembersInjector.injectRadioApi(instance, providesRadioApiProvider.get());
    BackgroundService_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BackgroundService_MembersInjector.injectConnectivityManager(instance, provideConnectivityManagerProvider.get());
    BackgroundService_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BackgroundService_MembersInjector.injectMessaging(instance, provideMessagingSystemProvider.get());
    return instance;
  }

  /**
   * Runs BaseActivity's nine setters, then LoggedInActivity's own user manager and messaging
   * state. The user manager is set twice, once into each class's field, but both calls pass the
   * same cached object.
   */
  private LoggedInActivity injectLoggedInActivity(LoggedInActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    return instance;
  }

  /**
   * Only analytics and preferences are set. Getting analytics builds Tally and TallyTimber if they
   * do not exist yet, but no HTTP client.
   */
  private InstallWorker injectInstallWorker(InstallWorker instance) {
    InstallWorker_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    InstallWorker_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Gets the BaseActivity set only. LoggedInActivity's injector is not run here, so this helper
   * gives LoginActivity no MessagingState.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    return instance;
  }

  /**
   * Three layers: BaseActivity, LoggedInActivity, then the thread screen's own push manager and
   * messaging system. The push manager set in the last layer is the same object set in the first.
   */
  private MessageThreadActivity injectMessageThreadActivity(MessageThreadActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    MessageThreadActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    MessageThreadActivity_MembersInjector.injectMessaging(instance, provideMessagingSystemProvider.get());
    return instance;
  }

  /**
   * Each view model helper takes its data source straight from the matching get...DataSource
   * method. So each view model receives whatever the module returns on that call.
   */
  private SubjectsViewModel injectSubjectsViewModel(SubjectsViewModel instance) {
    SubjectsViewModel_MembersInjector.injectSubjectsDataSource(instance, getSubjectsDataSource());
    return instance;
  }

  /**
   * The students source comes from StudentsModule with the shared TutorApi.
   */
  private StudentsViewModel injectStudentsViewModel(StudentsViewModel instance) {
    StudentsViewModel_MembersInjector.injectStudentsDataSource(instance, getStudentsDataSource());
    return instance;
  }

  /**
   * Reaches PromotionApi, not TutorApi, through its data source.
   */
  private TutorReferralViewModel injectTutorReferralViewModel(TutorReferralViewModel instance) {
    TutorReferralViewModel_MembersInjector.injectTutorReferralDataSource(
        instance, getTutorReferralDataSource());
    return instance;
  }

  /**
   * The data source is backed by the shared TutorApi.
   */
  private TutorProfilePhotosViewModel injectTutorProfilePhotosViewModel(
      TutorProfilePhotosViewModel instance) {
    TutorProfilePhotosViewModel_MembersInjector.injectTutorProfilePhotosDataSource(
        instance, getTutorProfilePhotosDataSource());
    return instance;
  }

  /**
   * The data source receives TutorApi and analytics, so this injection builds both chains if
   * absent.
   */
  private TutorViewModel injectTutorViewModel(TutorViewModel instance) {
    TutorViewModel_MembersInjector.injectTutorDataSource(instance, getTutorDataSource());
    return instance;
  }

  /**
   * Pulls analytics, TutorApi and MessagingApi through its data source, all three backed by the
   * same HTTP client.
   */
  private TutorInitialDirectContactViewModel injectTutorInitialDirectContactViewModel(
      TutorInitialDirectContactViewModel instance) {
    TutorInitialDirectContactViewModel_MembersInjector.injectTutorInitialDirectContactDataSource(
        instance, getTutorInitialDirectContactDataSource());
    return instance;
  }

  /**
   * The data source receives TutorApi and analytics.
   */
  private TutorAvailabilityViewModel injectTutorAvailabilityViewModel(
      TutorAvailabilityViewModel instance) {
    TutorAvailabilityViewModel_MembersInjector.injectTutorAvailabilityDataSource(
        instance, getTutorAvailabilityDataSource());
    return instance;
  }

  /**
   * The data source is backed by TutorApi alone.
   */
  private StudentReviewsViewModel injectStudentReviewsViewModel(StudentReviewsViewModel instance) {
    StudentReviewsViewModel_MembersInjector.injectSetStudentReviewDataSource(
        instance, getStudentReviewsDataSource());
    return instance;
  }

  /**
   * The only view model whose data source also receives the shared Bus.
   */
  private StudentNotesViewModel injectStudentNotesViewModel(StudentNotesViewModel instance) {
    StudentNotesViewModel_MembersInjector.injectSetStudentNotesDataSource(
        instance, getStudentNotesDataSource());
    return instance;
  }

  /**
   * The data source is backed by TutorApi alone.
   */
  private StudentLocationsViewModel injectStudentLocationsViewModel(
      StudentLocationsViewModel instance) {
    StudentLocationsViewModel_MembersInjector.injectSetStudentLocationsDataSource(
        instance, getStudentLocationsDataSource());
    return instance;
  }

  /**
   * The data source is backed by TutorApi alone.
   */
  private StudentViewModel injectStudentViewModel(StudentViewModel instance) {
    StudentViewModel_MembersInjector.injectSetStudentDataSource(instance, getStudentDataSource());
    return instance;
  }

  /**
   * The data source is backed by TutorApi alone.
   */
  private LessonViewModel injectLessonViewModel(LessonViewModel instance) {
    LessonViewModel_MembersInjector.injectSetLessonDataSource(instance, getLessonDataSource());
    return instance;
  }

  /**
   * The data source is backed by TutorApi alone.
   */
  private LessonDayViewModel injectLessonDayViewModel(LessonDayViewModel instance) {
    LessonDayViewModel_MembersInjector.injectSetLessonDayDataSource(
        instance, getLessonDayDataSource());
    return instance;
  }

  /**
   * The data source is backed by TutorApi alone.
   */
  private LessonMonthViewModel injectLessonMonthViewModel(LessonMonthViewModel instance) {
    LessonMonthViewModel_MembersInjector.injectSetLessonMonthDataSource(
        instance, getLessonMonthDataSource());
    return instance;
  }

  /**
   * Unlike the plural job helpers, this data source uses only TutorApi, not AcademyApi or
   * UserManager.
   */
  private JobApplicationViewModel injectJobApplicationViewModel(
      JobApplicationViewModel instance) {
    JobApplicationViewModel_MembersInjector.injectSetJobApplicationDataSource(
        instance, getJobApplicationDataSource());
    return instance;
  }

  /**
   * The data source combines TutorApi, AcademyApi and the app UserManager.
   */
  private JobApplicationsViewModel injectJobApplicationsViewModel(
      JobApplicationsViewModel instance) {
    JobApplicationsViewModel_MembersInjector.injectSetJobApplicationsDataSource(
        instance, getJobApplicationsDataSource());
    return instance;
  }

  /**
   * The data source combines TutorApi, AcademyApi and the app UserManager.
   */
  private JobListingDetailsViewModel injectJobListingDetailsViewModel(
      JobListingDetailsViewModel instance) {
    JobListingDetailsViewModel_MembersInjector.injectSetJobListingDetailsDataSource(
        instance, getJobListingDetailsDataSource());
    return instance;
  }

  /**
   * The data source combines TutorApi, AcademyApi and the app UserManager.
   */
  private JobsViewModel injectJobsViewModel(JobsViewModel instance) {
    JobsViewModel_MembersInjector.injectSetJobsDataSource(instance, getJobsDataSource());
    return instance;
  }

  /**
   * The data source is backed by TutorApi alone.
   */
  private LessonsViewModel injectLessonsViewModel(LessonsViewModel instance) {
    LessonsViewModel_MembersInjector.injectSetLessonsDataSource(instance, getLessonsDataSource());
    return instance;
  }

  /**
   * Its data source reaches RadioApi, MessagingApi and UserManager. Injecting it never creates
   * TutorApi, though it still builds the shared client.
   */
  private DashboardUnreadViewModel injectDashboardUnreadViewModel(
      DashboardUnreadViewModel instance) {
    DashboardUnreadViewModel_MembersInjector.injectSetDashboardUnreadDataSource(
        instance, getDashboardUnreadDataSource());
    return instance;
  }

  /**
   * The data source is backed by TutorApi alone.
   */
  private StudentMatchDetailsViewModel injectStudentMatchDetailsViewModel(
      StudentMatchDetailsViewModel instance) {
    StudentMatchDetailsViewModel_MembersInjector.injectSetStudentMatchDetailsDataSource(
        instance, getStudentMatchDetailsDataSource());
    return instance;
  }

  /**
   * The data source takes analytics, MessagingApi and TutorApi.
   */
  private RequestsViewModel injectRequestsViewModel(RequestsViewModel instance) {
    RequestsViewModel_MembersInjector.injectSetRequestsDataSource(
        instance, getRequestsDataSource());
    return instance;
  }

  /**
   * Only the shared Bus is set on this object. Connectivity is not passed through this helper.
   */
  private SenderManagerImpl injectSenderManagerImpl(SenderManagerImpl instance) {
    SenderManagerImpl_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The common send-task trio: TutorApi, analytics and the app UserManager. Each is the cached
   * singleton, so tasks share them with screens.
   */
  private DeleteLessonSendTask injectDeleteLessonSendTask(DeleteLessonSendTask instance) {
    DeleteLessonSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    DeleteLessonSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    DeleteLessonSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * Same trio as the delete task: TutorApi, analytics and UserManager.
   */
  private EditStudentSendTask injectEditStudentSendTask(EditStudentSendTask instance) {
    EditStudentSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    EditStudentSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    EditStudentSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * The trio plus AcademyApi, the only extra this task needs over the delete and edit tasks.
   */
  private JobApplicationSendTask injectJobApplicationSendTask(
      JobApplicationSendTask instance) {
    JobApplicationSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    JobApplicationSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    JobApplicationSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    JobApplicationSendTask_MembersInjector.injectAcademyApi(instance, provideAcademyApiProvider.get());
    return instance;
  }

  /**
   * No TutorApi here: analytics, UserManager and AcademyApi only. Running this injection on a
   * fresh component still builds the HTTP client through AcademyApi.
   */
  private UpdateSuggestedHourlyRateForPartnershipJobTask injectUpdateSuggestedHourlyRateForPartnershipJobTask(UpdateSuggestedHourlyRateForPartnershipJobTask instance) {
    UpdateSuggestedHourlyRateForPartnershipJobTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    UpdateSuggestedHourlyRateForPartnershipJobTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    UpdateSuggestedHourlyRateForPartnershipJobTask_MembersInjector.injectAcademyApi(instance, provideAcademyApiProvider.get());
    return instance;
  }

  /**
   * The widest send task: Context, UserApi, CitizenApi, TutorApi, UserManager, RadioApi and the
   * messaging system. Asking for Messaging here builds the full messaging chain if no earlier
   * injection did.
   */
  private LoginSendTask injectLoginSendTask(LoginSendTask instance) {
    LoginSendTask_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    LoginSendTask_MembersInjector.injectUserApi(instance, provideUserApiProvider.get());
    LoginSendTask_MembersInjector.injectCitizenApi(instance, provideCitizenApiProvider.get());
    LoginSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    LoginSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoginSendTask_MembersInjector.injectRadioApi(instance, providesRadioApiProvider.get());
    LoginSendTask_MembersInjector.injectMessaging(instance, provideMessagingSystemProvider.get());
    return instance;
  }

  /**
   * The only send task given MessagingApi and the Bus, on top of TutorApi, analytics and
   * UserManager.
   */
  private LessonRequestResponseSendTask injectLessonRequestResponseSendTask(
      LessonRequestResponseSendTask instance) {
    LessonRequestResponseSendTask_MembersInjector.injectTutorApi(
        instance, provideTutorApiProvider.get());
    LessonRequestResponseSendTask_MembersInjector.injectMessagingApi(
        instance, provideMessagingApiProvider.get());
    LessonRequestResponseSendTask_MembersInjector.injectBus(instance, provideBusProvider.get());
    LessonRequestResponseSendTask_MembersInjector.injectAnalytics(
        instance, provideTutorAnalyticsProvider.get());
    LessonRequestResponseSendTask_MembersInjector.injectUserManager(
        instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * The trio of TutorApi, analytics and UserManager.
   */
  private ScheduleLessonSendTask injectScheduleLessonSendTask(
      ScheduleLessonSendTask instance) {
    ScheduleLessonSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    ScheduleLessonSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    ScheduleLessonSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * The trio of TutorApi, analytics and UserManager.
   */
  private SendFollowupSendTask injectSendFollowupSendTask(SendFollowupSendTask instance) {
    SendFollowupSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    SendFollowupSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    SendFollowupSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * The trio of TutorApi, analytics and UserManager.
   */
  private StudentLocationSendTask injectStudentLocationSendTask(
      StudentLocationSendTask instance) {
    StudentLocationSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    StudentLocationSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    StudentLocationSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * The trio of TutorApi, analytics and UserManager.
   */
  private StudentNoteSendTask injectStudentNoteSendTask(StudentNoteSendTask instance) {
    StudentNoteSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    StudentNoteSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    StudentNoteSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * The trio plus Preferences. This and the new-lesson task are the only send tasks given
   * preferences.
   */
  private SubmitLessonSendTask injectSubmitLessonSendTask(SubmitLessonSendTask instance) {
    SubmitLessonSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    SubmitLessonSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    SubmitLessonSendTask_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    SubmitLessonSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * Same four as SubmitLessonSendTask: TutorApi, analytics, Preferences and UserManager.
   */
  private SubmitNewLessonSendTask injectSubmitNewLessonSendTask(
      SubmitNewLessonSendTask instance) {
    SubmitNewLessonSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    SubmitNewLessonSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    SubmitNewLessonSendTask_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    SubmitNewLessonSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * The trio of TutorApi, analytics and UserManager.
   */
  private UpdateLessonSendTask injectUpdateLessonSendTask(UpdateLessonSendTask instance) {
    UpdateLessonSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    UpdateLessonSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    UpdateLessonSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * The same trio, set in a different order (user manager before analytics). UserManager's own
   * provider builds analytics anyway, so the resulting objects are the same either way.
   */
  private UpdateProfileStatusSendTask injectUpdateProfileStatusSendTask(
      UpdateProfileStatusSendTask instance) {
    UpdateProfileStatusSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    UpdateProfileStatusSendTask_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    UpdateProfileStatusSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only TutorApi and analytics. This task receives no UserManager field.
   */
  private ForgotPasswordSendTask injectForgotPasswordSendTask(ForgotPasswordSendTask instance) {
    ForgotPasswordSendTask_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    ForgotPasswordSendTask_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * Three formatters, each requested from FormatterModule on this call. No cached provider is
   * touched, so injecting a row never creates the HTTP or analytics chain.
   */
  private JobListingRow injectJobListingRow(JobListingRow instance) {
    JobListingRow_MembersInjector.injectDateFormat(
        instance,
        FormatterModule_ProvidesShortDateFormatterFactory.proxyProvidesShortDateFormatter(
            formatterModule));
    JobListingRow_MembersInjector.injectDistanceFormat(
        instance,
        FormatterModule_ProvideDistanceFormatterFactory.proxyProvideDistanceFormatter(
            formatterModule));
    JobListingRow_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    return instance;
  }

  /**
   * The time format goes through getNeedsTimeDateFormat and so needs the cached Context. The
   * medium, medium-with-year and short date formats need only the module.
   */
  private LessonRow injectLessonRow(LessonRow instance) {
    LessonRow_MembersInjector.injectTimeFormat(instance, getNeedsTimeDateFormat());
    LessonRow_MembersInjector.injectDateMediumFormat(
        instance,
        FormatterModule_ProvidesMediumDateFormatterFactory.proxyProvidesMediumDateFormatter(
            formatterModule));
    LessonRow_MembersInjector.injectDateMediumFormatWithYear(
        instance,
        FormatterModule_ProvidesMediumDateWithYearFormatterFactory
            .proxyProvidesMediumDateWithYearFormatter(formatterModule));
    LessonRow_MembersInjector.injectDateShortFormat(
        instance,
        FormatterModule_ProvidesShortDateFormatterFactory.proxyProvidesShortDateFormatter(
            formatterModule));
    return instance;
  }

  /**
   * Receives the short date formatter and the short-date-with-year formatter.
   * EmailUserRecentExchangeDateView and AbstractStudentsListFragment get the same pair.
   */
  private StudentRecentExchangeDateView injectStudentRecentExchangeDateView(
      StudentRecentExchangeDateView instance) {
    StudentRecentExchangeDateView_MembersInjector.injectLastDateThisYearDateFormat(
        instance,
        FormatterModule_ProvidesShortDateFormatterFactory.proxyProvidesShortDateFormatter(
            formatterModule));
    StudentRecentExchangeDateView_MembersInjector.injectLastDateDiffYearDateFormat(
        instance,
        FormatterModule_ProvidesShortDateWithYearFormatterFactory
            .proxyProvidesShortDateWithYearFormatter(formatterModule));
    return instance;
  }

  /**
   * A distance formatter from the module plus the shared Bus.
   */
  private StudentAddressView injectStudentAddressView(StudentAddressView instance) {
    StudentAddressView_MembersInjector.injectDistanceFormat(
        instance,
        FormatterModule_ProvideDistanceFormatterFactory.proxyProvideDistanceFormatter(
            formatterModule));
    StudentAddressView_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Only the shared Bus is set.
   */
  private StudentNoteView injectStudentNoteView(StudentNoteView instance) {
    StudentNoteView_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * Same pair of date formatters as StudentRecentExchangeDateView, both from FormatterModule.
   */
  private EmailUserRecentExchangeDateView injectEmailUserRecentExchangeDateView(
      EmailUserRecentExchangeDateView instance) {
    EmailUserRecentExchangeDateView_MembersInjector.injectLastDateThisYearDateFormat(
        instance,
        FormatterModule_ProvidesShortDateFormatterFactory.proxyProvidesShortDateFormatter(
            formatterModule));
    EmailUserRecentExchangeDateView_MembersInjector.injectLastDateDiffYearDateFormat(
        instance,
        FormatterModule_ProvidesShortDateWithYearFormatterFactory
            .proxyProvidesShortDateWithYearFormatter(formatterModule));
    return instance;
  }

  /**
   * Only the Context-based time format, obtained through getNeedsTimeDateFormat.
   */
  private StudentAboutSectionView injectStudentAboutSectionView(
      StudentAboutSectionView instance) {
    StudentAboutSectionView_MembersInjector.injectTimeFormat(instance, getNeedsTimeDateFormat());
    return instance;
  }

  /**
   * The shared Bus and analytics. Analytics brings Tally and TallyTimber into being if they are
   * not yet built.
   */
  private LessonRequestAttachmentView injectLessonRequestAttachmentView(
      LessonRequestAttachmentView instance) {
    LessonRequestAttachmentView_MembersInjector.injectBus(instance, provideBusProvider.get());
    LessonRequestAttachmentView_MembersInjector.injectAnalytics(
        instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * Preferences and analytics.
   */
  private RatePromptDialog injectRatePromptDialog(RatePromptDialog instance) {
    RatePromptDialog_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    RatePromptDialog_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only analytics is set on this dialog.
   */
  private UnsupportedAppDialog injectUnsupportedAppDialog(UnsupportedAppDialog instance) {
    UnsupportedAppDialog_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * BaseDialogFragment's three setters run first, then the dialog's own bus and analytics. The bus
   * is set twice, into each class's field, and both get the same cached object.
   */
  private StudentAddNoteDialog injectStudentAddNoteDialog(StudentAddNoteDialog instance) {
    BaseDialogFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseDialogFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    StudentAddNoteDialog_MembersInjector.injectBus(instance, provideBusProvider.get());
    StudentAddNoteDialog_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only the application Context, taken from the cached context provider.
   */
  private UpdateTutorCallback injectUpdateTutorCallback(UpdateTutorCallback instance) {
    UpdateTutorCallback_MembersInjector.injectContext(instance, provideApplicationContextProvider.get());
    return instance;
  }

  /**
   * The shared Bus and analytics.
   */
  private UpdateStudentCallback injectUpdateStudentCallback(UpdateStudentCallback instance) {
    UpdateStudentCallback_MembersInjector.injectBus(instance, provideBusProvider.get());
    UpdateStudentCallback_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only the shared Bus.
   */
  private JobApplicationsSortPopupMenu injectJobApplicationsSortPopupMenu(
      JobApplicationsSortPopupMenu instance) {
    JobApplicationsSortPopupMenu_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The shared Bus and Preferences.
   */
  private StudentSortPopupMenu injectStudentSortPopupMenu(StudentSortPopupMenu instance) {
    StudentSortPopupMenu_MembersInjector.injectBus(instance, provideBusProvider.get());
    StudentSortPopupMenu_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Five formatters and the UserManager. It is the only holder of the RFC 3339 formatter in this
   * class. The time format is the Context-based one, while the medium, medium-with-year, RFC 3339
   * and currency formats come straight from the module.
   */
  private LessonForm injectLessonForm(LessonForm instance) {
    LessonForm_MembersInjector.injectDateFormat(
        instance,
        FormatterModule_ProvidesMediumDateFormatterFactory.proxyProvidesMediumDateFormatter(
            formatterModule));
    LessonForm_MembersInjector.injectDateFormatWithYear(
        instance,
        FormatterModule_ProvidesMediumDateWithYearFormatterFactory
            .proxyProvidesMediumDateWithYearFormatter(formatterModule));
    LessonForm_MembersInjector.injectTimeFormat(instance, getNeedsTimeDateFormat());
    LessonForm_MembersInjector.injectRfc3339Format(
        instance,
        FormatterModule_ProvidesRfc3339FormatterFactory.proxyProvidesRfc3339Formatter(
            formatterModule));
    LessonForm_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    LessonForm_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * Three layers: BaseActivity, LoggedInActivity, then the settings screen's own analytics.
   * Analytics is set in both the first and last layer with the same cached object.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    SettingsActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only the fragment's own six fields are set. No BaseFragment injector runs here, so it gets no
   * SenderManager, MessagingApi or connectivity manager from this helper.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsActivity_SettingsFragment_MembersInjector.injectTutorApi(
        instance, provideTutorApiProvider.get());
    SettingsActivity_SettingsFragment_MembersInjector.injectPreferences(
        instance, providePreferencesProvider.get());
    SettingsActivity_SettingsFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    SettingsActivity_SettingsFragment_MembersInjector.injectPushManager(
        instance, providePushManagerProvider.get());
    SettingsActivity_SettingsFragment_MembersInjector.injectUserManager(
        instance, provideUserManagerProvider.get());
    SettingsActivity_SettingsFragment_MembersInjector.injectAnalytics(
        instance, provideTutorAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only Preferences is set.
   */
  private JobsSortSpinner injectJobsSortSpinner(JobsSortSpinner instance) {
    JobsSortSpinner_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Only Preferences is set, as for the jobs spinner.
   */
  private StudentsSortSpinner injectStudentsSortSpinner(StudentsSortSpinner instance) {
    StudentsSortSpinner_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine, then the currency formatter and a second UserManager assignment. That
   * second assignment is the same cached object as the first.
   */
  private DashboardPaymentFragment injectDashboardPaymentFragment(
      DashboardPaymentFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    DashboardPaymentFragment_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    DashboardPaymentFragment_MembersInjector.injectUserManager(
        instance, provideUserManagerProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine, then the currency and distance formatters and the messaging system. The
   * messaging get() may build the messaging chain on first use.
   */
  private StudentDetailFragment injectStudentDetailFragment(StudentDetailFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    StudentDetailActivity_StudentDetailFragment_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    StudentDetailActivity_StudentDetailFragment_MembersInjector.injectDistanceFormat(
        instance,
        FormatterModule_ProvideDistanceFormatterFactory.proxyProvideDistanceFormatter(
            formatterModule));
    StudentDetailActivity_StudentDetailFragment_MembersInjector.injectMessaging(
        instance, provideMessagingSystemProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine plus the short-date-with-year formatter.
   */
  private CalendarDayFragment injectCalendarDayFragment(CalendarDayFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    CalendarDayFragment_MembersInjector.injectDateFormat(
        instance,
        FormatterModule_ProvidesShortDateWithYearFormatterFactory
            .proxyProvidesShortDateWithYearFormatter(formatterModule));
    return instance;
  }

  /**
   * Only the BaseActivity and LoggedInActivity layers. The activity has no setters of its own
   * here.
   */
  private LessonDetailsActivity injectLessonDetailsActivity(LessonDetailsActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine, then six formatters. The time format is Context-based through
   * getNeedsTimeDateFormat. The medium date, medium with year, currency, distance and rating
   * formats are module calls.
   */
  private LessonDetailsFragment injectLessonDetailsFragment(LessonDetailsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    LessonDetailsActivity_LessonDetailsFragment_MembersInjector.injectTimeFormat(
        instance, getNeedsTimeDateFormat());
    LessonDetailsActivity_LessonDetailsFragment_MembersInjector.injectDateFormat(
        instance,
        FormatterModule_ProvidesMediumDateFormatterFactory.proxyProvidesMediumDateFormatter(
            formatterModule));
    LessonDetailsActivity_LessonDetailsFragment_MembersInjector.injectDateFormatWithYear(
        instance,
        FormatterModule_ProvidesMediumDateWithYearFormatterFactory
            .proxyProvidesMediumDateWithYearFormatter(formatterModule));
    LessonDetailsActivity_LessonDetailsFragment_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    LessonDetailsActivity_LessonDetailsFragment_MembersInjector.injectDistanceFormat(
        instance,
        FormatterModule_ProvideDistanceFormatterFactory.proxyProvideDistanceFormatter(
            formatterModule));
    LessonDetailsActivity_LessonDetailsFragment_MembersInjector.injectRatingFormat(
        instance,
        FormatterModule_ProvidesRatingFormattingFactory.proxyProvidesRatingFormatting(
            formatterModule));
    return instance;
  }

  /**
   * BaseFragment's nine plus a distance formatter.
   */
  private ApplyToJobViewOnlyFragment injectApplyToJobViewOnlyFragment(
      ApplyToJobViewOnlyFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    ApplyToJobViewOnlyFragment_MembersInjector.injectDistanceFormat(
        instance,
        FormatterModule_ProvideDistanceFormatterFactory.proxyProvideDistanceFormatter(
            formatterModule));
    return instance;
  }

  /**
   * BaseFragment's nine plus a currency formatter.
   */
  private ApplyToJobReviewFragment injectApplyToJobReviewFragment(
      ApplyToJobReviewFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    ApplyToJobReviewFragment_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    return instance;
  }

  /**
   * BaseFragment's nine plus distance and currency formatters.
   */
  private ApplyToJobMessageFragment injectApplyToJobMessageFragment(
      ApplyToJobMessageFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    ApplyToJobMessageFragment_MembersInjector.injectDistanceFormat(
        instance,
        FormatterModule_ProvideDistanceFormatterFactory.proxyProvideDistanceFormatter(
            formatterModule));
    ApplyToJobMessageFragment_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    return instance;
  }

  /**
   * BaseFragment's nine plus a currency formatter.
   */
  private ApplyToJobHourlyRateFragment injectApplyToJobHourlyRateFragment(
      ApplyToJobHourlyRateFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    ApplyToJobHourlyRateFragment_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    return instance;
  }

  /**
   * Only the BaseActivity and LoggedInActivity layers.
   */
  private JobApplicationActivity injectJobApplicationActivity(JobApplicationActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine, then medium, medium-with-year, distance and currency formatters, each
   * requested from FormatterModule on this call.
   */
  private JobApplicationFragment injectJobApplicationFragment(
      JobApplicationFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    JobApplicationActivity_JobApplicationFragment_MembersInjector.injectDateFormat(
        instance,
        FormatterModule_ProvidesMediumDateFormatterFactory.proxyProvidesMediumDateFormatter(
            formatterModule));
    JobApplicationActivity_JobApplicationFragment_MembersInjector.injectDateYearFormat(
        instance,
        FormatterModule_ProvidesMediumDateWithYearFormatterFactory
            .proxyProvidesMediumDateWithYearFormatter(formatterModule));
    JobApplicationActivity_JobApplicationFragment_MembersInjector.injectDistanceFormat(
        instance,
        FormatterModule_ProvideDistanceFormatterFactory.proxyProvideDistanceFormatter(
            formatterModule));
    JobApplicationActivity_JobApplicationFragment_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    return instance;
  }

  /**
   * BaseFragment's nine, then short and short-with-year date formats, distance, and the cached
   * database. Asking for the database here creates it if TutorApplication has not yet.
   */
  private JobApplicationsListFragment injectJobApplicationsListFragment(
      JobApplicationsListFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    JobApplicationsListFragment_MembersInjector.injectDateFormat(
        instance,
        FormatterModule_ProvidesShortDateFormatterFactory.proxyProvidesShortDateFormatter(
            formatterModule));
    JobApplicationsListFragment_MembersInjector.injectDateYearFormat(
        instance,
        FormatterModule_ProvidesShortDateWithYearFormatterFactory
            .proxyProvidesShortDateWithYearFormatter(formatterModule));
    JobApplicationsListFragment_MembersInjector.injectDistanceFormat(
        instance,
        FormatterModule_ProvideDistanceFormatterFactory.proxyProvideDistanceFormatter(
            formatterModule));
    JobApplicationsListFragment_MembersInjector.injectDatabase(instance, providesRoomDatabaseProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine plus the short and short-with-year date formatter pair.
   */
  private AbstractStudentsListFragment injectAbstractStudentsListFragment(
      AbstractStudentsListFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    AbstractStudentsListFragment_MembersInjector.injectLastDateThisYearDateFormat(
        instance,
        FormatterModule_ProvidesShortDateFormatterFactory.proxyProvidesShortDateFormatter(
            formatterModule));
    AbstractStudentsListFragment_MembersInjector.injectLastDateDiffYearDateFormat(
        instance,
        FormatterModule_ProvidesShortDateWithYearFormatterFactory
            .proxyProvidesShortDateWithYearFormatter(formatterModule));
    return instance;
  }

  /**
   * BaseActivity's nine and a currency formatter without cents. LoggedInActivity's injector is not
   * run, so no MessagingState is set here.
   */
  private AbsReferralActivity injectAbsReferralActivity(AbsReferralActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    AbsReferralActivity_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyWithoutCentsFormatterFactory
            .proxyProvideCurrencyWithoutCentsFormatter(formatterModule));
    return instance;
  }

  /**
   * BaseFragment's nine plus response-rate and rating formatters. LessonDetailsFragment is the
   * only other holder of the rating formatter.
   */
  private DashboardStatsFragment injectDashboardStatsFragment(
      DashboardStatsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    DashboardStatsFragment_MembersInjector.injectResponseRateFormat(
        instance,
        FormatterModule_ProvidesResponseRateFormattingFactory.proxyProvidesResponseRateFormatting(
            formatterModule));
    DashboardStatsFragment_MembersInjector.injectRatingFormat(
        instance,
        FormatterModule_ProvidesRatingFormattingFactory.proxyProvidesRatingFormatting(
            formatterModule));
    return instance;
  }

  /**
   * BaseFragment's nine, then the push manager again into the fragment's own field. It is the same
   * cached object.
   */
  private RequestsFragment injectRequestsFragment(RequestsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    RequestsFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine, then the attachments downloader and the messaging system. The messaging
   * system already holds this same downloader.
   */
  private LessonRequestDetailsFragment injectLessonRequestDetailsFragment(
      LessonRequestDetailsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    LessonRequestDetailsFragment_MembersInjector.injectAttachmentsDownloader(
        instance, provideAttachmentsDownloaderProvider.get());
    LessonRequestDetailsFragment_MembersInjector.injectMessaging(
        instance, provideMessagingSystemProvider.get());
    return instance;
  }

  /**
   * Four layers: BaseActivity, LoggedInActivity, ConnectionRequiredActivity's connectivity
   * manager, then the screen's own currency formatter without cents.
   */
  private TutorDefaultRateActivity injectTutorDefaultRateActivity(
      TutorDefaultRateActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    ConnectionRequiredActivity_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    TutorDefaultRateActivity_MembersInjector.injectCurrencyFormatter(
        instance,
        FormatterModule_ProvideCurrencyWithoutCentsFormatterFactory
            .proxyProvideCurrencyWithoutCentsFormatter(formatterModule));
    return instance;
  }

  /**
   * The same four layers as the default-rate screen, ending with the currency formatter without
   * cents.
   */
  private TutorAccountActivity injectTutorAccountActivity(TutorAccountActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    ConnectionRequiredActivity_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    TutorAccountActivity_MembersInjector.injectCurrencyFormatter(
        instance,
        FormatterModule_ProvideCurrencyWithoutCentsFormatterFactory
            .proxyProvideCurrencyWithoutCentsFormatter(formatterModule));
    return instance;
  }

  /**
   * Three layers: BaseActivity, LoggedInActivity, then the connectivity manager in
   * ConnectionRequiredActivity's own field.
   */
  private ConnectionRequiredActivity injectConnectionRequiredActivity(
      ConnectionRequiredActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    ConnectionRequiredActivity_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    return instance;
  }

  /**
   * Only its own three fields: endpoints, config manager and bus. No BaseActivity injector runs
   * here, and the endpoints object is the same one every API was built from.
   */
  private ApiEndpointsActivity injectApiEndpointsActivity(ApiEndpointsActivity instance) {
    ApiEndpointsActivity_MembersInjector.injectApiEndpoints(
        instance, providesApiEndpointsProvider.get());
    ApiEndpointsActivity_MembersInjector.injectConfigManager(
        instance, provideConfigManagerProvider.get());
    ApiEndpointsActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine, then the medium-with-year date format, the Context-based time format and
   * a currency formatter.
   */
  private CreateLessonFragment injectCreateLessonFragment(CreateLessonFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    CreateLessonFragment_MembersInjector.injectDateFormat(
        instance,
        FormatterModule_ProvidesMediumDateWithYearFormatterFactory
            .proxyProvidesMediumDateWithYearFormatter(formatterModule));
    CreateLessonFragment_MembersInjector.injectTimeFormat(instance, getNeedsTimeDateFormat());
    CreateLessonFragment_MembersInjector.injectCurrencyFormat(
        instance,
        FormatterModule_ProvideCurrencyFormatterFactory.proxyProvideCurrencyFormatter(
            formatterModule));
    return instance;
  }

  /**
   * The only holder of the long date formatter in this class.
   */
  private LessonRepeatDialog injectLessonRepeatDialog(LessonRepeatDialog instance) {
    LessonRepeatDialog_MembersInjector.injectDateFormat(
        instance,
        FormatterModule_ProvidesLongDateFormatterFactory.proxyProvidesLongDateFormatter(
            formatterModule));
    return instance;
  }

  /**
   * Three fields: SenderManager, Bus and Preferences.
   */
  private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
    BaseDialogFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseDialogFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Uses its own injector class but receives the same three singletons as BaseDialogFragment.
   */
  private BaseDialogSimpleFragment injectBaseDialogSimpleFragment(
      BaseDialogSimpleFragment instance) {
    BaseDialogSimpleFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseDialogSimpleFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseDialogSimpleFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * BaseFragment's nine, then the bus again into the fragment's own field, the same cached object.
   */
  private StudentEditNoteFragment injectStudentEditNoteFragment(
      StudentEditNoteFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, provideMessagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    StudentEditNoteFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * BaseActivity and LoggedInActivity layers, then Preferences again into the activity's own
   * field, the same cached object.
   */
  private SignUpLessonActivity injectSignUpLessonActivity(SignUpLessonActivity instance) {
    BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseActivity_MembersInjector.injectConfigManager(instance, provideConfigManagerProvider.get());
    BaseActivity_MembersInjector.injectPushManager(instance, providePushManagerProvider.get());
    BaseActivity_MembersInjector.injectTutorApi(instance, provideTutorApiProvider.get());
    BaseActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseActivity_MembersInjector.injectPromotionApi(instance, providePromotionApiProvider.get());
    BaseActivity_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    LoggedInActivity_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    LoggedInActivity_MembersInjector.injectMessagingState(instance, provideMessagingStateProvider.get());
    SignUpLessonActivity_MembersInjector.injectPreferences(
        instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Only BaseDialogFragment's three setters run. The dialog has no setters of its own here.
   */
  private ForceDirectDepositDialog injectForceDirectDepositDialog(
      ForceDirectDepositDialog instance) {
    BaseDialogFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseDialogFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * Like ForceDirectDepositDialog, only BaseDialogFragment's three fields are set.
   */
  private StudentNoBillingDialog injectStudentNoBillingDialog(StudentNoBillingDialog instance) {
    BaseDialogFragment_MembersInjector.injectSenderManager(instance, provideSenderManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseDialogFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    return instance;
  }

  /**
   * BaseListFragment's five fields and nothing else.
   */
  private SubjectsListFragment injectSubjectsListFragment(SubjectsListFragment instance) {
    BaseListFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseListFragment_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
    BaseListFragment_MembersInjector.injectAnalytics(instance, provideTutorAnalyticsProvider.get());
    BaseListFragment_MembersInjector.injectUserManager(instance, provideUserManagerProvider.get());
    BaseListFragment_MembersInjector.injectConnectivityManager(
        instance, provideConnectivityManagerProvider.get());
    return instance;
  }

  /**
   * Collects module instances for build(). Fields stay null until a setter runs or build()
   * supplies a default, and the component reads them only after build().
   */
  public static final class Builder {
    private JobsModule jobsModule;

    private JobListingDetailsModule jobListingDetailsModule;

    private JobApplicationsModule jobApplicationsModule;

    private JobApplicationModule jobApplicationModule;

    private LessonMonthModule lessonMonthModule;

    private LessonDayModule lessonDayModule;

    private LessonModule lessonModule;

    private LessonsModule lessonsModule;

    private RequestsModule requestsModule;

    private StudentMatchDetailsModule studentMatchDetailsModule;

    private StudentModule studentModule;

    private StudentLocationsModule studentLocationsModule;

    private StudentNotesModule studentNotesModule;

    private StudentReviewsModule studentReviewsModule;

    private TutorAvailabilityModule tutorAvailabilityModule;

    private TutorInitialDirectContactModule tutorInitialDirectContactModule;

    private TutorModule tutorModule;

    private TutorProfilePhotosModule tutorProfilePhotosModule;

    private TutorReferralModule tutorReferralModule;

    private StudentsModule studentsModule;

    private SubjectsModule subjectsModule;

    private FormatterModule formatterModule;

    private DashboardUnreadModule dashboardUnreadModule;

    /**
     * The one module build() will not default. The application context and bus providers are
     * created from it.
     */
    private AppModule appModule;

    private DataStoreModule dataStoreModule;

    private AnalyticsModule analyticsModule;

    private MessagingModule messagingModule;

    private PushModule pushModule;

    private ConnectivityModule connectivityModule;

    private ApiModule apiModule;

    private AttachmentsModule attachmentsModule;

    private ConfigModule configModule;

    private DatabaseModule databaseModule;

    private SenderModule senderModule;

    /**
     * Private, so a Builder is obtained only through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Checks AppModule first, then fills every other module still null with a new no-argument
     * instance. A caller only has to pass the modules it wants to replace. Example:
     * builder().appModule(m).build() yields a component where the remaining modules are all fresh
     * defaults.
     */
    public AppComponent build() {
      if (appModule == null) {
        // Failing here, before any default is made, keeps a half-filled builder from producing a
        // component. The message reads com.dravano.tutorapp.application.AppModule followed by must
        // be set.
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dataStoreModule == null) {
        this.dataStoreModule = new DataStoreModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (messagingModule == null) {
        this.messagingModule = new MessagingModule();
      }
      if (pushModule == null) {
        this.pushModule = new PushModule();
      }
      if (connectivityModule == null) {
        this.connectivityModule = new ConnectivityModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (attachmentsModule == null) {
        this.attachmentsModule = new AttachmentsModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (senderModule == null) {
        this.senderModule = new SenderModule();
      }
      if (subjectsModule == null) {
        this.subjectsModule = new SubjectsModule();
      }
      if (studentsModule == null) {
        this.studentsModule = new StudentsModule();
      }
      if (tutorReferralModule == null) {
        this.tutorReferralModule = new TutorReferralModule();
      }
      if (tutorProfilePhotosModule == null) {
        this.tutorProfilePhotosModule = new TutorProfilePhotosModule();
      }
      if (tutorModule == null) {
        this.tutorModule = new TutorModule();
      }
      if (tutorInitialDirectContactModule == null) {
        this.tutorInitialDirectContactModule = new TutorInitialDirectContactModule();
      }
      if (tutorAvailabilityModule == null) {
        this.tutorAvailabilityModule = new TutorAvailabilityModule();
      }
      if (studentReviewsModule == null) {
        this.studentReviewsModule = new StudentReviewsModule();
      }
      if (studentNotesModule == null) {
        this.studentNotesModule = new StudentNotesModule();
      }
      if (studentLocationsModule == null) {
        this.studentLocationsModule = new StudentLocationsModule();
      }
      if (studentModule == null) {
        this.studentModule = new StudentModule();
      }
      if (lessonModule == null) {
        this.lessonModule = new LessonModule();
      }
      if (lessonDayModule == null) {
        this.lessonDayModule = new LessonDayModule();
      }
      if (lessonMonthModule == null) {
        this.lessonMonthModule = new LessonMonthModule();
      }
      if (jobApplicationModule == null) {
        this.jobApplicationModule = new JobApplicationModule();
      }
      if (jobApplicationsModule == null) {
        this.jobApplicationsModule = new JobApplicationsModule();
      }
      if (jobListingDetailsModule == null) {
        this.jobListingDetailsModule = new JobListingDetailsModule();
      }
      if (jobsModule == null) {
        this.jobsModule = new JobsModule();
      }
      if (lessonsModule == null) {
        this.lessonsModule = new LessonsModule();
      }
      if (dashboardUnreadModule == null) {
        this.dashboardUnreadModule = new DashboardUnreadModule();
      }
      if (studentMatchDetailsModule == null) {
        this.studentMatchDetailsModule = new StudentMatchDetailsModule();
      }
      if (requestsModule == null) {
        this.requestsModule = new RequestsModule();
      }
      if (formatterModule == null) {
        this.formatterModule = new FormatterModule();
      }
      // Every module field is non-null at this point, which initialize() relies on when copying
      // and passing them.
      return new DaggerAppComponent(this);
    }

    /**
     * Every setter rejects null through Preconditions.checkNotNull, which throws
     * NullPointerException. Each returns this for chaining, and calling one twice keeps the last
     * module given.
     */
    public Builder jobsModule(JobsModule jobsModule) {
      this.jobsModule = Preconditions.checkNotNull(jobsModule);
      return this;
    }

    /**
     * A module passed here is the one getJobListingDetailsDataSource asks on every injection.
     */
    public Builder jobListingDetailsModule(JobListingDetailsModule jobListingDetailsModule) {
      this.jobListingDetailsModule = Preconditions.checkNotNull(jobListingDetailsModule);
      return this;
    }

    public Builder jobApplicationsModule(JobApplicationsModule jobApplicationsModule) {
      this.jobApplicationsModule = Preconditions.checkNotNull(jobApplicationsModule);
      return this;
    }

    public Builder jobApplicationModule(JobApplicationModule jobApplicationModule) {
      this.jobApplicationModule = Preconditions.checkNotNull(jobApplicationModule);
      return this;
    }

    /**
     * A replacement month module is read by getLessonMonthDataSource on each injection.
     */
    public Builder lessonMonthModule(LessonMonthModule lessonMonthModule) {
      this.lessonMonthModule = Preconditions.checkNotNull(lessonMonthModule);
      return this;
    }

    public Builder lessonDayModule(LessonDayModule lessonDayModule) {
      this.lessonDayModule = Preconditions.checkNotNull(lessonDayModule);
      return this;
    }

    public Builder lessonModule(LessonModule lessonModule) {
      this.lessonModule = Preconditions.checkNotNull(lessonModule);
      return this;
    }

    public Builder lessonsModule(LessonsModule lessonsModule) {
      this.lessonsModule = Preconditions.checkNotNull(lessonsModule);
      return this;
    }

    /**
     * A replacement requests module is used by getRequestsDataSource on each injection.
     */
    public Builder requestsModule(RequestsModule requestsModule) {
      this.requestsModule = Preconditions.checkNotNull(requestsModule);
      return this;
    }

    public Builder studentMatchDetailsModule(
        StudentMatchDetailsModule studentMatchDetailsModule) {
      this.studentMatchDetailsModule = Preconditions.checkNotNull(studentMatchDetailsModule);
      return this;
    }

    public Builder studentModule(StudentModule studentModule) {
      this.studentModule = Preconditions.checkNotNull(studentModule);
      return this;
    }

    public Builder studentLocationsModule(StudentLocationsModule studentLocationsModule) {
      this.studentLocationsModule = Preconditions.checkNotNull(studentLocationsModule);
      return this;
    }

    /**
     * A replacement notes module still receives the shared Bus along with TutorApi when its data
     * source is requested.
     */
    public Builder studentNotesModule(StudentNotesModule studentNotesModule) {
      this.studentNotesModule = Preconditions.checkNotNull(studentNotesModule);
      return this;
    }

    public Builder studentReviewsModule(StudentReviewsModule studentReviewsModule) {
      this.studentReviewsModule = Preconditions.checkNotNull(studentReviewsModule);
      return this;
    }

    public Builder tutorAvailabilityModule(TutorAvailabilityModule tutorAvailabilityModule) {
      this.tutorAvailabilityModule = Preconditions.checkNotNull(tutorAvailabilityModule);
      return this;
    }

    public Builder tutorInitialDirectContactModule(
        TutorInitialDirectContactModule tutorInitialDirectContactModule) {
      this.tutorInitialDirectContactModule = Preconditions.checkNotNull(tutorInitialDirectContactModule);
      return this;
    }

    public Builder tutorModule(TutorModule tutorModule) {
      this.tutorModule = Preconditions.checkNotNull(tutorModule);
      return this;
    }

    public Builder tutorProfilePhotosModule(TutorProfilePhotosModule tutorProfilePhotosModule) {
      this.tutorProfilePhotosModule = Preconditions.checkNotNull(tutorProfilePhotosModule);
      return this;
    }

    public Builder tutorReferralModule(TutorReferralModule tutorReferralModule) {
      this.tutorReferralModule = Preconditions.checkNotNull(tutorReferralModule);
      return this;
    }

    public Builder studentsModule(StudentsModule studentsModule) {
      this.studentsModule = Preconditions.checkNotNull(studentsModule);
      return this;
    }

    public Builder subjectsModule(SubjectsModule subjectsModule) {
      this.subjectsModule = Preconditions.checkNotNull(subjectsModule);
      return this;
    }

    /**
     * Replacing this changes every formatter injected into views and screens, since they are
     * requested from this module on each injection.
     */
    public Builder formatterModule(FormatterModule formatterModule) {
      this.formatterModule = Preconditions.checkNotNull(formatterModule);
      return this;
    }

    public Builder dashboardUnreadModule(DashboardUnreadModule dashboardUnreadModule) {
      this.dashboardUnreadModule = Preconditions.checkNotNull(dashboardUnreadModule);
      return this;
    }

    /**
     * A null here fails at once with NullPointerException. Leaving this unset makes build() throw
     * IllegalStateException instead.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Supplies Preferences and the app UserManager. A replacement is captured by their factories
     * in initialize().
     */
    public Builder dataStoreModule(DataStoreModule dataStoreModule) {
      this.dataStoreModule = Preconditions.checkNotNull(dataStoreModule);
      return this;
    }

    /**
     * Supplies TallyTimber, Tally and TutorAnalytics.
     */
    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * Supplies the messaging state, both messaging adapters, the messaging configuration and the
     * messaging system.
     */
    public Builder messagingModule(MessagingModule messagingModule) {
      this.messagingModule = Preconditions.checkNotNull(messagingModule);
      return this;
    }

    public Builder pushModule(PushModule pushModule) {
      this.pushModule = Preconditions.checkNotNull(pushModule);
      return this;
    }

    public Builder connectivityModule(ConnectivityModule connectivityModule) {
      this.connectivityModule = Preconditions.checkNotNull(connectivityModule);
      return this;
    }

    /**
     * Supplies the endpoints, EventfulApi, OkHttpClient and every API object. A replacement
     * therefore changes the network layer of the whole component.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Supplies the downloader config and the attachments downloader.
     */
    public Builder attachmentsModule(AttachmentsModule attachmentsModule) {
      this.attachmentsModule = Preconditions.checkNotNull(attachmentsModule);
      return this;
    }

    /**
     * Supplies ConfigManager, built with TutorApi and connectivity.
     */
    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    /**
     * Supplies the database handed to TutorApplication and JobApplicationsListFragment.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Supplies the SenderManager shared by base activities, fragments and dialogs.
     */
    public Builder senderModule(SenderModule senderModule) {
      this.senderModule = Preconditions.checkNotNull(senderModule);
      return this;
    }
  }
}
