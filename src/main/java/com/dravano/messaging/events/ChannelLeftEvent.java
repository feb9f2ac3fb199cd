package com.dravano.messaging.events;

/**
 * Event with no fields. toString returns a fixed label.
 */
public class ChannelLeftEvent {

  public ChannelLeftEvent(boolean businessLeft) {
  }

  @Override
  public String toString() {
    return "ChannelLeftEvent";
  }
}
