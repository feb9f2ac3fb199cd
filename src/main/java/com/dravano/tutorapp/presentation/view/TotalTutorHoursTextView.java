/*
 * Shows an hour count, scaled to thousands or millions with a suffix string where needed. Two
 * DecimalFormat patterns are used: one decimal place below 100 in the chosen unit, and none from
 * 100 to 999.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.tutorapp.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TotalTutorHoursTextView extends AppCompatTextView {
  private NumberFormat decimalFormat;
  private NumberFormat nonDecimalFormat;

  public TotalTutorHoursTextView(Context context) {
    this(context, null);
  }

  public TotalTutorHoursTextView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public TotalTutorHoursTextView(
      Context context, AttributeSet attributeSet, int defaultStyleResId) {
    super(context, attributeSet, defaultStyleResId);
    init();
  }

  private void init() {
    // TODO don't hard code i18n
    decimalFormat = new DecimalFormat("#0.0");
    nonDecimalFormat = new DecimalFormat("##0");
  }

  public void setHours(float hours) {
    String displayString = "";

    // Negative input shows the dashboard_stats_empty_field string instead of a number.
    if(hours < 0) {
      displayString = getContext().getString(R.string.dashboard_stats_empty_field);

    } else if(hours < 100) {
      // For example, 12.34 hours shows as 12.3.
      displayString = decimalFormat.format(hours);

    } else if(hours < 1000) {
      // For example, 250.6 hours rounds to 251.
      displayString = nonDecimalFormat.format(hours);

    } else if(hours < 100000) {
      // For example, 1234 hours becomes 1.234 thousand and shows as 1.2 followed by the
      // dashboard_stats_hours_k string; 250000 hours falls to the next branch and shows as 250
      // with the same suffix.
      displayString = decimalFormat.format(hours / 1000F) +
          getContext().getString(R.string.dashboard_stats_hours_k);

    } else if(hours < 1000000) {
      displayString = nonDecimalFormat.format(hours / 1000F) +
          getContext().getString(R.string.dashboard_stats_hours_k);

    } else if(hours < 100000000) {
      // For example, 12500000 hours becomes 12.5 million and shows as 12.5 followed by the
      // dashboard_stats_hours_m string.
      displayString = decimalFormat.format(hours / 1000000F) +
          getContext().getString(R.string.dashboard_stats_hours_m);

    } else if(hours < 1000000000) {
      displayString = nonDecimalFormat.format(hours / 1000000F) +
          getContext().getString(R.string.dashboard_stats_hours_m);

    } else { // What maniac is teaching a billion hours?!
      // A billion hours or more is shown unscaled with one decimal place. NaN also lands here,
      // because every comparison with NaN is false.
      displayString = decimalFormat.format(hours);
    }

    setText(displayString);
  }
}
