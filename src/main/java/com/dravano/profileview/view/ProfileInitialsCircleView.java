package com.dravano.profileview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dravano.profileview.utils.StringUtils;

import timber.log.Timber;

/**
 * A text view to display user's initials
 */
public class ProfileInitialsCircleView extends TextView {

    public ProfileInitialsCircleView(Context context) {
        this(context, null);
    }

    public ProfileInitialsCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileInitialsCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Caps apply only to the displayed text. The strings returned below keep the case of the
        // input.
        setAllCaps(true);
        setGravity(Gravity.CENTER);
    }

    /**
     *
     * Get the initials based on the first and last name and then sets the text to those initials.
     *
     * Returns the initials in string format
     *
     * @param firstName The first name of the user
     * @param lastName The last name of the user
     * @return initials
     */
    public String setInitialsFromFullName(String firstName, String lastName) {
        String initials = null;
        try {
            // A null or empty name throws here. The catch clears the text and returns null.
            initials = firstName.substring(0,1) + lastName.substring(0,1);
            setText(initials);
        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to set profile initials");
            setText(null);
            initials = null;
        }

        return initials;
    }

    /**
     *
     * Set initials based on a display field. Display field can be any formatted data that will
     * get the first letter of each value
     *
     * @param displayName name that will be formated.
     *
     * @return initials
     */
    public String setInitialsFromDisplayName(String displayName) {
        String initials = null;
        try {
            // With maxLength 2, up to two letters can come back. A null or empty name gives null
            // and blank text.
            initials = StringUtils.getInitials(displayName, 2);
            setText(initials);
        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to set initials from display name.");
            setText(null);
            initials = null;
        }

        return initials;
    }
}
