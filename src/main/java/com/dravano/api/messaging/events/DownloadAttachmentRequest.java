/*
 * Holds the id of a message and a file name as one serializable value; both are set once by the
 * constructor and only read back through the getters.
 */
package com.dravano.api.messaging.events;

import java.io.Serializable;

public class DownloadAttachmentRequest implements Serializable {

    private long messageId;
    private String fileName;

    public DownloadAttachmentRequest(long messageId, String fileName) {
        this.messageId = messageId;
        this.fileName = fileName;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getFileName() {
        return fileName;
    }
}
