/*
 * Supplies JobListingDetailsDataSource objects through
 * JobListingDetailsModule.provideJobListingDetailsDataSource. The factory holds the module plus
 * providers for TutorApi, AcademyApi and UserManager, and touches none of them until get(). get()
 * gathers the three dependencies, calls the module and throws if the result is null. The static
 * proxy method offers the same call for callers that pass ready-made instances.
 */
package com.dravano.tutorapp.application.repository.job.listing.details;

import com.dravano.api.tutor.AcademyApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobListingDetailsModule_ProvideJobListingDetailsDataSourceFactory implements Factory<JobListingDetailsDataSource> {
    private final JobListingDetailsModule module;

    private final Provider<TutorApi> tutorApiProvider;

    private final Provider<AcademyApi> academyApiProvider;

    private final Provider<UserManager> userManagerProvider;

    /**
     * Only stores references. A null provider would show up later as a NullPointerException in
     * get(), not here.
     */
    public JobListingDetailsModule_ProvideJobListingDetailsDataSourceFactory(
          JobListingDetailsModule module, Provider<TutorApi> tutorApiProvider,
          Provider<AcademyApi> academyApiProvider, Provider<UserManager> userManagerProvider) {
        this.module = module;
        this.tutorApiProvider = tutorApiProvider;
        this.academyApiProvider = academyApiProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public JobListingDetailsDataSource get() {
        // The providers are invoked in argument order, tutor, academy, then user manager, on every
        // call, and the module result is returned unchanged unless it is null, which raises
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideJobListingDetailsDataSource(tutorApiProvider.get(), academyApiProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static JobListingDetailsModule_ProvideJobListingDetailsDataSourceFactory create(
          JobListingDetailsModule module, Provider<TutorApi> tutorApiProvider,
          Provider<AcademyApi> academyApiProvider, Provider<UserManager> userManagerProvider) {
        return new JobListingDetailsModule_ProvideJobListingDetailsDataSourceFactory(module, tutorApiProvider, academyApiProvider, userManagerProvider);
    }

    public static JobListingDetailsDataSource proxyProvideJobListingDetailsDataSource(
          JobListingDetailsModule instance, TutorApi tutorApi, AcademyApi academyApi,
          UserManager userManager) {
        return Preconditions.checkNotNull(instance.provideJobListingDetailsDataSource(tutorApi, academyApi, userManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
