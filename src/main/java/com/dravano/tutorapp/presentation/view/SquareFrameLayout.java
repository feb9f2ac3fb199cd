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
	 * Passes whichever measure spec has the smaller size to FrameLayout as both the width and the
	 * height spec. The sizes are compared without the mode bits.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int smallestSize = MeasureSpec.getSize(widthMeasureSpec) <= MeasureSpec.getSize(heightMeasureSpec) ? widthMeasureSpec : heightMeasureSpec;
		super.onMeasure(smallestSize, smallestSize);
	}
}
