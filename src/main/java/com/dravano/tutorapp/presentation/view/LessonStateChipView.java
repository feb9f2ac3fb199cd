/*
 * Renders a lesson state as an all-caps text chip whose label, text colour and background come
 * from resources chosen per state. Each constructor passes its attribute set to init. init applies
 * the shared font settings, then takes a starting state from the lessonState XML attribute, or
 * uses Unknown when there is no attribute set. setLessonState stores the state and redraws at once
 * through updateView, so the field and the shown chip stay in step. Unknown hides the view rather
 * than showing an empty chip.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.model.LessonState;

public class LessonStateChipView extends AppCompatTextView {

    /**
     * Current state, read only by updateView, which switches on it; it must be non-null whenever
     * setLessonState runs, since a switch on a null enum throws.
     */
    private LessonState lessonState;

    public LessonStateChipView(Context context) {
        super(context);
        init(null);
    }

    public LessonStateChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LessonStateChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Runs after the superclass constructor has applied any XML attributes, so the typeface, caps
     * and pixel text size set here override values given in the layout.
     */
    private void init(AttributeSet attrs) {

        // Set type face
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        // Set all caps
        setAllCaps(true);

        // Set font size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.lesson_state_chip_font_size));

        // Initially set unknown state to hide self
        if (attrs == null) {
            setLessonState(LessonState.Unknown);
        } else {
            // Reads the custom styleable with no default style attribute and no default style
            // resource, so only the element's own attributes and the theme can supply lessonState.
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    attrs, R.styleable.LessonStateChipView, 0, 0);

            // The fallback 7 matches no case below, so a missing attribute gives Unknown.
            int lessonStateInt = a.getInteger(R.styleable.LessonStateChipView_lessonState, 7);
            // The TypedArray is recycled as soon as its one integer is read; the switch below
            // works only on the copied int.
            a.recycle();

            LessonState lessonState;
            // Maps the XML integer to a state by position: for example, 3 gives Pending, 6 gives
            // Cancelled, and any other value falls to Unknown.
            switch (lessonStateInt) {
                case 0:
                    lessonState = LessonState.Unsubmitted;
                    break;
                case 1:
                    lessonState = LessonState.Overdue;
                    break;
                case 2:
                    lessonState = LessonState.Paid;
                    break;
                case 3:
                    lessonState = LessonState.Pending;
                    break;
                case 4:
                    lessonState = LessonState.AwaitingApproval;
                    break;
                case 5:
                    lessonState = LessonState.Voided;
                    break;
                case 6:
                    lessonState = LessonState.Cancelled;
                    break;
                default:
                    lessonState = LessonState.Unknown;
                    break;
            }

            setLessonState(lessonState);
        }
    }

    /**
     * Public way to bind a state from code; text, colours, background and visibility are replaced
     * on every call, even when the state has not changed.
     */
    public void setLessonState(LessonState lessonState) {
        this.lessonState = lessonState;
        updateView();
    }

    /**
     * Each visible case sets the same four properties, so a new state needs its own case with a
     * string, colour and drawable, or it lands in the hidden default.
     */
    private void updateView() {
        switch (lessonState) {
            case Unsubmitted:
                setText(R.string.row_lesson_state_unsubmitted);
                setTextColor(getContext().getResources().getColor(R.color.lesson_state_unsubmitted_text));
                setBackground(getContext().getResources().getDrawable(R.drawable.lesson_state_unsubmitted_background));
                setVisibility(VISIBLE);
                break;
            case Overdue:
                setText(R.string.row_lesson_state_overdue);
                setTextColor(getContext().getResources().getColor(R.color.lesson_state_overdue_text));
                setBackground(getContext().getResources().getDrawable(R.drawable.lesson_state_overdue_background));
                setVisibility(VISIBLE);
                break;
            case Paid:
                setText(R.string.row_lesson_state_paid);
                setTextColor(getContext().getResources().getColor(R.color.lesson_state_paid_text));
                setBackground(getContext().getResources().getDrawable(R.drawable.lesson_state_paid_background));
                setVisibility(VISIBLE);
                break;
            case Pending:
                setText(R.string.row_lesson_state_pending);
                setTextColor(getContext().getResources().getColor(R.color.lesson_state_pending_text));
                setBackground(getContext().getResources().getDrawable(R.drawable.lesson_state_pending_background));
                setVisibility(VISIBLE);
                break;
            case AwaitingApproval:
                setText(R.string.row_lesson_state_awaiting_approval);
                setTextColor(getContext().getResources().getColor(R.color.lesson_state_awaiting_approval_text));
                setBackground(getContext().getResources().getDrawable(R.drawable.lesson_state_awaiting_approval_background));
                setVisibility(VISIBLE);
                break;
            case Voided:
                setText(R.string.row_lesson_state_voided);
                setTextColor(getContext().getResources().getColor(R.color.lesson_state_void_text));
                setBackground(getContext().getResources().getDrawable(R.drawable.lesson_state_voided_background));
                setVisibility(VISIBLE);
                break;
            case Cancelled:
                setText(R.string.row_lesson_state_cancelled);
                setTextColor(getContext().getResources().getColor(R.color.lesson_state_cancelled_text));
                setBackground(getContext().getResources().getDrawable(R.drawable.lesson_state_cancelled_background));
                setVisibility(VISIBLE);
                break;
            // Unknown and any unlisted state clear the text and collapse the chip with GONE, so it
            // takes no space in its row; colour and background keep their previous values.
            case Unknown:
            default:
                setText("");
                setVisibility(GONE);
                break;
        }

        // Redraw and re-measure, because a new label or visibility can change the chip's size.
        invalidate();
        requestLayout();
    }
}
