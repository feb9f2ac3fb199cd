/*
 * Fills the dependencies of a ForceDirectDepositDialog under the Dagger MembersInjector contract.
 * It keeps one Provider each for SenderManager, Bus and Preferences. On each injectMembers call it
 * takes one value from each provider and hands it to the static setters of
 * BaseDialogFragment_MembersInjector, so it sets only fields reached through those setters.
 */
package com.dravano.tutorapp.presentation.dialog;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForceDirectDepositDialog_MembersInjector implements MembersInjector<ForceDirectDepositDialog> {
  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  public ForceDirectDepositDialog_MembersInjector(Provider<SenderManager> senderManagerProvider,
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider) {
    this.senderManagerProvider = senderManagerProvider;
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<ForceDirectDepositDialog> create(
      Provider<SenderManager> senderManagerProvider, Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider) {
    return new ForceDirectDepositDialog_MembersInjector(senderManagerProvider, busProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ForceDirectDepositDialog instance) {
    // Provider.get() is called again on every injection, so whether instances are shared depends
    // on how the providers are bound.
    BaseDialogFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseDialogFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
  }
}
