/*
 * Presents one form entry from the form_input_item layout, whose trailing area reflects its state:
 * complete, waiting for input, or holding a value. Label, action, value and the required, complete
 * and enabled flags come from the InputItemView attributes. Every setter updates a field and calls
 * refresh, which recomputes texts, colors, icons and visibility from those fields alone. Clicks
 * reach the stored listener only while enabled.
 */
package com.dravano.base.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dravano.base.R;

/**
 * A single form item with a label, action or value text, and a status icon.
 */

public class InputItemView extends FrameLayout implements View.OnClickListener {

    private TextView labelView;

    private TextView actionView;
    private TextView valueView;

    private ImageView actionIconView;

    private OnClickListener clickListener;

    /**
     * These are stored as last set; refresh derives the shown texts from them, so the TextViews
     * serve only as output.
     */
    private String action;
    private String value;

    private boolean required;
    private boolean complete;
    private boolean enabled;

    public InputItemView(Context context) {
        this(context, null);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.form_input_item, this, true);

        labelView = findViewById(R.id.label);
        actionView = findViewById(R.id.action);
        actionIconView = findViewById(R.id.action_icon);
        valueView = findViewById(R.id.value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputItemView, defStyleAttr, 0);
        String label = a.getString(R.styleable.InputItemView_fiv_label);
        action = a.getString(R.styleable.InputItemView_fiv_action);
        value = a.getString(R.styleable.InputItemView_fiv_value);
        required = a.getBoolean(R.styleable.InputItemView_fiv_required, true);
        complete = a.getBoolean(R.styleable.InputItemView_fiv_complete, false);
        enabled = a.getBoolean(R.styleable.InputItemView_fiv_enabled, true);
        a.recycle();

        labelView.setText(label);
        actionView.setText(action);
        valueView.setText(value);

        refresh();

        // Calls the superclass so the view routes its own clicks to onClick; the override below
        // only stores the caller's listener.
        super.setOnClickListener(this);
    }

    public void setLabel(@Nullable String label) {
        labelView.setText(label);
        refresh();
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    public void setAction(@Nullable String action) {
        this.action = action;
        actionView.setText(action);
        refresh();
    }

    public String getAction() {
        // Returns the shown text, which may be the add or optional fallback string instead of the
        // stored action.
        return actionView.getText().toString();
    }

    public void setValue(@Nullable String value) {
        this.value = value;
        valueView.setText(value);
        refresh();
    }

    public String getValue() {
        // Returns the trimmed text as displayed, not the raw value.
        return valueView.getText().toString();
    }

    public void setRequired(boolean required) {
        this.required = required;
        refresh();
    }

    public boolean isRequired() {
        return required;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
        refresh();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    private void refresh() {
        // Action
        if (complete) {
            actionIconView.setColorFilter(getColor(R.color.form_input_action_required_color), PorterDuff.Mode.SRC_ATOP);
        } else if (required) {
            // Example: required, with no action and no value, gives the add string in the required
            // color beside the add icon.
            actionView.setText(TextUtils.isEmpty(action) ? getString(R.string.form_add) : action);
            actionView.setTextColor(getColor(R.color.form_input_action_required_color));
            actionIconView.setColorFilter(getColor(R.color.form_input_action_required_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            actionView.setText(TextUtils.isEmpty(action) ? getString(R.string.form_optional) : action);
            actionView.setTextColor(getColor(R.color.form_input_action_optional_color));
            actionIconView.setColorFilter(getColor(R.color.form_input_action_optional_color), PorterDuff.Mode.SRC_ATOP);
        }

        // Visibility is decided in two passes: first everything is shown, then the state checks
        // below hide whatever does not apply.
        if (enabled) {
            labelView.setEnabled(true);
            labelView.setTextColor(getColor(R.color.text_primary));
            actionView.setVisibility(enabled ? VISIBLE : GONE);
            actionIconView.setVisibility(enabled ? VISIBLE : GONE);
            valueView.setVisibility(enabled ? VISIBLE : GONE);

            // Complete hides both texts and shows only the complete icon, even when a value is
            // set.
            if (complete) {
                actionIconView.setImageResource(R.drawable.ic_form_complete);
                actionIconView.setVisibility(VISIBLE);
                actionView.setVisibility(GONE);
                valueView.setVisibility(GONE);
            } else if (TextUtils.isEmpty(value)) {
                actionIconView.setImageResource(R.drawable.ic_row_add);
                actionIconView.setVisibility(VISIBLE);
                actionView.setVisibility(VISIBLE);
                valueView.setVisibility(GONE);
            } else {
                // With a value, only the trimmed value is shown; the edit icon is loaded but kept
                // hidden.
                valueView.setText(value.trim());
                actionIconView.setImageResource(R.drawable.ic_form_edit);
                actionIconView.setVisibility(GONE);
                actionView.setVisibility(GONE);
                valueView.setVisibility(VISIBLE);
            }
        } else {
            // Disabled hides all three trailing views, whatever the complete flag or value, and
            // greys the label with the tertiary color.
            labelView.setEnabled(false);
            labelView.setTextColor(getColor(R.color.text_tertiary));
            actionView.setVisibility(GONE);
            actionIconView.setVisibility(GONE);
            valueView.setVisibility(GONE);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View view) {
        // The enabled field, not the View's own enabled state, decides whether the listener runs;
        // the listener receives this item view.
        if (clickListener != null && enabled) {
            clickListener.onClick(this);
        }
    }

    private int getColor(@ColorRes int color) {
        return getResources().getColor(color);
    }

    private String getString(@StringRes int strid) {
        return getResources().getString(strid);
    }

}
