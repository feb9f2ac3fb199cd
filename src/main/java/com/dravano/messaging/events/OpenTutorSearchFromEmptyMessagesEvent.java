/*
 * Holds no state; its toString returns a fixed label with empty braces.
 */
package com.dravano.messaging.events;

public class OpenTutorSearchFromEmptyMessagesEvent {

  @Override
  public String toString() {
    return "OpenTutorSearchFromEmptyMessagesEvent{}";
  }
}
