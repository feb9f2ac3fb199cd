/*
 * Injects the Preferences field of a JobsSortSpinner. injectMembers reads one value from the
 * provider on each call and hands it to injectPreferences, which assigns the field directly, so
 * the field is set once injectMembers returns.
 */
package com.dravano.tutorapp.presentation.view;

import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobsSortSpinner_MembersInjector implements MembersInjector<JobsSortSpinner> {
  private final Provider<Preferences> preferencesProvider;

  public JobsSortSpinner_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<JobsSortSpinner> create(Provider<Preferences> preferencesProvider) {
    return new JobsSortSpinner_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(JobsSortSpinner instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(JobsSortSpinner instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
