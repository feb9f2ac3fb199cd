/*
 * Fills the SenderManager, Bus and Preferences fields of BaseDialogFragment from three providers.
 * injectMembers calls each provider's get at that moment and writes the result straight into the
 * package-private field, in a fixed order. create builds an instance from the same providers as
 * the constructor. Each static inject method assigns one field without touching the others.
 */
package com.dravano.tutorapp.presentation.dialog;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  public BaseDialogFragment_MembersInjector(Provider<SenderManager> senderManagerProvider,
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider) {
    this.senderManagerProvider = senderManagerProvider;
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(
      Provider<SenderManager> senderManagerProvider, Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider) {
    return new BaseDialogFragment_MembersInjector(senderManagerProvider, busProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    // No null check is made; whatever a provider returns is assigned as is.
    injectSenderManager(instance, senderManagerProvider.get());
    injectBus(instance, busProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectSenderManager(BaseDialogFragment instance,
      SenderManager senderManager) {
    instance.senderManager = senderManager;
  }

  public static void injectBus(BaseDialogFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPreferences(BaseDialogFragment instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
