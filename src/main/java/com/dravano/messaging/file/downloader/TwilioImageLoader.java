/*
 * Wraps Glide to show either a downloaded image file or the broken-image drawable in an ImageView,
 * with a transparent placeholder while loading.
 */
package com.dravano.messaging.file.downloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravano.api.messaging.R;

import java.io.File;

class TwilioImageLoader {

    /**
     * If Glide cannot load the file, the error drawable replaces it, so a corrupt download still
     * shows the broken-image icon.
     */
    static void loadImageIntoImageView(Context context, File image, ImageView into) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.transparent)
                .error(R.drawable.ic_broken_image);
        Glide.with(context)
                .load(image)
                .apply(requestOptions)
                .into(into);
    }

    /**
     * Loads the broken-image drawable as the content itself, for when there is no file to try at
     * all.
     */
    static void loadErrorImageIntoImageView(Context context, ImageView into) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.transparent);
        Glide.with(context)
                .load(R.drawable.ic_broken_image)
                .apply(requestOptions)
                .into(into);
    }

}
