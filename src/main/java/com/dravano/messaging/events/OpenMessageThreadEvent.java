package com.dravano.messaging.events;

/**
 * Asks the host to open the thread of a channel sid.
 */
public class OpenMessageThreadEvent {

  private final String threadId;
  private final boolean blockInvited;

  public OpenMessageThreadEvent(String threadId, boolean blockInvited) {
    this.threadId = threadId;
    this.blockInvited = blockInvited;
  }

  public String getThreadId() {
    return threadId;
  }

  public boolean isBlockInvited() {
    return blockInvited;
  }
}
