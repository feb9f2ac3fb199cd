/*
 * Copies three dependencies into a BaseDialogSimpleFragment by assigning its fields directly: a
 * SenderManager, an otto Bus and Preferences. injectMembers pulls each value from its Provider.
 * The static inject helpers only do the assignment and can be called on their own.
 */
package com.dravano.tutorapp.presentation.dialog;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogSimpleFragment_MembersInjector implements MembersInjector<BaseDialogSimpleFragment> {
  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  public BaseDialogSimpleFragment_MembersInjector(Provider<SenderManager> senderManagerProvider,
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider) {
    this.senderManagerProvider = senderManagerProvider;
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(BaseDialogSimpleFragment instance) {
    injectSenderManager(instance, senderManagerProvider.get());
    injectBus(instance, busProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static MembersInjector<BaseDialogSimpleFragment> create(
      Provider<SenderManager> senderManagerProvider, Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider) {
    return new BaseDialogSimpleFragment_MembersInjector(senderManagerProvider, busProvider, preferencesProvider);
  }

  /**
   * The helpers write the fields directly, so those fields cannot be private in
   * BaseDialogSimpleFragment.
   */
  public static void injectSenderManager(BaseDialogSimpleFragment instance,
      SenderManager senderManager) {
    instance.senderManager = senderManager;
  }

  public static void injectBus(BaseDialogSimpleFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPreferences(BaseDialogSimpleFragment instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
