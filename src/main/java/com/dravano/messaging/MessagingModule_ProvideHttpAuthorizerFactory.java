/*
 * Supplies the Pusher HttpAuthorizer by resolving UserManager from userManagerProvider and passing
 * it to MessagingModule.provideHttpAuthorizer.
 */
package com.dravano.messaging;

import com.pusher.client.util.HttpAuthorizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideHttpAuthorizerFactory implements Factory<HttpAuthorizer> {
  private final MessagingModule module;

  private final Provider<UserManager> userManagerProvider;

  public MessagingModule_ProvideHttpAuthorizerFactory(MessagingModule module,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public HttpAuthorizer get() {
    // The user manager is fetched on each get(), and the module reads the current user id at that
    // moment to build the user_id header; a null authorizer throws NullPointerException.
    return Preconditions.checkNotNull(module.provideHttpAuthorizer(userManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideHttpAuthorizerFactory create(MessagingModule module,
      Provider<UserManager> userManagerProvider) {
    return new MessagingModule_ProvideHttpAuthorizerFactory(module, userManagerProvider);
  }

  /**
   * Static variant taking an already resolved UserManager, with the same check.
   */
  public static HttpAuthorizer proxyProvideHttpAuthorizer(MessagingModule instance,
      UserManager userManager) {
    return Preconditions.checkNotNull(instance.provideHttpAuthorizer(userManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
