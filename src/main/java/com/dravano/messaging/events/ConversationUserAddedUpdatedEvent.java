package com.dravano.messaging.events;

import com.dravano.messaging.model.ConversationUser;

/**
 * Posted after a thread user is stored, whether new or changed.
 */
public class ConversationUserAddedUpdatedEvent {

  private final ConversationUser user;

  public ConversationUserAddedUpdatedEvent(ConversationUser user) {
    this.user = user;
  }

  public ConversationUser getUser() {
    return user;
  }
}
