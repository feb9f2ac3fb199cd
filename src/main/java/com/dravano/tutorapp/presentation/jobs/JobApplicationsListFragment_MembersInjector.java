/*
 * Dagger MembersInjector that fills a JobApplicationsListFragment. It holds one Provider per
 * injected dependency. injectMembers calls get on each provider, writes the nine base-class
 * services through BaseFragment_MembersInjector, and then writes the fragment's own date formats,
 * distance format and database. Providers are resolved only when injectMembers runs, so whether a
 * call yields a fresh or a shared instance depends on how each binding is scoped.
 */
package com.dravano.tutorapp.presentation.jobs;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.db.Database;
import com.dravano.tutorapp.presentation.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import java.text.DateFormat;
import java.text.NumberFormat;

import javax.inject.Provider;

public final class JobApplicationsListFragment_MembersInjector implements MembersInjector<JobApplicationsListFragment> {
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
   * Two providers share the type DateFormat and differ only by position, so the constructor and
   * create must receive them in the short-date, then short-date-with-year order, or the formats
   * are silently swapped.
   */
  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<DateFormat> dateYearFormatProvider;

  private final Provider<NumberFormat> distanceFormatProvider;

  private final Provider<Database> databaseProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public JobApplicationsListFragment_MembersInjector(Provider<Bus> busProvider,
                                                     Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
                                                     Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
                                                     Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
                                                     Provider<UserManager> userManagerProvider, Provider<ConnectivityManager> connectivityManagerProvider,
                                                     Provider<DateFormat> dateFormatProvider, Provider<DateFormat> dateYearFormatProvider,
                                                     Provider<NumberFormat> distanceFormatProvider, Provider<Database> databaseProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.dateYearFormatProvider = dateYearFormatProvider;
    this.distanceFormatProvider = distanceFormatProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Static factory taking the same thirteen providers in the same order as the constructor.
   */
  public static MembersInjector<JobApplicationsListFragment> create(Provider<Bus> busProvider,
                                                                    Provider<Preferences> preferencesProvider, Provider<TutorAnalytics> analyticsProvider,
                                                                    Provider<SenderManager> senderManagerProvider, Provider<PushManager> pushManagerProvider,
                                                                    Provider<TutorApi> tutorApiProvider, Provider<MessagingApi> messagingApiProvider,
                                                                    Provider<UserManager> userManagerProvider, Provider<ConnectivityManager> connectivityManagerProvider,
                                                                    Provider<DateFormat> dateFormatProvider, Provider<DateFormat> dateYearFormatProvider,
                                                                    Provider<NumberFormat> distanceFormatProvider, Provider<Database> databaseProvider) {
    return new JobApplicationsListFragment_MembersInjector(busProvider, preferencesProvider, analyticsProvider, senderManagerProvider, pushManagerProvider, tutorApiProvider, messagingApiProvider, userManagerProvider, connectivityManagerProvider, dateFormatProvider, dateYearFormatProvider, distanceFormatProvider, databaseProvider);
  }

  /**
   * Base-class fields are written first, then this fragment's four fields. Every provider is
   * queried on each call.
   */
  @Override
  public void injectMembers(JobApplicationsListFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectDateFormat(instance, dateFormatProvider.get());
    injectDateYearFormat(instance, dateYearFormatProvider.get());
    injectDistanceFormat(instance, distanceFormatProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }

  /**
   * These static helpers assign fields directly, which works only because the target fields in the
   * fragment are not private.
   */
  public static void injectDateFormat(JobApplicationsListFragment instance, DateFormat dateFormat) {
    instance.dateFormat = dateFormat;
  }

  public static void injectDateYearFormat(JobApplicationsListFragment instance,
                                          DateFormat dateYearFormat) {
    instance.dateYearFormat = dateYearFormat;
  }

  public static void injectDistanceFormat(JobApplicationsListFragment instance,
                                          NumberFormat distanceFormat) {
    instance.distanceFormat = distanceFormat;
  }

  /**
   * This Database is the one the fragment writes pages into and clears in onDestroy.
   */
  public static void injectDatabase(JobApplicationsListFragment instance, Database database) {
    instance.database = database;
  }
}
