/*
 * Sets the adapter's two injected fields, userManager and bus, from the Providers it holds.
 * injectMembers takes one value from each provider per call, user manager first. The static inject
 * methods let a caller assign either field on its own.
 */
package com.dravano.messaging.presentation.adapter;

import com.squareup.otto.Bus;
import com.dravano.messaging.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageThreadAdapter_MembersInjector
    implements MembersInjector<MessageThreadAdapter> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<Bus> busProvider;

  public MessageThreadAdapter_MembersInjector(
      Provider<UserManager> userManagerProvider, Provider<Bus> busProvider) {
    this.userManagerProvider = userManagerProvider;
    this.busProvider = busProvider;
  }

  /**
   * Does the same as the constructor. The instance keeps providers rather than values, so each
   * injection resolves them again.
   */
  public static MembersInjector<MessageThreadAdapter> create(
      Provider<UserManager> userManagerProvider, Provider<Bus> busProvider) {
    return new MessageThreadAdapter_MembersInjector(userManagerProvider, busProvider);
  }

  @Override
  public void injectMembers(MessageThreadAdapter instance) {
    injectUserManager(instance, userManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectUserManager(MessageThreadAdapter instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectBus(MessageThreadAdapter instance, Bus bus) {
    instance.bus = bus;
  }
}
