/*
 * Bundles one Twilio chat message to download with weak references to the image view that will
 * show it and the progress view shown meanwhile, plus its message id. Instances are built only
 * through createDownloadData, and two instances count as the same download whenever their message
 * ids match.
 */
package com.dravano.messaging.file.downloader;

import android.view.View;
import android.widget.ImageView;

import com.twilio.chat.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;

class TwilioDownloadData {

    /**
     * Weak, so holding this object does not keep the view alive; readers must expect get() to
     * return null.
     */
    private WeakReference<ImageView> imageViewWeakReference;

    private WeakReference<View> downloadingWeakReference;

    private Message twilioMessage;

    private String messageId;

    /**
     * Private so that createDownloadData is the single way to build one.
     */
    private TwilioDownloadData(WeakReference<ImageView> imageViewWeakReference, WeakReference<View> downloadingWeakReference, Message message, String messageId) {
        this.imageViewWeakReference = imageViewWeakReference;
        this.downloadingWeakReference = downloadingWeakReference;
        this.twilioMessage = message;
        this.messageId = messageId;
    }

    static TwilioDownloadData createDownloadData(WeakReference<ImageView> imageViewWeakReference, WeakReference<View> downloadingWeakReference, Message message, String messageId) {
        return new TwilioDownloadData(imageViewWeakReference, downloadingWeakReference, message, messageId);
    }

    public WeakReference<ImageView> getImageViewWeakReference() {
        return imageViewWeakReference;
    }

    public WeakReference<View> getDownloadingWeakReference() {
        return downloadingWeakReference;
    }

    public Message getTwilioMessage() {
        return twilioMessage;
    }

    public String getMessageId() {
        return messageId;
    }

    /*
    The object equality should only depend on the message id.
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TwilioDownloadData that = (TwilioDownloadData) o;
        // Views and message are ignored, so a set of these holds one entry per message id;
        // messageId must not be null here.
        return this.messageId.equals(that.messageId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent.
        return Objects.hash(messageId);
    }

}
