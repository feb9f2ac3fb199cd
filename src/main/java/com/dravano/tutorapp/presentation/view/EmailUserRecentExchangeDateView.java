/*
 * Shows a student's latest contact as either the last lesson or the last email, picked by
 * DateUtils.isMostRecent, with the date formatted by one of two injected formats depending on
 * whether it falls in the current year. Every constructor reaches init, which injects both formats
 * except in layout editor mode, where they stay null. formatLastMessage hides the view when
 * neither date exists and shows it otherwise.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.api.tutor.model.EmailUser;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsShortDate;
import com.dravano.tutorapp.application.annotations.NeedsShortDateWithYear;
import com.dravano.tutorapp.application.utils.DateUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class EmailUserRecentExchangeDateView extends AppCompatTextView {

  @NeedsShortDateWithYear
  @Inject DateFormat lastDateDiffYearDateFormat;

  @NeedsShortDate
  @Inject DateFormat lastDateThisYearDateFormat;

  public EmailUserRecentExchangeDateView(Context context) {
    this(context, null);
  }

  public EmailUserRecentExchangeDateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmailUserRecentExchangeDateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // isInEditMode is true only inside design tools, where the app component is not asked for
    // anything.
    if (!isInEditMode()) {
      AppComponent.Injector.getComponent().inject(this);
    }
  }

  public void formatLastMessage(EmailUser emailUser) {
    if (emailUser.getStudentMostRecentLessonDate() == null
        && emailUser.getMostRecentEmailExchanged() == null) {
      setVisibility(GONE);
    } else if (DateUtils.isMostRecent(emailUser.getStudentMostRecentLessonDate(),
        emailUser.getMostRecentEmailExchanged())) {
      // Reached when isMostRecent returns true for (lesson date, email date); one of the two may
      // still be null here, and formatDate turns a null date into the none string.
      setText(getContext()
          .getString(R.string.student_list_last_lesson, formatDate(emailUser.getStudentMostRecentLessonDate())));
      setVisibility(VISIBLE);
    } else {
      setText(getContext()
          .getString(R.string.student_list_last_email, formatDate(emailUser.getMostRecentEmailExchanged())));
      setVisibility(VISIBLE);
    }
  }

  /**
   * Format Date objects via localized short date formatting; the year is shown only for
   * dates outside the current year.
   */
  private String formatDate(Date date) {
    if (date == null) {
      return getContext().getString(R.string.none);
    }
    Calendar now = Calendar.getInstance();
    Calendar dateCal = Calendar.getInstance();
    dateCal.setTime(date);

    // Years are compared in the default calendar and time zone, so a date from any earlier or
    // later year uses lastDateDiffYearDateFormat.
    if (now.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR)) {
      return lastDateThisYearDateFormat.format(date);
    } else {
      return lastDateDiffYearDateFormat.format(date);
    }
  }
}
