/*
 * Inflates the request layout into a linear layout and keeps references to its title, subtitle and
 * respond-within text views.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravano.tutorapp.R;

public class RequestLessonView extends LinearLayout {

    private TextView title;
    private TextView subTitle;
    private TextView respondWithin;

    public RequestLessonView(Context context) {
        this(context, null);
    }

    public RequestLessonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestLessonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing attachToRoot as true makes the inflated views children of this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_request_initial_direct_contact, this, true);
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.sub_title);
        respondWithin = findViewById(R.id.respond_within);

        // onViewRequestClick is a field initializer, and Java runs field initializers after super
        // returns but before the rest of the constructor body, so the listener is already non-null
        // here.
        Button button = findViewById(R.id.view_request);
        button.setOnClickListener(onViewRequestClick);

    }

    private View.OnClickListener onViewRequestClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private void updateLayout() {

    }
}
