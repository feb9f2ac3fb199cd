/*
 * Shows a five-star rating that the user can set by tapping a star while the bar is editable. The
 * stars come from an inflated layout and share one click listener, which maps the tapped star to a
 * 1-based rating and passes it to setRating. setRating clamps the value, repaints every star and
 * notifies the listener. setEditable repaints through the same path, so unselected stars switch
 * between the outline and filled images.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravano.tutorapp.R;

public class RatingBar extends LinearLayout {

	private int rating;
	private boolean editable;
	private ImageView[] stars;

	private Drawable starSelectedDrawable;
	private Drawable starOutlineDrawable;
	private Drawable starFilledDrawable;

	private OnRatingChanged onRatingChanged;

	/**
	 * Ignores taps while not editable; otherwise, tapping the third star finds index 2 and sets a
	 * rating of 3.
	 */
	private final OnClickListener onStarClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!editable) {
				return;
			}

			int index = findIndex(v);
			if (index == -1) {
				return;
			}

			setRating(index + 1);
		}
	};

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_rating_bar, this);

		ImageView star1 = (ImageView) findViewById(R.id.star1);
		ImageView star2 = (ImageView) findViewById(R.id.star2);
		ImageView star3 = (ImageView) findViewById(R.id.star3);
		ImageView star4 = (ImageView) findViewById(R.id.star4);
		ImageView star5 = (ImageView) findViewById(R.id.star5);

		star1.setOnClickListener(onStarClick);
		star2.setOnClickListener(onStarClick);
		star3.setOnClickListener(onStarClick);
		star4.setOnClickListener(onStarClick);
		star5.setOnClickListener(onStarClick);

		star1.setTag(0);
		star2.setTag(1);
		star3.setTag(2);
		star4.setTag(3);
		star5.setTag(4);

		stars = new ImageView[] {
			star1, star2, star3, star4, star5
		};

		starSelectedDrawable = getResources().getDrawable(R.drawable.ic_rating_star);
		starOutlineDrawable = getResources().getDrawable(R.drawable.ic_rating_star_outline);
		starFilledDrawable = getResources().getDrawable(R.drawable.ic_rating_star_filled);

		// Starting at 0 paints all five stars as unselected; no listener exists yet, so no one is
		// notified.
		setRating(0);
	}

	public void setOnRatingChangeListener(OnRatingChanged listener) {
		onRatingChanged = listener;
	}

	/**
	 * Clamps to 0..5, so 7 becomes 5 and -2 becomes 0. Stars 0 to rating-1 get the selected image;
	 * the rest get the outline image when editable or the filled image otherwise. The listener is
	 * called every time, even when the rating is unchanged.
	 */
	private void setRating(int rating) {
		if (rating < 0) {
			rating = 0;
		}

		if (rating > 5) {
			rating = 5;
		}

		this.rating = rating;

		for (int i = 0; i <= rating - 1; i++) {
			stars[i].setImageDrawable(starSelectedDrawable);
		}

		for (int i = rating; i < stars.length; i++) {
			if (editable) {
				stars[i].setImageDrawable(starOutlineDrawable);
			} else {
				stars[i].setImageDrawable(starFilledDrawable);
			}
		}

		invokeOnRatingChanged();
	}

	public int getRating() {
		return rating;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		setRating(rating);
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Matches by view equality against the stars array; the tags set in init are not read here.
	 */
	private int findIndex(View view) {
		for (int i = 0; i < stars.length; i++) {
			if (stars[i].equals(view)) {
				return i;
			}
		}
		return -1;
	}

	private void invokeOnRatingChanged() {
		if (onRatingChanged != null) {
			onRatingChanged.onRatingChanged(rating);
		}
	}

	public static interface OnRatingChanged {
		void onRatingChanged(int newRating);
	}
}
