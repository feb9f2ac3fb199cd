/*
 * Presents one tappable form field built from the form_input_field_item layout: an optional
 * leading icon, a label, either a value or an action text, and an optional menu icon. Initial
 * content comes from the InputFieldView attributes. The setters store action and value in fields
 * and call refresh, which decides what the action line says and whether the value or the action is
 * shown. The view registers itself as its own click listener and forwards row clicks and menu
 * clicks to two separately stored listeners, each of which receives this view.
 */
package com.dravano.base.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
 * A single form field with optional icon, a label, action or value text, and an optional menu icon.
 */

public class InputFieldView extends FrameLayout implements View.OnClickListener {

    private ImageView iconView;

    private TextView labelView;

    private TextView actionView;
    private TextView valueView;

    private ImageView menuIconView;

    private OnClickListener clickListener;
    private OnClickListener menuClickListener;

    /**
     * These hold the raw strings as last set; refresh reads them instead of the TextViews, whose
     * text it overwrites.
     */
    private String action;
    private String value;

    private boolean required;

    public InputFieldView(Context context) {
        this(context, null);
    }

    public InputFieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.form_input_field_item, this, true);

        setClickable(true);
        setFocusable(true);

        iconView = findViewById(R.id.icon);
        labelView = findViewById(R.id.label);
        actionView = findViewById(R.id.action);
        valueView = findViewById(R.id.value);
        menuIconView = findViewById(R.id.menu);

        menuIconView.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputFieldView, defStyleAttr, 0);
        Drawable icon = a.getDrawable(R.styleable.InputFieldView_ffv_icon);
        String label = a.getString(R.styleable.InputFieldView_ffv_label);
        action = a.getString(R.styleable.InputFieldView_ffv_action);
        value = a.getString(R.styleable.InputFieldView_ffv_value);
        // Fields are required unless the attribute says otherwise, so the fallback action text is
        // the required string.
        required = a.getBoolean(R.styleable.InputFieldView_ffv_required, true);
        boolean showMenu = a.getBoolean(R.styleable.InputFieldView_ffv_show_menu, false);
        a.recycle();

        if (icon == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon);
        }

        labelView.setText(label);
        actionView.setText(action);
        valueView.setText(value);

        showMenu(showMenu);
        refresh();

        // Calls the superclass directly because the override below only stores the caller's
        // listener; this keeps the row's clicks routed through onClick.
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
        // Returns the displayed text, which after refresh may be the required or optional fallback
        // instead of the stored action.
        return actionView.getText().toString();
    }

    public void setValue(@Nullable String value) {
        this.value = value;
        valueView.setText(value);
        refresh();
    }

    /**
     * Returns the value exactly as last set, untrimmed and possibly null, unlike getValue.
     */
    public String getTutorValue() {
        return value;
    }

    /**
     * Returns the shown text, which refresh has trimmed: after setValue("  42 ") this gives "42",
     * while getTutorValue gives "  42 ".
     */
    public String getValue() {
        return valueView.getText().toString();
    }

    public void setRequired(boolean required) {
        this.required = required;
        refresh();
    }

    public boolean isRequired() {
        return required;
    }

    public void showMenu(boolean show) {
        menuIconView.setVisibility(show ? VISIBLE : GONE);
    }

    public View getMenuIcon() {
        return menuIconView;
    }

    private void refresh() {
        // Action
        if (required) {
            // An empty or null action falls back to the required or optional string, chosen by the
            // required flag.
            actionView.setText(TextUtils.isEmpty(action) ? getString(R.string.form_required) : action);
        } else {
            actionView.setText(TextUtils.isEmpty(action) ? getString(R.string.form_optional) : action);
        }
        labelView.setEnabled(true);

        // Color
        iconView.setColorFilter(getColor(R.color.form_input_action_optional_color), PorterDuff.Mode.SRC_ATOP);
        // Like the leading icon above, the menu icon is tinted with the optional color in every
        // state; SRC_ATOP keeps the drawable's shape and replaces its colors.
        menuIconView.setColorFilter(getColor(R.color.form_input_action_optional_color), PorterDuff.Mode.SRC_ATOP);

        // A non-empty value replaces the action line. A value of only spaces counts as non-empty
        // and shows as an empty trimmed value.
        if (TextUtils.isEmpty(value)) {
            actionView.setVisibility(VISIBLE);
            valueView.setVisibility(GONE);
        } else {
            valueView.setText(value.trim());
            actionView.setVisibility(GONE);
            valueView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        clickListener = l;
    }

    public void setMenuOnClickListener(@Nullable OnClickListener l) {
        menuClickListener = l;
    }

    @Override
    public void onClick(View view) {
        // A click on the menu icon arrives here with the icon as the view, and anything else is
        // the row itself. Either listener receives this field view, not the child that was
        // clicked.
        if (view.getId() == R.id.menu) {
            if (menuClickListener != null) {
                menuClickListener.onClick(this);
            }
        } else {
            if (clickListener != null) {
                clickListener.onClick(this);
            }
        }
    }

    private int getColor(@ColorRes int color) {
        return getResources().getColor(color);
    }

    private String getString(@StringRes int strid) {
        return getResources().getString(strid);
    }

}
