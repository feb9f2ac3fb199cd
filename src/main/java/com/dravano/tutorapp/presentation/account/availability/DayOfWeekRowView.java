/*
 * Shows a weekday title together with either an available label or an unavailable label, set from
 * XML attributes or from code. The constructors chain to the three-argument one. It inflates the
 * row layout into this view, looks up the three text views and then applies the dayTitle and
 * dayAvailable attributes. setAvailable afterwards keeps the stored flag and the visible label in
 * step.
 */
package com.dravano.tutorapp.presentation.account.availability;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravano.tutorapp.R;

public class DayOfWeekRowView extends RelativeLayout {

    private boolean availability;
    private TextView day;
    private TextView available;
    private TextView unavailable;

    public DayOfWeekRowView(Context context) {
        this(context, null);
    }

    public DayOfWeekRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayOfWeekRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.row_weekly_availability, this, true);
        day = (TextView) findViewById(R.id.day);
        available = (TextView) findViewById(R.id.available);
        unavailable = (TextView) findViewById(R.id.unavailable);

        extractCustomAttrs(attrs);
    }

    private void extractCustomAttrs(AttributeSet attrs) {
        // Without attributes, the title stays null and availability defaults to false, so the row
        // shows the unavailable label.
        String day = null;
        boolean availability = false;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DayOfWeekRowView);
        try {
            day = typedArray.getString(R.styleable.DayOfWeekRowView_dayTitle);
            availability = typedArray.getBoolean(R.styleable.DayOfWeekRowView_dayAvailable, false);
        }
        finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }

        setDay(day);
        setAvailable(availability);
    }

    private void setDay(String day) {
        this.day.setText(day);
    }

    public void setAvailable(boolean availability) {
        this.availability = availability;
        // Exactly one of the two labels is visible at any time, and GONE removes the hidden one
        // from the layout.
        available.setVisibility(availability ? View.VISIBLE : View.GONE);
        unavailable.setVisibility(availability ? View.GONE : View.VISIBLE);
    }

    public String getDay() {
        return day.getText().toString();
    }

    /**
     * Returns the stored flag rather than reading the labels' visibility.
     */
    public boolean isAvailable() {
        return this.availability;
    }
}
