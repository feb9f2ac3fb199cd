/*
 * A data-free object whose only behaviour is a fixed toString label.
 */
package com.dravano.messaging.events;

public class GotoSettingsEvent {
  @Override
  public String toString() {
    return "GotoSettingsEvent{}";
  }
}
