/*
 * Base for row lists that show a loading indicator, an empty message or a vertical stack of added
 * rows, all inflated into one frame. Rows go in through addItem and are cleared by empty, while
 * setLoading toggles the indicator. Each of these three calls showHideEmpty, so the empty message
 * tracks the latest row count and loading flag. A new instance starts in the loading state with no
 * items.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravano.tutorapp.R;

import timber.log.Timber;

/**
 * Provides a base implementation of a loading layout for linear layouts containing rows.
 */
public abstract class LoadableLinearLayout extends FrameLayout {

    private TextView emptyView;
    private View loadingView;
    private LinearLayout contentView;

    /**
     * Counts rows added since the last empty call; it is kept beside contentView rather than read
     * from it, so rows must be added and cleared only through addItem and empty.
     */
    private int itemCount;
    private boolean loading;
    /**
     * When true, a list that is empty and not loading shows nothing instead of the empty message.
     */
    private boolean hideEmpty = false;

    public LoadableLinearLayout(final Context context) {
        super(context);
        init();
    }

    public LoadableLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadableLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Timber.d("init");
        FrameLayout.inflate(getContext(), R.layout.loadable_linear_layout, this);
        emptyView = (TextView) findViewById(R.id.empty);
        loadingView = findViewById(R.id.loading_container);
        contentView = (LinearLayout) findViewById(R.id.content);
        itemCount = 0;
        setLoading(true);
    }

    public void addItem(View itemView) {
        Timber.d("addItem");
        ++itemCount;
        contentView.addView(itemView);
        showHideEmpty();
    }

    public void empty() {
        Timber.d("empty");
        itemCount = 0;
        contentView.removeAllViews();
        showHideEmpty();
    }

    public void setLoading(boolean isLoading) {
        Timber.d("setLoading");
        loading = isLoading;
        if (isLoading) {
            loadingView.setVisibility(VISIBLE);
        } else {
            loadingView.setVisibility(GONE);
        }
        showHideEmpty();
        invalidate();
        requestLayout();
    }

    /**
     * Loading takes priority: the empty message shows only when not loading, no rows are present
     * and hideEmpty is false.
     */
    private void showHideEmpty() {
        if (loading) {
            emptyView.setVisibility(GONE);
        } else if (itemCount == 0 && hideEmpty) {
            emptyView.setVisibility(GONE);
        } else if (itemCount == 0) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }
        invalidate();
        requestLayout();
    }

    public void setEmptyText(String emptyText) {
        emptyView.setText(emptyText);
    }

    public boolean isEmptyViewHidden() {
        return hideEmpty;
    }

    /**
     * Does not call showHideEmpty, so the new setting takes effect on the next addItem, empty or
     * setLoading call.
     */
    public void setEmptyViewHidden(boolean hideEmpty) {
        this.hideEmpty = hideEmpty;
    }

    public TextView getEmptyView() {
        return emptyView;
    }
}
