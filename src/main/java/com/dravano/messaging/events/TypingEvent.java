package com.dravano.messaging.events;

/**
 * Typing state of one user in one thread. It is also the Gson payload of the presence channel's
 * client-user:typing event, so its field names are the JSON keys.
 */
public class TypingEvent {

  private boolean typing;
  private long threadId;
  private long userId;
  private String firstName;

  public TypingEvent(boolean typing, long threadId, long userId, String firstName) {
    this.typing = typing;
    this.threadId = threadId;
    this.userId = userId;
    this.firstName = firstName;
  }

  public boolean isTyping() {
    return typing;
  }

  public long getThreadId() {
    return threadId;
  }

  public long getUserId() {
    return userId;
  }

  public String getFirstName() {
    return firstName;
  }
}
