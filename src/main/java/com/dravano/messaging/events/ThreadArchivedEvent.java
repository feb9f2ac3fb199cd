/*
 * Immutable event holding a stored thread's numeric id and its new archived flag; both values are
 * fixed at construction and are only read afterwards.
 */
package com.dravano.messaging.events;

/**
 * Posted after a stored thread's archived flag changed.
 */
public class ThreadArchivedEvent {

  private final long threadId;
  private final boolean archived;

  public ThreadArchivedEvent(long threadId, boolean archived) {
    this.threadId = threadId;
    this.archived = archived;
  }

  public long getThreadId() {
    return threadId;
  }

  public boolean isArchived() {
    return archived;
  }
}
