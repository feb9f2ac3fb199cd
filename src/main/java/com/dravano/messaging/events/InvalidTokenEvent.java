/*
 * Carries no data and declares only an explicit no-argument constructor.
 */
package com.dravano.messaging.events;

public class InvalidTokenEvent {
  public InvalidTokenEvent() {
  }
}
