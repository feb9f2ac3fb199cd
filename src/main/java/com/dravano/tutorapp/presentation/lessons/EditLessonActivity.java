/*
 * Hosts CreateLessonFragment for editing an existing lesson, passing it the lesson id and create
 * type from the launching intent and setting the screen title by type.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.LoggedInActivity;

public class EditLessonActivity extends LoggedInActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_lesson);

    // Only on first creation: after recreation the fragment manager restores the fragment with its
    // arguments, so adding it here again would stack a second one.
    if (savedInstanceState == null) {
      LessonCreateType type = (LessonCreateType) getIntent()
          .getSerializableExtra("com.dravano.tutorapp.extra.CREATE_LESSON_TYPE");
      // Load fragment
      Bundle args = new Bundle(1);
      args.putLong("com.dravano.tutorapp.extra.LESSON_ID",
          getIntent().getLongExtra("com.dravano.tutorapp.extra.LESSON_ID", -1));
      args.putSerializable("com.dravano.tutorapp.extra.CREATE_LESSON_TYPE", type);
      Fragment fragment = new CreateLessonFragment();
      fragment.setArguments(args);
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
      // Set title
      if (LessonCreateType.SCHEDULE.equals(type)) {
        setTitle(R.string.title_activity_edit_schedule_lesson);
      } else if (LessonCreateType.SUBMIT.equals(type)) {
        setTitle(R.string.title_activity_edit_submit_lesson);
      }
    }
  }
}
