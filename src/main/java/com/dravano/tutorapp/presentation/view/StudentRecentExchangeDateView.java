/*
 * Shows, as text, the date of a student's most recent lesson or email. The public
 * formatLastMessage takes the date from the current StudentSort, or otherwise falls back to
 * comparing both dates. formatDate turns a date into text with one of two injected formats, chosen
 * by whether the date falls in the current calendar year.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentSort;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsShortDate;
import com.dravano.tutorapp.application.annotations.NeedsShortDateWithYear;
import com.dravano.tutorapp.application.utils.DateUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class StudentRecentExchangeDateView extends AppCompatTextView {
  @Inject
  @NeedsShortDateWithYear
  DateFormat lastDateDiffYearDateFormat;

  @Inject
  @NeedsShortDate
  DateFormat lastDateThisYearDateFormat;

  public StudentRecentExchangeDateView(Context context) {
    this(context, null);
  }

  public StudentRecentExchangeDateView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public StudentRecentExchangeDateView(
      Context context, AttributeSet attributeSet, int defaultStyleResId) {
    super(context, attributeSet, defaultStyleResId);
    init();
  }

  /**
   * We init dependency injection here!
   */
  private void init() {
    // Dependency injection!
    if (!isInEditMode()) {
      // This is skipped in the layout editor, so there the two date formats stay null.
      AppComponent.Injector.getComponent().inject(this);
    }
  }

  private void formatLastMessage(Student student) {
    if(student.getMostRecentLessonDate() == null &&
        student.getMostRecentEmailExchanged() == null) {
      // With neither date known, the view is hidden; later calls set it back to VISIBLE.
      setVisibility(View.GONE);

    } else if(DateUtils.isMostRecent(
        student.getMostRecentLessonDate(),
        student.getMostRecentEmailExchanged())) {

      // This branch is taken when DateUtils.isMostRecent returns true for the lesson date against
      // the email date; otherwise the email date is shown.
      setText(getContext().getString(
          R.string.student_list_last_lesson,
          formatDate(student.getMostRecentLessonDate())));
      setVisibility(View.VISIBLE);

    } else {
      setText(getContext().getString(
          R.string.student_list_last_email,
          formatDate(student.getMostRecentEmailExchanged())));
      setVisibility(View.VISIBLE);
    }
  }

  public void formatLastMessage(Student student, StudentSort sort) {
    // An explicit sort shows that sort's date even when it is null. In that case formatDate gives
    // the none string and the view stays visible, unlike the fallback, which hides it.
    if(StudentSort.MostRecentLessonDate.equals(sort)) {
      setText(getContext().getString(
          R.string.student_list_last_lesson,
          formatDate(student.getMostRecentLessonDate())));
      // Visibility is set each time because an earlier call may have hidden the view.
      setVisibility(View.VISIBLE);

    } else if(StudentSort.MostRecentEmailExchanged.equals(sort)) {
      setText(getContext().getString(
          R.string.student_list_last_email,
          formatDate(student.getMostRecentEmailExchanged())));
      setVisibility(View.VISIBLE);

    } else {
      formatLastMessage(student);
    }
  }

  /**
   * The core of how we display the lastMessage date
   */
  private String formatDate(Date date) {
    if(date == null) {
      return getContext().getString(R.string.none);
    }

    Calendar calDate = Calendar.getInstance();
    Calendar calLast = Calendar.getInstance();
    calLast.setTime(date);
    // Years are compared using the default calendar and time zone at call time. A date from this
    // year uses the short format; one from last year uses the format that includes the year.
    if(calDate.get(Calendar.YEAR) == calLast.get(Calendar.YEAR)) {
      return lastDateThisYearDateFormat.format(date);
    } else {
      return lastDateDiffYearDateFormat.format(date);
    }
  }
}
