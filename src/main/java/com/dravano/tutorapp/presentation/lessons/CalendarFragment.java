/*
 * Shows a month grid of a tutor's lessons, marks each day with one lesson status, and lets the
 * user step between months or open a day. Lesson data comes from an activity-scoped
 * LessonMonthViewModel. getLessonMonthState assigns that view model and observes its load state to
 * toggle the spinner, and loadLessonMonth observes the month's lesson LiveData. Its observer
 * copies the lessons in, processLessons reduces them to the days map, and the grid redraws through
 * DayAdapter, which reads that map. Month steps and resume reload only when a connection is
 * reported, otherwise the offline panel replaces the calendar. getLessonMonthState must run before
 * loadLessonMonth, which skips loading while the view model is null.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.viewmodel.LessonMonthViewModel;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.presentation.view.CalendarDayView;
import com.dravano.tutorapp.presentation.view.CalendarHeaderView;
import com.dravano.tutorapp.presentation.view.CalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CalendarFragment extends AutoRefreshBaseFragment {

    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH = "month";

    /**
     * month is 0-based like Calendar.MONTH, because it indexes the months array and wraps between
     * 0 and 11.
     */
    public static CalendarFragment newInstance(int year, int month) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The displayed month. It is changed only by increaseMonth and decreaseMonth, and DayAdapter
     * compares it with today's date.
     */
    private int year;
    private int month;

    private String[] months;

    private View loadingView;
    private CalendarView calendarView;
    private TextView monthLabel;
    private View emptyStateViewNoInternet;
    private View titleMonthBar;
    private View legend;

    /**
     * lessons holds the displayed month's lessons, and days maps a day of month to the single
     * status drawn on that day.
     */
    private List<Lesson> lessons;
    private Map<Integer, LessonStatus> days;

    /**
     * Stays null until getLessonMonthState runs with an attached activity. The LiveData reference
     * is kept so its observer can be detached before the next month is observed.
     */
    private LessonMonthViewModel lessonMonthViewModel;
    private LiveData<List<Lesson>> lessonMonthLiveData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle(R.string.title_activity_calendar);
        getActivity().supportInvalidateOptionsMenu();

        Calendar calendar = Calendar.getInstance();
        this.lessons = new LinkedList<>();
        this.days = new HashMap<>(31);

        // Missing arguments, or missing keys, fall back to the current year and month.
        if (getArguments() == null) {
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH);
        } else {
            this.year = getArguments().getInt(ARG_YEAR, calendar.get(Calendar.YEAR));
            this.month = getArguments().getInt(ARG_MONTH, calendar.get(Calendar.MONTH));
        }

        getAnalytics().viewedCalendar(this.year, this.month);

        this.months = getResources().getStringArray(R.array.calendar_months_long);

        // Offline at creation nothing is requested, and onResume tries again.
        if (hasInternetConnection()) {
            getLessonMonthState();
            loadLessonMonth();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        monthLabel = view.findViewById(R.id.month_label);
        loadingView = view.findViewById(R.id.loading_container);
        calendarView = view.findViewById(R.id.calendar);
        View previousMonth = view.findViewById(R.id.previous_month);
        View nextMonth = view.findViewById(R.id.next_month);
        titleMonthBar  = view.findViewById(R.id.title_bar);
        legend = view.findViewById(R.id.legend);
        emptyStateViewNoInternet =  view.findViewById(R.id.empty_state_no_internet);
        Button retryButton = emptyStateViewNoInternet.findViewById(R.id.retry_button);

        monthLabel.setText(getMonthLabel(this.year, this.month));
        this.calendarView.setOnDateChangeListener(dateChangeListener);
        previousMonth.setOnClickListener(onPreviousMonthClick);
        nextMonth.setOnClickListener(onNextMonthClick);

        // Today's date is captured once, when the view is created, and the adapter uses it to
        // highlight the current day.
        calendarView.setAdapter(new DayAdapter(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        calendarView.setMonth(this.year, this.month);

        retryButton.setOnClickListener(onRetryButtonClick);

        if (!hasInternetConnection()){
            updateUiWhenNointernetConnection();
        }

        displayLoading(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Online, every panel hidden by the offline state is shown again before reloading.
        if (!hasInternetConnection()){
            updateUiWhenNointernetConnection();

        } else {
            emptyStateViewNoInternet.setVisibility(View.GONE);
            titleMonthBar.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.VISIBLE);
            legend.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);

            // The flag is reset before the refresh, so one set flag triggers one forced refresh.
            if (getPreferences().getCalendarScheduledLesson()) {
                getPreferences().setCalendarScheduledLesson(false);
                onAutoRefresh();
            }

            getLessonMonthState();
            loadLessonMonth();
        }
    }

    @Override
    public void onAutoRefresh() {
        super.onAutoRefresh();

        // Skipped while the view model hasn't been obtained, for example after an offline start.
        // Otherwise all thirteen month-data slots are set to null before reloading.
        if(lessonMonthViewModel != null) {
            lessonMonthViewModel.setLessonMonthData0(null);
            lessonMonthViewModel.setLessonMonthData1(null);
            lessonMonthViewModel.setLessonMonthData2(null);
            lessonMonthViewModel.setLessonMonthData3(null);
            lessonMonthViewModel.setLessonMonthData4(null);
            lessonMonthViewModel.setLessonMonthData5(null);
            lessonMonthViewModel.setLessonMonthData6(null);
            lessonMonthViewModel.setLessonMonthData7(null);
            lessonMonthViewModel.setLessonMonthData8(null);
            lessonMonthViewModel.setLessonMonthData9(null);
            lessonMonthViewModel.setLessonMonthData10(null);
            lessonMonthViewModel.setLessonMonthData11(null);
            lessonMonthViewModel.setLessonMonthData(null);
        }

        getLessonMonthState();
        loadLessonMonth();

        displayLoading(true);
    }

    /**
     * months[month] requires month in 0..11.
     */
    private String getMonthLabel(int year, int month) {
        return getString(R.string.calendar_month_label, months[month], Integer.toString(year));
    }

    /**
     * A click while offline does nothing. getLessonMonthState runs before the slots are nulled
     * because it assigns the view model those calls use. Example: month 0 steps to month 11 of the
     * previous year.
     */
    private void decreaseMonth() {
        if (hasInternetConnection()){
            month = month -1;
            if (month < 0) {
                month = 11;
                year = year - 1;
            }
            monthLabel.setText(getMonthLabel(year, month));
            lessons.clear();
            days.clear();
            getLessonMonthState();
            lessonMonthViewModel.setLessonMonthData0(null);
            lessonMonthViewModel.setLessonMonthData1(null);
            lessonMonthViewModel.setLessonMonthData2(null);
            lessonMonthViewModel.setLessonMonthData3(null);
            lessonMonthViewModel.setLessonMonthData4(null);
            lessonMonthViewModel.setLessonMonthData5(null);
            lessonMonthViewModel.setLessonMonthData6(null);
            lessonMonthViewModel.setLessonMonthData7(null);
            lessonMonthViewModel.setLessonMonthData8(null);
            lessonMonthViewModel.setLessonMonthData9(null);
            lessonMonthViewModel.setLessonMonthData10(null);
            lessonMonthViewModel.setLessonMonthData11(null);
            lessonMonthViewModel.setLessonMonthData(null);
            loadLessonMonth();
            calendarView.setMonth(year, month);

            displayLoading(true);
            getAnalytics().viewedCalendar(year, month);
        }
    }

    /**
     * Same sequence as decreaseMonth. Example: month 11 steps to month 0 of the next year.
     */
    private void increaseMonth() {
        if (hasInternetConnection()){
            month = month +1;
            if (month > 11) {
                month = 0;
                year = year + 1;
            }
            monthLabel.setText(getMonthLabel(year, month));
            lessons.clear();
            days.clear();
            getLessonMonthState();
            lessonMonthViewModel.setLessonMonthData0(null);
            lessonMonthViewModel.setLessonMonthData1(null);
            lessonMonthViewModel.setLessonMonthData2(null);
            lessonMonthViewModel.setLessonMonthData3(null);
            lessonMonthViewModel.setLessonMonthData4(null);
            lessonMonthViewModel.setLessonMonthData5(null);
            lessonMonthViewModel.setLessonMonthData6(null);
            lessonMonthViewModel.setLessonMonthData7(null);
            lessonMonthViewModel.setLessonMonthData8(null);
            lessonMonthViewModel.setLessonMonthData9(null);
            lessonMonthViewModel.setLessonMonthData10(null);
            lessonMonthViewModel.setLessonMonthData11(null);
            lessonMonthViewModel.setLessonMonthData(null);
            loadLessonMonth();
            calendarView.setMonth(year, month);

            displayLoading(true);
            getAnalytics().viewedCalendar(year, month);
        }
    }

    /**
     * Rebuilds days from lessons. The Calendar starts in UTC, but switching to the default zone
     * before reading DAY_OF_MONTH buckets lessons by local day, so a lesson at 23:30 UTC counts on
     * the next day where the zone is UTC+2. If statuses with ids 3 and 1 fall on one day, 1 is
     * kept.
     */
    private void processLessons() {
        days.clear();

        if (lessons == null) {
            return;
        }

        for (Lesson lesson : lessons) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(lesson.getStartTime());
            calendar.setTimeZone(TimeZone.getDefault());

            int day = calendar.get(Calendar.DAY_OF_MONTH);

            LessonStatus lessonStatus = lesson.getLessonStatus();
            LessonStatus existing = days.get(day);

            // Keep the status with the lowest id for each day
            if (existing == null) {
                days.put(day, lessonStatus);

            } else if (lessonStatus.getId() < existing.getId()) {
                days.put(day, lessonStatus);
            }
        }
    }

    /**
     * Null checks let this run before onViewCreated, since onCreate may already load. INVISIBLE
     * keeps the grid's layout space while the spinner shows.
     */
    private void displayLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        if (calendarView != null) {
            calendarView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * An activity-scoped view model is shared with the activity and outlives this fragment's
     * recreation. Removing earlier observers first keeps repeated calls from stacking duplicate
     * state handlers.
     */
    private void getLessonMonthState() {
        if(getActivity() != null) {
            lessonMonthViewModel = ViewModelProviders.of(getActivity()).get(LessonMonthViewModel.class);
        }

        lessonMonthViewModel.getState().removeObservers(this);
        lessonMonthViewModel.getState().observe(this, lessonStatus -> {
            if(lessonStatus == null) {
                return;
            }

            // Loading shows the spinner and Error hides it. Any other state is ignored here.
            switch (lessonStatus) {
                case Loading:
                    displayLoading(true);
                    break;
                case Error:
                    displayLoading(false);
                    break;
            }
        });
    }

    /**
     * Detaching the previous LiveData's observer first stops late results for an old month from
     * overwriting the current one. A null list leaves lessons empty and the spinner unchanged, but
     * the grid is still redrawn.
     */
    private void loadLessonMonth() {
        lessons.clear();
        displayLoading(true);
        if(lessonMonthViewModel != null) {
            if (lessonMonthLiveData != null) {
                lessonMonthLiveData.removeObservers(this);
            }
            lessonMonthLiveData = lessonMonthViewModel.getLessonMonth(getUserManager().getCurrentUserId(), year, month);

            lessonMonthLiveData.observe(this, lessonList -> {
                lessons.clear();

                if (lessonList != null) {
                    lessons.addAll(lessonList);
                    processLessons();
                    displayLoading(false);
                }

                calendarView.redraw();
            });
        }
        displayLoading(false);
    }

    /**
     * A missing connectivity manager counts as offline.
     */
    private boolean hasInternetConnection() {
        return getConnectivityManager() != null && getConnectivityManager().isConnected(true);
    }

    private void updateUiWhenNointernetConnection() {
        emptyStateViewNoInternet.setVisibility(View.VISIBLE);
        titleMonthBar.setVisibility(View.GONE);
        calendarView.setVisibility(View.GONE);
        legend.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private final View.OnClickListener onNextMonthClick = view -> increaseMonth();

    private final View.OnClickListener onPreviousMonthClick = view -> decreaseMonth();

    /**
     * The lambda's year and month parameters shadow the fields, so the tapped date is sent, not
     * the displayed month. It opens the day through an implicit action intent carrying year, month
     * and day extras.
     */
    private final CalendarView.OnDateChangeListener dateChangeListener = (view, year, month, dayOfMonth) -> {
        getAnalytics().trackCalendarDayClicked(year, month, dayOfMonth);

        Intent intent = new Intent("com.dravano.tutorapp.intent.action.CALENDAR_DAY");
        intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_YEAR", year);
        intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_MONTH", month);
        intent.putExtra("com.dravano.tutorapp.extra.CALENDAR_DAY", dayOfMonth);
        startActivity(intent);
    };

    /**
     * Makes a new header or day view on every call. A day is highlighted only when the displayed
     * year and month equal today's, and because it reads the outer fields, a redraw after a month
     * change shows the new month's statuses.
     */
    private class DayAdapter implements CalendarView.CalendarAdapter {
        private int currentYear;
        private int currentMonth;
        private int currentDay;

        private DayAdapter(int currentYear, int currentMonth, int currentDay) {
            this.currentYear = currentYear;
            this.currentMonth = currentMonth;
            this.currentDay = currentDay;
        }

        @Override
        public View getHeaderView(ViewGroup parent, int index) {
            CalendarHeaderView header = new CalendarHeaderView(getActivity());
            header.setDayOfWeek(index);
            return header;
        }

        @Override
        public View getDayView(ViewGroup parent, int day) {
            CalendarDayView dayView = new CalendarDayView(getActivity());
            dayView.setDay(day);
            dayView.setLessonStatus(days.get(day));
            dayView.setCurrentDay(year == currentYear && month == currentMonth && day == currentDay);

            return dayView;
        }
    }

    /**
     * When online, the offline panel is hidden and the title bar and legend are shown here. onAutoRefresh reloads the data and shows
     * the spinner.
     */
    private final View.OnClickListener onRetryButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The grid's own visibility is left to displayLoading, which onAutoRefresh calls and
            // which runs again when lessons arrive.
            if (!hasInternetConnection()) {
                updateUiWhenNointernetConnection();
            } else {
                emptyStateViewNoInternet.setVisibility(View.GONE);
                titleMonthBar.setVisibility(View.VISIBLE);
                legend.setVisibility(View.VISIBLE);
                onAutoRefresh();
            }
        }
    };
}
