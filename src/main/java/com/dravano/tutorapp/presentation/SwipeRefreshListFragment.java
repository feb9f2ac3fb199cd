package com.dravano.tutorapp.presentation;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravano.tutorapp.R;

/**
 * {@link BaseListFragment} that can be refreshed by user swipe gesture
 */
public abstract class SwipeRefreshListFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Wraps the list fragment's own view so the swipe gesture covers the whole list. This
        // wrapper is what the fragment returns, so mSwipeRefreshLayout stays null until
        // onCreateView has run and every method below depends on that.
        mSwipeRefreshLayout = new ListFragmentSwipeRefreshLayout(container.getContext());
        mSwipeRefreshLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSwipeRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.accent);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's action bar height so the refresh spinner ends its pull below the
        // bar instead of behind it. The offset runs from 0 to that height in pixels.
        getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        mSwipeRefreshLayout.setProgressViewOffset(false, 0,
                getResources().getDimensionPixelSize(typedValue.resourceId));

        return mSwipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        // subclasses to implement
    }


    private class ListFragmentSwipeRefreshLayout extends SwipeRefreshLayout {

        public ListFragmentSwipeRefreshLayout(Context context) {
            super(context);
        }

        /**
         * The layout's direct child is the wrapped fragment view, not the ListView, so the scroll
         * check is aimed at the list itself. A pull starts a refresh only when the list is at its
         * top.
         */
        @Override
        public boolean canChildScrollUp() {
            final ListView listView = getListView();
            if (listView.getVisibility() == View.VISIBLE) {
                return canListViewScrollUp(listView);
            } else {
                // With the list hidden (progress or empty view showing), a pull is always allowed
                // to start a refresh.
                return false;
            }
        }
    }

    protected void showPaging(boolean visible) {
        if (visible) {
            setRefreshing(true);

            // Swaps to the progress view only when there is nothing to show. An existing list
            // stays visible under the spinner.
            if (getListAdapter() == null || getListAdapter().getCount() == 0) {
                setListShownNoAnimation(false);
            }

        } else {
            setRefreshing(false);
            setListShown(true);
        }
    }

    /**
     * Verify if refreshing
     *
     * @return if refreshing
     */
    boolean isRefreshing() {
        // Throws if called before onCreateView, since the layout is only created there.
        return mSwipeRefreshLayout.isRefreshing();
    }


    /**
     * Set swipe refresh status
     *
     * @param status
     */
    protected void setRefreshing(boolean status) {
        mSwipeRefreshLayout.setRefreshing(status);
    }


    /**
     * Set color scheme resources for the ProgressBar view.
     *
     * @param colorResId1 The first resource ID of a color int.
     * @param colorResId2 The second resource ID of a color int.
     * @param colorResId3 The third resource ID of a color int.
     * @param colorResId4 The fourth resource ID of a color int.
     */
    public void setColorSchemeResources(int colorResId1, int colorResId2, int colorResId3, int colorResId4) {
        mSwipeRefreshLayout.setColorSchemeResources(colorResId1, colorResId2, colorResId3, colorResId4);
    }

    /**
     * @return The {@link SwipeRefreshLayout} included in this fragment.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Utility method to check whether a {@link ListView} can scroll up from it's current position.
     * Handles platform version differences, providing backwards compatible functionality where
     * needed.
     */
    private static boolean canListViewScrollUp(ListView listView) {
        // On older platforms the list can scroll up if an item above the first is off screen, or
        // if the first child's top sits above the top padding.
        if (Build.VERSION.SDK_INT >= 14) {
            // For ICS and above we can call canScrollVertically() to determine this
            return ViewCompat.canScrollVertically(listView, -1);
        } else {
            // Pre-ICS we need to manually check the first visible item and the child view's top
            // value
            return listView.getChildCount() > 0 &&
                    (listView.getFirstVisiblePosition() > 0
                            || listView.getChildAt(0).getTop() < listView.getPaddingTop());
        }
    }
}
