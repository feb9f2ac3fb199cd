/*
 * Dagger factory that builds the Database by calling DatabaseModule.providesRoomDatabase with a
 * Context obtained from its provider. Both get and the static proxy method reject a null result
 * through Preconditions.checkNotNull, which throws NullPointerException with the given message.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;

import com.dravano.tutorapp.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesRoomDatabaseFactory implements Factory<Database> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidesRoomDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * This class caches nothing itself, so each call asks the provider for a Context and the module
   * for a database again.
   */
  @Override
  public Database get() {
    return Preconditions.checkNotNull(module.providesRoomDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DatabaseModule_ProvidesRoomDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidesRoomDatabaseFactory(module, contextProvider);
  }

  /**
   * Calls the module directly with a given Context, skipping the provider.
   */
  public static Database proxyProvidesRoomDatabase(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesRoomDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
