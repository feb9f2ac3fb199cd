/*
 * Fills the Gson and Bus fields of a WorkflowTaskExpiredPusherChannelEventHandler. Both providers
 * are kept from construction. On every call, injectMembers asks each provider for a value and
 * passes it to a static setter that writes the field directly, which works because those fields
 * are package-visible rather than private.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkflowTaskExpiredPusherChannelEventHandler_MembersInjector implements MembersInjector<WorkflowTaskExpiredPusherChannelEventHandler> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  public WorkflowTaskExpiredPusherChannelEventHandler_MembersInjector(Provider<Gson> gsonProvider, Provider<Bus> busProvider) {
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<WorkflowTaskExpiredPusherChannelEventHandler> create(Provider<Gson> gsonProvider, Provider<Bus> busProvider) {
      return new WorkflowTaskExpiredPusherChannelEventHandler_MembersInjector(gsonProvider, busProvider);
  }

  @Override
  public void injectMembers(WorkflowTaskExpiredPusherChannelEventHandler instance) {
    // Gson is set before Bus; each get() may return a new or shared instance depending on how the
    // provider is scoped.
    injectGson(instance, gsonProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectGson(WorkflowTaskExpiredPusherChannelEventHandler instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBus(WorkflowTaskExpiredPusherChannelEventHandler instance, Bus bus) {
    instance.bus = bus;
  }
}
