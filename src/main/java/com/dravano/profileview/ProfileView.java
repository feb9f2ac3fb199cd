/*
 * Shows either a loaded profile image or a circle of initials from one inflated layout, picking
 * the visible child whenever state changes. The constructor inflates the layout, looks up both
 * children, applies the XML attributes, then makes the choice. Each step needs the one before:
 * styling dereferences the children, and the choice reads the initials and default image that
 * styling stores. setDisplayName and setProfileImageUrl each end in updateView, so a non-null url
 * always wins over initials.
 */
package com.dravano.profileview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dravano.profileview.view.ProfileImageView;
import com.dravano.profileview.view.ProfileInitialsCircleView;

import timber.log.Timber;

/**
 * The default view for displaying a user's profile picture. When an image url is not set the
 * circle view element of this view can display a user's initials based on their display name.
 */
public class ProfileView extends FrameLayout {

    private ProfileInitialsCircleView initialsView;
    private ProfileImageView imageView;
    private String url;
    /**
     * Null when the display name was null or empty, which makes updateView fall back to the image
     * view.
     */
    private String initials;
    /**
     * Kept from pv_defaultDrawable so displayProfileImage can restore it after a null url resets
     * the image view to its built-in default.
     */
    private Drawable defaultImage;


    public ProfileView(Context context) {
        this(context, null);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Order matters: parseStyle and updateView dereference the child views, which exist only
        // after inflation and lookup.
        constructView(context, attrs);
        findViews();
        parseStyle(context, attrs);
        updateView();
    }

    /**
     *
     * Set name to be used to init initials
     *
     * @param displayName the name the initials are taken from
     */
    public void setDisplayName(String displayName) {
        // Without the child view no initials are derived, so updateView shows the image instead.
        initials = initialsView != null ? initialsView.setInitialsFromDisplayName(displayName) :
        null;
        updateView();
    }

    /**
     * Set the url that Glide will use to load the profile image.
     */
    public void setProfileImageUrl(String url) {
        this.url = url;
        updateView();
    }

    /**
     * Sets the initials text color from a color resource id; negative values are ignored.
     */
    public void setInitialsTextColor(int color) {
        // The argument is a color resource id, not a color; -1, the value parseStyle uses for an
        // absent attribute, skips the change.
        if (color > -1) {
            initialsView.setTextColor(getContext().getResources().getColor(color));
        }
    }

    private void constructView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.pv_profile_view, this, true);
    }

    private void findViews() {
        initialsView = (ProfileInitialsCircleView) findViewById(R.id.profile_initials);
        imageView = (ProfileImageView) findViewById(R.id.profile_image);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ProfileView, 0, 0);

        try {
            String dispayName = attributes.getString(R.styleable.ProfileView_pv_displayName);
            int labelColor = attributes
                    .getResourceId(R.styleable.ProfileView_pv_displayNameTextColor, -1);
            int displayTextAppearance = attributes
                    .getResourceId(R.styleable.ProfileView_pv_displayNameTextAppearance, -1);

            // Appearance is applied first so that an explicit text color, applied next, overrides
            // any color the appearance carries.
            setInitialsTextAppearance(displayTextAppearance);
            setInitialsTextColor(labelColor);
            // getResourceId returns -1 both when the attribute is absent and when it holds a
            // literal color rather than a reference; hasValue tells these apart, and only the
            // literal case reads the raw color.
            if (labelColor == -1
                    && attributes.hasValue(R.styleable.ProfileView_pv_displayNameTextColor)) {
                initialsView.setTextColor(attributes
                        .getColor(R.styleable.ProfileView_pv_displayNameTextColor, 0));
            }
            initials = initialsView.setInitialsFromDisplayName(dispayName);

            Drawable mask = attributes.getDrawable(R.styleable.ProfileView_pv_maskDrawable);
            Drawable border = attributes.getDrawable(R.styleable.ProfileView_pv_borderDrawable);
            defaultImage = attributes.getDrawable(R.styleable
                    .ProfileView_pv_defaultDrawable);

            boolean desaturateOnPress = attributes
                    .getBoolean(R.styleable.ProfileView_pv_desaturateOnPress, false);

            if (mask != null) {
                imageView.setMaskDrawable(mask);
            }

            if (border != null) {
                imageView.setBorderDrawable(border);
            }

            imageView.setDesaturateOnPress(desaturateOnPress);

            if (defaultImage != null) {
                imageView.setImageDrawable(defaultImage);
            }
        } catch (Exception e) {
            // A styling failure is only logged; whatever was applied before it stays, and the
            // constructor still goes on to updateView.
            Timber.e(e, "Caught an exception trying to style the ProfileView");
        } finally {
            attributes.recycle();
        }
    }

    private void updateView() {
        // Initials show only when url is null and initials exist. Example: url null and initials
        // "AB" shows the circle with AB; a later url hides it and loads the image.
        if (url == null && initials == null) {
            displayProfileImage();
        } else if (url == null) {
            displayInitials();
        } else {
            displayProfileImage();
        }
    }

    private void displayInitials() {
        initialsView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        initialsView.setText(initials);
    }

    private void displayProfileImage() {
        initialsView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // url may be null here, and the image view then shows the default image, the one set in
        // the layout if any, instead of loading.
        imageView.setImageUrl(url);
        if (url == null && defaultImage != null) {
            imageView.setImageDrawable(defaultImage);
        }
    }

    private void setInitialsTextAppearance(int textAppearance) {
        if (textAppearance > -1) {
            // setTextAppearance(int) exists only from API 23; older releases need the Context
            // overload.
            if (Build.VERSION.SDK_INT < 23) {
                initialsView.setTextAppearance(getContext(), textAppearance);
            } else {
                initialsView.setTextAppearance(textAppearance);
            }
        }
    }
}
