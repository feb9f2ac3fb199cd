/*
 * Supplies MessagingPreferences by passing an Android Context from its provider to
 * MessagingModule.provideMessagingPreferences and rejecting a null result. The static proxy takes
 * a Context directly.
 */
package com.dravano.messaging;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvideMessagingPreferencesFactory implements Factory<MessagingPreferences> {
  private final MessagingModule module;

  /**
   * Context source; it is read on every get() rather than captured at construction.
   */
  private final Provider<Context> contextProvider;

  public MessagingModule_ProvideMessagingPreferencesFactory(MessagingModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MessagingPreferences get() {  
    // Every call invokes the module again, so this factory alone does not make repeated get()
    // calls return the same preferences object. A null return throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMessagingPreferences(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvideMessagingPreferencesFactory create(MessagingModule module, Provider<Context> contextProvider) {  
    return new MessagingModule_ProvideMessagingPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link MessagingModule#provideMessagingPreferences(Context)}.
   */
  public static MessagingPreferences proxyProvideMessagingPreferences(MessagingModule instance, Context context) {  
    return Preconditions.checkNotNull(
        instance.provideMessagingPreferences(context), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
