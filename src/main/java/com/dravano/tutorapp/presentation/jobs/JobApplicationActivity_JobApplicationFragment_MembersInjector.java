/*
 * Fills in a JobApplicationActivity.JobApplicationFragment once it exists: the constructor or
 * create keeps thirteen providers, and injectMembers draws one value from each and stores it on
 * the fragment. The nine values set through BaseFragment_MembersInjector are written by its static
 * setters. The two DateFormat and two NumberFormat values are written by this class's own static
 * setters, which assign the nested fragment's fields directly. Each injectMembers call requests a
 * fresh get() from every provider, with no caching in this class, so the provider bindings decide
 * whether fragments share formatter instances.
 */
package com.dravano.tutorapp.presentation.jobs;

import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.tutor.TutorApi;
import com.dravano.postbox.PushManager;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.connectivity.ConnectivityManager;
import com.dravano.tutorapp.application.sender.SenderManager;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.BaseFragment_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.text.DateFormat;
import java.text.NumberFormat;

import javax.inject.Provider;

/**
 * Sets the injected fields of JobApplicationActivity.JobApplicationFragment: the BaseFragment ones,
 * then its date, date-with-year, distance and currency formatters.
 */
public final class JobApplicationActivity_JobApplicationFragment_MembersInjector implements MembersInjector<JobApplicationActivity.JobApplicationFragment> {
  /**
   * Providers, not values, are stored, and none is queried before injectMembers, so creating the
   * injector builds none of the dependencies.
   */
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
   * dateFormatProvider and dateYearFormatProvider are both Provider<DateFormat>, so nothing but
   * argument position keeps them apart in the constructor and in create.
   */
  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<DateFormat> dateYearFormatProvider;

  /**
   * The same holds for distanceFormatProvider and currencyFormatProvider: swapping them compiles,
   * and the fragment would then format distances with the currency format and the reverse.
   */
  private final Provider<NumberFormat> distanceFormatProvider;

  private final Provider<NumberFormat> currencyFormatProvider;

  public JobApplicationActivity_JobApplicationFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DateFormat> dateFormatProvider,
      Provider<DateFormat> dateYearFormatProvider,
      Provider<NumberFormat> distanceFormatProvider,
      Provider<NumberFormat> currencyFormatProvider) {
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
    this.currencyFormatProvider = currencyFormatProvider;
  }

  /**
   * Passes its thirteen arguments straight to the constructor in identical order and adds no
   * checks. A null provider is accepted here and fails with a NullPointerException only when
   * injectMembers calls get() on it.
   */
  public static MembersInjector<JobApplicationActivity.JobApplicationFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DateFormat> dateFormatProvider,
      Provider<DateFormat> dateYearFormatProvider,
      Provider<NumberFormat> distanceFormatProvider,
      Provider<NumberFormat> currencyFormatProvider) {
    return new JobApplicationActivity_JobApplicationFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        senderManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        messagingApiProvider,
        userManagerProvider,
        connectivityManagerProvider,
        dateFormatProvider,
        dateYearFormatProvider,
        distanceFormatProvider,
        currencyFormatProvider);
  }

  /**
   * Performs thirteen get() calls in a fixed order: base-class fields first, then dates before
   * numbers. An exception from any provider stops the sequence and leaves the later fields
   * unassigned.
   */
  @Override
  public void injectMembers(JobApplicationActivity.JobApplicationFragment instance) {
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
    injectCurrencyFormat(instance, currencyFormatProvider.get());
  }

  /**
   * Static, so callers can set this one field without an injector. The argument is assigned as is,
   * null included, and the field has to be reachable from this package for the code to compile.
   */
  public static void injectDateFormat(JobApplicationActivity.JobApplicationFragment instance, DateFormat dateFormat) {
    instance.dateFormat = dateFormat;
  }

  public static void injectDateYearFormat(JobApplicationActivity.JobApplicationFragment instance, DateFormat dateYearFormat) {
    instance.dateYearFormat = dateYearFormat;
  }

  /**
   * Like the other setters, this touches only one field, so calling it again after injectMembers
   * replaces the distance format without re-running the base-class injection.
   */
  public static void injectDistanceFormat(JobApplicationActivity.JobApplicationFragment instance, NumberFormat distanceFormat) {
    instance.distanceFormat = distanceFormat;
  }

  public static void injectCurrencyFormat(JobApplicationActivity.JobApplicationFragment instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }
}
