package com.dravano.messaging.events;

/**
 * Asks the open thread to send a lesson-request text.
 */
public class SendLessonRequestEvent {

  private final String message;

  public SendLessonRequestEvent(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
