/*
 * Dagger module that binds DashboardUnreadDataSource to DashboardUnreadDataSourceImpl, built from
 * the radio and messaging APIs and the user manager.
 */
package com.dravano.tutorapp.application.repository.dashboard.unread

import com.dravano.api.messaging.MessagingApi
import com.dravano.api.messaging.RadioApi
import com.dravano.tutorapp.datastore.UserManager
import dagger.Module
import dagger.Provides

@Module
class DashboardUnreadModule {
    /**
     * Unscoped, so each injection gets a new instance.
     */
    @Provides
    fun provideDashboardUnreadDataSource(
        radioApi: RadioApi,
        messagingApi: MessagingApi,
        userManager: UserManager
    ): DashboardUnreadDataSource = DashboardUnreadDataSourceImpl(radioApi, messagingApi, userManager)
}
