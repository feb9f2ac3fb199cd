/*
 * Sets the Bus field of a MessagingImpl from a provider. injectMembers asks the provider for a Bus
 * on each call and hands it to injectBus, which casts the target and assigns the field directly.
 */
package com.dravano.messaging;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingImpl_MembersInjector implements MembersInjector<MessagingImpl> {
  private final Provider<Bus> busProvider;

  public MessagingImpl_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<MessagingImpl> create(Provider<Bus> busProvider) {
    return new MessagingImpl_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(MessagingImpl instance) {
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(Object instance, Bus bus) {
    ((MessagingImpl) instance).bus = bus;
  }
}
