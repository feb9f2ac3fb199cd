/*
 * Sets the preferences field of a StudentsSortSpinner from a Preferences provider. Each
 * injectMembers call asks the provider for one value, and injectPreferences lets a caller assign
 * the field directly.
 */
package com.dravano.tutorapp.presentation.view;

import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentsSortSpinner_MembersInjector implements MembersInjector<StudentsSortSpinner> {
  private final Provider<Preferences> preferencesProvider;

  public StudentsSortSpinner_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<StudentsSortSpinner> create(
      Provider<Preferences> preferencesProvider) {
    return new StudentsSortSpinner_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(StudentsSortSpinner instance) {
    // Whether each spinner gets its own Preferences object depends on how the provider is scoped.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(StudentsSortSpinner instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
