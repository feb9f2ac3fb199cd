/*
 * Fills the distanceFormat and bus fields of a StudentAddressView from two providers. Each
 * injectMembers call asks each provider for one value, the distance format first and then the bus,
 * and assigns both directly to the view's fields. The static inject methods let a caller set
 * either field alone.
 */
package com.dravano.tutorapp.presentation.view;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import java.text.NumberFormat;

import javax.inject.Provider;

public final class StudentAddressView_MembersInjector implements MembersInjector<StudentAddressView> {
  private final Provider<NumberFormat> distanceFormatProvider;

  private final Provider<Bus> busProvider;

  public StudentAddressView_MembersInjector(Provider<NumberFormat> distanceFormatProvider,
      Provider<Bus> busProvider) {
    this.distanceFormatProvider = distanceFormatProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<StudentAddressView> create(
      Provider<NumberFormat> distanceFormatProvider, Provider<Bus> busProvider) {
    return new StudentAddressView_MembersInjector(distanceFormatProvider, busProvider);
  }

  @Override
  public void injectMembers(StudentAddressView instance) {
    injectDistanceFormat(instance, distanceFormatProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectDistanceFormat(StudentAddressView instance,
      NumberFormat distanceFormat) {
    instance.distanceFormat = distanceFormat;
  }

  public static void injectBus(StudentAddressView instance, Bus bus) {
    instance.bus = bus;
  }
}
