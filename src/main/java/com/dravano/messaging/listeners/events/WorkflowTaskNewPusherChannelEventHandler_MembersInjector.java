/*
 * Sets the Gson and Bus fields of a WorkflowTaskNewPusherChannelEventHandler. The constructor or
 * create keeps both providers. injectMembers calls each provider once per injection and hands the
 * result to a public static setter, which other code can also call to set a single field.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkflowTaskNewPusherChannelEventHandler_MembersInjector implements MembersInjector<WorkflowTaskNewPusherChannelEventHandler> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  public WorkflowTaskNewPusherChannelEventHandler_MembersInjector(Provider<Gson> gsonProvider, Provider<Bus> busProvider) {
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<WorkflowTaskNewPusherChannelEventHandler> create(Provider<Gson> gsonProvider, Provider<Bus> busProvider) {
      return new WorkflowTaskNewPusherChannelEventHandler_MembersInjector(gsonProvider, busProvider);
  }

  @Override
  public void injectMembers(WorkflowTaskNewPusherChannelEventHandler instance) {
    // Order is Gson, then Bus; neither setter checks its argument for null.
    injectGson(instance, gsonProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectGson(WorkflowTaskNewPusherChannelEventHandler instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBus(WorkflowTaskNewPusherChannelEventHandler instance, Bus bus) {
    instance.bus = bus;
  }
}
