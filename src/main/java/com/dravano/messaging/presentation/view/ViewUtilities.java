package com.dravano.messaging.presentation.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Date;

/**
 * View helpers of the message screens.
 */
public class ViewUtilities {

    /**
     * The ImageView must already have a drawable; it is replaced by a tinted wrap of it.
     */
    public static void tintImageViewByColorStateList(@NonNull ImageView imageView, int colorStateListId) {
        ColorStateList colorStateList = ContextCompat.getColorStateList(imageView.getContext(), colorStateListId);
        Drawable wrappedDrawable = DrawableCompat.wrap(imageView.getDrawable());
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        imageView.setImageDrawable(wrappedDrawable);
    }

    /**
     * The day header of a message list: "Today", "Yesterday", or the date, relative to now.
     */
    public static CharSequence getSectionText(Date date, Date now) {
        if (date == null) {
            return "";
        }
        return android.text.format.DateUtils.getRelativeTimeSpanString(date.getTime(),
                now.getTime(), android.text.format.DateUtils.DAY_IN_MILLIS);
    }
}
