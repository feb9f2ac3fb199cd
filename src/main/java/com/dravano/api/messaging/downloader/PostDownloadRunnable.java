/*
 * Applies one download result to the views it was requested for, running on the handler's thread.
 * It reads the message id tag on the ImageView to check whether the view still belongs to the same
 * message, then shows the downloaded file or the error image through ImageLoader.
 */
package com.dravano.api.messaging.downloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dravano.api.messaging.R;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

class PostDownloadRunnable implements Runnable {
    private Context context;
    private File file;
    private WeakReference<ImageView> into;
    private WeakReference<View> downloadingView;
    private long messageId;

    PostDownloadRunnable(Context context, WeakReference<ImageView> into, WeakReference<View> downloadingView, File file, long messageId) {
        this.context = context;
        this.into = into;
        this.downloadingView = downloadingView;
        this.file = file;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // get() returns null once the view has been garbage collected, since only a weak reference
        // is held.
        ImageView imageView = into.get();

        if (imageView == null) {
            // the view itself might have been destroyed.
            Timber.e("ImageView does not exist anymore, can't load anything into it!");
            return;
        }

        Object o = imageView.getTag(R.id.message_id);

        // A failed download shows the error image unless the view has moved on to another message.
        if (file == null) {
            // A missing or non-Long tag counts as a match here, so untagged views get the error
            // image.
            if (!(o instanceof Long) || (long) o == messageId) {
                Timber.e("Did not get an image back, can't load it!");
                ImageLoader.loadErrorImageIntoImageView(context, imageView);
            }
        } else if (o instanceof Long) {
            long messageIdTag = (long) o;

            // Only load if the view still shows the message this download was for.
            if (messageIdTag == messageId) {
                Timber.d("matches o: %s, messageId: %s", o, messageId);
                Timber.d("We have have an image and view, loading it.");
                // For example, tag 42 with messageId 42 loads the image, while tag 43 means the
                // view was reused and it is skipped. The progress view is hidden only on this
                // path.
                View progressBar = downloadingView.get();

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageIntoImageView(context, file, imageView);
            }
        }
    }
}
