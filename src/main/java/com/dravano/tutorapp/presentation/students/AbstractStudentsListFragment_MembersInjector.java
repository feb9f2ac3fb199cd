/*
 * Fills the injectable fields of an AbstractStudentsListFragment from one provider per dependency.
 * The constructor or create stores the eleven providers. Each injectMembers call then asks every
 * provider for a value. Nine of those values go to the shared setters in
 * BaseFragment_MembersInjector, and the two date formats are written straight into the fragment's
 * own fields. The two static inject methods can also be called alone to set a single field.
 */
package com.dravano.tutorapp.presentation.students;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import java.text.DateFormat;

import javax.inject.Provider;

/**
 * Implements dagger's MembersInjector, so the container calls injectMembers on an already
 * constructed fragment rather than passing these dependencies to its constructor.
 */
public final class AbstractStudentsListFragment_MembersInjector implements MembersInjector<AbstractStudentsListFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<TutorAnalytics> analyticsProvider;

  private final Provider<SenderManager> senderManagerProvider;

  private final Provider<PushManager> pushManagerProvider;

  private final Provider<TutorApi> tutorApiProvider;

  private final Provider<MessagingApi> messagingApiProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Both date-format providers have the same type DateFormat, so only their position in the
   * constructor and create tells them apart; swapping those two arguments would compile and
   * silently swap the formats.
   */
  private final Provider<DateFormat> lastDateThisYearDateFormatProvider;

  private final Provider<DateFormat> lastDateDiffYearDateFormatProvider;

  /**
   * Stores each provider as given, with no null checks; a null provider only fails later, when
   * injectMembers calls get on it.
   */
  public AbstractStudentsListFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DateFormat> lastDateThisYearDateFormatProvider,
      Provider<DateFormat> lastDateDiffYearDateFormatProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.lastDateThisYearDateFormatProvider = lastDateThisYearDateFormatProvider;
    this.lastDateDiffYearDateFormatProvider = lastDateDiffYearDateFormatProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, returned under the
   * MembersInjector interface.
   */
  public static MembersInjector<AbstractStudentsListFragment> create(
      Provider<Bus> busProvider, Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider, Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider, Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider, Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DateFormat> lastDateThisYearDateFormatProvider,
      Provider<DateFormat> lastDateDiffYearDateFormatProvider) {
    return new AbstractStudentsListFragment_MembersInjector(busProvider, preferencesProvider, analyticsProvider, senderManagerProvider, pushManagerProvider, tutorApiProvider, messagingApiProvider, userManagerProvider, connectivityManagerProvider, lastDateThisYearDateFormatProvider, lastDateDiffYearDateFormatProvider);
  }

  @Override
  public void injectMembers(AbstractStudentsListFragment instance) {
    // Fields declared by the base fragment are set first through its own injector; the two fields
    // specific to this fragment follow.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    // The this-year format and the different-year format are passed in the same order as their
    // providers were stored.
    injectLastDateThisYearDateFormat(instance, lastDateThisYearDateFormatProvider.get());
    injectLastDateDiffYearDateFormat(instance, lastDateDiffYearDateFormatProvider.get());
  }

  /**
   * Writes the field directly, so lastDateThisYearDateFormat must be visible from this package;
   * being static, other code can set this one field without building an injector.
   */
  public static void injectLastDateThisYearDateFormat(AbstractStudentsListFragment instance,
      DateFormat lastDateThisYearDateFormat) {
    instance.lastDateThisYearDateFormat = lastDateThisYearDateFormat;
  }

  /**
   * Same direct field write as above, for the format kept in lastDateDiffYearDateFormat.
   */
  public static void injectLastDateDiffYearDateFormat(AbstractStudentsListFragment instance,
      DateFormat lastDateDiffYearDateFormat) {
    instance.lastDateDiffYearDateFormat = lastDateDiffYearDateFormat;
  }
}
