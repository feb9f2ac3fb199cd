/*
 * Sets the Bus field of SenderManagerImpl from a Dagger provider. injectMembers asks the provider
 * on each call, and injectBus assigns a given Bus directly through the package-private field.
 */
package com.dravano.tutorapp.application.sender;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SenderManagerImpl_MembersInjector implements MembersInjector<SenderManagerImpl> {
  private final Provider<Bus> busProvider;

  public SenderManagerImpl_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<SenderManagerImpl> create(Provider<Bus> busProvider) {  
      return new SenderManagerImpl_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(SenderManagerImpl instance) {  
    instance.bus = busProvider.get();
  }

  public static void injectBus(SenderManagerImpl instance, Bus bus) {
    instance.bus = bus;
  }
}
