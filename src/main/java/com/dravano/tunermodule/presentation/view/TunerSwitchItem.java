package com.dravano.tunermodule.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dravano.tunermodule.R;

/**
 * An extension of a tuner item that adds additional functionality in the form of
 * managing a toggle switch shown in a seperate layout than the base tuner item.
 */
public class TunerSwitchItem extends BaseTunerItem {

    /* TunerItem specific defined attributes */
    private String labelString;
    private String summaryString;

    /* Views */
    private SwitchCompat toggleSwitch;

    private static final float DEFAULT_TINT_ALPHA = 0.4f;

    private int switchTintColor;
    private int switchTintAlphaColor;
    private boolean toggleSwitchInitiallyChecked;

    /* Toggles the switch when the tuner item itself is clicked */
    private final OnClickListener tunerSwitchItemClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The switch's own change listener then fires, so row clicks and direct switch taps
            // share one path.
            toggleSwitch.toggle();
        }
    };

    private CompoundButton.OnCheckedChangeListener tunerItemToggleSwitchListener;

    /* Custom switch checked change listener */
    private final CompoundButton.OnCheckedChangeListener toggleClicked = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton compoundButton, final boolean toggleSwitchValue) {
            // Tint is applied only when turning on an enabled item. Turning off clears the checked
            // tint.
            if (toggleSwitchValue && isEnabled()) {
                setSwitchTintColor(switchTintColor, switchTintAlphaColor);
            } else if (!toggleSwitchValue && switchTintColor != 0) {
                toggleSwitch.getThumbDrawable().clearColorFilter();
                toggleSwitch.getTrackDrawable().clearColorFilter();
            }

            if (hasTunerItemToggleSwitchListener()) {
                tunerItemToggleSwitchListener.onCheckedChanged(compoundButton, toggleSwitchValue);
            }
        }
    };

    public TunerSwitchItem(final Context context) {
        this(context, null);
    }

    public TunerSwitchItem(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TunerSwitchItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_tuner_switch_item, this, true);

        /* Setting the different references to content views of item */
        toggleSwitch = (SwitchCompat) findViewById(R.id.toggle);
        // Installed before setChecked so an initially checked switch gets its tint. No external
        // listener exists yet, so that first change is not reported.
        toggleSwitch.setOnCheckedChangeListener(toggleClicked);
        toggleSwitch.setChecked(toggleSwitchInitiallyChecked);

        setLabel((TextView) findViewById(R.id.label));
        setSummary((TextView) findViewById(R.id.summary));

        /* Setting the label text */
        setLabelText(labelString);
        setSummaryText(summaryString);

        /* Setting the layout's clicking role, initially always enabled */
        enableTunerItemClickHandling(true);
        // Makes a row click toggle the switch. Replacing this listener with
        // setTunerItemOnClickListener removes that behavior.
        setTunerItemOnClickListener(tunerSwitchItemClickListener);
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
            summaryString = a.getString(R.styleable.TunerItem_tuner_summary);
            int tint = a.getColor(R.styleable.TunerItem_tuner_switch_tint, 0);
            // A tint of 0 counts as no tint: the fields stay 0 and setSwitchTintColor does
            // nothing.
            if (tint != 0) {
                // This runs inside the base constructor. switchTintColor and switchTintAlphaColor
                // keep these values only because they have no field initializers.
                setTunerItemToggleTintValue(tint);
            }
            toggleSwitchInitiallyChecked = a.getBoolean(R.styleable.TunerItem_tuner_switch_checked, false);
            super.setEnabled(a.getBoolean(R.styleable.TunerItem_tuner_enabled, true));
        } finally {
            a.recycle();
        }
    }

    /**
     * Special case to handle disabling switch
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (toggleSwitch != null) {
            toggleSwitch.setEnabled(enabled);
            if (enabled && toggleSwitch.isChecked()) {
                /* Reapply the checked tint once enabled */
                setSwitchTintColor(switchTintColor, switchTintAlphaColor);
            }
        }
    }

    public void setChecked(boolean enabled) {
        if (toggleSwitch != null) {
            toggleSwitch.setChecked(enabled);
        }
    }

    public boolean isChecked() {
        // Returns false, not an exception, when the switch is not bound yet.
        return toggleSwitch != null && toggleSwitch.isChecked();
    }

    /**
     * Returns toggle switch view
     */
    public SwitchCompat getToggleSwitch() {
        return toggleSwitch;
    }

    /**
     * Sets the thumb tint color and derives the translucent track tint color from it
     *
     * @param color the thumb tint color
     */
    private void setTunerItemToggleTintValue(final int color) {
        this.switchTintColor = color;
        // Keeps RGB and scales only alpha by 0.4. For opaque 0xFFFF0000, alpha becomes round(255 *
        // 0.4) = 102, so the track tint is 0x66FF0000.
        this.switchTintAlphaColor = Color.argb(Math.round(Color.alpha(this.switchTintColor) * DEFAULT_TINT_ALPHA),
                Color.red(this.switchTintColor), Color.green(this.switchTintColor), Color.blue(this.switchTintColor));
    }

    private void setSwitchTintColor(final int switchTintColor, final int switchTintAlphaColor) {
        // Zero means no tint was configured; the drawables keep their own colors.
        if (switchTintColor != 0) {
            SwitchCompat sw = toggleSwitch;
            // MULTIPLY mixes the tint with the drawable's own colors rather than replacing them.
            sw.getThumbDrawable().setColorFilter(switchTintColor, PorterDuff.Mode.MULTIPLY);
            sw.getTrackDrawable().setColorFilter(switchTintAlphaColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    public void setTunerItemToggleSwitchListener(final CompoundButton.OnCheckedChangeListener listener) {
        this.tunerItemToggleSwitchListener = listener;
    }

    public boolean hasTunerItemToggleSwitchListener() {
        return this.tunerItemToggleSwitchListener != null;
    }

}
