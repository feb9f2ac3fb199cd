/*
 * Dagger module that binds JobsDataSource to JobsDataSourceImpl, built from the injected TutorApi,
 * AcademyApi and UserManager. Because it is unscoped, each injection gets a new instance.
 */
package com.dravano.tutorapp.application.repository.jobs

import com.dravano.api.tutor.AcademyApi
import com.dravano.api.tutor.TutorApi
import com.dravano.tutorapp.datastore.UserManager
import dagger.Module
import dagger.Provides

@Module
class JobsModule {

    @Provides
    fun provideJobsDataSource(tutorApi: TutorApi, academyApi: AcademyApi, userManager: UserManager): JobsDataSource =
            JobsDataSourceImpl(tutorApi, academyApi, userManager)
}
