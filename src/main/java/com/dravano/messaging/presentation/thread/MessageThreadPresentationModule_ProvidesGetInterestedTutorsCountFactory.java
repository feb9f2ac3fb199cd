/*
 * Produces a GetInterestedTutorsCount on each get call by reading the MessagingDatabase provider
 * and handing the result to the module's providesGetInterestedTutorsCount. The module method
 * builds a new object, so two get calls return two separate use-case objects even if the provider
 * hands back the same database both times. A null return is turned into a NullPointerException
 * with the message shown rather than passed on.
 */
package com.dravano.messaging.presentation.thread;

import com.dravano.messaging.MessagingDatabase;
import com.dravano.messaging.presentation.thread.use.GetInterestedTutorsCount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MessageThreadPresentationModule_ProvidesGetInterestedTutorsCountFactory implements Factory<GetInterestedTutorsCount> {
  private final MessageThreadPresentationModule module;

  private final Provider<MessagingDatabase> messagingDatabaseProvider;

  public MessageThreadPresentationModule_ProvidesGetInterestedTutorsCountFactory(MessageThreadPresentationModule module, Provider<MessagingDatabase> messagingDatabaseProvider) {
    this.module = module;
    this.messagingDatabaseProvider = messagingDatabaseProvider;
  }

  @Override
  public GetInterestedTutorsCount get() {
    return Preconditions.checkNotNull(module.providesGetInterestedTutorsCount(messagingDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MessageThreadPresentationModule_ProvidesGetInterestedTutorsCountFactory create(MessageThreadPresentationModule module, Provider<MessagingDatabase> messagingDatabaseProvider) {
    return new MessageThreadPresentationModule_ProvidesGetInterestedTutorsCountFactory(module, messagingDatabaseProvider);
  }

  /**
   * Lets a caller that already holds a MessagingDatabase invoke the module method directly, with
   * the same null check.
   */
  public static GetInterestedTutorsCount proxyProvidesGetInterestedTutorsCount(MessageThreadPresentationModule instance, MessagingDatabase messagingDatabase) {
    return Preconditions.checkNotNull(instance.providesGetInterestedTutorsCount(messagingDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
