/*
 * Supplies JobApplicationsDataSource objects by calling
 * JobApplicationsModule.provideJobApplicationsDataSource with a TutorApi, an AcademyApi and a
 * UserManager. The constructor and create just keep the module and the three providers.
 * Dependencies are resolved later, inside get(), in that fixed order, and the module's result must
 * be non-null. proxyProvideJobApplicationsDataSource is the provider-free route for callers that
 * already have all three objects.
 */
package com.dravano.tutorapp.application.repository.job.applications;

import com.dravano.api.tutor.AcademyApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobApplicationsModule_ProvideJobApplicationsDataSourceFactory implements Factory<JobApplicationsDataSource> {
    private final JobApplicationsModule module;

    /**
     * One of three providers read only inside get(). Their order in the module call must match the
     * module method's parameter order.
     */
    private final Provider<TutorApi> tutorApiProvider;

    private final Provider<AcademyApi> academyApiProvider;

    private final Provider<UserManager> userManagerProvider;

    public JobApplicationsModule_ProvideJobApplicationsDataSourceFactory(
          JobApplicationsModule module, Provider<TutorApi> tutorApiProvider,
          Provider<AcademyApi> academyApiProvider, Provider<UserManager> userManagerProvider) {
        this.module = module;
        this.tutorApiProvider = tutorApiProvider;
        this.academyApiProvider = academyApiProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public JobApplicationsDataSource get() {
        // Each call asks all three providers afresh, tutor first, then academy, then user manager.
        // An exception from one stops the later ones and the module call. A null data source fails
        // with NullPointerException.
        return Preconditions.checkNotNull(module.provideJobApplicationsDataSource(tutorApiProvider.get(), academyApiProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static JobApplicationsModule_ProvideJobApplicationsDataSourceFactory create(
          JobApplicationsModule module, Provider<TutorApi> tutorApiProvider,
          Provider<AcademyApi> academyApiProvider, Provider<UserManager> userManagerProvider) {
        return new JobApplicationsModule_ProvideJobApplicationsDataSourceFactory(module, tutorApiProvider, academyApiProvider, userManagerProvider);
    }

    public static JobApplicationsDataSource proxyProvideJobApplicationsDataSource(
          JobApplicationsModule instance, TutorApi tutorApi, AcademyApi academyApi,
          UserManager userManager) {
        // Same null check as get(), but the three arguments come straight from the caller, so no
        // provider is consulted.
        return Preconditions.checkNotNull(instance.provideJobApplicationsDataSource(tutorApi, academyApi, userManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
