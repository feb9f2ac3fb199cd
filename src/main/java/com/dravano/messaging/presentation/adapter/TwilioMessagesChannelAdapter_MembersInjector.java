/*
 * Fills a TwilioMessagesChannelAdapter's userManager and bus fields from two Dagger providers.
 * injectMembers takes one instance from each provider on every call and passes it to the static
 * setters. The setters assign the package-visible fields directly, and they can also be called on
 * their own with ready instances.
 */
package com.dravano.messaging.presentation.adapter;

import com.squareup.otto.Bus;
import com.dravano.messaging.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwilioMessagesChannelAdapter_MembersInjector implements MembersInjector<TwilioMessagesChannelAdapter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<Bus> busProvider;

  public TwilioMessagesChannelAdapter_MembersInjector(
      Provider<UserManager> userManagerProvider, Provider<Bus> busProvider) {
    this.userManagerProvider = userManagerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(TwilioMessagesChannelAdapter instance) {
    // Each injection calls get() afresh, so whether adapters share one UserManager or Bus depends
    // on how the provider is scoped.
    injectUserManager(instance, userManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static MembersInjector<TwilioMessagesChannelAdapter> create(
      Provider<UserManager> userManagerProvider, Provider<Bus> busProvider) {
    return new TwilioMessagesChannelAdapter_MembersInjector(userManagerProvider, busProvider);
  }

  public static void injectUserManager(
      TwilioMessagesChannelAdapter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectBus(TwilioMessagesChannelAdapter instance, Bus bus) {
    instance.bus = bus;
  }
}
