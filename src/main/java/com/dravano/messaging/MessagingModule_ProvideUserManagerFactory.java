/*
 * Supplies the UserManager from MessagingModule.provideUserManager, which takes no inputs. Both
 * get() and the static proxy method throw NullPointerException through Preconditions.checkNotNull
 * if the module returns null.
 */
package com.dravano.messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final MessagingModule module;

  public MessagingModule_ProvideUserManagerFactory(MessagingModule module) {
    this.module = module;
  }

  @Override
  @SuppressWarnings("AnnotateNotNull")
  public UserManager get() {
    // Calls the module once per get(), so whether the UserManager is shared depends on the module
    // method.
    return Preconditions.checkNotNull(module.provideUserManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideUserManagerFactory create(MessagingModule module) {
    return new MessagingModule_ProvideUserManagerFactory(module);
  }

  public static UserManager proxyProvideUserManager(MessagingModule instance) {
    return Preconditions.checkNotNull(instance.provideUserManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
