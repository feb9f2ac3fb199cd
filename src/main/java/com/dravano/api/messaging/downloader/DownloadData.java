/*
 * Immutable record of one queued image download. It holds weak references to the target ImageView
 * and its progress view, the local file the image should end up in, and the message whose file
 * content is fetched. Instances are made only through createDownloadData, since the constructor is
 * private.
 */
package com.dravano.api.messaging.downloader;

import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

class DownloadData {
    /**
     * Weak references stop a queued download from holding views alive. PostDownloadRunnable does
     * nothing when the image view has been collected.
     */
    private WeakReference<ImageView> imageViewWeakReference;
    private WeakReference<View> downloadingWeakReference;
    private File internalFile;
    private long messageId;

    static DownloadData createDownloadData(WeakReference<ImageView> imageViewWeakReference, WeakReference<View> downloadingWeakReference, File file, long messageId) {
        return new DownloadData(imageViewWeakReference, downloadingWeakReference, file, messageId);
    }

    private DownloadData(WeakReference<ImageView> imageViewWeakReference, WeakReference<View> downloadingWeakReference,
                         File internalFile, long messageId) {
        this.imageViewWeakReference = imageViewWeakReference;
        this.downloadingWeakReference = downloadingWeakReference;
        this.internalFile = internalFile;
        this.messageId = messageId;
    }

    public WeakReference<ImageView> getImageViewWeakReference() {
        return imageViewWeakReference;
    }

    public WeakReference<View> getDownloadingWeakReference() {
        return downloadingWeakReference;
    }

    public File getInternalFile() {
        return internalFile;
    }

    public long getMessageId() {
        return messageId;
    }
}
