/*
 * A Serializable value pairing a message id with an attachment file name, which together say which
 * attachment to fetch; both are set once in the constructor and only read afterwards.
 */
package com.dravano.tutorapp.application.bus.events;

import java.io.Serializable;

/**
 * Event asking AttachmentFileCache to download an attachment from the Internet.
 */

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
