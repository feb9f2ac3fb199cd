/*
 * Sets the two injected fields of MessageChannelsViewModel from stored providers. create and the
 * constructor only keep the providers. injectMembers asks each provider for a value at injection
 * time and assigns it through the static inject methods, which can also be called directly with
 * ready values.
 */
package com.dravano.messaging.presentation.threads;

import com.dravano.messaging.Messaging;
import com.dravano.messaging.model.TwilioChannelsData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageChannelsViewModel_MembersInjector implements MembersInjector<MessageChannelsViewModel> {
  private final Provider<Messaging> messagingProvider;

  private final Provider<TwilioChannelsData> channelsDataProvider;

  public MessageChannelsViewModel_MembersInjector(Provider<Messaging> messagingProvider, Provider<TwilioChannelsData> channelsDataProvider) {
    this.messagingProvider = messagingProvider;
    this.channelsDataProvider = channelsDataProvider;
  }

  public static MembersInjector<MessageChannelsViewModel> create(Provider<Messaging> messagingProvider, Provider<TwilioChannelsData> channelsDataProvider) {
    return new MessageChannelsViewModel_MembersInjector(messagingProvider, channelsDataProvider);
  }

  @Override
  public void injectMembers(MessageChannelsViewModel instance) {
    // Messaging is assigned before channelsData, and each provider is queried once per
    // injectMembers call.
    injectMessaging(instance, messagingProvider.get());
    injectChannelsData(instance, channelsDataProvider.get());
  }

  public static void injectMessaging(MessageChannelsViewModel instance, Messaging messaging) {
    instance.messaging = messaging;
  }

  public static void injectChannelsData(MessageChannelsViewModel instance, TwilioChannelsData channelsData) {
    instance.channelsData = channelsData;
  }
}
