/*
 * Sets the bus and analytics fields of a MessageAttachmentDownloadView from two providers. create
 * only wraps the providers. injectMembers takes one value from each provider and hands it to the
 * public static injectBus and injectAnalytics setters, which assign the fields directly.
 */
package com.dravano.messaging.presentation.view;

import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageAttachmentDownloadView_MembersInjector
        implements MembersInjector<MessageAttachmentDownloadView> {
  private final Provider<Bus> busProvider;

  private final Provider<MessagingAnalytics> analyticsProvider;

  public MessageAttachmentDownloadView_MembersInjector(Provider<Bus> busProvider, Provider<MessagingAnalytics> analyticsProvider) {
    this.busProvider = busProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<MessageAttachmentDownloadView> create(Provider<Bus> busProvider, Provider<MessagingAnalytics> analyticsProvider) {
    return new MessageAttachmentDownloadView_MembersInjector(busProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(MessageAttachmentDownloadView instance) {
    // Each call asks the providers again, so whether two views share a bus or analytics instance
    // depends on how those providers are scoped.
    injectBus(instance, busProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void  injectBus(MessageAttachmentDownloadView instance, Bus bus) {
    instance.bus = bus;
  }

  public static void  injectAnalytics(MessageAttachmentDownloadView instance, MessagingAnalytics analytics) {
    instance.analytics = analytics;
  }
}
