/*
 * Fills in a LessonDetailsActivity.LessonDetailsFragment after construction: the constructor or
 * create stores fifteen providers, and injectMembers pulls a value from each and assigns it to the
 * fragment. Nine of them are base-class values written through BaseFragment_MembersInjector's
 * static setters. The remaining six, three DateFormat and three NumberFormat, are written by the
 * static setters in this class. No value is cached here, so every injectMembers call makes fifteen
 * fresh get() calls, and the provider bindings alone decide whether fragments share a formatter
 * instance.
 */
package com.dravano.tutorapp.presentation.lessons;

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
 * Sets the injected fields of LessonDetailsActivity.LessonDetailsFragment: the BaseFragment ones,
 * then its six formatters.
 */
public final class LessonDetailsActivity_LessonDetailsFragment_MembersInjector implements MembersInjector<LessonDetailsActivity.LessonDetailsFragment> {
  /**
   * Every field holds a provider, and none is asked for a value until injectMembers, so
   * constructing this injector creates no dependency.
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
   * timeFormatProvider, dateFormatProvider and dateFormatWithYearProvider are all
   * Provider<DateFormat>, and only their position in the constructor and create tells them apart.
   * A reordering still compiles and silently moves, for example, the time format into dateFormat.
   */
  private final Provider<DateFormat> timeFormatProvider;

  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<DateFormat> dateFormatWithYearProvider;

  /**
   * currencyFormatProvider, distanceFormatProvider and ratingFormatProvider all share
   * Provider<NumberFormat> in the same way, so their argument order must match the field each is
   * meant for.
   */
  private final Provider<NumberFormat> currencyFormatProvider;

  private final Provider<NumberFormat> distanceFormatProvider;

  private final Provider<NumberFormat> ratingFormatProvider;

  public LessonDetailsActivity_LessonDetailsFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DateFormat> timeFormatProvider,
      Provider<DateFormat> dateFormatProvider,
      Provider<DateFormat> dateFormatWithYearProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<NumberFormat> distanceFormatProvider,
      Provider<NumberFormat> ratingFormatProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.senderManagerProvider = senderManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.tutorApiProvider = tutorApiProvider;
    this.messagingApiProvider = messagingApiProvider;
    this.userManagerProvider = userManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.timeFormatProvider = timeFormatProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.dateFormatWithYearProvider = dateFormatWithYearProvider;
    this.currencyFormatProvider = currencyFormatProvider;
    this.distanceFormatProvider = distanceFormatProvider;
    this.ratingFormatProvider = ratingFormatProvider;
  }

  /**
   * Only forwards its fifteen arguments to the constructor in the same order and checks nothing. A
   * null provider is accepted here and fails with a NullPointerException only when injectMembers
   * calls get() on it.
   */
  public static MembersInjector<LessonDetailsActivity.LessonDetailsFragment> create(
      Provider<Bus> busProvider,
      Provider<Preferences> preferencesProvider,
      Provider<TutorAnalytics> analyticsProvider,
      Provider<SenderManager> senderManagerProvider,
      Provider<PushManager> pushManagerProvider,
      Provider<TutorApi> tutorApiProvider,
      Provider<MessagingApi> messagingApiProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<DateFormat> timeFormatProvider,
      Provider<DateFormat> dateFormatProvider,
      Provider<DateFormat> dateFormatWithYearProvider,
      Provider<NumberFormat> currencyFormatProvider,
      Provider<NumberFormat> distanceFormatProvider,
      Provider<NumberFormat> ratingFormatProvider) {
    return new LessonDetailsActivity_LessonDetailsFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsProvider,
        senderManagerProvider,
        pushManagerProvider,
        tutorApiProvider,
        messagingApiProvider,
        userManagerProvider,
        connectivityManagerProvider,
        timeFormatProvider,
        dateFormatProvider,
        dateFormatWithYearProvider,
        currencyFormatProvider,
        distanceFormatProvider,
        ratingFormatProvider);
  }

  /**
   * Assigns fifteen fields in a fixed order: the nine base-class ones, then the time, date and
   * date-with-year formats, then currency, distance and rating. If a provider throws, the fields
   * after it are left unset.
   */
  @Override
  public void injectMembers(LessonDetailsActivity.LessonDetailsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BaseFragment_MembersInjector.injectSenderManager(instance, senderManagerProvider.get());
    BaseFragment_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    BaseFragment_MembersInjector.injectTutorApi(instance, tutorApiProvider.get());
    BaseFragment_MembersInjector.injectMessagingApi(instance, messagingApiProvider.get());
    BaseFragment_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    BaseFragment_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
    injectTimeFormat(instance, timeFormatProvider.get());
    injectDateFormat(instance, dateFormatProvider.get());
    injectDateFormatWithYear(instance, dateFormatWithYearProvider.get());
    injectCurrencyFormat(instance, currencyFormatProvider.get());
    injectDistanceFormat(instance, distanceFormatProvider.get());
    injectRatingFormat(instance, ratingFormatProvider.get());
  }

  /**
   * Public and static, so the time format can be set or replaced without an injector. The
   * argument, null included, is stored as given.
   */
  public static void injectTimeFormat(LessonDetailsActivity.LessonDetailsFragment instance, DateFormat timeFormat) {
    instance.timeFormat = timeFormat;
  }

  public static void injectDateFormat(LessonDetailsActivity.LessonDetailsFragment instance, DateFormat dateFormat) {
    instance.dateFormat = dateFormat;
  }

  /**
   * Assigns the field directly, which compiles only because dateFormatWithYear is accessible from
   * this package.
   */
  public static void injectDateFormatWithYear(LessonDetailsActivity.LessonDetailsFragment instance, DateFormat dateFormatWithYear) {
    instance.dateFormatWithYear = dateFormatWithYear;
  }

  /**
   * Changes only currencyFormat, so calling it after injectMembers overrides the value the
   * provider supplied.
   */
  public static void injectCurrencyFormat(LessonDetailsActivity.LessonDetailsFragment instance, NumberFormat currencyFormat) {
    instance.currencyFormat = currencyFormat;
  }

  public static void injectDistanceFormat(LessonDetailsActivity.LessonDetailsFragment instance, NumberFormat distanceFormat) {
    instance.distanceFormat = distanceFormat;
  }

  /**
   * Last of the six setters. Like the others, it changes just one field and leaves the base-class
   * values as they are.
   */
  public static void injectRatingFormat(LessonDetailsActivity.LessonDetailsFragment instance, NumberFormat ratingFormat) {
    instance.ratingFormat = ratingFormat;
  }
}
