/*
 * A slide-down panel that hosts caller views in a contents container under an open button. A tap
 * on the open button clicks the arrow toggle, and the toggle's checked change opens or closes the
 * panel: the button's activated flag is set, the state listener is told and a vertical translate
 * animation starts whose listeners show or hide the panel container. Views added in code or
 * declared as XML children go into the contents container, while the layout's own views stay on
 * this RelativeLayout. Button texts and slide duration come from XML attributes and can be changed
 * through setters.
 */
package com.dravano.tutorapp.presentation.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dravano.tutorapp.R;

public class DataPanelView extends RelativeLayout {

    private View panelOpenButton;
    private LinearLayout panelContainer;
    private LinearLayout panelContents;
    private ScrollView panelScroll;
    private View panelInnerButtonContainer;
    private Button panelInnerButton;
    private TextView panelOpenButtonText;
    private ToggleButton panelOpenButtonToggle;

    private DataPanelStateListener panelStateListener;
    private View.OnClickListener panelInnerButtonClickListener;

    private String openPanelText;
    private String innerButtonText;
    /**
     * Animation length in milliseconds; it is read each time an animation is built, so a change
     * applies from the next open or close.
     */
    private int slideDuration;
    private static final int DEFAULT_SLIDE_DURATION = 200;

    /**
     * Called synchronously from the toggle handling, before the slide animation starts rather than
     * when it ends.
     */
    public interface DataPanelStateListener {
        void onPanelOpen();
        void onPanelClose();
    }

    /**
     * Click listener for the outer panel button.
     */
    private final OnClickListener panelOpenButtonClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routing through the toggle keeps its checked state as the record of open or closed;
            // its checked-change listener then does the work.
            panelOpenButtonToggle.performClick();
        }
    };

    /**
     * Click listener for the inner panel button.
     */
    private final OnClickListener panelInnerButtonClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forwarding through this fixed listener lets the caller's listener be set or replaced
            // at any time without rebinding the button; with none set the click does nothing.
            if (panelInnerButtonClickListener != null) {
                panelInnerButtonClickListener.onClick(v);
            }
        }
    };

    private final CompoundButton.OnCheckedChangeListener panelOpenToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                openDataPanel();
            } else {
                closeDataPanel();
            }
        }
    };

    /**
     * Listener for opening panel animation.
     */
    private final Animation.AnimationListener openPanelListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            panelContainer.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Listener for closing panel animation.
     */
    private final Animation.AnimationListener closePanelListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The close animation has no fill-after, so without hiding the container here it would
            // jump back into view when the animation ends.
            panelContainer.setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public DataPanelView(Context context) {
        this(context, null);
    }

    public DataPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before inflation so that setCustomAttrs, called from init, can apply
        // them to the inflated views.
        extractCustomAttrs(attrs);
        init();
    }

    private void init() {
        // While this inflation adds the layout's views, panelContents is still null, so the
        // three-argument addView sends them to the RelativeLayout itself.
        LayoutInflater.from(getContext()).inflate(R.layout.view_data_panel, this);

        panelContainer = (LinearLayout) findViewById(R.id.panel_container);
        panelContents = (LinearLayout) findViewById(R.id.panel_contents);
        panelScroll = (ScrollView) findViewById(R.id.panel_scroll);
        panelOpenButton = findViewById(R.id.panel_open);
        panelOpenButtonText = (TextView) findViewById(R.id.panel_open_text);
        panelOpenButtonToggle = (ToggleButton) findViewById(R.id.panel_open_arrow);
        panelInnerButtonContainer = findViewById(R.id.panel_inner_button_container);
        panelInnerButton = (Button) findViewById(R.id.panel_inner_button);

        setCustomAttrs();

        panelOpenButton.setOnClickListener(panelOpenButtonClick);
        panelOpenButtonToggle.setOnCheckedChangeListener(panelOpenToggleListener);
        panelInnerButton.setOnClickListener(panelInnerButtonClick);
    }

    private void extractCustomAttrs(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DataPanelView);
        // Duration falls back to DEFAULT_SLIDE_DURATION.
        openPanelText = ta.getString(R.styleable.DataPanelView_panelOpenText);
        innerButtonText = ta.getString(R.styleable.DataPanelView_panelInnerButtonText);
        slideDuration = ta.getInteger(R.styleable.DataPanelView_panelSlideDuration, DEFAULT_SLIDE_DURATION);
        ta.recycle();
    }

    /**
     * Missing or empty attributes leave the text defined in the layout unchanged.
     */
    private void setCustomAttrs() {
        if (!TextUtils.isEmpty(openPanelText)) {
            panelOpenButtonText.setText(openPanelText);
        }

        if (!TextUtils.isEmpty(innerButtonText)) {
            panelInnerButton.setText(innerButtonText);
        }
    }

    /**
     * Method to override how child views are added to this layout in code. Child views are
     * placed inside the panel contents container, except for the panel's own views from the
     * layout XML, which are added to this RelativeLayout as usual.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Once inflation is done these are the panel's own views; excluding them means re-adding
        // one puts it back on this RelativeLayout instead of inside the contents container.
        if (panelContents != null && child != null
                && !child.equals(panelOpenButton)
                && !child.equals(panelContents)
                && !child.equals(panelScroll)
                && !child.equals(panelInnerButtonContainer)) {
            panelContents.addView(child, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Adds the child view to the panel contents container; the view is dropped if the
     * container hasn't been inflated yet.
     */
    @Override
    public void addView(View child) {
        if (panelContents != null) {
            panelContents.addView(child);
        }
    }

    public LinearLayout getPanelContainer() {
        return panelContainer;
    }

    public LinearLayout getPanelContents() {
        return panelContents;
    }

    public View getPanelOpenButton() {
        return panelOpenButton;
    }

    public ScrollView getPanelScroll() {
        return panelScroll;
    }

    public Button getPanelInnerButton() {
        return panelInnerButton;
    }

    public int getSlideDuration() {
        return slideDuration;
    }

    public void setPanelStateListener(DataPanelStateListener panelStateListener) {
        this.panelStateListener = panelStateListener;
    }

    public void setPanelInnerButtonClickListener(OnClickListener panelInnerButtonClickListener) {
        this.panelInnerButtonClickListener = panelInnerButtonClickListener;
    }

    /**
     * Unlike the attribute path, this sets the text even when it is null or empty.
     */
    public void setPanelOpenButtonText(String openPanelText) {
        this.openPanelText = openPanelText;
        this.panelOpenButtonText.setText(this.openPanelText);
    }

    public void setPanelInnerButtonText(String innerButtonText) {
        this.innerButtonText = innerButtonText;
        this.panelInnerButton.setText(this.innerButtonText);
    }

    public void setSlideDuration(int slideDuration) {
        this.slideDuration = slideDuration;
    }

    /**
     * Logic to open the panel.
     */
    private void openDataPanel() {
        panelOpenButton.setActivated(true);
        // When reached from the toggle listener the toggle is already checked, and CompoundButton
        // only notifies on a real change, so this does not re-enter onCheckedChanged.
        panelOpenButtonToggle.setChecked(true);
        if (panelStateListener != null) {
            panelStateListener.onPanelOpen();
        }
        openPanelAnim();
    }

    /**
     * Logic to close the panel.
     */
    private void closeDataPanel() {
        panelOpenButton.setActivated(false);
        panelOpenButtonToggle.setChecked(false);
        if (panelStateListener != null) {
            panelStateListener.onPanelClose();
        }
        closePanelAnim();
    }

    private void openPanelAnim() {
        // Moves the container from one full height of this view above its resting place down to
        // zero; with a height of 600 px it starts at -600 and reaches 0 after slideDuration ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -1 * getHeight(), 0);
        anim.setDuration(slideDuration);
        // Fill-before holds the start offset until the animation runs, and fill-after keeps the
        // final position once it ends.
        anim.setFillAfter(true);
        anim.setFillBefore(true);
        anim.setAnimationListener(openPanelListener);
        // Made visible before starting, because an animation on a view that is GONE is not drawn.
        panelContainer.setVisibility(VISIBLE);
        panelContainer.startAnimation(anim);
    }

    private void closePanelAnim() {
        // Reverse of the open slide, from 0 up to minus this view's height; closePanelListener
        // then hides the container.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -1 * getHeight());
        anim.setDuration(slideDuration);
        anim.setFillBefore(true);
        anim.setAnimationListener(closePanelListener);
        panelContainer.startAnimation(anim);
    }
}
