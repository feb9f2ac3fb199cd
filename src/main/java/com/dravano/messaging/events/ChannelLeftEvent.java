package com.dravano.messaging.events;

/**
 * Says whether leaving a channel went through. toString returns a fixed label.
 */
public class ChannelLeftEvent {

  private final boolean businessLeft;

  public ChannelLeftEvent(boolean businessLeft) {
    this.businessLeft = businessLeft;
  }

  public boolean isBusinessLeft() {
    return businessLeft;
  }

  @Override
  public String toString() {
    return "ChannelLeftEvent";
  }
}
