/*
 * Declares the members-injection entry points of the app graph. Each inject method takes an object
 * that was created outside the graph and fills its @Inject fields and methods from the component's
 * bindings. The object may be the application, a worker, a send task, a view model, an activity, a
 * fragment, a dialog, a view or the background service. AppComponent extends this interface, so
 * Dagger implements every method here, and callers reach them through
 * AppComponent.Injector.getComponent(). Java picks the overload by the argument's static type, and
 * Dagger injects only members declared on that parameter type and its supertypes.
 */
package com.dravano.tutorapp.application;

import com.dravano.tutorapp.application.analytics.InstallWorker;
import com.dravano.tutorapp.application.sender.DeleteLessonSendTask;
import com.dravano.tutorapp.application.sender.EditStudentSendTask;
import com.dravano.tutorapp.application.sender.ForgotPasswordSendTask;
import com.dravano.tutorapp.application.sender.JobApplicationSendTask;
import com.dravano.tutorapp.application.sender.LessonRequestResponseSendTask;
import com.dravano.tutorapp.application.sender.LoginSendTask;
import com.dravano.tutorapp.application.sender.ScheduleLessonSendTask;
import com.dravano.tutorapp.application.sender.SendFollowupSendTask;
import com.dravano.tutorapp.application.sender.SenderManagerImpl;
import com.dravano.tutorapp.application.sender.StudentLocationSendTask;
import com.dravano.tutorapp.application.sender.StudentNoteSendTask;
import com.dravano.tutorapp.application.sender.SubmitLessonSendTask;
import com.dravano.tutorapp.application.sender.SubmitNewLessonSendTask;
import com.dravano.tutorapp.application.sender.UpdateLessonSendTask;
import com.dravano.tutorapp.application.sender.UpdateProfileStatusSendTask;
import com.dravano.tutorapp.application.sender.UpdateSuggestedHourlyRateForPartnershipJobTask;
import com.dravano.tutorapp.application.viewmodel.DashboardUnreadViewModel;
import com.dravano.tutorapp.application.viewmodel.JobApplicationViewModel;
import com.dravano.tutorapp.application.viewmodel.JobApplicationsViewModel;
import com.dravano.tutorapp.application.viewmodel.JobListingDetailsViewModel;
import com.dravano.tutorapp.application.viewmodel.JobsViewModel;
import com.dravano.tutorapp.application.viewmodel.LessonDayViewModel;
import com.dravano.tutorapp.application.viewmodel.LessonMonthViewModel;
import com.dravano.tutorapp.application.viewmodel.LessonViewModel;
import com.dravano.tutorapp.application.viewmodel.LessonsViewModel;
import com.dravano.tutorapp.application.viewmodel.RequestsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentLocationsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentMatchDetailsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentNotesViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentReviewsViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentViewModel;
import com.dravano.tutorapp.application.viewmodel.StudentsViewModel;
import com.dravano.tutorapp.application.viewmodel.SubjectsViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorAvailabilityViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorInitialDirectContactViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorProfilePhotosViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorReferralViewModel;
import com.dravano.tutorapp.application.viewmodel.TutorViewModel;
import com.dravano.tutorapp.presentation.BaseActivity;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.BaseListFragment;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity;
import com.dravano.tutorapp.presentation.account.TutorAccountActivity;
import com.dravano.tutorapp.presentation.account.rate.TutorDefaultRateActivity;
import com.dravano.tutorapp.presentation.adapter.StudentsAdapter;
import com.dravano.tutorapp.presentation.api.ApiEndpointsActivity;
import com.dravano.tutorapp.presentation.dialog.BaseDialogFragment;
import com.dravano.tutorapp.presentation.dialog.BaseDialogSimpleFragment;
import com.dravano.tutorapp.presentation.dialog.ForceDirectDepositDialog;
import com.dravano.tutorapp.presentation.dialog.LessonRepeatDialog;
import com.dravano.tutorapp.presentation.dialog.RatePromptDialog;
import com.dravano.tutorapp.presentation.dialog.StudentAddNoteDialog;
import com.dravano.tutorapp.presentation.dialog.StudentNoBillingDialog;
import com.dravano.tutorapp.presentation.dialog.UnsupportedAppDialog;
import com.dravano.tutorapp.presentation.home.dashboard.DashboardPaymentFragment;
import com.dravano.tutorapp.presentation.home.dashboard.DashboardStatsFragment;
import com.dravano.tutorapp.presentation.jobs.JobApplicationActivity;
import com.dravano.tutorapp.presentation.jobs.JobApplicationsListFragment;
import com.dravano.tutorapp.presentation.jobs.JobApplicationsSortPopupMenu;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobHourlyRateFragment;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobMessageFragment;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobReviewFragment;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobViewOnlyFragment;
import com.dravano.tutorapp.presentation.lessons.CalendarDayFragment;
import com.dravano.tutorapp.presentation.lessons.CreateLessonFragment;
import com.dravano.tutorapp.presentation.lessons.LessonDetailsActivity;
import com.dravano.tutorapp.presentation.lessons.SignUpLessonActivity;
import com.dravano.tutorapp.presentation.login.LoginActivity;
import com.dravano.tutorapp.presentation.messaging.MessageThreadActivity;
import com.dravano.tutorapp.presentation.referral.AbsReferralActivity;
import com.dravano.tutorapp.presentation.requests.RequestsFragment;
import com.dravano.tutorapp.presentation.requests.lesson.LessonRequestAttachmentView;
import com.dravano.tutorapp.presentation.requests.lesson.LessonRequestDetailsFragment;
import com.dravano.tutorapp.presentation.settings.SettingsActivity;
import com.dravano.tutorapp.presentation.settings.UpdateTutorCallback;
import com.dravano.tutorapp.presentation.students.AbstractStudentsListFragment;
import com.dravano.tutorapp.presentation.students.StudentDetailActivity;
import com.dravano.tutorapp.presentation.students.StudentEditNoteFragment;
import com.dravano.tutorapp.presentation.students.StudentSortPopupMenu;
import com.dravano.tutorapp.presentation.students.student.UpdateStudentCallback;
import com.dravano.tutorapp.presentation.subjects.SubjectsListFragment;
import com.dravano.tutorapp.presentation.view.EmailUserRecentExchangeDateView;
import com.dravano.tutorapp.presentation.view.JobListingRow;
import com.dravano.tutorapp.presentation.view.JobsSortSpinner;
import com.dravano.tutorapp.presentation.view.LessonForm;
import com.dravano.tutorapp.presentation.view.LessonRow;
import com.dravano.tutorapp.presentation.view.StudentAddressView;
import com.dravano.tutorapp.presentation.view.StudentNoteView;
import com.dravano.tutorapp.presentation.view.StudentRecentExchangeDateView;
import com.dravano.tutorapp.presentation.view.StudentsSortSpinner;
import com.dravano.tutorapp.presentation.view.panel.StudentAboutSectionView;
import com.dravano.tutorapp.service.BackgroundService;

public interface AppGraph {

    // application
    void inject(TutorApplication target);
    /**
     * TutorApplication, declared just above, is injected in TutorApplication.initDagger right
     * after the component is built. Its fields are null before that call.
     */
    void inject(InstallWorker target);

    // send tasks
    void inject(DeleteLessonSendTask target);
    /**
     * Each send task has an overload for its concrete type, so the fields declared on that task
     * are filled and not only those of a shared supertype.
     */
    void inject(EditStudentSendTask target);
    void inject(ForgotPasswordSendTask target);
    void inject(JobApplicationSendTask target);
    void inject(LessonRequestResponseSendTask target);
    void inject(LoginSendTask target);
    void inject(ScheduleLessonSendTask target);
    void inject(SendFollowupSendTask target);
    /**
     * SenderManagerImpl has its own overload, so its members are injected by a separate call from
     * any send task.
     */
    void inject(SenderManagerImpl target);
    void inject(StudentLocationSendTask target);
    void inject(StudentNoteSendTask target);
    void inject(SubmitLessonSendTask target);
    void inject(SubmitNewLessonSendTask target);
    void inject(UpdateLessonSendTask target);
    void inject(UpdateProfileStatusSendTask target);
    /**
     * Overload choice depends only on the parameter type, so this task fits in the group even
     * though its name ends in Task rather than SendTask.
     */
    void inject(UpdateSuggestedHourlyRateForPartnershipJobTask target);

    // view models
    void inject(DashboardUnreadViewModel target);
    void inject(JobApplicationViewModel target);
    void inject(JobApplicationsViewModel target);
    void inject(JobListingDetailsViewModel target);
    void inject(JobsViewModel target);
    void inject(LessonDayViewModel target);
    void inject(LessonMonthViewModel target);
    void inject(LessonViewModel target);
    void inject(LessonsViewModel target);
    void inject(RequestsViewModel target);
    void inject(StudentLocationsViewModel target);
    void inject(StudentMatchDetailsViewModel target);
    void inject(StudentNotesViewModel target);
    void inject(StudentReviewsViewModel target);
    void inject(StudentViewModel target);
    void inject(StudentsViewModel target);
    void inject(SubjectsViewModel target);
    void inject(TutorAvailabilityViewModel target);
    void inject(TutorInitialDirectContactViewModel target);
    void inject(TutorProfilePhotosViewModel target);
    void inject(TutorReferralViewModel target);
    void inject(TutorViewModel target);

    // BaseXXX
    void inject(BaseActivity target);
    void inject(BaseFragment target);
    void inject(BaseListFragment target);

    // *Activity *Fragment
    void inject(LoggedInActivity target);
    void inject(ConnectionRequiredActivity target);
    void inject(TutorAccountActivity target);
    void inject(TutorDefaultRateActivity target);
    /**
     * StudentsAdapter is grouped with the screens, but members injection works the same way for
     * any class whose instance the caller constructs itself.
     */
    void inject(StudentsAdapter target);

    void inject(ApiEndpointsActivity target);

    /**
     * The two base dialog overloads cover fields on those bases only. Each concrete dialog after
     * them has its own overload so that its own fields are filled too.
     */
    void inject(BaseDialogFragment target);
    void inject(BaseDialogSimpleFragment target);
    void inject(ForceDirectDepositDialog target);
    void inject(LessonRepeatDialog target);
    void inject(RatePromptDialog target);
    void inject(StudentAddNoteDialog target);
    void inject(StudentNoBillingDialog target);
    void inject(UnsupportedAppDialog target);

    void inject(DashboardPaymentFragment target);
    void inject(DashboardStatsFragment target);

    /**
     * A nested fragment is named through its enclosing activity. The activity and its fragment are
     * separate targets, and each must call inject for itself.
     */
    void inject(JobApplicationActivity.JobApplicationFragment target);
    void inject(JobApplicationActivity target);
    void inject(JobApplicationsListFragment target);
    void inject(JobApplicationsSortPopupMenu target);
    void inject(ApplyToJobHourlyRateFragment target);
    void inject(ApplyToJobMessageFragment target);
    void inject(ApplyToJobReviewFragment target);
    void inject(ApplyToJobViewOnlyFragment target);

    void inject(CalendarDayFragment target);
    void inject(CreateLessonFragment target);
    /**
     * Same pairing as the job application screen: the fragment and the activity each have an
     * overload.
     */
    void inject(LessonDetailsActivity.LessonDetailsFragment target);
    void inject(LessonDetailsActivity target);
    void inject(SignUpLessonActivity target);

    void inject(LoginActivity target);
    void inject(MessageThreadActivity target);
    void inject(AbsReferralActivity target);
    void inject(RequestsFragment target);

    /**
     * Both request targets are injected separately, even when one is shown inside the other.
     */
    void inject(LessonRequestAttachmentView target);
    void inject(LessonRequestDetailsFragment target);

    /**
     * The settings fragment and activity are separate targets, like the other nested fragments.
     */
    void inject(SettingsActivity.SettingsFragment target);
    void inject(SettingsActivity target);
    /**
     * Callbacks get members injected the same way as screens, once they pass themselves to this
     * overload.
     */
    void inject(UpdateTutorCallback target);

    void inject(AbstractStudentsListFragment target);
    /**
     * The detail fragment and its activity are separate targets with separate overloads.
     */
    void inject(StudentDetailActivity.StudentDetailFragment target);
    void inject(StudentEditNoteFragment target);
    void inject(StudentSortPopupMenu target);
    void inject(UpdateStudentCallback target);

    void inject(SubjectsListFragment target);

    // Views
    void inject(EmailUserRecentExchangeDateView target);
    /**
     * Calling inject twice on the same object assigns its fields again. Singleton bindings return
     * the same instances, and unscoped bindings return fresh ones.
     */
    void inject(JobListingRow target);
    void inject(JobsSortSpinner target);
    void inject(LessonForm target);
    void inject(LessonRow target);
    void inject(StudentAddressView target);
    void inject(StudentNoteView target);
    void inject(StudentRecentExchangeDateView target);
    /**
     * The two sort spinners each have an overload, so each gets the fields declared on its own
     * class.
     */
    void inject(StudentsSortSpinner target);

    // Panel
    void inject(StudentAboutSectionView target);

    // Service
    void inject(BackgroundService target);
}
