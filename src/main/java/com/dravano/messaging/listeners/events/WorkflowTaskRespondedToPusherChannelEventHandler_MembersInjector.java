/*
 * Writes the Gson and Bus fields of a WorkflowTaskRespondedToPusherChannelEventHandler from two
 * providers. create and the constructor only store the providers, and nothing is fetched until
 * injectMembers runs. It then pulls one value from each provider and assigns it through the
 * matching static setter.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkflowTaskRespondedToPusherChannelEventHandler_MembersInjector implements MembersInjector<WorkflowTaskRespondedToPusherChannelEventHandler> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Bus> busProvider;

  public WorkflowTaskRespondedToPusherChannelEventHandler_MembersInjector(Provider<Gson> gsonProvider, Provider<Bus> busProvider) {
    this.gsonProvider = gsonProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<WorkflowTaskRespondedToPusherChannelEventHandler> create(Provider<Gson> gsonProvider, Provider<Bus> busProvider) {
      return new WorkflowTaskRespondedToPusherChannelEventHandler_MembersInjector(gsonProvider, busProvider);
  }

  @Override
  public void injectMembers(WorkflowTaskRespondedToPusherChannelEventHandler instance) {
    injectGson(instance, gsonProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Direct field assignment, possible because the handler's fields are package-visible in this
   * package; calling it again overwrites the earlier value.
   */
  public static void injectGson(WorkflowTaskRespondedToPusherChannelEventHandler instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBus(WorkflowTaskRespondedToPusherChannelEventHandler instance, Bus bus) {
    instance.bus = bus;
  }
}
