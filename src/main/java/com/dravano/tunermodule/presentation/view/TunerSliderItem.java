package com.dravano.tunermodule.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.dravano.tunermodule.R;

/**
 * An extension of a tuner item that adds additional functionality in the form of
 * managing a seekbar/slider shown in a seperate layout than the base tuner item.
 */
public class TunerSliderItem extends BaseTunerItem {

    /* TunerItem specific defined attributes */
    private String labelString;
    private int summaryColor;
    private Drawable iconRightDrawable;
    private int sliderInitialValue;
    private int sliderMax;
    private int sliderStep;

    /* Views */
    private AppCompatSeekBar slider;

    /* Slider values */
    int sliderTintColor;
    int sliderTintAlphaColor;

    /* Slider listeners */
    private SeekBar.OnSeekBarChangeListener externalSliderListener;

    /* Forwards slider changes to the external slider listener, if one is set */
    private final SeekBar.OnSeekBarChangeListener sliderChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Null until setExternalSliderListener is called, so changes made in the constructor,
            // including the initial progress, are not forwarded.
            if ( externalSliderListener != null) {
                externalSliderListener.onProgressChanged(seekBar,progress,fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if ( externalSliderListener != null) {
                externalSliderListener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if ( externalSliderListener != null) {
                externalSliderListener.onStopTrackingTouch(seekBar);
            }
        }
    };


    public TunerSliderItem(final Context context) {
        this(context, null);
    }

    public TunerSliderItem(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TunerSliderItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_tuner_slider_item, this, true);

        /* Setting the different references to content views of item */
        setLabel((TextView) findViewById(R.id.label));
        setSummary((TextView) findViewById(R.id.summary));
        setIconRight((ImageView) findViewById(R.id.icon_right));
        // The slider is bound only after the base constructor, so anything that runs during it
        // must tolerate a null slider, as setEnabled does.
        slider = (AppCompatSeekBar) findViewById(R.id.slider);

        /* Setting the label text */
        setLabelText(labelString);
        // Only the color is set; the summary text keeps whatever the layout defines.
        getSummaryView().setTextColor(summaryColor);
        /* Setting the item drawable if it has one */
        if (iconRightDrawable != null) {
            setIconRightDrawable(iconRightDrawable);
            getIconRightView().setVisibility(View.VISIBLE);
        }
        // The internal listener is installed once and never replaced. External code swaps only the
        // forwarding target.
        slider.setOnSeekBarChangeListener(sliderChangeListener);
        // Max must be set before progress because SeekBar clamps progress to the current max. A
        // value of 150 with max 200 would clamp to the default 100 if set first.
        setSliderMax(sliderMax);
        if (sliderStep > 0) {
            slider.setKeyProgressIncrement(sliderStep);
        }
        setSliderValue(sliderInitialValue);
        /* Setting the layout's clicking role, initially always enabled */
        enableTunerItemClickHandling(true);
        /* Apply the enabled state read from the attributes to the child views */
        setEnabled(super.isEnabled());

    }

    /**
     * This method looks in the tuner item's XML defined attributes to find
     * any custom attributes and assigned them as settings for the tuner item's.
     *
     * @param attrs the XML attributes of the view
     */
    @Override
    protected void extractCustomAttrs(final AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TunerItem, 0, 0);
        try {
            labelString = a.getString(R.styleable.TunerItem_tuner_label);
            summaryColor = a.getColor(R.styleable.TunerItem_tuner_summary_color, getContext().getResources()
                    .getColor(android.R.color.black));
            iconRightDrawable = a.getDrawable(R.styleable.TunerItem_tuner_icon_right);
            // Defaults: value 0, max 100; the key step comes from the platform unless set.
            sliderInitialValue = a.getInteger(R.styleable.TunerItem_tuner_slider_value, 0);
            sliderMax = a.getInteger(R.styleable.TunerItem_tuner_slider_max, 100);
            sliderStep = a.getInteger(R.styleable.TunerItem_tuner_slider_increment, 0);
            // Calls BaseTunerItem.setEnabled directly. The slider does not exist yet, and the
            // constructor reapplies the state to it.
            super.setEnabled(a.getBoolean(R.styleable.TunerItem_tuner_enabled, true));
        } finally {
            a.recycle();
        }
    }

    /**
     * Special case to handle disabling seekbar
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Null while the base constructor runs.
        if (slider != null) {
            slider.setEnabled(enabled);
        }
    }

    /**
     * Throws if called before the slider is bound. SeekBar clamps the value to its range.
     */
    public void setSliderValue(final int value) {
        slider.setProgress(value);
    }

    /**
     * Sets slider max value
     */
    private void setSliderMax(final int max) {
        slider.setMax(max);
    }

    public void setExternalSliderListener(SeekBar.OnSeekBarChangeListener externalSliderListener) {
        this.externalSliderListener = externalSliderListener;
    }

    /**
     * Returns slider view
     */
    public AppCompatSeekBar getSlider() {
        return this.slider;
    }

}
