/*
 * Dagger module that binds JobApplicationDataSource to an implementation over TutorApi; the class
 * and the method are open, so they can be overridden.
 */
package com.dravano.tutorapp.application.repository.job.application

import com.dravano.api.tutor.TutorApi
import dagger.Module
import dagger.Provides

/**
 * Job application repository module.
 */
@Module
open class JobApplicationModule {

    @Provides
    open fun provideJobApplicationDataSource(tutorApi: TutorApi): JobApplicationDataSource {
        return JobApplicationDataSourceImpl(tutorApi)
    }
}
