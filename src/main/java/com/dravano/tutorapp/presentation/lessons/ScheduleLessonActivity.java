/*
 * Hosts CreateLessonFragment in schedule mode and copies student, time and calendar extras from
 * the launching intent into the fragment's arguments. A static builder tagged for app and web deep
 * links creates a back stack with the home screen's SCHEDULED lessons tab below this activity.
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
import java.util.Date;

public class ScheduleLessonActivity extends LoggedInActivity {

	private static final String TAG_SCHEDULE = "schedule_lesson";

	@AppShortDeepLink("/lesson/schedule")
	@WebDeepLink("/tutor/scheduledlesson/create")
	public static TaskStackBuilder intentForTaskStackBuilderMethods(Context context) {
		Intent activity = new Intent(context, ScheduleLessonActivity.class);
		Intent homeActivity = new Intent(context, HomeActivity.class);
		homeActivity.setAction("com.dravano.tutorapp.intent.action.LESSONS");
		homeActivity.putExtra("com.dravano.tutorapp.extra.LESSON_STATUS", LessonStatus.SCHEDULED);
		homeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		TaskStackBuilder task = TaskStackBuilder.create(context);
		task.addNextIntent(homeActivity);
		task.addNextIntent(activity);
		return task;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_lesson);

		// Only on first creation; after recreation the fragment manager restores the fragment, and
		// adding it again would create a duplicate.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			Bundle extras = new Bundle(3);
			extras.putSerializable("com.dravano.tutorapp.extra.CREATE_LESSON_TYPE", LessonCreateType.SCHEDULE);

			extras.putSerializable("com.dravano.tutorapp.extra.STUDENT", intent.getSerializableExtra("com.dravano.tutorapp.extra.STUDENT"));
			// Missing ids and times become -1, which is also the value checked below for the start
			// time.
			extras.putLong("com.dravano.tutorapp.extra.STUDENT_ID", intent.getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1));
			long startTime = intent.getLongExtra("com.dravano.tutorapp.extra.START_TIME", -1);
			extras.putLong("com.dravano.tutorapp.extra.START_TIME", startTime);
			extras.putLong("com.dravano.tutorapp.extra.END_TIME", intent.getLongExtra("com.dravano.tutorapp.extra.END_TIME", -1));
			// Copied only when present, so an absent extra stays absent in the arguments and is
			// not turned into false.
			if (intent.hasExtra("com.dravano.tutorapp.extra.IS_ONLINE")) {
				extras.putBoolean("com.dravano.tutorapp.extra.IS_ONLINE", intent.getBooleanExtra("com.dravano.tutorapp.extra.IS_ONLINE", false));
			}
			extras.putBoolean("com.dravano.tutorapp.extra.FROM_LESSON_REQUEST", intent.getBooleanExtra("com.dravano.tutorapp.extra.FROM_LESSON_REQUEST", false));

			// Explicit CALENDAR_* extras win; otherwise the date comes from the start time, or
			// from the current date when it is -1. Calendar.MONTH is zero-based, so March is
			// stored as 2.
			Calendar calendar = Calendar.getInstance();
			if (startTime != -1) {
				calendar.setTime(new Date(startTime));
			}
			extras.putInt("com.dravano.tutorapp.extra.CALENDAR_YEAR", intent.getIntExtra("com.dravano.tutorapp.extra.CALENDAR_YEAR", calendar.get(Calendar.YEAR)));
			extras.putInt("com.dravano.tutorapp.extra.CALENDAR_MONTH", intent.getIntExtra("com.dravano.tutorapp.extra.CALENDAR_MONTH", calendar.get(Calendar.MONTH)));
			extras.putInt("com.dravano.tutorapp.extra.CALENDAR_DAY", intent.getIntExtra("com.dravano.tutorapp.extra.CALENDAR_DAY", calendar.get(Calendar.DAY_OF_MONTH)));

			// Marks the arguments as coming from this activity.
			extras.putBoolean("com.dravano.tutorapp.extra.FROM_SCHEDULE_LESSON_ACTIVITY", true);

			CreateLessonFragment fragment = new CreateLessonFragment();
			fragment.setArguments(extras);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment, TAG_SCHEDULE)
					.commit();
		}
	}

	/**
	 * Overrides the LoggedInActivity hook of this name to return false for this screen.
	 */
	@Override public boolean showNoInternetConnectionDialog() {
		return false;
	}
}
