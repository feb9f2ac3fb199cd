/*
 * Builds one availability row from a label and three image views for the morning, noon and evening
 * slots, all bound from the inflated row layout during construction. Each slot setter sets the
 * enabled and selected flags of its image together, so one call sets a slot's whole state. The
 * getters return the views themselves for callers that style them directly. The class extends
 * RelativeLayout rather than DataPanelSectionRowView, so it cannot be passed to addDataRow and has
 * to be added to a section through addView.
 */
package com.dravano.tutorapp.presentation.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravano.tutorapp.R;

public class AvailabilitySectionRowView extends RelativeLayout {

    private TextView dataLabel;
    private ImageView morningItem;
    private ImageView noonItem;
    private ImageView eveningItem;

    public AvailabilitySectionRowView(Context context) {
        this(context, null);
    }

    public AvailabilitySectionRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvailabilitySectionRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation attaches the row layout to this view, and the lookups below depend on it; a
     * missing id leaves a field null and its setter would throw.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_data_panel_section_availability_row, this);

        dataLabel = (TextView) findViewById(R.id.data_label);
        morningItem = (ImageView) findViewById(R.id.morning_item);
        noonItem = (ImageView) findViewById(R.id.noon_item);
        eveningItem = (ImageView) findViewById(R.id.evening_item);
    }

    public TextView getDataLabel() {
        return dataLabel;
    }

    public ImageView getMorningItem() {
        return morningItem;
    }

    public ImageView getNoonItem() {
        return noonItem;
    }

    public ImageView getEveningItem() {
        return eveningItem;
    }

    public void setDataLabelString(String label) {
        dataLabel.setText(label);
    }

    public void setMorningAvailabilityItem(boolean isEnabled, boolean isSelected) {
        morningItem.setEnabled(isEnabled);
        morningItem.setSelected(isSelected);
    }

    /**
     * The afternoon slot is backed by the noon image view.
     */
    public void setAfternoonAvailabilityItem(boolean isEnabled, boolean isSelected) {
        noonItem.setEnabled(isEnabled);
        noonItem.setSelected(isSelected);
    }

    public void setEveningAvailabilityItem(boolean isEnabled, boolean isSelected) {
        eveningItem.setEnabled(isEnabled);
        eveningItem.setSelected(isSelected);
    }
}
