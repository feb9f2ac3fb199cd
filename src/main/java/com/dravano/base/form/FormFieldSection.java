/*
 * Stacks its children vertically and uses the form_field_divider drawable as the divider, drawn
 * above the first child, between each pair and below the last. All three constructors end in the
 * three-argument one, which applies these settings.
 */
package com.dravano.base.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dravano.base.R;

/**
 * A vertical container that draws dividers before, between and after its children.
 */

public class FormFieldSection extends LinearLayout {

    public FormFieldSection(Context context) {
        this(context, null);
    }

    public FormFieldSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormFieldSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setDividerDrawable(getContext().getResources().getDrawable(R.drawable.form_field_divider));
        setShowDividers(SHOW_DIVIDER_END | SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE);
    }

}
