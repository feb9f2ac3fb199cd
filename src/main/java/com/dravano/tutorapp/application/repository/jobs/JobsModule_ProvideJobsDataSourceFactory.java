/*
 * Supplies JobsDataSource objects by calling JobsModule.provideJobsDataSource with a TutorApi, an
 * AcademyApi and a UserManager taken from providers. The providers are stored at construction and
 * queried only when get() runs. get() then null-checks the module's result.
 * proxyProvideJobsDataSource runs the same null-checked module call on instances handed in
 * directly.
 */
package com.dravano.tutorapp.application.repository.jobs;

import com.dravano.api.tutor.AcademyApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobsModule_ProvideJobsDataSourceFactory implements Factory<JobsDataSource> {
    private final JobsModule module;

    private final Provider<TutorApi> tutorApiProvider;

    private final Provider<AcademyApi> academyApiProvider;

    private final Provider<UserManager> userManagerProvider;

    public JobsModule_ProvideJobsDataSourceFactory(JobsModule module,
          Provider<TutorApi> tutorApiProvider, Provider<AcademyApi> academyApiProvider,
          Provider<UserManager> userManagerProvider) {
        this.module = module;
        this.tutorApiProvider = tutorApiProvider;
        this.academyApiProvider = academyApiProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public JobsDataSource get() {
        // No instance is kept between calls, so each get() yields whatever the module returns for
        // freshly provided dependencies. Null is refused with NullPointerException.
        return Preconditions.checkNotNull(module.provideJobsDataSource(tutorApiProvider.get(), academyApiProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to calling the constructor. It adds no checks or caching.
     */
    public static JobsModule_ProvideJobsDataSourceFactory create(JobsModule module,
          Provider<TutorApi> tutorApiProvider, Provider<AcademyApi> academyApiProvider,
          Provider<UserManager> userManagerProvider) {
        return new JobsModule_ProvideJobsDataSourceFactory(module, tutorApiProvider, academyApiProvider, userManagerProvider);
    }

    public static JobsDataSource proxyProvideJobsDataSource(JobsModule instance,
          TutorApi tutorApi, AcademyApi academyApi, UserManager userManager) {
        return Preconditions.checkNotNull(instance.provideJobsDataSource(tutorApi, academyApi, userManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
