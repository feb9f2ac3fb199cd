/*
 * A serializable holder for one GenericMessage, which is set in the constructor and read back
 * through its getter.
 */
package com.dravano.messaging.events;

import com.dravano.messaging.model.GenericMessage;

import java.io.Serializable;

public class DownloadTwilioAttachmentRequest
    implements Serializable {

  private GenericMessage message;

  public DownloadTwilioAttachmentRequest(GenericMessage message) {
    this.message = message;
  }

  public GenericMessage getMessage() {
    return message;
  }
}
