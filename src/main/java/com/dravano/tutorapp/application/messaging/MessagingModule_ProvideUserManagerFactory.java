/*
 * Factory for the messaging library's UserManager. It pulls the app's datastore UserManager from
 * its provider and passes it to MessagingModule.provideUserManager, rejecting a null result. The
 * static proxy does the same for a datastore manager already in hand.
 */
package com.dravano.tutorapp.application.messaging;

import com.dravano.messaging.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final MessagingModule module;

  /**
   * Typed to the datastore UserManager, which shares its simple name with the library interface
   * this factory returns.
   */
  private final Provider<com.dravano.tutorapp.datastore.UserManager> nativeUserManagerProvider;

  public MessagingModule_ProvideUserManagerFactory(
      MessagingModule module,
      Provider<com.dravano.tutorapp.datastore.UserManager> nativeUserManagerProvider) {  
    this.module = module;
    this.nativeUserManagerProvider = nativeUserManagerProvider;
  }

  @Override
  public UserManager get() {  
    // Every call builds a new MessagingUserManagerImpl, and each one registers its own observer on
    // the datastore manager, so repeated calls add further registrations.
    UserManager result = Preconditions.checkNotNull(module.provideUserManager(nativeUserManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static MessagingModule_ProvideUserManagerFactory create(
      MessagingModule module,
      Provider<com.dravano.tutorapp.datastore.UserManager> nativeUserManagerProvider) {  
    return new MessagingModule_ProvideUserManagerFactory(module, nativeUserManagerProvider);
  }

  /** Proxies {@link MessagingModule#provideUserManager(com.dravano.tutorapp.datastore.UserManager)}. */
  public static UserManager proxyProvideUserManager(MessagingModule instance, com.dravano.tutorapp.datastore.UserManager nativeUserManager) {  
    return Preconditions.checkNotNull(instance.provideUserManager(nativeUserManager), "Cannot return null from a non-@Nullable @Provides method");  
  }
}
