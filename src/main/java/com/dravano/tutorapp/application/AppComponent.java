/*
 * Builds and holds the app-wide Dagger object graph. The component lists every module whose
 * bindings feed the graph and is marked @Singleton, so singleton-scoped bindings live as long as
 * this component instance. It inherits all of its inject methods from AppGraph. The nested
 * Injector keeps one static component: TutorApplication calls init at startup, and the rest of the
 * app reaches the graph through getComponent. Tests can install their own component with
 * setComponent and the test flag, and init then leaves that component in place.
 */
package com.dravano.tutorapp.application;

import com.dravano.tutorapp.application.analytics.AnalyticsModule;
import com.dravano.tutorapp.application.api.ApiModule;
import com.dravano.tutorapp.application.attachments.AttachmentsModule;
import com.dravano.tutorapp.application.config.ConfigModule;
import com.dravano.tutorapp.application.connectivity.ConnectivityModule;
import com.dravano.tutorapp.application.messaging.MessagingModule;
import com.dravano.tutorapp.application.push.PushModule;
import com.dravano.tutorapp.application.repository.dashboard.unread.DashboardUnreadModule;
import com.dravano.tutorapp.application.repository.job.application.JobApplicationModule;
import com.dravano.tutorapp.application.repository.job.applications.JobApplicationsModule;
import com.dravano.tutorapp.application.repository.job.listing.details.JobListingDetailsModule;
import com.dravano.tutorapp.application.repository.jobs.JobsModule;
import com.dravano.tutorapp.application.repository.lesson.LessonModule;
import com.dravano.tutorapp.application.repository.lesson.day.LessonDayModule;
import com.dravano.tutorapp.application.repository.lesson.month.LessonMonthModule;
import com.dravano.tutorapp.application.repository.lessons.LessonsModule;
import com.dravano.tutorapp.application.repository.requests.RequestsModule;
import com.dravano.tutorapp.application.repository.student.locations.StudentLocationsModule;
import com.dravano.tutorapp.application.repository.student.match.details.StudentMatchDetailsModule;
import com.dravano.tutorapp.application.repository.student.student.StudentModule;
import com.dravano.tutorapp.application.repository.studentnotes.StudentNotesModule;
import com.dravano.tutorapp.application.repository.studentreviews.StudentReviewsModule;
import com.dravano.tutorapp.application.repository.students.StudentsModule;
import com.dravano.tutorapp.application.repository.subjects.SubjectsModule;
import com.dravano.tutorapp.application.repository.tutor.TutorModule;
import com.dravano.tutorapp.application.repository.tutoravailability.TutorAvailabilityModule;
import com.dravano.tutorapp.application.repository.tutorinitialdirectcontact.TutorInitialDirectContactModule;
import com.dravano.tutorapp.application.repository.tutorprofilephotos.TutorProfilePhotosModule;
import com.dravano.tutorapp.application.repository.tutorreferral.TutorReferralModule;
import com.dravano.tutorapp.application.sender.SenderModule;
import com.dravano.tutorapp.datastore.DataStoreModule;
import com.dravano.tutorapp.presentation.FormatterModule;
import com.dravano.tutorapp.presentation.view.DatabaseModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {
        AppModule.class,
        AnalyticsModule.class,
        ApiModule.class,
        DataStoreModule.class,
        SenderModule.class,
        ConnectivityModule.class,
        FormatterModule.class,
        ConfigModule.class,
        PushModule.class,
        AttachmentsModule.class,
        MessagingModule.class,
        DatabaseModule.class,
        SubjectsModule.class,
        StudentsModule.class,
        TutorReferralModule.class,
        TutorProfilePhotosModule.class,
        TutorModule.class,
        TutorInitialDirectContactModule.class,
        TutorAvailabilityModule.class,
        StudentReviewsModule.class,
        StudentNotesModule.class,
        StudentLocationsModule.class,
        StudentModule.class,
        LessonModule.class,
        LessonDayModule.class,
        LessonMonthModule.class,
        JobApplicationModule.class,
        JobApplicationsModule.class,
        JobListingDetailsModule.class,
        JobsModule.class,
        LessonsModule.class,
        DashboardUnreadModule.class,
        StudentMatchDetailsModule.class,
        RequestsModule.class
})
@Singleton
public interface AppComponent extends AppGraph {

    // Static holder shared by every caller in the process. TutorApplication.initDagger runs init
    // and then getComponent before it injects itself.
    class Injector {
        private static AppComponent component;
        /**
         * When true, init returns at once, so a component installed through setComponent is not
         * replaced when the application starts.
         */
        private static boolean test;

        /**
         * Injector is used only through its static members.
         */
        protected Injector() {
        }

        /**
         * Passes one new instance of each module to the builder. AppModule is the only module that
         * takes an argument, the application. Each call builds a new component, so objects
         * injected from an earlier component keep that component's singletons.
         */
        public static void init(TutorApplication application) {
            // Test mode keeps the component supplied by setComponent.
            if(test) {
                return;
            }

            component = DaggerAppComponent
                    .builder()
                    .appModule(new AppModule(application))
                    .analyticsModule(new AnalyticsModule())
                    .apiModule(new ApiModule())
                    .dataStoreModule(new DataStoreModule())
                    .senderModule(new SenderModule())
                    .connectivityModule(new ConnectivityModule())
                    .formatterModule(new FormatterModule())
                    .configModule(new ConfigModule())
                    .pushModule(new PushModule())
                    .attachmentsModule(new AttachmentsModule())
                    .messagingModule(new MessagingModule())
                    .databaseModule(new DatabaseModule())
                    .subjectsModule(new SubjectsModule())
                    .studentsModule(new StudentsModule())
                    .tutorReferralModule(new TutorReferralModule())
                    .tutorProfilePhotosModule(new TutorProfilePhotosModule())
                    .tutorModule(new TutorModule())
                    .tutorInitialDirectContactModule(new TutorInitialDirectContactModule())
                    .tutorAvailabilityModule(new TutorAvailabilityModule())
                    .studentReviewsModule(new StudentReviewsModule())
                    .studentNotesModule(new StudentNotesModule())
                    .studentModule(new StudentModule())
                    .lessonModule(new LessonModule())
                    .lessonDayModule(new LessonDayModule())
                    .lessonMonthModule(new LessonMonthModule())
                    .jobApplicationModule(new JobApplicationModule())
                    .jobApplicationsModule(new JobApplicationsModule())
                    .jobListingDetailsModule(new JobListingDetailsModule())
                    .jobsModule(new JobsModule())
                    .lessonsModule(new LessonsModule())
                    .dashboardUnreadModule(new DashboardUnreadModule())
                    .studentMatchDetailsModule(new StudentMatchDetailsModule())
                    .requestsModule(new RequestsModule())
                    .build();
        }


        /**
         * Installs the given component and sets test mode. With test true, a later init leaves
         * this component in place. With test false, the next init replaces it with a newly built
         * one.
         */
        public static void setComponent(AppComponent component, boolean test) {
            Injector.component = component;
            Injector.test = test;
        }

        /**
         * Returns null until init or setComponent has run at least once.
         */
        public static AppComponent getComponent() {
            return component;
        }
    }

}
