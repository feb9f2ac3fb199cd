/*
 * Image view that applies mask, border, press desaturation and a fallback image from its piv_
 * attributes, then loads profile images by url through Glide. initializeAttributes sets up the
 * look, using a bundled circle mask and default drawable when the attributes give none.
 * setImageUrl stores the url and either starts a Glide load or, for null, cancels any load and
 * shows the bundled default.
 */
package com.dravano.profileview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dravano.profileview.R;

/**
 * Wrapper for the {@link BezelImageView} to set screen specific attributes and load image url.
 */
public class ProfileImageView extends BezelImageView {

    /**
     * Used as the placeholder, as the error image and whenever the url is null.
     */
    private static final int DEFAULT_IMAGE = R.drawable.pv_profile_default;

    private String url;

    //------------------------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------------------------

    public ProfileImageView(Context context) {
        this(context, null);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //------------------------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------------------------

    @Override
    public void initializeAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ProfileImageView,
                defStyleAttr, 0);

        Drawable mask = a.getDrawable(R.styleable.ProfileImageView_piv_maskDrawable);
        Drawable border = a.getDrawable(R.styleable.ProfileImageView_piv_borderDrawable);
        Drawable defaultImage = a.getDrawable(R.styleable.ProfileImageView_piv_defaultDrawable);
        boolean desaturateOnPress = a.getBoolean(R.styleable.ProfileImageView_piv_desaturateOnPress,
                false);

        // Falls back to the bundled circle mask; ResourcesCompat can still return null, hence the
        // check below.
        if(mask == null) {
            mask = ResourcesCompat.getDrawable(getResources(), R.drawable.pv_profile_circle_mask, null);
        }

        if (mask != null) {
            setMaskDrawable(mask);
        }

        if (border != null) {
            setBorderDrawable(border);
        }

        // Only ever turns desaturation on; a false attribute leaves the inherited setting
        // unchanged.
        if(desaturateOnPress) {
            setDesaturateOnPress(desaturateOnPress);
        }

        a.recycle();

        if (defaultImage != null) {
            setImageDrawable(defaultImage);
        } else {
            setImageResource(DEFAULT_IMAGE);
        }

        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    //------------------------------------------------------------------------------------------
    // Public
    //------------------------------------------------------------------------------------------

    /**
     * Set the image url and reload in glide
     */
    public void setImageUrl(String url) {
        this.url = url;
        reloadProfileImage();
    }

    //------------------------------------------------------------------------------------------
    // Private
    //------------------------------------------------------------------------------------------
    private void reloadProfileImage() {
        // Clearing cancels any pending request for this view, so a load finishing late cannot
        // replace the default image. This reset uses DEFAULT_IMAGE, not piv_defaultDrawable.
        if (url == null) {
            Glide.with(getContext()).clear(this);
            setImageResource(DEFAULT_IMAGE);
        } else {
            Context context = getContext();
            // The default image shows while the request runs and stays if it fails, for example on
            // a bad url.
            RequestOptions defaultOptions = new RequestOptions().placeholder(DEFAULT_IMAGE).
                error(DEFAULT_IMAGE);

            // The loaded image cross-fades in over the placeholder.
            Glide.with(context).load(url).apply(defaultOptions).transition(
                DrawableTransitionOptions.withCrossFade()).into(this);
        }
    }
}
