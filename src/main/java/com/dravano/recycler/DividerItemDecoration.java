/*
 * Adds space for a divider drawable from the theme's android:listDivider and paints it along the
 * scroll axis of a linear list. getItemOffsets reserves the divider's thickness before each row
 * except the first (unless showFirstDivider is set), and after the last row when showLastDivider
 * is set. onDraw paints into exactly those gaps with the same before/after tests, so the two
 * methods must change together. With no listDivider in the theme, the size is 0 and nothing is
 * drawn.
 */
package com.dravano.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider (android:listDivider) between rows, and optionally before the
 * first row and after the last one. Orientation is LinearLayoutManager.HORIZONTAL (0) or
 * VERTICAL (1).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-attribute array, so the drawable is read at index 0 of the TypedArray below.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;
    private final int orientation;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Context context, int orientation, boolean showFirstDivider, boolean showLastDivider) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        // The TypedArray is recycled right after the one read; nothing else is taken from it.
        a.recycle();
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    /**
     * Thickness along the scroll axis: intrinsic height for vertical lists, width for horizontal
     * ones. Returning 0 without a drawable leaves every offset empty.
     */
    private int dividerSize() {
        if (divider == null) {
            return 0;
        }
        return orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed or not yet bound reports NO_POSITION; returning leaves outRect as
        // RecyclerView passed it.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int size = dividerSize();
        // Each gap between two rows belongs to the lower row, so no gap gets two dividers. Example
        // with showFirstDivider false: position 0 gets no top offset, position 3 gets size.
        boolean before = position > 0 || showFirstDivider;
        // Only the adapter's last position qualifies: with 10 items, only position 9, and only
        // when showLastDivider is set.
        boolean after = showLastDivider && position == state.getItemCount() - 1;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = before ? size : 0;
            outRect.bottom = after ? size : 0;
        } else {
            outRect.left = before ? size : 0;
            outRect.right = after ? size : 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = dividerSize();
        int childCount = parent.getChildCount();
        // Only attached children are walked, so dividers are painted for visible rows only.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean before = position > 0 || showFirstDivider;
            boolean after = showLastDivider && position == state.getItemCount() - 1;
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Vertical dividers span the list's width inside its padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (before) {
                    // The divider ends where the child's top margin begins. Example: top 100,
                    // topMargin 4, size 2 gives bounds 94 to 96.
                    int bottom = child.getTop() - params.topMargin;
                    divider.setBounds(left, bottom - size, right, bottom);
                    divider.draw(c);
                }
                if (after) {
                    int top = child.getBottom() + params.bottomMargin;
                    divider.setBounds(left, top, right, top + size);
                    divider.draw(c);
                }
            } else {
                // Horizontal dividers span the list's height inside its padding, placed left of
                // and right of the child's margins.
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (before) {
                    int right = child.getLeft() - params.leftMargin;
                    divider.setBounds(right - size, top, right, bottom);
                    divider.draw(c);
                }
                if (after) {
                    int left = child.getRight() + params.rightMargin;
                    divider.setBounds(left, top, left + size, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
