/*
 * A list row that pairs a checkbox with an expandable testimonial, wired so that tapping the
 * testimonial body flips the checkbox. init inflates the row, and both children are exposed so the
 * code that owns the row can bind the testimonial and read or set the checked state.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.dravano.tutorapp.R;

public class AddTestimonialItemView extends RelativeLayout{

    private CheckBox checkBox;
    private ExpandableTestimonialView expandableTestimonial;

    public AddTestimonialItemView(Context context) {
        super(context);
        init();
    }

    public AddTestimonialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddTestimonialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The container in the layout must be an ExpandableTestimonialView, or the cast throws
     * ClassCastException. toggle goes through the checkbox's normal checked-state change, so its
     * listeners fire as they would for a direct tap.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.row_add_testimonial, this);

        checkBox = (CheckBox) findViewById(R.id.checkbox);
        expandableTestimonial = (ExpandableTestimonialView) findViewById(R.id.container);

        // make the entire container a single click to check the box
        expandableTestimonial.getBody().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.toggle();
            }
        });
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public ExpandableTestimonialView getExpandableTestimonial() {
        return expandableTestimonial;
    }
}
