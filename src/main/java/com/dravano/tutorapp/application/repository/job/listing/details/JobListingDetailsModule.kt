/*
 * Provides the data source binding for dependency injection, wiring the tutor API, academy API and
 * user session into the implementation.
 */
package com.dravano.tutorapp.application.repository.job.listing.details

import com.dravano.api.tutor.AcademyApi
import com.dravano.api.tutor.TutorApi
import com.dravano.tutorapp.datastore.UserManager

import dagger.Module
import dagger.Provides

@Module
class JobListingDetailsModule {
    @Provides
    fun provideJobListingDetailsDataSource(
        tutorApi: TutorApi,
        academyApi: AcademyApi,
        userManager: UserManager
    ): JobListingDetailsDataSource {
        // Each provision builds a new instance, since no scope is declared.
        return JobListingDetailsDataSourceImpl(tutorApi, academyApi, userManager)
    }
}
