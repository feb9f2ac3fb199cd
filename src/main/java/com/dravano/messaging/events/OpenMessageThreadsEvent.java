package com.dravano.messaging.events;

/**
 * Asks the host to open the thread list; fromDeclined is true when the declined banner asked.
 */
public class OpenMessageThreadsEvent {

  private final boolean archived;
  private final boolean fromDeclined;

  public OpenMessageThreadsEvent(boolean archived, boolean fromDeclined) {
    this.archived = archived;
    this.fromDeclined = fromDeclined;
  }

  public boolean isArchived() {
    return archived;
  }

  public boolean isFromDeclined() {
    return fromDeclined;
  }
}
