/*
 * Dagger factory that supplies the PushManager by passing the context, user manager and messaging
 * state from their providers into PushModule.providePushManager. get() serves injected callers,
 * while the static proxy calls the module directly with ready-made arguments.
 */
package com.dravano.tutorapp.application.push;

import android.content.Context;

import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.messaging.MessagingState;
import com.dravano.tutorapp.datastore.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushModule_ProvidePushManagerFactory implements Factory<PushManager> {
  private final PushModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<MessagingState> messagingStateProvider;

  public PushModule_ProvidePushManagerFactory(PushModule module, Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider,
      Provider<MessagingState> messagingStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.messagingStateProvider = messagingStateProvider;
  }

  @Override
  public PushManager get() {
    // The providers are read on every call and nothing is cached here, so each get() runs
    // providePushManager again. A null result makes checkNotNull throw a NullPointerException with
    // the given message instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.providePushManager(contextProvider.get(), userManagerProvider.get(), messagingStateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushModule_ProvidePushManagerFactory create(PushModule module,
      Provider<Context> contextProvider, Provider<UserManager> userManagerProvider,
      Provider<MessagingState> messagingStateProvider) {
    return new PushModule_ProvidePushManagerFactory(module, contextProvider, userManagerProvider, messagingStateProvider);
  }

  /**
   * Applies the same non-null check as get(), but takes its dependencies as plain arguments rather
   * than providers.
   */
  public static PushManager proxyProvidePushManager(PushModule instance, Context context,
      UserManager userManager, MessagingState messagingState) {
    return Preconditions.checkNotNull(instance.providePushManager(context, userManager, messagingState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
