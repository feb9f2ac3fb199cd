/*
 * Sets the bus field of a MessageTheirsLessonRequestView. create wraps the provider, and
 * injectMembers takes one bus per call and passes it to the static setter.
 */
package com.dravano.messaging.presentation.view;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageTheirsLessonRequestView_MembersInjector implements MembersInjector<MessageTheirsLessonRequestView> {
  private final Provider<Bus> busProvider;

  public MessageTheirsLessonRequestView_MembersInjector(Provider<Bus> busProvider) {  
    this.busProvider = busProvider;
  }

  public static MembersInjector<MessageTheirsLessonRequestView> create(Provider<Bus> busProvider) {  
    return new MessageTheirsLessonRequestView_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(MessageTheirsLessonRequestView instance) {
    injectBus(instance, busProvider.get());
  }

  public static void  injectBus(MessageTheirsLessonRequestView instance, Bus bus) {
    instance.bus = bus;
  }
}
