/*
 * Dagger MembersInjector for StudentSortPopupMenu: it holds providers for the bus and preferences,
 * and injectMembers takes one value from each and writes it into the popup's package-visible
 * fields. The static inject methods set a single field each and are also what injectMembers calls.
 */
package com.dravano.tutorapp.presentation.students;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentSortPopupMenu_MembersInjector implements MembersInjector<StudentSortPopupMenu> {
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  public StudentSortPopupMenu_MembersInjector(
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<StudentSortPopupMenu> create(
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider) {
    return new StudentSortPopupMenu_MembersInjector(busProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(StudentSortPopupMenu instance) {
    // The bus is assigned before the preferences; neither field is checked for null.
    injectBus(instance, busProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectBus(StudentSortPopupMenu instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPreferences(StudentSortPopupMenu instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
