/*
 * Runs after a download finishes to put the result into the target ImageView, hiding the progress
 * view and showing either the image or a broken-image icon. Before touching the view it compares
 * the view's message_id tag with the id it was built for, so a view that has since been bound to
 * another message is left untouched.
 */
package com.dravano.messaging.file.downloader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dravano.api.messaging.R;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

class TwilioPostDownloadRunnable implements Runnable {

    /**
     * Held strongly, unlike the two views, which are weak and may be gone by the time this runs.
     */
    private Context context;

    private WeakReference<ImageView> into;

    private WeakReference<View> downloadingView;

    private File file;

    private String messageId;

    TwilioPostDownloadRunnable(Context context, WeakReference<ImageView> into, WeakReference<View> downloadingView, File file, String messageId) {
        this.context = context;
        this.into = into;
        this.downloadingView = downloadingView;
        this.file = file;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // The view may have been collected while the download ran; then there is nothing to
        // update.
        ImageView imageView = into.get();
        if (imageView == null) {
            Timber.e("ImageView does not exist anymore, can't load anything into it!");
            return;
        }
        Object o = imageView.getTag(R.id.message_id);
        // A missing file shows the error image only while the tag still names this message.
        if (!(o instanceof String) || !o.equals(messageId)) {
            // A tag that is not a String, or names another id, means the view was rebound after
            // the download began.
            Timber.d("View now shows another message, nothing to load.");
        } else if (file == null) {
            Timber.e("Did not get an image back, can't load it!");
            View downloadingView = this.downloadingView.get();
            if (downloadingView != null) {
                downloadingView.setVisibility(View.GONE);
            }
            // Made visible here because the progress view is being hidden in its place.
            imageView.setVisibility(View.VISIBLE);
            TwilioImageLoader.loadErrorImageIntoImageView(context, imageView);
        } else {
            Timber.d("matches o: %s, messageId: %s", o, messageId);
            Timber.d("We have have an image and view, loading it.");
            View downloadingView = this.downloadingView.get();
            if (downloadingView != null) {
                downloadingView.setVisibility(View.GONE);
            }
            // Same view swap as the failure branch; only the content loaded differs.
            imageView.setVisibility(View.VISIBLE);
            TwilioImageLoader.loadImageIntoImageView(context, file, imageView);
        }
    }

}
