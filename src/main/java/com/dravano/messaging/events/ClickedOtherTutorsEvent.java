/*
 * Carries no data; its toString returns a fixed label with empty braces.
 */
package com.dravano.messaging.events;

public class ClickedOtherTutorsEvent {

  @Override
  public String toString() {
    return "ClickedOtherTutorsEvent{}";
  }
}
