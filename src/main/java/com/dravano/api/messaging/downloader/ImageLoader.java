/*
 * Wraps Glide to show images in an ImageView. loadImageIntoImageView shows a transparent
 * placeholder while a file loads and the broken-image drawable if loading fails.
 * loadErrorImageIntoImageView loads the broken-image drawable directly.
 */
package com.dravano.api.messaging.downloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravano.api.messaging.R;

import java.io.File;

class ImageLoader {
    static void loadImageIntoImageView(Context context, File file, ImageView into) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.transparent)
                .error(R.drawable.ic_broken_image);

        // Glide decodes off the main thread and sets the result on the view when it is ready.
        Glide.with(context).load(file).apply(options).into(into);
    }

    static void loadErrorImageIntoImageView(Context context, ImageView into) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.transparent);

        Glide.with(context).load(R.drawable.ic_broken_image).apply(options).into(into);
    }
}
