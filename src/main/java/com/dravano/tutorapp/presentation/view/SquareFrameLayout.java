package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

	public SquareFrameLayout(Context context) {
		this(context, null);
	}

	public SquareFrameLayout(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public SquareFrameLayout(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * Passes whichever raw measure spec is numerically smaller to FrameLayout as both the width
	 * and the height spec.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int smallestSize = Math.min(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(smallestSize, smallestSize);
	}
}
