/*
 * Fills a StudentNoBillingDialog's injected fields from three providers. It does not assign the
 * fields itself; each value is handed to the static setters of BaseDialogFragment_MembersInjector,
 * so the dialog is filled the same way as its base class. create and the constructor only store
 * the providers, and values are fetched only when injectMembers runs.
 */
package com.dravano.tutorapp.presentation.dialog;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentNoBillingDialog_MembersInjector implements MembersInjector<StudentNoBillingDialog> {
  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  public StudentNoBillingDialog_MembersInjector(Provider<SenderManager> senderManagerProvider,
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider) {
    this.senderManagerProvider = senderManagerProvider;
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<StudentNoBillingDialog> create(
      Provider<SenderManager> senderManagerProvider,
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider) {
    return new StudentNoBillingDialog_MembersInjector(senderManagerProvider, busProvider, preferencesProvider);
  }

  /**
   * Each provider's get() is called once per injection, in the order sender manager, bus,
   * preferences, and the results are not cached between calls.
   */
  @Override
  public void injectMembers(StudentNoBillingDialog instance) {
    BaseDialogFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseDialogFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
  }
}
