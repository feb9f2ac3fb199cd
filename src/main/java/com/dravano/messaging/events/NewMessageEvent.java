package com.dravano.messaging.events;

import com.twilio.chat.Channel;
import com.dravano.messaging.model.GenericMessage;

/**
 * A message that arrived in, or was sent to, a channel.
 */
public class NewMessageEvent {

  private final Channel thread;
  private final GenericMessage message;

  public NewMessageEvent(Channel thread, GenericMessage message) {
    this.thread = thread;
    this.message = message;
  }

  public Channel getThread() {
    return thread;
  }

  public GenericMessage getMessage() {
    return message;
  }
}
