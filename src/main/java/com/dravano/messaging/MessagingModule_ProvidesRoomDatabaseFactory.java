/*
 * Supplies the Database from MessagingModule.providesRoomDatabase, given an Android Context. get()
 * takes the Context from its provider on each call, and a null result makes
 * Preconditions.checkNotNull throw NullPointerException. The static proxy method does the same
 * with a Context passed in directly.
 */
package com.dravano.messaging;

import android.content.Context;

import com.dravano.messaging.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessagingModule_ProvidesRoomDatabaseFactory implements Factory<Database> {
  private final MessagingModule module;

  private final Provider<Context> contextProvider;

  public MessagingModule_ProvidesRoomDatabaseFactory(MessagingModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  @SuppressWarnings("AnnotateNotNull")
  public Database get() {
    // The factory caches nothing, so each get() calls the module again with a fresh provider
    // lookup.
    return Preconditions.checkNotNull(module.providesRoomDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessagingModule_ProvidesRoomDatabaseFactory create(MessagingModule module,
      Provider<Context> contextProvider) {
    return new MessagingModule_ProvidesRoomDatabaseFactory(module, contextProvider);
  }

  public static Database proxyProvidesRoomDatabase(MessagingModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesRoomDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
