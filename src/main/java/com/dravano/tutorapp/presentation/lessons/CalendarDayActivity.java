/*
 * Opens a single calendar day. It copies the year, month and day extras from the launching intent
 * into a new CalendarDayFragment's arguments under the same keys. It adds that fragment to the
 * container only on first creation.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.LoggedInActivity;

public class CalendarDayActivity extends LoggedInActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_calendar_day);

    if (savedInstanceState == null) {
      // Missing extras become 0; CalendarDayFragment treats a 0 year or day as invalid and
      // finishes the activity. The Bundle is sized for exactly the three values.
      Bundle args = new Bundle(3);
      args.putInt("com.dravano.tutorapp.extra.CALENDAR_YEAR",
          getIntent().getIntExtra("com.dravano.tutorapp.extra.CALENDAR_YEAR", 0));
      args.putInt("com.dravano.tutorapp.extra.CALENDAR_MONTH",
          getIntent().getIntExtra("com.dravano.tutorapp.extra.CALENDAR_MONTH", 0));
      args.putInt("com.dravano.tutorapp.extra.CALENDAR_DAY",
          getIntent().getIntExtra("com.dravano.tutorapp.extra.CALENDAR_DAY", 0));

      Fragment fragment = new CalendarDayFragment();
      fragment.setArguments(args);

      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, fragment, CalendarDayFragment.FRAGMENT_TAG)
          .commit();
    }
  }
}
