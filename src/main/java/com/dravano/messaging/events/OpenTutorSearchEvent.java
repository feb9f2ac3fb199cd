/*
 * Holds no state; its toString returns its class name with empty braces.
 */
package com.dravano.messaging.events;

public class OpenTutorSearchEvent {

  @Override
  public String toString() {
    return "OpenTutorSearchEvent{}";
  }
}
