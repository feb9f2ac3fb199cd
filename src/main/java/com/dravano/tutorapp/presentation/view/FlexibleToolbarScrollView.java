/*
 * A RelativeLayout that inflates a collapsing header screen: a tall coloured header with a large
 * title, an observable scroll view for the content, an optional fading action button, a floating
 * action button and a bottom button bar. XML attributes are read first; init then finds the
 * inflated views, applies colours and icons, and sizes the header. Each scroll event goes to
 * updateToolBarAndTextSize, which slides the header up, shrinks the title and fades the action
 * button, then forwards the event to an optional outside callback. Children declared in XML are
 * moved into the scroll group during measuring, and the last scroll value can be saved to and
 * restored from a Bundle.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.dravano.tutorapp.R;

import timber.log.Timber;

public class FlexibleToolbarScrollView extends RelativeLayout
        implements ObservableScrollViewCallbacks, View.OnClickListener {

    private static final float DEFAULT_TITLE_TEXT_SIZE = 20;
    private static final float DEFAULT_EXPANDED_SCALE_FACTOR = 1.5f;
    private static final int DEFAULT_TITLE_MARGIN = 45;
    /**
     * Suggested Bundle key for saveInstanceState and loadInstanceState; both methods take the key
     * as a parameter.
     */
    public static final String SCROLL_VALUE_TAG = "last_scroll_value";

    private RelativeLayout flexibleParent;
    private ObservableScrollView obsScrollView;
    private Toolbar toolbar;
    private LinearLayout scrollGroup;
    private FrameLayout contentContainer;
    private TextView titleView;
    private View flexibleSpace;
    private View shadow;
    private LinearLayout buttonBar;
    private RelativeLayout buttonBarSubmitButton;
    private TextView buttonBarTextViewSubmit;
    private Fragment fragment;

    private FadableFloatingActionButton fadingActionButton;
    private FloatingActionButton floatingActionButton;
    private AppCompatActivity activity;
    private ObservableScrollViewCallbacks scrollViewCallback;
    private OnClickListener fadingButtonListener;
    private OnClickListener floatingButtonListener;

    private int baseToolbarHeight = 0;
    private int expandedToolbarHeight = 0;
    /**
     * How far the header, title, shadow and fading button are currently shifted up, in pixels,
     * between 0 and expandedToolbarHeight minus baseToolbarHeight.
     */
    private float translationAmount = 0;
    private float baseTitleTextSize = DEFAULT_TITLE_TEXT_SIZE;
    /**
     * Ratio of the expanded title size to the base size; the title shrinks linearly from this
     * ratio down to 1 as the header collapses.
     */
    private float maxTextScale = DEFAULT_EXPANDED_SCALE_FACTOR;
    /**
     * Last scroll value applied to the header. It is the value saved to and restored from a
     * Bundle.
     */
    private int lastScrollVal = 0;
    /**
     * Half the fading button's mini height in pixels, used to lift the button above the bottom
     * edge of the expanded header.
     */
    private int baseActionButtonOffset;

    private int titleMarginLeft = -1;
    private int titleMarginRight = -1;

    private boolean addButtonBar = false;
    private boolean addFadingActionButton = false;
    private boolean addFloatingActionButton = false;
    private boolean addChildrenToScroll = true;
    /**
     * For these colour fields, -1 means no attribute was given, and the setters then leave the
     * inflated defaults in place.
     */
    private int toolbarMainColor = -1;
    private int titleTextColor = -1;
    private int actionButtonColorNormal = -1;
    private int actionButtonColorPressed = -1;
    private int actionButtonColorRipple = -1;
    private int floatingButtonColorNormal = -1;
    private int floatingButtonColorPressed = -1;
    private int floatingButtonColorRipple = -1;
    private int buttonBarTextColor = -1;
    private Drawable actionButtonIcon = null;
    private Drawable floatingButtonIcon = null;
    private Drawable buttonBarBackground = null;
    private String buttonBarText;

    public FlexibleToolbarScrollView(Context context) {
        super(context);
        init();
    }

    public FlexibleToolbarScrollView(Context context, AttributeSet attrs) {
        // Attributes are read before init so the add flags and colours are known when init sets
        // visibility and styling. The one-argument constructor keeps the field defaults.
        super(context, attrs);
        extractCustomAttrs(attrs);
        init();
    }

    public FlexibleToolbarScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        extractCustomAttrs(attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.flexible_toolbar_scroll_view, this);
        // The context is cast to AppCompatActivity, so this view must be created with such an
        // activity as its context.
        setActionBarActivity((AppCompatActivity) getContext());

        flexibleParent = (RelativeLayout) findViewById(R.id.flexible_parent);
        obsScrollView = (ObservableScrollView) findViewById(R.id.flexible_content_scroll);
        scrollGroup = (LinearLayout) findViewById(R.id.flexible_scroll_group);
        toolbar = (Toolbar) findViewById(R.id.flexible_toolbar);
        // The inflated toolbar becomes the activity's support action bar.
        activity.setSupportActionBar(toolbar);
        contentContainer = (FrameLayout) findViewById(R.id.flexible_content_container);
        flexibleSpace = findViewById(R.id.flexible_space);
        shadow = findViewById(R.id.shadow);
        fadingActionButton = (FadableFloatingActionButton) findViewById(R.id.flexible_action_button);
        fadingActionButton.setVisibility(addFadingActionButton ? View.VISIBLE : View.GONE);
        fadingActionButton.setOnClickListener(this);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.floating_action_button);
        floatingActionButton.setVisibility(addFloatingActionButton ? View.VISIBLE : View.GONE);
        floatingActionButton.setOnClickListener(this);
        buttonBar = (LinearLayout) findViewById(R.id.flexible_button_bar);
        buttonBarSubmitButton = (RelativeLayout) findViewById(R.id.flexible_submit_button);
        buttonBar.setVisibility(addButtonBar ? View.VISIBLE : View.GONE);
        buttonBarTextViewSubmit = (TextView) findViewById(R.id.flexible_submit_text_view);
        titleView = (TextView) findViewById(R.id.flexible_title);
        // The activity's title is moved into the large title view, then cleared from the activity.
        titleView.setText(activity.getTitle());
        activity.setTitle(null);

        obsScrollView.setScrollViewCallbacks(this);
        setToolbarColors();
        setButtonAttrs();
        // Must run after the views are found and attributes read, because it sizes the header from
        // expandedToolbarHeight and the action bar height. The following update then lays the
        // header out for the initial scroll of 0.
        initScrollMembers();
        updateToolBarAndTextSize(lastScrollVal);
    }

    private void extractCustomAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FlexibleToolbarScrollView);

        addFadingActionButton = array.getBoolean(R.styleable.FlexibleToolbarScrollView_addFadingActionButton, false);
        addFloatingActionButton = array.getBoolean(R.styleable.FlexibleToolbarScrollView_addFloatingActionButton, false);
        addButtonBar = array.getBoolean(R.styleable.FlexibleToolbarScrollView_addButtonBar, false);
        addChildrenToScroll = array.getBoolean(R.styleable.FlexibleToolbarScrollView_addChildrenToScroll, true);
        toolbarMainColor = array.getColor(R.styleable.FlexibleToolbarScrollView_toolbarColor, -1);
        titleTextColor = array.getColor(R.styleable.FlexibleToolbarScrollView_titleColor, -1);
        actionButtonColorNormal = array.getColor(R.styleable.FlexibleToolbarScrollView_actionButtonColorNormal, -1);
        actionButtonColorPressed = array.getColor(R.styleable.FlexibleToolbarScrollView_actionButtonColorPressed, -1);
        actionButtonColorRipple = array.getColor(R.styleable.FlexibleToolbarScrollView_actionButtonColorRipple, -1);
        floatingButtonColorNormal = array.getColor(R.styleable.FlexibleToolbarScrollView_floatingButtonColorNormal, -1);
        floatingButtonColorPressed = array.getColor(R.styleable.FlexibleToolbarScrollView_floatingButtonColorPressed, -1);
        floatingButtonColorRipple = array.getColor(R.styleable.FlexibleToolbarScrollView_floatingButtonColorRipple, -1);
        buttonBarTextColor = array.getColor(R.styleable.FlexibleToolbarScrollView_buttonBarTextColor, -1);
        buttonBarText = array.getString(R.styleable.FlexibleToolbarScrollView_buttonBarText);
        buttonBarBackground = array.getDrawable(R.styleable.FlexibleToolbarScrollView_buttonBarBackground);
        actionButtonIcon = array.getDrawable(R.styleable.FlexibleToolbarScrollView_actionButtonIcon);
        floatingButtonIcon = array.getDrawable(R.styleable.FlexibleToolbarScrollView_floatingButtonIcon);

        // The default title margin is 45 converted from sp to pixels at the current display
        // metrics.
        int defaultMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TITLE_MARGIN, getResources().getDisplayMetrics());

        titleMarginLeft  = array.getDimensionPixelSize(R.styleable.FlexibleToolbarScrollView_titleMarginLeft, defaultMargin);
        titleMarginRight = array.getDimensionPixelSize(R.styleable.FlexibleToolbarScrollView_titleMarginRight, defaultMargin);

        expandedToolbarHeight = array.getDimensionPixelSize(R.styleable.FlexibleToolbarScrollView_expandedToolbarHeight, 0);
        baseTitleTextSize = array.getDimension(R.styleable.FlexibleToolbarScrollView_titleTextSize, DEFAULT_TITLE_TEXT_SIZE);
        float expandedTextSize = array.getDimension(R.styleable.FlexibleToolbarScrollView_expandedTextSize, 0f);
        // Without an expanded size, the scale falls back to 1.5. With one, for example expanded 30
        // over base 20, the scale is 1.5.
        if (expandedTextSize > 0f) {
            maxTextScale =  expandedTextSize / baseTitleTextSize;
        } else {
            maxTextScale = DEFAULT_EXPANDED_SCALE_FACTOR;
        }
        Timber.d("BaseText: %f, ExpandedText: %f", baseTitleTextSize, expandedTextSize);

        // The TypedArray is released once every attribute has been copied into fields.
        array.recycle();
    }

    private void setToolbarColors() {
        if (toolbarMainColor != -1) {
            toolbar.setBackgroundColor(toolbarMainColor);
            flexibleSpace.setBackgroundColor(toolbarMainColor);
        }
        if (titleTextColor != -1) {
            toolbar.setTitleTextColor(titleTextColor);
            titleView.setTextColor(titleTextColor);
        }
    }

    private void setButtonAttrs() {
        if (actionButtonColorNormal != -1) {
            fadingActionButton.setColorNormal(actionButtonColorNormal);
        }
        if (actionButtonColorPressed != -1) {
            fadingActionButton.setColorPressed(actionButtonColorPressed);
        }
        if (floatingButtonColorNormal != -1) {
            floatingActionButton.setColorNormal(floatingButtonColorNormal);
        }
        if (floatingButtonColorPressed != -1) {
            floatingActionButton.setColorPressed(floatingButtonColorPressed);
        }
        if (buttonBarTextColor != - 1) {
            buttonBarTextViewSubmit.setTextColor(buttonBarTextColor);
        }
        if (buttonBarBackground != null) {
            buttonBarSubmitButton.setBackground(buttonBarBackground);
        }
        if (buttonBarText != null) {
            buttonBarTextViewSubmit.setText(buttonBarText);
        }
        if (actionButtonIcon != null) {
            fadingActionButton.setIconDrawable(actionButtonIcon);
        }
        if (floatingButtonIcon != null) {
            floatingActionButton.setIconDrawable(floatingButtonIcon);
        }
    }

    @Override
    public void onScrollChanged(int i, boolean b, boolean b1) {
        updateToolBarAndTextSize(i);
        if (scrollViewCallback != null) {
            scrollViewCallback.onScrollChanged(i, b, b1);
        }
    }

    @Override
    public void onDownMotionEvent() {
        if (scrollViewCallback != null) {
            scrollViewCallback.onDownMotionEvent();
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollViewCallback != null) {
            scrollViewCallback.onUpOrCancelMotionEvent(scrollState);
        }
    }

    private void initScrollMembers() {
        // Sets the header geometry once: the collapsed height comes from the theme, and the
        // expanded height comes from the attribute or, if missing or 0, from the
        // toolbar_expanded_height dimension.
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            int defaultMiniViewHeight = getFadingActionButton().getDefaultMiniViewHeight();
            if (defaultMiniViewHeight > 0) {
                baseActionButtonOffset = defaultMiniViewHeight / 2;
            }
            baseToolbarHeight = getActionBarSize();
            if (expandedToolbarHeight <= 0) {
                expandedToolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_expanded_height);
            }
            // The title starts at its largest size because the header starts fully expanded.
            getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTitleTextSize * maxTextScale);
            setTitleTextMargins();
            getFlexibleSpaceView().getLayoutParams().height = expandedToolbarHeight;
            // Places the fading button at the expanded header's bottom minus half the mini height,
            // matching baseFabY in updateToolBarAndTextSize at scroll 0.
            getFadingActionButton().setTranslationY(expandedToolbarHeight - baseActionButtonOffset);
            // Top padding pushes content below the expanded header. For example, with expanded
            // 200px and base 56px, the padding is 144 + 28 = 172px.
            contentContainer.setPadding(
                    0,
                    expandedToolbarHeight - baseToolbarHeight + (int) (baseToolbarHeight * 0.5f),
                    0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int child_count = getChildCount();
        View child;
        ViewGroup parent;
        // Moves children added to this layout, such as those declared inside it in XML, into the
        // scroll group so they scroll with the content.
        if (addChildrenToScroll) {
            // Index 0 is never examined. Core views are further excluded by notCoreChildView.
            for (int i = 1; i < child_count; i++) {
                try {
                    child = getChildAt(i);
                    parent = (ViewGroup) child.getParent();
                    if ( child != null && parent != null
                            && notCoreChildView(child)
                            && this.equals(parent) ) {
                        removeView(child);
                        scrollGroup.addView(child);
                        // removeView shifts later children down by one, so the index and count
                        // step back to examine the child now at this index.
                        i--;
                        child_count--;
                    }
                } catch (NullPointerException e) {
                    Timber.d("FlexibleToolbar child or parent was null!");
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View view) {
        // Alpha is exactly 1.0 only once a fade-in has finished, because onAnimationEnd pins it
        // there.
        if (fadingActionButton.equals(view)
                && fadingButtonListener != null
                && fadingActionButton.getAlpha() == 1.0f) {
            // Use own listener for the fading action button because it should only trigger its
            // callback when it is actually visible to the user
            fadingButtonListener.onClick(view);
        } else if (floatingActionButton.equals(view) && floatingButtonListener != null) {
            // Only trigger the callback for this button
            floatingButtonListener.onClick(view);
        }
    }

    /**
     * Helper for determining whether we need to re-add this child to the
     * scroll group.
     *
     * @param child
     *      The child to check
     * @return
     *      true if the child is not one of the core children
     */
    private boolean notCoreChildView(View child) {
        return !flexibleParent.equals(child)
                && !obsScrollView.equals(child)
                && !toolbar.equals(child)
                && !flexibleSpace.equals(child)
                && !titleView.equals(child)
                && !fadingActionButton.equals(child)
                && !contentContainer.equals(child)
                && !scrollGroup.equals(child);
    }

    /**
     * Helper to modify toolbar header size and header text size as well
     * as the location of the child views as the user scrolls through
     * the {@link ObservableScrollView}
     *
     * i.e. scroll down == shrink toolbar + shrink text.
     *
     * @param scrollValue
     *      The value to adjust toolbar + header size and
     *      text size accordingly
     */
    private void updateToolBarAndTextSize(int scrollValue) {
        // Example with expanded 200px, base 56px, scale 1.5 and base text 20: topBound is 144. A
        // scroll of 72 gives translation 72 and size 20 × (1.5 − 0.5 × 0.5) = 25.
        View flexibleSpace = getFlexibleSpaceView();
        TextView title = getTitleView();
        FadableFloatingActionButton fab = getFadingActionButton();

        float topBound = expandedToolbarHeight - baseToolbarHeight;
        float baseFabY = expandedToolbarHeight - baseActionButtonOffset;
        float textSizeDifference = maxTextScale - 1f;

        float newTextSize;
        lastScrollVal = scrollValue;
        // Once scrolled past the collapse distance, the header stays fully collapsed and the
        // fading button fades out. Any smaller scroll fades it back in.
        if (scrollValue >= topBound) {
            // If scroll is beyond top
            translationAmount = topBound;
            newTextSize = baseTitleTextSize;
            fab.fadeOut();
        } else if (scrollValue <= 0) {
            translationAmount = 0;
            newTextSize = baseTitleTextSize * maxTextScale;
            fab.fadeIn();
        } else {
            translationAmount = scrollValue;
            newTextSize = baseTitleTextSize * (maxTextScale - (textSizeDifference * (translationAmount / topBound)));
            fab.fadeIn();
        }

        // The header, title and shadow move up by the same amount, and the button keeps its offset
        // below the header.
        flexibleSpace.setTranslationY(-translationAmount);
        title.setTranslationY(-translationAmount);
        fab.setTranslationY(baseFabY - translationAmount);
        shadow.setTranslationY(-translationAmount);

        // Keeps the title text from shrinking below the base size
        if (newTextSize < baseTitleTextSize) {
            newTextSize = baseTitleTextSize;
        }

        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);
    }

    /**
     * Stores lastScrollVal under the given key. A null key or bundle is a no-op.
     */
    public void saveInstanceState(Bundle savedInstanceState, String tag) {
        if (tag != null && savedInstanceState != null) {
            savedInstanceState.putInt(tag, getLastScrollValue());
        }
    }

    public void loadInstanceState(Bundle savedInstanceState, String tag) {
        // A missing key restores 0, the fully expanded header. The restored value is applied
        // through refresh, which updates the header but does not scroll the scroll view.
        if (tag != null && savedInstanceState != null) {
            setLastScrollValue(savedInstanceState.getInt(tag, 0));
        }
    }

    /**
     * Helper for determining the toolbar height when not in
     * expanded state
     *
     * @return
     *      The toolbar height
     */
    private int getActionBarSize() {
        // Reads the theme's actionBarSize in pixels. It returns 0 if the theme does not define it.
        TypedArray array = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int) array.getDimension(0, 0);
        array.recycle();
        return actionBarSize;
    }

    private void setTitleTextMargins() {
        // The cast requires the title view to sit inside a RelativeLayout. The margins are changed
        // in place on its existing layout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getTitleView().getLayoutParams();
        params.setMargins(titleMarginLeft, 0, titleMarginRight, 0);
    }

    /**
     * Each call adds the fragment to the content container with a new transaction, so calling it
     * twice adds a second fragment. The commit runs asynchronously.
     */
    public void setFragment(Fragment newInstance, String fragmentTag) {
        fragment = newInstance;
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.flexible_content_container, fragment, fragmentTag)
                .commit();
    }

    public Fragment getFragment() {
        return fragment;
    }

    public float getMaxTextScale() {
        return maxTextScale;
    }

    public void setMaxTextScale(float maxTextScale) {
        // Values at or below 1 are stored as 1, so the title never grows larger as the header
        // collapses. The change shows on the next update, not immediately.
        if (maxTextScale > 1f) {
            this.maxTextScale = maxTextScale;
        } else {
            this.maxTextScale = 1f;
        }
    }

    private void refresh() {
        updateToolBarAndTextSize(lastScrollVal);
    }

    /**
     * Use this to set your clickListener for the {@link FadableFloatingActionButton}.
     *
     * @param clickListener
     *      The {@link OnClickListener} for the {@link FadableFloatingActionButton}
     */
    public void setFadingActionButtonClickListener(OnClickListener clickListener) {
        // The listener fires only when the fading button is fully opaque; see onClick.
        this.fadingButtonListener = clickListener;
    }

    public OnClickListener getFadingActionButtonClickListener() {
        return fadingButtonListener;
    }

    public void setFloatingActionButtonClickListener(OnClickListener clickListener) {
        this.floatingButtonListener = clickListener;
    }

    public OnClickListener getFloatingActionButtonClickListener() {
        return floatingButtonListener;
    }

    public FadableFloatingActionButton getFadingActionButton() {
        return fadingActionButton;
    }

    public void addFadingActionButton(boolean addFadingActionButton) {
        this.addFadingActionButton = addFadingActionButton;
        // Only the visibility changes; fading and scroll behaviour continue either way.
        fadingActionButton.setVisibility(addFadingActionButton ? View.VISIBLE : View.GONE);
    }

    public FloatingActionButton getFloatingActionButton() {
        return floatingActionButton;
    }

    public void addFloatingActionButton(boolean addFloatingActionButton) {
        this.addFloatingActionButton = addFloatingActionButton;
        floatingActionButton.setVisibility(addFloatingActionButton ? View.VISIBLE : View.GONE);
    }

    private void setActionBarActivity(AppCompatActivity appCompatActivity) {
        activity = appCompatActivity;
    }

    public AppCompatActivity getActionBarActivity() {
        return activity;
    }

    public void addScrollViewCallback(ObservableScrollViewCallbacks callback) {
        // Replaces any earlier callback, since only one is kept. It receives every scroll and
        // touch event after this view has handled it.
        this.scrollViewCallback = callback;
    }

    public float getBaseTitleTextSize() {
        return baseTitleTextSize;
    }

    public void setBaseTitleTextSize(float baseTitleTextSize) {
        // Takes effect on the next header update. maxTextScale is not recomputed from the new
        // size.
        this.baseTitleTextSize = baseTitleTextSize;
    }

    private int getLastScrollValue() {
        return lastScrollVal;
    }

    private void setLastScrollValue(int lastScrollValue) {
        // Stores the value, then refreshes the header to match it immediately.
        this.lastScrollVal = lastScrollValue;
        this.refresh();
    }

    public ObservableScrollViewCallbacks getScrollViewCallback() {
        return scrollViewCallback;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitleViewText(String title) {
        titleView.setText(title);
    }

    private TextView getTitleView() {
        return titleView;
    }

    private View getFlexibleSpaceView() {
        return flexibleSpace;
    }

    public FrameLayout getFlexibleContentContainer() {
        return contentContainer;
    }

    public LinearLayout getButtonBar() {
        return buttonBar;
    }

    public RelativeLayout getButtonBarSubmitButton() {
        return buttonBarSubmitButton;
    }
}
