package com.dravano.tutorapp.presentation.misc;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid: every item gets half the space on each side, so two neighbours are one
 * full space apart, and the list gets the other half as padding so the outer edges match.
 */
public class SpacesItemDecorator extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    public SpacesItemDecorator(Context context, @DimenRes int spaceResId) {
        this.halfSpace = context.getResources().getDimensionPixelSize(spaceResId) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getPaddingLeft() != halfSpace) {
            parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace);
            parent.setClipToPadding(false);
        }
        outRect.left = halfSpace;
        outRect.right = halfSpace;
        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
    }
}
