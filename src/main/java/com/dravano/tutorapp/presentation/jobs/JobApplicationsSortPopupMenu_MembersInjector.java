/*
 * Supplies the Bus to JobApplicationsSortPopupMenu: injectMembers takes a value from the provider
 * and writes it into the menu's non-private bus field through injectBus.
 */
package com.dravano.tutorapp.presentation.jobs;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobApplicationsSortPopupMenu_MembersInjector implements MembersInjector<JobApplicationsSortPopupMenu> {
  private final Provider<Bus> busProvider;

  public JobApplicationsSortPopupMenu_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<JobApplicationsSortPopupMenu> create(Provider<Bus> busProvider) {
    return new JobApplicationsSortPopupMenu_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(JobApplicationsSortPopupMenu instance) {
    // The provider is queried on every call, and its scope decides whether the same Bus is shared.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(JobApplicationsSortPopupMenu instance, Bus bus) {
    instance.bus = bus;
  }
}
