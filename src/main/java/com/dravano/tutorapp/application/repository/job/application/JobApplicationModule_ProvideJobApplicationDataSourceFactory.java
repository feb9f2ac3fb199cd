/*
 * Supplies JobApplicationDataSource objects from
 * JobApplicationModule.provideJobApplicationDataSource, feeding it a TutorApi. get() fetches the
 * TutorApi from its provider on every call and null-checks what the module returns. The static
 * proxy method performs the same null-checked call with a TutorApi passed in by the caller,
 * bypassing the provider.
 */
package com.dravano.tutorapp.application.repository.job.application;

import com.dravano.api.tutor.TutorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JobApplicationModule_ProvideJobApplicationDataSourceFactory implements Factory<JobApplicationDataSource> {
    private final JobApplicationModule module;

    private final Provider<TutorApi> tutorApiProvider;

    public JobApplicationModule_ProvideJobApplicationDataSourceFactory(JobApplicationModule module,
          Provider<TutorApi> tutorApiProvider) {
        this.module = module;
        this.tutorApiProvider = tutorApiProvider;
    }

    @Override
    public JobApplicationDataSource get() {
        // Nothing is cached here, so each get() calls the module again. A null return throws
        // NullPointerException instead of reaching the caller.
        return Preconditions.checkNotNull(module.provideJobApplicationDataSource(tutorApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static JobApplicationModule_ProvideJobApplicationDataSourceFactory create(
          JobApplicationModule module, Provider<TutorApi> tutorApiProvider) {
        return new JobApplicationModule_ProvideJobApplicationDataSourceFactory(module, tutorApiProvider);
    }

    public static JobApplicationDataSource proxyProvideJobApplicationDataSource(
          JobApplicationModule instance, TutorApi tutorApi) {
        return Preconditions.checkNotNull(instance.provideJobApplicationDataSource(tutorApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
