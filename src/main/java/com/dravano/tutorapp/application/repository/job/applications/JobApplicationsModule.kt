/*
 * Binds JobApplicationsDataSource to JobApplicationsDataSourceImpl for Dagger, passing in both
 * APIs and the user manager.
 */
package com.dravano.tutorapp.application.repository.job.applications

import com.dravano.api.tutor.AcademyApi
import com.dravano.api.tutor.TutorApi
import com.dravano.tutorapp.datastore.UserManager
import dagger.Module
import dagger.Provides

/**
 * Job applications repository module.
 */
@Module
open class JobApplicationsModule {

    /**
     * Open, so a subclass of this module can override it to supply a different data source.
     */
    @Provides
    open fun provideJobApplicationsDataSource(
            tutorApi: TutorApi,
            academyApi: AcademyApi,
            userManager: UserManager
    ): JobApplicationsDataSource {
        return JobApplicationsDataSourceImpl(tutorApi, academyApi, userManager)
    }
}
