/*
 * A row showing a label and a value text, inflated from its row layout in the constructor. Both
 * text views are package-private and bound in the overridable init, so a subclass can inflate
 * another layout and fill the same fields.
 */
package com.dravano.tutorapp.presentation.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravano.tutorapp.R;

public class DataPanelSectionRowView extends LinearLayout {

    TextView dataLabel;
    TextView dataText;

    public DataPanelSectionRowView(Context context) {
        this(context, null);
    }

    public DataPanelSectionRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataPanelSectionRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the constructor, before any subclass field initializers; an override has to assign
     * dataLabel and dataText because the setters use them.
     */
    void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_data_panel_section_row, this);

        dataLabel = (TextView) findViewById(R.id.data_label);
        dataText = (TextView) findViewById(R.id.data_text);
    }

    public TextView getDataLabel() {
        return dataLabel;
    }

    public TextView getDataText() {
        return dataText;
    }

    public void setDataLabelString(String label) {
        dataLabel.setText(label);
    }

    public void setDataTextString(String text) {
        dataText.setText(text);
    }
}
