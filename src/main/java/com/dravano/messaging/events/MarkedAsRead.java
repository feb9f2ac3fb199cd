package com.dravano.messaging.events;

/**
 * Posted after a stored thread was marked as read.
 */
public class MarkedAsRead {

  private final long threadId;

  public MarkedAsRead(long threadId) {
    this.threadId = threadId;
  }

  public long getThreadId() {
    return threadId;
  }
}
