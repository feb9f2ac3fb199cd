/*
 * Sets the bus field of a StudentNoteView from a Bus provider, asking the provider for a value on
 * every injectMembers call. injectBus lets a caller assign the field directly without a provider.
 */
package com.dravano.tutorapp.presentation.view;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentNoteView_MembersInjector implements MembersInjector<StudentNoteView> {
  private final Provider<Bus> busProvider;

  public StudentNoteView_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<StudentNoteView> create(Provider<Bus> busProvider) {
    return new StudentNoteView_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(StudentNoteView instance) {
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(StudentNoteView instance, Bus bus) {
    instance.bus = bus;
  }
}
