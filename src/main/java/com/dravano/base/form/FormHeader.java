/*
 * Inflates the form_header layout into itself and shows an icon and a description, each hidden
 * when it has nothing to show. The icon resource and description are read from the FormHeader
 * styleable attributes at construction. They then pass through the same public setters that
 * callers use later, so the hide rules apply in both cases.
 */
package com.dravano.base.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.dravano.base.R;

/**
 * A form header with an optional icon and description.
 */

public class FormHeader extends LinearLayout {

    private ImageView iconView;
    private TextView descriptionView;

    public FormHeader(Context context) {
        this(context, null);
    }

    public FormHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.form_header, this, true);

        iconView = findViewById(R.id.icon);
        descriptionView = findViewById(R.id.description);

        // A missing fh_icon yields 0 and a missing fh_description yields null, and the setters
        // below turn both into hidden views.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormHeader, defStyleAttr, 0);
        int iconResId = a.getResourceId(R.styleable.FormHeader_fh_icon, 0);
        String description = a.getString(R.styleable.FormHeader_fh_description);
        a.recycle();

        setIcon(iconResId);
        setDescription(description);
    }

    public void setIcon(@DrawableRes int iconResourceId) {
        iconView.setImageResource(iconResourceId);
        // Resource id 0 means no icon, so the view is removed from the layout instead of being
        // left as empty space.
        iconView.setVisibility(iconResourceId == 0 ? GONE : VISIBLE);
    }

    public void setDescription(CharSequence description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
    }

}
