/*
 * Inflates dravano_paging_footer into itself and switches between two children of that layout: the
 * loading view while more pages may follow, and the end view once the list is complete. A new
 * instance is full width, wraps its content height and starts in the loading state.
 */
package com.dravano.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View that displays a spinner if the list is loading or not at its end,
 * otherwise displays an End of List view indicating to the user no more items exist.
 */
public class DravanoPagingFooterView extends FrameLayout {

    private View loadingView;
    private View endView;

    public DravanoPagingFooterView(@NonNull Context context) {
        this(context, null);
    }

    public DravanoPagingFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DravanoPagingFooterView(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Attaching to this FrameLayout makes the inflated views children of it, so the
        // findViewById calls below run on this view.
        inflater.inflate(R.layout.dravano_paging_footer, this, true);

        loadingView = findViewById(R.id.loading);
        endView = findViewById(R.id.end);

        setEnd(false);
    }

    public void setEnd(boolean isEnd) {
        // One of the two views is visible at a time; GONE also takes the hidden one out of layout.
        loadingView.setVisibility(isEnd ? GONE : VISIBLE);
        endView.setVisibility(isEnd ? VISIBLE : GONE);
    }
}
