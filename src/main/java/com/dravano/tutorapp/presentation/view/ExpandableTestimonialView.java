/*
 * Shows a student review's title, sender and body, with the body cut to maxLines lines and a more
 * label that toggles between collapsed and full text. Whether the label is needed is estimated by
 * measuring the body text as one unbroken line and dividing by the body's width. That width comes
 * either from the first layout pass where the body is non-zero wide, caught by a global layout
 * listener, or from setExpandableTextViewWidth, so a caller can store the value reported through
 * ExpandableViewLayoutListener and pass it back to a recycled view. The layout listener and
 * setStudentReview share expandableTextViewWidth and layoutCalculated.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravano.api.tutor.model.StudentReview;
import com.dravano.tutorapp.R;

/**
 * An expandable testimonial view which either shows the entire testimonial, or up to a specified number of lines.
 * <p>
 * To use this view in ViewHolders:
 * <ol>
 * <li>setExpandableViewLayoutListener() to bind the width value when the view has drawn (this happens
 * asynchronously)</li>
 * <li>setOnExpansionListener() to receive callbacks whenever the text expands/collapses</li>
 * <li>setStudentReview() to bind the text view</li>
 * </ol>
 * </p>
 * <p>
 * {@link #getExpandableTextViewWidth()} must be populated or the view will not grow properly.
 * </p>
 */
public class ExpandableTestimonialView extends LinearLayout implements View.OnClickListener {

  private static final int DEFAULT_MAX_LINES_COLLAPSED = 3;
  private OnExpansionListener onExpansionListener;
  private ExpandableViewLayoutListener expandableViewLayoutListener;
  private TextView title;
  private TextView from;
  private TextView body;
  private TextView more;
  private String seeLessText;
  private String seeMoreText;
  private StudentReview studentReview;
  private boolean expanded = false;
  /**
   * Once true, the layout listener stops re-deciding the more label; it is set by the first
   * measured layout or by setStudentReview when a width is known, and nothing here sets it back to
   * false.
   */
  private boolean layoutCalculated = false;
  private int maxLines = DEFAULT_MAX_LINES_COLLAPSED;
  /**
   * -1 means the width is unknown, in which case isMoreButtonNeeded always answers true.
   */
  private int expandableTextViewWidth = -1;
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

  public ExpandableTestimonialView(Context context) {
    super(context);
    init();
  }

  public ExpandableTestimonialView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ExpandableTestimonialView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_expandable_testimonial, this);

    title = (TextView) findViewById(R.id.title);
    from = (TextView) findViewById(R.id.from);
    body = (TextView) findViewById(R.id.body);
    more = (TextView) findViewById(R.id.more);

    // INVISIBLE keeps the label's space until a width is known and the label becomes VISIBLE or
    // GONE.
    more.setVisibility(INVISIBLE);
    more.setOnClickListener(this);

    final ViewTreeObserver vto = body.getViewTreeObserver();
    // This listener is removed on detach, registered again on attach, and runs on every layout
    // pass of the tree.
    globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        // Width is 0 until the body has been laid out
        if (body.getWidth() != 0) {
          int bodyWidth = body.getWidth();

          if (/* Only set it once  */expandableTextViewWidth != bodyWidth
              && !layoutCalculated) {
            expandableTextViewWidth = bodyWidth;
            // Judges whatever text the body holds at this layout pass.
            showMoreButton(isMoreButtonNeeded(body.getText().toString()));
            layoutCalculated = true;
          }

          // Called on every layout pass with a non-zero width, not only the first.
          if (expandableViewLayoutListener != null) {
            expandableViewLayoutListener.onSetExpandableViewWidth(bodyWidth);
          }
        }
      }
    };
    vto.addOnGlobalLayoutListener(globalLayoutListener);

    seeMoreText = getContext().getString(R.string.apply_to_job_add_testimonial_see_more);
    seeLessText = getContext().getString(R.string.apply_to_job_add_testimonial_see_less);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    ViewTreeObserver observer = body.getViewTreeObserver();
    // Removing first prevents a second registration when the listener added in init is still
    // attached.
    observer.removeOnGlobalLayoutListener(globalLayoutListener);
    observer.addOnGlobalLayoutListener(globalLayoutListener);
  }

  @Override
  protected void onDetachedFromWindow() {
    getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    super.onDetachedFromWindow();
  }

  @Override
  public void onClick(View view) {
    if (more.equals(view)) {
      setExpanded(!expanded);
    }
  }

  public TextView getTitle() {
    return title;
  }

  public TextView getFrom() {
    return from;
  }

  public TextView getBody() {
    return body;
  }

  public TextView getMore() {
    return more;
  }

  public StudentReview getStudentReview() {
    return studentReview;
  }

  public int getExpandableTextViewWidth() {
    return expandableTextViewWidth;
  }

  public void setExpandableTextViewWidth(int expandableTextViewWidth) {
    this.expandableTextViewWidth = expandableTextViewWidth;
  }

  public int getMaxLines() {
    return maxLines;
  }

  public void setMaxLines(int maxLines) {
    this.maxLines = maxLines;
  }

  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Calling this after setStudentReview re-expands a view that binding collapsed; the listener
   * call reads studentReview's id, so a review must be bound whenever an OnExpansionListener is
   * set.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    if (this.expanded) {
      more.setText(seeLessText);
      expandTextView(body, true);
    } else {
      more.setText(seeMoreText);
      expandTextView(body, false);
    }
    if (onExpansionListener != null) {
      onExpansionListener.onExpand(studentReview.getId(), this.expanded);
    }
  }

  private void expandTextView(TextView tv, boolean expand) {
    if (expand) {
      tv.setMaxLines(Integer.MAX_VALUE);
      tv.invalidate();
    } else {
      tv.setEllipsize(TextUtils.TruncateAt.END);
      tv.setMaxLines(maxLines);
      tv.invalidate();
    }
    // Relayout the container so its height follows the new line limit.
    requestLayout();
  }

  private void showMoreButton(boolean needed) {
    if (needed) {
      more.setVisibility(VISIBLE);
    } else {
      more.setVisibility(GONE);
    }
  }

  /**
   * A null review only clears the field and leaves the views' previous text. A non-null review
   * resets the view to collapsed.
   */
  public void setStudentReview(final StudentReview studentReview) {
    this.studentReview = studentReview;

    if (this.studentReview != null) {
      title.setText(
          getContext().getString(R.string.apply_to_job_add_testimonial_title_label, studentReview.getTitle())
      );
      from.setText(
          getContext().getString(R.string.apply_to_job_add_testimonial_from_label, studentReview.getStudentFirstName())
      );
      body.setText(studentReview.getBody());
      // Reset the view states
      expanded = false;
      expandTextView(body, false);
      more.setText(seeMoreText);

      // On update expand/collapse if we can determine width (use previous value)
      if (expandableTextViewWidth > 0) {
        // With a width stored from an earlier layout or set by the caller, the label is decided
        // now instead of waiting for a layout pass.
        showMoreButton(isMoreButtonNeeded(studentReview.getBody()));
        layoutCalculated = true;
      }
      requestLayout();
    }
  }

  private boolean isMoreButtonNeeded(String text) {
    int fullTextWidth = getFullWidthOfText(text);
    // Unknown width, or text that measures zero wide such as an empty string, shows the label.
    if (expandableTextViewWidth <= 0 || fullTextWidth <= 0) {
      return true;
    }
    // For example, text 900 px wide in a 400 px body gives ceil(2.25) = 3 lines, not more than the
    // default 3, so no label; 1300 px gives 4 lines and the label shows. Word wrapping and line
    // breaks inside the text are not counted.
    int numLines = (int) Math.ceil(fullTextWidth / (float) expandableTextViewWidth);
    return numLines > maxLines;
  }

  private int getFullWidthOfText(String text) {
    Rect bounds = new Rect();
    // A fresh Paint that takes only the text size from the body.
    Paint textPaint = new Paint();
    textPaint.setTextSize(body.getTextSize());
    textPaint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.width();
  }

  public ExpandableViewLayoutListener getExpandableViewLayoutListener() {
    return expandableViewLayoutListener;
  }

  public void setExpandableViewLayoutListener(ExpandableViewLayoutListener listener) {
    expandableViewLayoutListener = listener;
  }

  public OnExpansionListener getOnExpansionListener() {
    return onExpansionListener;
  }

  public void setOnExpansionListener(OnExpansionListener listener) {
    onExpansionListener = listener;
  }

  /**
   * Receives the body width on each layout pass where it is non-zero.
   */
  public interface ExpandableViewLayoutListener {
    void onSetExpandableViewWidth(int expandableTextViewWidth);
  }

  /**
   * Reports the bound review's id and the new expanded state after each setExpanded call.
   */
  public interface OnExpansionListener {
    void onExpand(long reviewId, boolean expanded);
  }
}
