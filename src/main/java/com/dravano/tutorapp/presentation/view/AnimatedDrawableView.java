/*
 * An image view that starts its drawable animating as soon as the view is built, provided the
 * drawable implements Animatable. The two shorter constructors pass through to the three-argument
 * one, so init runs once per instance.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimatedDrawableView extends androidx.appcompat.widget.AppCompatImageView {

    private Drawable animatedDrawable;

    public AnimatedDrawableView(Context context) {
        this(context, null);
    }

    public AnimatedDrawableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the drawable present at construction, normally the one from the layout, is started; a
     * drawable set later is not started here.
     */
    private void init() {
        animatedDrawable = getDrawable();

        if (animatedDrawable instanceof Animatable) {
            ((Animatable) animatedDrawable).start();
        }
    }
}
