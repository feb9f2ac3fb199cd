/*
 * Hosts the calendar screen. On first creation, onCreate adds a single CalendarFragment. The
 * annotated static method builds the back stack used when the screen is opened from a web link,
 * putting the home screen's lessons view beneath the calendar so that Up or Back lands there.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.BaseActivity;
import com.dravano.tutorapp.presentation.WebDeepLink;
import com.dravano.tutorapp.presentation.home.HomeActivity;

public class CalendarActivity extends BaseActivity {

  private static final String TAG_CALENDAR = "calendar";

  @WebDeepLink("/tutor/calendar")
  public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {

    // Calendar view
    Intent calendarIntent = new Intent(context, CalendarActivity.class);

    // upward navigation back to the lessons view of the home screen
    Intent upIntent = new Intent(context, HomeActivity.class);
    upIntent.setAction("com.dravano.tutorapp.intent.action.LESSONS");
    // NEW_TASK with CLEAR_TASK makes the stack start in a fresh task, replacing whatever the app's
    // task already held.
    upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    // Deep linking with dynamic back stack
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    // Order matters: the first intent added sits lowest, so the home lessons view becomes the
    // parent and the calendar is the visible top.
    stackBuilder.addNextIntent(upIntent);
    stackBuilder.addNextIntent(calendarIntent);
    return stackBuilder;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_calendar);

    // After a recreate, the fragment manager restores the fragment tagged calendar itself, so
    // adding it again here would stack a duplicate.
    if (savedInstanceState == null) {
      CalendarFragment calendarFragment = new CalendarFragment();
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, calendarFragment, TAG_CALENDAR)
          .commit();
    }
  }

  @Override
  public boolean showNoInternetConnectionDialog() {
    return false;
  }
}
