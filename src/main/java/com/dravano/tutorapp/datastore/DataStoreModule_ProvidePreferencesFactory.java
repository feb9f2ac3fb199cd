/*
 * Dagger factory for the Preferences binding. On each get() it takes a Context from its provider
 * and calls the module's providePreferences. checkNotNull turns a null result into an exception
 * carrying the given message. Any singleton caching happens outside this class.
 */
package com.dravano.tutorapp.datastore;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvidePreferencesFactory implements Factory<Preferences> {
  /**
   * The module instance whose providePreferences is called.
   */
  private final DataStoreModule module;

  private final Provider<Context> contextProvider;

  public DataStoreModule_ProvidePreferencesFactory(DataStoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    // Every get() asks for the Context again and builds a new PreferencesImpl; sharing one
    // instance is left to the caller.
    return Preconditions.checkNotNull(
        module.providePreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataStoreModule_ProvidePreferencesFactory create(DataStoreModule module,
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvidePreferencesFactory(module, contextProvider);
  }

  /**
   * Same as get(), but with the module and Context passed in directly instead of read from
   * providers.
   */
  public static Preferences proxyProvidePreferences(DataStoreModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
