/*
 * Fills StudentAddNoteDialog's injected members. The three fields declared by BaseDialogFragment
 * are filled first, through that class's static injectors, then the two fields declared here. Each
 * provider is queried when injection runs. The bus provider is queried twice, once for the base
 * field and once for this class's own bus field, so whether both hold one object depends on how
 * that provider is scoped.
 */
package com.dravano.tutorapp.presentation.dialog;

import com.squareup.otto.Bus;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudentAddNoteDialog_MembersInjector implements MembersInjector<StudentAddNoteDialog> {
  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  /**
   * All four providers are stored as given, and nothing is resolved until injectMembers runs.
   */
  public StudentAddNoteDialog_MembersInjector(Provider<SenderManager> senderManagerProvider,
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider) {
    this.senderManagerProvider = senderManagerProvider;
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<StudentAddNoteDialog> create(
      Provider<SenderManager> senderManagerProvider, Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider) {
    return new StudentAddNoteDialog_MembersInjector(senderManagerProvider, busProvider, preferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(StudentAddNoteDialog instance) {
    // The base class's fields are set before the subclass's, matching the class hierarchy.
    BaseDialogFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseDialogFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // This second get call fills the bus field declared on this subclass.
    injectBus(instance, busProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The per-field setters assign directly, relying on package access to the non-private fields.
   */
  public static void injectBus(StudentAddNoteDialog instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAnalytics(StudentAddNoteDialog instance, TutorAnalytics analytics) {
    instance.analytics = analytics;
  }
}
