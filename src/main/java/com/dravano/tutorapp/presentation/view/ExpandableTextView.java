/*
 * Shows body text cut to maxLines lines with a more label that toggles the full text, or, after
 * setAttachmentMessage, an attachment view in place of the text. Text comes from setStudentReview
 * or setBodyText, and the need for the label is estimated by measuring the text as one unbroken
 * line against the body's width. calculateExpansion takes that width from the first layout pass
 * with a non-zero width, or a caller passes it in through setExpandableTextViewWidth. setBodyText
 * applies the collapsed or full state itself, while setStudentReview keeps the current one; when
 * an OnExpansionListener is set, setExpanded reads the bound review's id, so a review must be
 * bound first.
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

import com.dravano.api.messaging.model.Message;
import com.dravano.api.tutor.model.StudentReview;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.requests.lesson.LessonRequestAttachmentView;

/**
 * An expandable text view.
 * <p>
 * To use this view in ViewHolders:
 * <ol>
 * <li>setExpandableViewLayoutListener() to bind the width value when the view has drawn (this
 * happens asynchronously)</li>
 * <li>setOnExpansionListener() to receive callbacks whenever the text expands/collapses</li>
 * <li>{@link #setStudentReview(StudentReview)} to bind the text view</li>
 * </ol>
 * </p>
 * <p>
 * {@link #getExpandableTextViewWidth()} must be populated or the view will not grow properly.
 * </p>
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

  private static final int DEFAULT_MAX_LINES_COLLAPSED = 3;

  private OnExpansionListener onExpansionListener;
  private ExpandableViewLayoutListener expandableViewLayoutListener;
  private TextView body;
  private TextView more;
  private String seeLessText;
  private String seeMoreText;
  private StudentReview studentReview;
  private boolean expanded = false;
  /**
   * Once true, calculateExpansion stops re-deciding the more label; it is set by the first
   * measured layout or by setStudentReview when a width is known, and nothing here sets it back to
   * false.
   */
  private boolean layoutCalculated = false;
  private int maxLines = DEFAULT_MAX_LINES_COLLAPSED;
  /**
   * -1 means the width is unknown, in which case isMoreButtonNeeded always answers true.
   */
  private int expandableTextViewWidth = -1;
  private LessonRequestAttachmentView attachmentView;
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

  public ExpandableTextView(Context context) {
    this(context, null);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_expandable_text, this);

    body = (TextView) findViewById(R.id.body);
    more = (TextView) findViewById(R.id.more);
    attachmentView = (LessonRequestAttachmentView) findViewById(R.id.attachment);

    more.setVisibility(INVISIBLE);
    more.setOnClickListener(this);
    // Hidden until setAttachmentMessage shows it.
    attachmentView.setVisibility(View.GONE);

    final ViewTreeObserver vto = body.getViewTreeObserver();
    // This listener is removed on detach, registered again on attach, and runs on every layout pass of the tree.
    globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Runs on every layout pass while the listener is registered.
        calculateExpansion();
      }
    };
    vto.addOnGlobalLayoutListener(globalLayoutListener);

    seeMoreText = getContext().getString(R.string.generic_more_text);
    seeLessText = getContext().getString(R.string.generic_less_text);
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

  /**
   * Stores the width and decides the more label only once, at the first non-zero width, but
   * reports the width to the layout listener on every such pass.
   */
  private void calculateExpansion() {
    // Width is 0 until the body has been laid out
    if (body.getWidth() != 0) {
      int bodyWidth = body.getWidth();

      if (/* Only set it once  */expandableTextViewWidth != bodyWidth && !layoutCalculated) {
        expandableTextViewWidth = bodyWidth;
        showMoreButton(isMoreButtonNeeded(body.getText().toString()));
        layoutCalculated = true;
      }

      if (expandableViewLayoutListener != null) {
        expandableViewLayoutListener.onSetExpandableViewWidth(bodyWidth);
      }
    }
  }

  public TextView getBody() {
    return body;
  }

  public TextView getMore() {
    return more;
  }

  public LessonRequestAttachmentView getAttachmentView() {
    return attachmentView;
  }

  /**
   * Nothing in this class restores the body's visibility or the label's click listener, so once an
   * attachment is shown this instance keeps showing it; later text calls still update the hidden
   * body.
   */
  public void setAttachmentMessage(Message message) {
    attachmentView.setAttachmentFile(message.getId(), message.getFile());
    attachmentView.setVisibility(View.VISIBLE);
    // Hide the text and the more button
    more.setOnClickListener(null);
    more.setVisibility(View.GONE);
    body.setVisibility(View.GONE);
  }

  public StudentReview getStudentReview() {
    return studentReview;
  }

  /**
   * Null is ignored. With no width known yet, isMoreButtonNeeded answers true, so the text starts
   * collapsed with the label shown.
   */
  public void setBodyText(String body) {
    if (body == null) {
      return;
    }
    this.body.setText(body);
    if (isMoreButtonNeeded(body)) {
      setExpanded(false);
      showMoreButton(true);
    } else {
      // Short text is shown with no line limit and without the label.
      setExpanded(true);
      showMoreButton(false);
    }
  }

  public void setMoreText(String moreText) {
    seeMoreText = moreText;
    // Only the visible label changes, and only when it matches the current state; the stored text
    // is used on the next toggle.
    if (!expanded) {
      more.setText(seeMoreText);
    }
  }

  public void setLessText(String lessText) {
    seeLessText = lessText;
    if (expanded) {
      more.setText(seeLessText);
    }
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
   * Private here; clicks on the label and setBodyText are the only callers.
   */
  private void setExpanded(boolean expanded) {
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
   * A null review leaves the views unchanged. Expansion state is kept; the label is set to match
   * it.
   */
  public void setStudentReview(final StudentReview studentReview) {
    this.studentReview = studentReview;

    if (this.studentReview != null) {
      // The body's line limit is not touched here, so it keeps whatever limit it already had.
      body.setText(studentReview.getBody());
      // Reset the view states
      more.setText(expanded ? seeLessText : seeMoreText);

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
    // For example, 900 px of text in a 400 px body gives ceil(2.25) = 3 lines, so no label at the
    // default 3; 1300 px gives 4 and the label shows.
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
