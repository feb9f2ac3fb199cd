/*
 * Builds a MarkAsReadConversationThread for the Dagger graph. It stores one Provider per parameter
 * of MessagingModule.provideMarkAsReadConversationThread, and on each get() it resolves all six
 * and passes them in declaration order. That module method is unscoped, so each get() yields a
 * newly constructed use case.
 */
package com.dravano.messaging;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.RadioApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideMarkAsReadConversationThreadFactory implements Factory<MarkAsReadConversationThread> {
  private final MessagingModule module;

  /**
   * There is one provider per argument, and none is resolved until get() runs, so creating this
   * factory does not itself obtain the bus, APIs, database or analytics.
   */
  private final Provider<Bus> busProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<RadioApi> radioApiProvider;

  private final Provider<MessagingDatabase> databaseProvider;

  private final Provider<MessagingAnalytics> analyticsProvider;

  public MessagingModule_ProvideMarkAsReadConversationThreadFactory(MessagingModule module,
      Provider<Bus> busProvider, Provider<UserManager> userManagerProvider,
      Provider<MessagingApi> messagingApiProvider, Provider<RadioApi> radioApiProvider,
      Provider<MessagingDatabase> databaseProvider, Provider<MessagingAnalytics> analyticsProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.userManagerProvider = userManagerProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.radioApiProvider = radioApiProvider;
    this.databaseProvider = databaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MarkAsReadConversationThread get() {
    // Arguments are resolved left to right as bus, user manager, messaging API, radio API,
    // database and analytics, matching the module method's parameter order. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideMarkAsReadConversationThread(busProvider.get(), userManagerProvider.get(), messagingApiProvider.get(), radioApiProvider.get(), databaseProvider.get(), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideMarkAsReadConversationThreadFactory create(
      MessagingModule module, Provider<Bus> busProvider, Provider<UserManager> userManagerProvider,
      Provider<MessagingApi> messagingApiProvider, Provider<RadioApi> radioApiProvider,
      Provider<MessagingDatabase> databaseProvider, Provider<MessagingAnalytics> analyticsProvider) {
    return new MessagingModule_ProvideMarkAsReadConversationThreadFactory(module, busProvider, userManagerProvider, messagingApiProvider, radioApiProvider, databaseProvider, analyticsProvider);
  }

  /**
   * Static variant for dependencies that are already resolved, bypassing all six providers.
   */
  public static MarkAsReadConversationThread proxyProvideMarkAsReadConversationThread(
      MessagingModule instance, Bus bus, UserManager userManager, MessagingApi messagingApi,
      RadioApi radioApi, MessagingDatabase db, MessagingAnalytics analytics) {
    return Preconditions.checkNotNull(instance.provideMarkAsReadConversationThread(bus, userManager, messagingApi, radioApi, db, analytics), "Cannot return null from a non-@Nullable @Provides method");
  }
}
