/*
 * Supplies DashboardUnreadDataSource objects by delegating to
 * DashboardUnreadModule.provideDashboardUnreadDataSource. Construction, whether direct or through
 * create, only stores the module and three providers. Nothing is resolved until get(), which pulls
 * a RadioApi, a MessagingApi and a UserManager, passes them to the module and rejects a null
 * result. proxyProvideDashboardUnreadDataSource makes the same null-checked call with instances
 * the caller already holds.
 */
package com.dravano.tutorapp.application.repository.dashboard.unread;

import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.RadioApi;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardUnreadModule_ProvideDashboardUnreadDataSourceFactory implements Factory<DashboardUnreadDataSource> {
    private final DashboardUnreadModule module;

    /**
     * Kept as a provider rather than a RadioApi so the dependency is fetched at each get() call,
     * not when the factory is built.
     */
    private final Provider<RadioApi> radioApiProvider;

    private final Provider<MessagingApi> messagingApiProvider;

    private final Provider<UserManager> userManagerProvider;

    public DashboardUnreadModule_ProvideDashboardUnreadDataSourceFactory(DashboardUnreadModule module,
          Provider<RadioApi> radioApiProvider, Provider<MessagingApi> messagingApiProvider,
          Provider<UserManager> userManagerProvider) {
        this.module = module;
        this.radioApiProvider = radioApiProvider;
        this.messagingApiProvider = messagingApiProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public DashboardUnreadDataSource get() {
        // Java evaluates the arguments left to right, so if the radio provider throws, the other
        // two providers and the module are never called. A null from the module raises
        // NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideDashboardUnreadDataSource(radioApiProvider.get(), messagingApiProvider.get(), userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DashboardUnreadModule_ProvideDashboardUnreadDataSourceFactory create(
          DashboardUnreadModule module, Provider<RadioApi> radioApiProvider,
          Provider<MessagingApi> messagingApiProvider, Provider<UserManager> userManagerProvider) {
        return new DashboardUnreadModule_ProvideDashboardUnreadDataSourceFactory(module, radioApiProvider, messagingApiProvider, userManagerProvider);
    }

    public static DashboardUnreadDataSource proxyProvideDashboardUnreadDataSource(
          DashboardUnreadModule instance, RadioApi radioApi, MessagingApi messagingApi,
          UserManager userManager) {
        return Preconditions.checkNotNull(instance.provideDashboardUnreadDataSource(radioApi, messagingApi, userManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
