/*
 * Extends the label-and-value row with a third summary line by inflating its own layout instead of
 * the base row layout. The base constructor calls init, which dispatches to the override here, so
 * all three views are bound before construction finishes.
 */
package com.dravano.tutorapp.presentation.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravano.tutorapp.R;

public class DataPanelSectionRowSummaryView extends DataPanelSectionRowView {

    /**
     * Has no initializer: init runs from the superclass constructor before this class's field
     * initializers, so an initializer would overwrite what init stored.
     */
    private TextView dataSummary;

    public DataPanelSectionRowSummaryView(Context context) {
        this(context, null);
    }

    public DataPanelSectionRowSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataPanelSectionRowSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_data_panel_section_row_summary, this);

        dataLabel = (TextView) findViewById(R.id.data_label);
        dataText = (TextView) findViewById(R.id.data_text);
        dataSummary = (TextView) findViewById(R.id.data_summary);
    }

    public TextView getDataSummary() {
        return dataSummary;
    }

    /**
     * A null summary hides the line, while an empty string keeps it visible but blank.
     */
    public void setDataSummaryString(String summary) {
        dataSummary.setText(summary);
        dataSummary.setVisibility(summary == null ? View.GONE : View.VISIBLE);
    }
}
