/*
 * Shows one day of the tutor's lessons as three lists: scheduled, unsubmitted and completed.
 * onCreate reads the date arguments, gets an activity-scoped LessonDayViewModel and observes the
 * day's LiveData. Each emission regroups the lessons, sorts each group by start time into its
 * LessonsAdapter and switches the loading, content and empty views. The schedule and submit
 * buttons and row clicks start activities for a result. onActivityResult, onResume and
 * onAutoRefresh reset the view model's day data and reload it, coordinated by the refresh flags.
 * The loaded lessons also decide the calendar-scheduled-lesson preference.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsShortDateWithYear;
import com.dravano.tutorapp.application.viewmodel.LessonDayViewModel;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.presentation.view.LessonRow;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CalendarDayFragment extends AutoRefreshBaseFragment {

  public static final String FRAGMENT_TAG = "calendar_day_frag";

  /**
   * Request codes let onActivityResult tell the schedule and submit flows, which both open the new
   * lesson's detail, apart from a detail screen returning.
   */
  private static final int REQUEST_SCHEDULE_LESSON = 100;
  private static final int REQUEST_SUBMIT_LESSON = 101;
  private static final int REQUEST_DETAIL_LESSON = 102;

  @NeedsShortDateWithYear
  @Inject
  DateFormat dateFormat;

  private View content;
  private View empty;
  private View loading;
  private ListView scheduledContainer;
  private ListView unsubmittedContainer;
  private ListView submittedContainer;

  private LessonsAdapter scheduledLessonsAdapter;
  private LessonsAdapter unsubmittedLessonsAdapter;
  private LessonsAdapter submittedLessonsAdapter;

  private int year;
  private int month;
  private int day;

  /**
   * requiresRefresh survives recreation through onSaveInstanceState. skipRefresh holds back
   * onResume's reload while a detail screen is opened straight after a schedule or submit result.
   */
  private boolean requiresRefresh = false;
  private boolean skipRefresh = false;
  /**
   * scheduledLesson, lessonDetailClicked and lessonListIsEmpty are only ever set to true here, so
   * once set they stay set for the fragment's life and keep feeding the preference rule in
   * loadLessonDay.
   */
  private boolean scheduledLesson;
  private boolean lessonDetailClicked;
  private boolean lessonListIsEmpty;
  private boolean calendarCreated;
  private boolean hasActiveDirectDepositSubmittedOrUnSubmitted;
  private int hasLessonsHoursDirectDepositSubmittedOrUnSubmitted;

  private LessonDayViewModel lessonDayViewModel;
  private LiveData<List<Lesson>> lessonDayLiveData;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppComponent.Injector.getComponent().inject(this);

    year = getArguments().getInt("com.dravano.tutorapp.extra.CALENDAR_YEAR");
    month = getArguments().getInt("com.dravano.tutorapp.extra.CALENDAR_MONTH");
    day = getArguments().getInt("com.dravano.tutorapp.extra.CALENDAR_DAY");

    // Month is not tested because 0 is a valid Calendar month (January); Calendar months are
    // zero-based, so the argument is passed through unchanged.
    if ((year != 0) && (day != 0)) {
      Calendar calendar = Calendar.getInstance();
      calendar.set(year, month, day);
      getActivity().setTitle(dateFormat.format(calendar.getTime()));

      getLessonDayState();
      // This runs before onViewCreated builds the adapters. LiveData only delivers to an observer
      // whose owner is at least started, which comes after the view exists, so the callback finds
      // the adapters ready.
      loadLessonDay();

    } else {
      Timber.e("Missing valid day seed values");
      getActivity().finish();
    }
    // Runs on both branches, so an invalid day is still reported with its zero values.
    getAnalytics().viewedCalendarDay(year, month, day);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_calendar_day, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    content = view.findViewById(R.id.content);
    empty = view.findViewById(R.id.empty);
    loading = view.findViewById(R.id.loading_container);
    scheduledContainer = (ListView) view.findViewById(R.id.scheduled_container);
    unsubmittedContainer = (ListView) view.findViewById(R.id.unsubmitted_container);
    submittedContainer = (ListView) view.findViewById(R.id.submitted_container);

    scheduledLessonsAdapter = new LessonsAdapter(getActivity());
    unsubmittedLessonsAdapter = new LessonsAdapter(getActivity());
    submittedLessonsAdapter = new LessonsAdapter(getActivity());

    // One listener serves all three lists, because it relies only on the row id, which
    // LessonsAdapter sets to the lesson id.
    scheduledContainer.setOnItemClickListener(onLessonClick);
    unsubmittedContainer.setOnItemClickListener(onLessonClick);
    submittedContainer.setOnItemClickListener(onLessonClick);

    TextView scheduledHeader = (TextView) View.inflate(getActivity(), R.layout.view_calendar_day_header, null);
    scheduledHeader.setText(R.string.calendar_day_group_scheduled_title);
    scheduledContainer.addHeaderView(scheduledHeader);

    TextView unsubmittedHeader = (TextView) View.inflate(getActivity(), R.layout.view_calendar_day_header, null);
    unsubmittedHeader.setText(R.string.calendar_day_group_unsubmitted_title);
    unsubmittedContainer.addHeaderView(unsubmittedHeader);

    TextView submittedHeader = (TextView) View.inflate(getActivity(), R.layout.view_calendar_day_header, null);
    submittedHeader.setText(R.string.calendar_day_group_submitted_title);
    submittedContainer.addHeaderView(submittedHeader);

    FloatingActionButton scheduleLesson = (FloatingActionButton) view.findViewById(R.id.action_schedule_lesson);

    scheduleLesson.setOnClickListener(onScheduleClick);
    FloatingActionButton submitLesson = (FloatingActionButton) view.findViewById(R.id.action_submit_lesson);
    submitLesson.setOnClickListener(onSubmitClick);

    scheduledContainer.setAdapter(scheduledLessonsAdapter);
    unsubmittedContainer.setAdapter(unsubmittedLessonsAdapter);
    submittedContainer.setAdapter(submittedLessonsAdapter);

    // The loading view stays up until the first LiveData emission calls showLoading(false).
    showLoading(true);

    calendarCreated = true;

    // Restores a pending refresh saved by onSaveInstanceState so that onResume reloads the day
    // after recreation.
    if (savedInstanceState != null) {
      requiresRefresh = savedInstanceState.getBoolean("refresh", false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Example: after a schedule result both flags are true, so the resume that follows is skipped.
    // When the detail screen returns, onActivityResult clears skipRefresh, and this resume
    // reloads.
    if (requiresRefresh && !skipRefresh) {
      Timber.d("flag set for refresh");
      requiresRefresh = false;
      lessonDayViewModel.setLessonDayData(null);
      loadLessonDay();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    skipRefresh = false;
    // A schedule or submit screen returning OK opens the new lesson's detail screen straight away,
    // with -1 as the id if the extra is absent. requiresRefresh stays set, so the day reloads once
    // that detail screen comes back.
    if ((requestCode == REQUEST_SCHEDULE_LESSON || requestCode == REQUEST_SUBMIT_LESSON) && resultCode == Activity.RESULT_OK) {
      Timber.d("Opening lesson detail for lesson_id: " + data.getLongExtra("com.dravano.tutorapp.extra.LESSON_ID", -1));
      requiresRefresh = true;
      skipRefresh = true;
      scheduledLesson = true;

      Intent lessonIntent = new Intent("com.dravano.tutorapp.intent.action.LESSON");
      lessonIntent.putExtra("com.dravano.tutorapp.extra.LESSON_ID",
          data.getLongExtra("com.dravano.tutorapp.extra.LESSON_ID", -1));
      lessonIntent.putExtra("com.dravano.tutorapp.extra.FROM_LESSON_EDIT", true);
      startActivityForResult(lessonIntent, REQUEST_DETAIL_LESSON);

    } else if ((requestCode == REQUEST_DETAIL_LESSON) && resultCode == Activity.RESULT_OK) {
      Timber.d("Reloading lessons for the day");
      lessonDetailClicked = true;
      lessonDayViewModel.setLessonDayData(null);
      loadLessonDay();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle state) {
    Timber.d("saving refresh state");
    // Only requiresRefresh is kept; the date comes back from the fragment arguments and the other
    // flags start fresh.
    state.putBoolean("refresh", requiresRefresh);
    super.onSaveInstanceState(state);
  }

  @Override
  public void onAutoRefresh() {
    super.onAutoRefresh();
    // Resets the view model's day data with null before loadLessonDay asks for the day again, and
    // shows the spinner until the new emission arrives.
    lessonDayViewModel.setLessonDayData(null);
    loadLessonDay();
    showLoading(true);
  }

  /**
   * When loading finishes, each list is hidden if its adapter is empty. The empty view replaces
   * content only when all three adapters are empty.
   */
  private void showLoading(boolean isLoading) {
    if (isLoading) {
      content.setVisibility(View.GONE);
      loading.setVisibility(View.VISIBLE);
      empty.setVisibility(View.GONE);
    } else {
      content.setVisibility(View.VISIBLE);
      loading.setVisibility(View.GONE);
      empty.setVisibility(View.VISIBLE);
      scheduledContainer.setVisibility(scheduledLessonsAdapter.isEmpty() ? View.GONE : View.VISIBLE);
      unsubmittedContainer.setVisibility(unsubmittedLessonsAdapter.isEmpty() ? View.GONE : View.VISIBLE);
      submittedContainer.setVisibility(submittedLessonsAdapter.isEmpty() ? View.GONE : View.VISIBLE);
      if (scheduledLessonsAdapter.isEmpty() && unsubmittedLessonsAdapter.isEmpty() && submittedLessonsAdapter.isEmpty()) {
        content.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
      } else {
        content.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Scopes the view model to the activity, so it outlives this fragment's own recreation. The
   * state observer currently ignores every value.
   */
  private void getLessonDayState() {
    if (getActivity() != null) {
      lessonDayViewModel = ViewModelProviders.of(getActivity()).get(LessonDayViewModel.class);
    }
    lessonDayViewModel.getState().observe(getActivity(), lessonDayDataState -> {
      if(lessonDayDataState == null) {
        return;
      }
      switch (lessonDayDataState) {
        default:
          break;
      }
    });

  }


  private void loadLessonDay() {

    // Each call registers another observer with this fragment as owner on the LiveData the view
    // model returns.
    lessonDayLiveData = lessonDayViewModel.getLessonDay(getUserManager().getCurrentUserId(), year, month, day);
    lessonDayLiveData
        .observe(this, lessons -> {
          if (lessons != null) {
            // Clearing first makes each emission replace, rather than extend, the three lists.
            scheduledLessonsAdapter.clear();
            unsubmittedLessonsAdapter.clear();
            submittedLessonsAdapter.clear();

            List<Lesson> scheduledLessons = new LinkedList<>();
            List<Lesson> unsubmittedLessons = new LinkedList<>();
            List<Lesson> submittedLessons = new LinkedList<>();

            // Lessons with a null status are logged and dropped. A status outside the three
            // handled cases falls through the switch and appears in no list.
            for (Lesson lesson : lessons) {
              if (lesson.getLessonStatus() != null) {
                switch (lesson.getLessonStatus()) {
                  case SCHEDULED:
                    scheduledLessons.add(lesson);
                    break;

                  case UNSUBMITTED:
                    unsubmittedLessons.add(lesson);
                    break;

                  case COMPLETED:
                    submittedLessons.add(lesson);
                    break;
                }
              } else {
                Timber.e("Got a NULL lesson status that can't be grouped on the calendar day.");
                continue;
              }
            }

            // LessonStartTimeSort orders each group earliest first before it reaches its adapter.
            Collections.sort(scheduledLessons, new LessonStartTimeSort());
            Collections.sort(unsubmittedLessons, new LessonStartTimeSort());
            Collections.sort(submittedLessons, new LessonStartTimeSort());

            scheduledLessonsAdapter.addAll(scheduledLessons);
            unsubmittedLessonsAdapter.addAll(unsubmittedLessons);
            submittedLessonsAdapter.addAll(submittedLessons);

            // Records that the day was seen empty once the view exists. A later load with lessons
            // after scheduling then counts as the first lesson of the day.
            if (lessons.size() == 0 && calendarCreated == true) {
              lessonListIsEmpty = true;
            }
          } else {
            Timber.e("We got back NULL lessons for the day, that usually means the API failed!");
          }

          // The preference is true for an empty day after a detail screen returned OK, for exactly
          // one lesson after a schedule flow, or for one or more lessons after that flow on a day
          // once seen empty. For example, scheduling the first lesson gives size 1 with
          // scheduledLesson true, so true. Any other non-null load stores false, and a null list
          // leaves the preference untouched.
          if (lessons != null) {
            if (lessons.size() == 0 && lessonDetailClicked == true) {
              getPreferences().setCalendarScheduledLesson(true);
            } else if (lessons.size() == 1 && scheduledLesson == true) {
              getPreferences().setCalendarScheduledLesson(true);
            } else if (lessons.size() >= 1 && scheduledLesson == true && lessonListIsEmpty == true) {
              getPreferences().setCalendarScheduledLesson(true);
            } else {
              getPreferences().setCalendarScheduledLesson(false);
            }
          }
          showLoading(false);
        });
  }

  /**
   * Hands the shown date to the scheduling screen; the result arrives as REQUEST_SCHEDULE_LESSON
   * in onActivityResult.
   */
  private final View.OnClickListener onScheduleClick =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent("com.dravano.tutorapp.intent.action.SCHEDULE_LESSON");
          intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_YEAR", year);
          intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_MONTH", month);
          intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_DAY", day);
          startActivityForResult(intent, REQUEST_SCHEDULE_LESSON);
        }
      };
  private final View.OnClickListener onSubmitClick =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          // Fetches the current tutor before choosing a flow, so each tap makes a network call and
          // nothing opens until it answers.
          getTutorApi().getTutor(getUserManager().getCurrentUserId(), true).enqueue(new Callback<Tutor>() {
            @Override
            public void onResponse(@NonNull Call<Tutor> call, @NonNull Response<Tutor> response) {
              // The response can arrive after the fragment is detached; starting activities then
              // would fail, so the callback returns.
              if (getActivity() == null || !isAdded()) return;
              if (response.body() != null) {
                hasActiveDirectDepositSubmittedOrUnSubmitted = response.body().getHasActiveDirectDepositAccount();
                hasLessonsHoursDirectDepositSubmittedOrUnSubmitted = response.body().getStatistics().getLessonHours().intValue();
                // A tutor with no active direct deposit account and zero lesson hours is sent to
                // sign-up instead, and the preference records that sign-up began from this button.
                // Any other tutor goes to lesson submission with the date.
                if (!hasActiveDirectDepositSubmittedOrUnSubmitted && (hasLessonsHoursDirectDepositSubmittedOrUnSubmitted == 0)) {
                  Intent intent = new Intent("com.dravano.tutorapp.intent.action.SIGN_UP_LESSON");
                  intent.putExtra("signUpLesson", true);
                  startActivity(intent);
                  getPreferences().setHasSignUpFromSubmitButton(true);
                } else {
                  getAnalytics().trackLessonClickedSubmitNew();
                  Intent intent = new Intent("com.dravano.tutorapp.intent.action.SUBMIT_LESSON");
                  intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_YEAR", year);
                  intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_MONTH", month);
                  intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_DAY", day);
                  startActivityForResult(intent, REQUEST_SUBMIT_LESSON);
                }
              }
            }

            @Override
            public void onFailure(@NonNull Call<Tutor> call, @NonNull Throwable t) {
              // On failure the error is only logged, and the tap has no visible effect.
              Timber.e(t.getMessage());
            }
          });

        }
      };
  private final AdapterView.OnItemClickListener onLessonClick =
      (parent, view, position, id) -> {
        // id is the lesson id, since LessonsAdapter overrides getItemId. Header rows do not come
        // from the adapter.
        getAnalytics().trackLessonClicked(id);

        Intent intent = new Intent("com.dravano.tutorapp.intent.action.LESSON");
        intent.putExtra("com.dravano.tutorapp.extra.LESSON_ID", id);
        startActivityForResult(intent, REQUEST_DETAIL_LESSON);
      };

  private static class LessonViewHolder {
    public LessonRow row;

    public LessonViewHolder(LessonRow row) {
      this.row = row;
    }
  }

  private class LessonsAdapter extends ArrayAdapter<Lesson> {

    public LessonsAdapter(Context context) {
      // Resource id 0 is unused because getView builds each LessonRow itself. The LinkedList backs
      // add, clear and addAll.
      super(context, 0, new LinkedList<Lesson>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      Lesson lesson = getItem(position);
      LessonViewHolder viewHolder;

      // New rows are built once with date and divider hidden, since the whole list is one day.
      // Recycled rows keep those settings and only get a new lesson.
      if (convertView == null) {
        LessonRow row = new LessonRow(getActivity());
        viewHolder = new LessonViewHolder(row);
        viewHolder.row.showDate(false);
        viewHolder.row.showDivider(false);
        convertView = row;
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (LessonViewHolder) convertView.getTag();
      }

      viewHolder.row.setLesson(lesson);

      return convertView;
    }

    @Override
    public long getItemId(int position) {
      // Returning the lesson id makes the click listener's id argument the lesson id.
      return getItem(position).getId();
    }
  }

  /**
   * Sorts by start time ascending, so both lessons need a non-null start time. The millisecond
   * difference is cast to int, and a negative result puts lesson1 first.
   */
  private static class LessonStartTimeSort implements Comparator<Lesson> {
    @Override
    public int compare(Lesson lesson1, Lesson lesson2) {
      long ms1 = lesson1.getStartTime().getTime();
      long ms2 = lesson2.getStartTime().getTime();
      return (int) (ms1 - ms2);

    }
  }

}
