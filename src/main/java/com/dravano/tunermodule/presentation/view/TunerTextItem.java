package com.dravano.tunermodule.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravano.tunermodule.R;

/**
 * An extension of a tuner item that shows a label, a summary text and an optional
 * right icon.
 */
public class TunerTextItem extends BaseTunerItem {

    /* TunerItem specific defined attributes */
    private String labelString;
    private String summaryString;
    private int summaryColor;
    private Drawable iconRightDrawable;

    public TunerTextItem(final Context context) {
        this(context, null);
    }

    public TunerTextItem(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The base constructor has already run extractCustomAttrs, so the attribute fields are filled
     * before the layout is inflated.
     */
    public TunerTextItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_tuner_text_item, this, true);

        /* Setting the different references to content views of item */
        setLabel((TextView) findViewById(R.id.label));
        setSummary((TextView) findViewById(R.id.summary));
        setIconRight((ImageView) findViewById(R.id.icon_right));

        /* Setting the label's/summary's text */
        setLabelText(labelString);
        setSummaryText(summaryString);
        // Needs setSummary above; getSummaryView returns null until then.
        getSummaryView().setTextColor(summaryColor);

        /* Setting the item drawable if it has one */
        if(iconRightDrawable != null) {
            setIconRightDrawable(iconRightDrawable);
            // Without a drawable the icon keeps the visibility set in the layout.
            getIconRightView().setVisibility(View.VISIBLE);
        }

        /* Setting the layout's clicking role, initially always enabled */
        enableTunerItemClickHandling(true);
        /* Apply the enabled state read from the attributes to the child views */
        setEnabled(super.isEnabled());
    }

    /**
     * This method looks in the tuner item's XML defined attributes to find
     * any custom attributes and assigned them as settings for the tuner item.
     *
     * @param attrs the XML attributes of the view
     */
    @Override
    protected void extractCustomAttrs(final AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TunerItem, 0, 0);
        try {
            labelString = a.getString(R.styleable.TunerItem_tuner_label);
            summaryString = a.getString(R.styleable.TunerItem_tuner_summary);
            // With or without the attribute, the fallback is the platform primary_text_light
            // color.
            if (a.hasValue(R.styleable.TunerItem_tuner_summary_color)) {
                summaryColor = a.getColor(R.styleable.TunerItem_tuner_summary_color,
                        getResources().getColor(android.R.color.primary_text_light));
            } else {
                summaryColor = getResources().getColor(android.R.color.primary_text_light);
            }
            iconRightDrawable = a.getDrawable(R.styleable.TunerItem_tuner_icon_right);
            // Sets only the item's own enabled state. Label and summary are not bound yet; they
            // get it when the constructor calls setEnabled.
            super.setEnabled(a.getBoolean(R.styleable.TunerItem_tuner_enabled, true));
        } finally {
            // Recycled in finally so the TypedArray is released even when a lookup throws.
            a.recycle();
        }
    }

}
