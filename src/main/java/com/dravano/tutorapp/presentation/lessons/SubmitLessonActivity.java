/*
 * Hosts a CreateLessonFragment set up to submit a lesson. It passes on the student id and a date
 * taken from the launch intent, and each date part falls back to today. A deep-link entry point
 * builds a back stack, so leaving this screen lands on the home screen's lessons list filtered to
 * unsubmitted lessons.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.AppShortDeepLink;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.WebDeepLink;
import com.dravano.tutorapp.presentation.home.HomeActivity;

import java.util.Calendar;

public class SubmitLessonActivity extends LoggedInActivity {
  /**
   * Tag under which the hosted CreateLessonFragment is added.
   */
  private static final String TAG_SUBMIT = "submit_lesson";

  /**
   * Serves both the short app link and the web link. The home intent is added first, so it sits
   * below this activity as its parent when the stack is launched.
   */
  @AppShortDeepLink("/lesson/submit")
  @WebDeepLink("/tutor/submitlesson")
  public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
    final Intent launchIntent = new Intent(context, SubmitLessonActivity.class);
    final Intent lessonsIntent = new Intent(context, HomeActivity.class);
    lessonsIntent.setAction("com.dravano.tutorapp.intent.action.LESSONS");
    lessonsIntent.putExtra("com.dravano.tutorapp.extra.LESSON_STATUS", LessonStatus.UNSUBMITTED);
    // These flags on the first intent make the built stack replace any existing task instead of
    // being placed on top of it.
    lessonsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
    taskStackBuilder.addNextIntent(lessonsIntent); //Add home as the parent.
    taskStackBuilder.addNextIntent(launchIntent);
    return taskStackBuilder;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_submit_lesson);
    // Runs only on first creation. After recreation the fragment manager restores the fragment it
    // already has, and adding another would put a second copy in the container.
    if (savedInstanceState == null) {
      // The 3 is only a capacity hint. Five entries are put into this bundle, and the bundle grows
      // as needed.
      final Bundle extras = new Bundle(3);
      extras.putSerializable("com.dravano.tutorapp.extra.CREATE_LESSON_TYPE", LessonCreateType.SUBMIT);
      // A missing student id is passed on as -1.
      extras.putLong("com.dravano.tutorapp.extra.STUDENT_ID",
          getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1));
      // Each date part falls back on its own, so an intent that carries only a year gets the
      // current month and day. The fallback month is Calendar's zero-based value, so March gives
      // 2.
      Calendar calendar = Calendar.getInstance();
      extras.putInt("com.dravano.tutorapp.extra.CALENDAR_YEAR",
          getIntent().getIntExtra("com.dravano.tutorapp.extra.CALENDAR_YEAR", calendar.get(Calendar.YEAR)));
      extras.putInt("com.dravano.tutorapp.extra.CALENDAR_MONTH",
          getIntent().getIntExtra("com.dravano.tutorapp.extra.CALENDAR_MONTH", calendar.get(Calendar.MONTH)));
      extras.putInt("com.dravano.tutorapp.extra.CALENDAR_DAY",
          getIntent().getIntExtra("com.dravano.tutorapp.extra.CALENDAR_DAY",
              calendar.get(Calendar.DAY_OF_MONTH)));
      final CreateLessonFragment createLessonFragment = new CreateLessonFragment();
      createLessonFragment.setArguments(extras);

      getSupportFragmentManager().beginTransaction().add(R.id.container, createLessonFragment,
          TAG_SUBMIT).commit();
    }
  }

}
