/*
 * Builds a form section from the form_section layout: an optional title, an expand button, and an
 * items container that holds every child added from outside. Collapsibility and initial item
 * visibility come from the FormSection attributes. The button's click flips the items between
 * shown and hidden and swaps its text between the less-details and more-details strings. The
 * collapsible flag gates every visibility change, so showItems does nothing until that flag is
 * true.
 */
package com.dravano.base.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravano.base.R;

/**
 * A section in a form with optional title and collapsible item view.
 */

public class FormSection extends LinearLayout implements View.OnClickListener {

    private TextView sectionTitleView;
    private Button expandButton;
    private LinearLayout itemsView;

    private boolean collapsible;
    private boolean itemsVisible;

    public FormSection(Context context) {
        this(context, null);
    }

    public FormSection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormSection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.form_section, this, true);
        sectionTitleView = findViewById(R.id.title);
        expandButton = findViewById(R.id.expand);
        itemsView = findViewById(R.id.items);
        expandButton.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormSection, defStyleAttr, 0);
        String title = a.getString(R.styleable.FormSection_fs_title);
        collapsible = a.getBoolean(R.styleable.FormSection_fs_collapsible, false);
        itemsVisible = a.getBoolean(R.styleable.FormSection_fs_items_visible, true);
        a.recycle();

        setTitle(title);
        // Defaults are not collapsible and items visible; setCollapsible re-applies itemsVisible
        // once the flag is known, which is why showItems below repeats the same call.
        setCollapsible(collapsible);
        showItems(itemsVisible);
    }

    public void setTitle(String title) {
        sectionTitleView.setText(title);
        sectionTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
        showExpandButton(collapsible);
        showItems(itemsVisible);
    }

    public void showExpandButton(boolean show) {
        expandButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void showItems(boolean show) {
        // When the section is not collapsible nothing changes: the items keep their current
        // visibility, and itemsVisible and the button text stay as they were.
        if (!collapsible) {
            return;
        }

        itemsView.setVisibility(show ? VISIBLE : GONE);
        itemsVisible = show;
        updateExpandButton();
    }

    public void updateExpandButton() {
        expandButton.setText(itemsVisible ? R.string.form_less_details : R.string.form_more_details);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int id = child.getId();
        // The layout's own title, expand and items views are attached to the section itself. Every
        // other child, including ones declared inside the section in XML, is redirected into the
        // items container found in init.
        if (id == R.id.title || id == R.id.expand || id == R.id.items) {
            super.addView(child, index, params);
            return;
        }

        addItem(child, params);
    }

    private void addItem(View item, ViewGroup.LayoutParams params) {
        itemsView.addView(item, params);
    }

    @Override
    public void onClick(View view) {
        // Example: collapsible with items shown, a click calls showItems(false), which hides the
        // items and sets the button text to the more-details string; a second click reverses it.
        showItems(!itemsVisible);
    }

}
