package com.dravano.messaging.events;

/**
 * Posted once a thread's messages are loaded, so a host can show what it knows about the thread.
 */
public class ConversationThreadLoadedEvent {

  private final String threadId;
  private final long[] userIds;
  private final boolean locked;
  private final boolean showDeclinedBanner;

  public ConversationThreadLoadedEvent(String threadId, long[] userIds, boolean locked,
      boolean showDeclinedBanner) {
    this.threadId = threadId;
    this.userIds = userIds;
    this.locked = locked;
    this.showDeclinedBanner = showDeclinedBanner;
  }

  public String getThreadId() {
    return threadId;
  }

  public long[] getUserIds() {
    return userIds;
  }

  public boolean isLocked() {
    return locked;
  }

  public boolean isShowDeclinedBanner() {
    return showDeclinedBanner;
  }
}
