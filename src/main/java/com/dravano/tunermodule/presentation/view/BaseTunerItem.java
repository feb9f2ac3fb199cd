package com.dravano.tunermodule.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A base tuner item that is extended by all specific tuner item implementation,
 * Should contain all the functionality for any layout and graphical views contained within the item.
 */
public abstract class BaseTunerItem extends RelativeLayout {

    /* Internal list item on-click listener for event handling */
    private final OnClickListener baseItemOnClickListener = new OnClickListener() {
        // Looks up the external listener at click time, so it can be set, replaced or cleared
        // after click handling is enabled. With none set, the click does nothing.
        @Override
        public void onClick(final View view) {
            if (hasTunerItemOnClickListener()) {
                tunerItemOnClickListener.onClick(view);
            }
        }
    };

    /* View references for different views in the item layout */
    private TextView label;
    private TextView summary;
    private ImageView iconRight;

    /* External list on-click listener */
    private OnClickListener tunerItemOnClickListener;

    public BaseTunerItem(final Context context) {
        this(context, null);
    }

    public BaseTunerItem(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTunerItem(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the base constructor, before subclass field initializers and constructor
        // bodies. Subclass fields filled here must have no initializer, or that initializer would
        // overwrite the value. Child views are not bound yet.
        extractCustomAttrs(attrs);
    }

    /**
     * Sets whether clicks on the item are routed to the tuner item on-click listener.
     *
     * @param clickable true to install the internal click listener, false to remove any click listener
     */
    void enableTunerItemClickHandling(final boolean clickable) {
        if (clickable) {
            // The internal listener stays installed; the external one is swapped separately
            // through setTunerItemOnClickListener.
            super.setOnClickListener(baseItemOnClickListener);
        } else if (hasOnClickListeners()) {
            super.setOnClickListener(null);
        }
    }

    /**
     * This function is where custom view attributes should be pulled out into internal data
     *
     * @param attrs the XML attributes of the view
     */
    protected abstract void extractCustomAttrs(@Nullable final AttributeSet attrs);

    /**
     * Also applies the enabled state to the label and summary views once both are set.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Both are null while extractCustomAttrs runs from the constructor. Subclasses call
        // setEnabled again once the views are bound.
        if (label != null && summary != null) {
            label.setEnabled(enabled);
            summary.setEnabled(enabled);
        }
    }

    /**
     * Sets label view
     */
    void setLabel(final TextView label) {
        this.label = label;
    }

    /**
     * Sets summary view
     */
    void setSummary(final TextView summary) {
        this.summary = summary;
    }

    /**
     * Sets icon right view
     */
    void setIconRight(final ImageView iconRight) {
        this.iconRight = iconRight;
    }

    /**
     * Sets label text - handles hiding view if given null
     */
    public void setLabelText(@Nullable final String text) {
        // Precondition: setLabel must have run, since setChildViewText uses the view without a
        // null check.
        setChildViewText(label, text);
    }

    /**
     * Sets summary text - handles hiding view if given null
     */
    public void setSummaryText(@Nullable final String text) {
        setChildViewText(summary, text);
    }

    /**
     * Sets icon drawable
     */
    public void setIconRightDrawable(@Nullable final Drawable drawable) {
        // Items whose layout has no right icon never set it, so icon calls are no-ops for them.
        if (iconRight == null) {
            return;
        }
        iconRight.setImageDrawable(drawable);
    }

    /**
     * Sets icon with resource id
     */
    public void setIconRightImageRes(@DrawableRes final int imageResource) {
        if (iconRight == null) {
            return;
        }
        iconRight.setImageResource(imageResource);
    }

    /**
     * This method checks to see if the given text is null or not and properly handles
     * visibility of views based on this.
     *
     * @param view the TextView being set to non-null text or made hidden
     * @param text the string to set to the TextView
     */
    private void setChildViewText(@NonNull final TextView view, @Nullable final String text) {
        // Null hides the view with GONE so it takes no layout space. An empty string keeps it
        // visible.
        if (text == null) {
            view.setText(null);
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns label view
     */
    public TextView getLabelView() {
        return label;
    }

    /**
     * Returns summary view
     */
    public TextView getSummaryView() {
        return summary;
    }

    /**
     * Returns icon right view
     */
    public ImageView getIconRightView() {
        return iconRight;
    }

    /**
     * Gets the tuner item's on click listener function.
     */
    public OnClickListener getTunerItemOnClickListener() {
        return this.tunerItemOnClickListener;
    }

    /**
     * Sets the tuner item's on click listener function.
     */
    public void setTunerItemOnClickListener(final OnClickListener tunerItemOnClickListener) {
        this.tunerItemOnClickListener = tunerItemOnClickListener;
    }

    /**
     * Check whether this class has on click listener function.
     * @return true if tuner item on click listener is not null, otherwise false.
     */
    public boolean hasTunerItemOnClickListener() {
        return this.tunerItemOnClickListener != null;
    }

}
