/*
 * Vertical container that holds an activity's alert views; Alert creates it inside the window and
 * finds it again through the fixed id it sets on itself.
 */
package com.dravano.base.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dravano.base.R;

/**
 * this view contains any alerts attached to the activity
 */
public class AlertsParentView extends LinearLayout {

    public AlertsParentView(Context context) {
        this(context, null);
    }

    public AlertsParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertsParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setId(R.id.alerts);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only a direct child with a matching id is removed, and if several match, only the last one
     * found is. An id of -1 is ignored because it is the id of views without one and would match
     * any of them.
     */
    public void removeViewWithId(int id) {
        if (id == -1) return;
        View curChild, foundChild = null;
        for (int i = 0; i < getChildCount(); i++) {
            curChild = getChildAt(i);
            if (curChild.getId() == id) {
                foundChild = curChild;
            }
        }
        if (foundChild != null) {
            removeView(foundChild);
        }
    }
}
