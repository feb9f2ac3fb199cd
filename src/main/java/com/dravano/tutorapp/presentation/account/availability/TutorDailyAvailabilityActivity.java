/*
 * Shows and edits one weekday of the signed-in tutor's availability. onCreate reads the day from
 * the intent extra and shows the loading view. onStart, each reconnect and each successful save
 * pull the week through TutorAvailabilityViewModel, shift it from UTC to the tutor's offset, and
 * turn that day's flags into TimeBlocks in TimeBlockAdapter. Adding, editing, deleting or clearing
 * builds a whole TutorAvailability, shifts it back to UTC and posts it with
 * createTutorAvailability, and tutorAvailabilityCallback then reloads. The connected flag, set by
 * onConnectionResult, controls the FAB, the clear-all menu item and whether rows respond.
 */
package com.dravano.tutorapp.presentation.account.availability;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dravano.api.tutor.model.TutorAvailability;
import com.dravano.api.tutor.model.TutorAvailability.Day;
import com.dravano.api.tutor.model.TutorAvailability.TimeBlock;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.DateUtils;
import com.dravano.tutorapp.application.viewmodel.TutorAvailabilityViewModel;
import com.dravano.tutorapp.presentation.account.ConnectionRequiredActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the AddEditTimeBlockDialog listener, so the dialog reports back through onBlockSaved and
 * onBlockUpdated, both with exclusive end times.
 */
public class TutorDailyAvailabilityActivity extends ConnectionRequiredActivity
    implements AddEditTimeBlockDialog.OnBlockSaved {

  private View rootView;
  private View contentContainer;
  private View loadingContainer;

  private TimeBlockAdapter timeBlockAdapter;
  private FloatingActionButton floatingActionButton;

  /**
   * Starts true so the screen is usable before the first onConnectionResult arrives.
   */
  private boolean connected = true;
  /**
   * Mirrors the last showLoading call and, together with connected, decides whether the clear-all
   * item is shown.
   */
  private boolean loading = false;

  /**
   * The whole week in local-offset slots, replaced on each load; clearDay and removeTimeBlock
   * start their request from it.
   */
  private TutorAvailability tutorAvailability;
  /**
   * The one day this screen edits, passed to every build, clear and remove call.
   */
  private Day dayOfWeek;

  protected TutorAvailabilityViewModel tutorAvailabilityViewModel;
  protected LiveData<TutorAvailability> tutorAvailabilityLiveData;

  private View.OnClickListener onFabClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Opens the dialog without times, so the result comes back as a new block through
      // onBlockSaved.
      AddEditTimeBlockDialog.show(getSupportFragmentManager());
    }
  };

  /**
   * Shared by every save path, so add, edit, remove and clear all end the same way.
   */
  @VisibleForTesting
  private Callback<Long> tutorAvailabilityCallback = new Callback<Long>() {
    @Override
    public void onResponse(Call<Long> call, Response<Long> response) {
      // A non-2xx reply shows the error and records the HTTP status; nothing is reloaded, so the
      // list keeps its working copy.
      if (!response.isSuccessful()) {
        displayGenericError();
        getAnalytics().trackApiError("tutor_availability", String.valueOf(response.code()));
        return;
      }
      Toast.makeText(TutorDailyAvailabilityActivity.this, R.string.toast_saved,
          Toast.LENGTH_SHORT)
          .show();
      // cache eviction
      tutorAvailabilityViewModel.setTutorAvailabilityMutableLiveData(null);
      // The reload clears and refills the adapter from what the view model delivers, which also
      // drops a block added to the list in onBlockSaved.
      getDailyTutorAvailability();
      getAnalytics().trackApiSuccess("tutor_availability");

    }

    @Override
    public void onFailure(Call<Long> call, Throwable t) {
      // A transport failure has no HTTP status, so "unknown" is recorded instead.
      displayGenericError();
      getAnalytics().trackApiError("tutor_availability", "unknown");
    }
  };

  /**
   * Example: a block from slot 4 to inclusive slot 7 opens the dialog with 4 and 8. Clicks arrive
   * only while TimeBlockAdapter.isEnabled returns true, that is while connected.
   */
  private AdapterView.OnItemClickListener onTimeBlockClick = (parent, view, position, id) -> {
    TimeBlock itemAtPosition = (TimeBlock) parent.getItemAtPosition(position);
    // the dialog works with an exclusive end time, the time block with an inclusive one
    AddEditTimeBlockDialog.show(getSupportFragmentManager(), itemAtPosition.getStartTime(),
        itemAtPosition.getEndTime() + 1);
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tutor_account_daily_availability);

    // Read once; no other code sets dayOfWeek.
    dayOfWeek = (Day) getIntent().getSerializableExtra("com.dravano.tutorapp.extra.DAY_OF_WEEK");

    // findViewByIds
    rootView = findViewById(R.id.root_container);
    contentContainer = findViewById(R.id.content_container);
    loadingContainer = findViewById(R.id.loading_container);

    floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
    ListView listView = (ListView) findViewById(R.id.time_blocks);

    View emptyView = findViewById(R.id.empty);

    floatingActionButton.setOnClickListener(onFabClick);

    // The adapter reads the 12/24-hour setting once, when it is built here.
    timeBlockAdapter = new TimeBlockAdapter(this);

    listView.setAdapter(timeBlockAdapter);
    listView.setOnItemClickListener(onTimeBlockClick);

    // ListView shows this view whenever the adapter reports isEmpty.
    listView.setEmptyView(emptyView);

    applyTitle();
    // Content stays hidden until the observer in getDailyTutorAvailability delivers a non-null
    // value.
    showLoading(true);
    getAnalytics()
        .viewedTutorAccountAvailabilityDay(convertDayOfweekForAnalytics(dayOfWeek));
  }

  /**
   * Maps the day to a short analytics code; null and any day not listed give "unknown".
   */
  private String convertDayOfweekForAnalytics(TutorAvailability.Day dow) {
    if (dow == null) {
      return "unknown";
    }

    switch (dow) {
      case Monday:
        return "mon";
      case Tuesday:
        return "tues";
      case Wednesday:
        return "wed";
      case Thursday:
        return "thurs";
      case Friday:
        return "fri";
      case Saturday:
        return "sat";
      case Sunday:
        return "sun";
      default:
        return "unknown";
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Fetching here refreshes the day each time the screen comes back to the foreground.
    getDailyTutorAvailability();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_day_availability, menu);
    MenuItem clearIt = menu.findItem(R.id.action_clear_all_availability);
    // The clear-all item shows only while connected and not loading; showLoading and
    // onConnectionResult invalidate the menu so this check runs again.
    clearIt.setEnabled(connected && !loading);
    clearIt.setVisible(connected && !loading);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_clear_all_availability:
        // Posts at once, with no confirmation step.
        clearDay();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onConnectionResult(boolean connected) {
    Timber.e("onConnectionResult %s", connected);
    this.connected = connected;
    // getView and isEnabled read connected, so rows redraw with the new enabled state.
    timeBlockAdapter.notifyDataSetChanged();
    floatingActionButton.setVisibility(connected ? View.VISIBLE : View.GONE);

    if (connected) {
      // view model update
      tutorAvailabilityViewModel.setTutorAvailabilityMutableLiveData(null);
      getDailyTutorAvailability();
    } else {
      // Going offline closes any open dialog, so no add or edit can be confirmed while offline.
      AddEditTimeBlockDialog.dismiss(getSupportFragmentManager());
    }
    supportInvalidateOptionsMenu();
  }

  /**
   * Only the seven listed days set a title; any other value keeps the default one.
   */
  private void applyTitle() {
    switch (dayOfWeek) {
      case Monday:
        setTitle(R.string.title_activity_tutor_daily_availability_monday);
        break;
      case Tuesday:
        setTitle(R.string.title_activity_tutor_daily_availability_tuesday);
        break;
      case Wednesday:
        setTitle(R.string.title_activity_tutor_daily_availability_wednesday);
        break;
      case Thursday:
        setTitle(R.string.title_activity_tutor_daily_availability_thursday);
        break;
      case Friday:
        setTitle(R.string.title_activity_tutor_daily_availability_friday);
        break;
      case Saturday:
        setTitle(R.string.title_activity_tutor_daily_availability_saturday);
        break;
      case Sunday:
        setTitle(R.string.title_activity_tutor_daily_availability_sunday);
        break;
    }
  }

  /**
   * Example: the dialog returns 9 and 12, so the block is 9 to 11 inclusive. It is added to the
   * adapter before the request, and buildTutorAvailability gets the adapter snapshot that includes
   * it. It shows in the list at once, and if the save fails it stays there until the next reload.
   */
  @Override
  public void onBlockSaved(int startTime, int endTime) {
    // the dialog's end time is exclusive, the time block's end time is inclusive
    TimeBlock timeBlock = new TimeBlock(startTime, endTime - 1);
    // add it to our working copy
    timeBlockAdapter.add(timeBlock);
    // build and send it
    TutorAvailability toSave = TutorAvailability
        .buildTutorAvailability(tutorAvailability, dayOfWeek, timeBlockAdapter.getItems());
    // the server keeps the slots in UTC
    toSave.adjustFromOffsetToUtc((int) getCurrentTZOffset());
    getTutorApi()
        .createTutorAvailability(getUserManager().getCurrentUserId(), toSave)
        .enqueue(tutorAvailabilityCallback);
    // Analytics gets the dialog's exclusive end here, while removal reports the block's inclusive
    // end.
    getAnalytics().trackClickedTutorAccountAvailabilityDayTimeBlockAdd(startTime, endTime);
  }

  /**
   * Leaves the adapter as it is and edits only the built copy. The old range is cleared before the
   * new one is set, and the order matters: with old 8 to 10 and new 9 to 12, clear then set leaves
   * 9 to 12, while set then clear would leave only 11 to 12.
   */
  @Override
  public void onBlockUpdated(int oldStartTime, int oldEndTime, int startTime, int endTime) {
    TutorAvailability toSave = TutorAvailability
        .buildTutorAvailability(tutorAvailability, dayOfWeek, timeBlockAdapter.getItems());
    toSave.setAvailabilityRangeForDay(dayOfWeek, oldStartTime, oldEndTime - 1, false);
    toSave.setAvailabilityRangeForDay(dayOfWeek, startTime, endTime - 1, true);
    // the server keeps the slots in UTC
    toSave.adjustFromOffsetToUtc((int) getCurrentTZOffset());
    getTutorApi()
        .createTutorAvailability(getUserManager().getCurrentUserId(), toSave)
        .enqueue(tutorAvailabilityCallback);
    getAnalytics().trackClickedTutorAccountAvailabilityDayTimeBlockEdit(startTime, endTime,
        oldStartTime, oldEndTime);
  }

  /**
   * Also invalidates the menu, because the clear-all item depends on loading.
   */
  private void showLoading(boolean loading) {
    this.loading = loading;
    if (loading) {
      contentContainer.setVisibility(View.GONE);
      loadingContainer.setVisibility(View.VISIBLE);
    } else {
      contentContainer.setVisibility(View.VISIBLE);
      loadingContainer.setVisibility(View.GONE);
    }
    supportInvalidateOptionsMenu();
  }

  /**
   * Each call fetches the view model and its LiveData again and observes it for this activity's
   * lifecycle.
   */
  private void getDailyTutorAvailability() {
    // memory cache by view model
    tutorAvailabilityViewModel = ViewModelProviders.of(this).get(TutorAvailabilityViewModel.class);
    tutorAvailabilityLiveData = tutorAvailabilityViewModel
        .getTutorAvailability(getUserManager().getCurrentUserId());

    tutorAvailabilityLiveData.observe(this, tutorAvailability -> {
      // A null value shows the error but never calls showLoading(false), so the loading view
      // stays.
      if (tutorAvailability == null) {
        displayGenericError();
      } else {
        // Working state is kept in local-offset slots, and each save path shifts back to UTC.
        this.tutorAvailability = new TutorAvailability(tutorAvailability);
        this.tutorAvailability.adjustFromUtcToOffset((int) getCurrentTZOffset());
        // Clearing first makes a reload replace the rows instead of adding to them.
        timeBlockAdapter.clear();
        loadDay(this.tutorAvailability, dayOfWeek);
        showLoading(false);
      }
    });
  }

  /**
   * Picks the day's list of Boolean flags and turns it into TimeBlocks for the adapter.
   */
  private void loadDay(TutorAvailability availability, Day day) {
    List<TimeBlock> timeBlocks = null;
    switch (day) {
      case Monday:
        timeBlocks = loadDay(availability.getMonday());
        break;
      case Tuesday:
        timeBlocks = loadDay(availability.getTuesday());
        break;
      case Wednesday:
        timeBlocks = loadDay(availability.getWednesday());
        break;
      case Thursday:
        timeBlocks = loadDay(availability.getThursday());
        break;
      case Friday:
        timeBlocks = loadDay(availability.getFriday());
        break;
      case Saturday:
        timeBlocks = loadDay(availability.getSaturday());
        break;
      case Sunday:
        timeBlocks = loadDay(availability.getSunday());
        break;
      default:
        // Any day not listed gets an empty list.
        timeBlocks = loadDay(Collections.<Boolean>emptyList());
    }

    timeBlockAdapter.addAll(timeBlocks);
  }

  private List<TimeBlock> loadDay(List<Boolean> configurationList) {
    return TutorAvailability.buildTimeBlocks(configurationList);
  }

  /**
   * Offset taken from the current tutor, then cast to int at each call site.
   */
  private long getCurrentTZOffset() {
    return DateUtils.getCurrentTzOffsetForTutor(getUserManager().getCurrentTutor());
  }

  /**
   * Starts from the full loaded week and clears only dayOfWeek, so the other days are posted as
   * they were loaded.
   */
  private void clearDay() {
    TutorAvailability toSave = new TutorAvailability(tutorAvailability);
    toSave.clearDay(dayOfWeek);
    // the server keeps the slots in UTC
    toSave.adjustFromOffsetToUtc((int) getCurrentTZOffset());
    getTutorApi()
        .createTutorAvailability(getUserManager().getCurrentUserId(), toSave)
        .enqueue(tutorAvailabilityCallback);
    getAnalytics().trackClickedTutorAccountAvailabilityDayClearDay();
  }

  /**
   * Called from a row's popup menu with the block as the adapter holds it, with an inclusive end.
   */
  private void removeTimeBlock(TimeBlock timeBlock) {
    TutorAvailability toSave = new TutorAvailability(tutorAvailability);
    toSave.removeTimeBlock(dayOfWeek, timeBlock);
    // the server keeps the slots in UTC
    toSave.adjustFromOffsetToUtc((int) getCurrentTZOffset());
    getTutorApi()
        .createTutorAvailability(getUserManager().getCurrentUserId(), toSave)
        .enqueue(tutorAvailabilityCallback);
    getAnalytics()
        .trackClickedTutorAccountAvailabilityDayTimeBlockRemove(timeBlock.getStartTime(),
            timeBlock.getEndTime());
  }

  /**
   * Attached to the decor view's root, so it shows whichever container is visible.
   */
  private void displayGenericError() {
    Snackbar.make(getWindow().getDecorView().getRootView(),
        getResources().getString(R.string.tutor_account_daily_availability_generic_error),
        Snackbar.LENGTH_SHORT)
        .show();
  }

  /**
   * Hand-written ListAdapter: ListView registers through the DataSetObservable, and add, addAll
   * and clear each notify it so the list redraws.
   */
  private class TimeBlockAdapter implements ListAdapter {

    private List<TimeBlock> timeBlocks = new LinkedList<TimeBlock>();
    private DataSetObservable dataSetObservable = new DataSetObservable();

    /**
     * Chooses which label array times holds.
     */
    private boolean is24HourTime;

    /**
     * Labels indexed by slot number. A block ending at slot e reads times[e + 1], so the array
     * needs one entry past the last slot.
     */
    private String[] times;

    public TimeBlockAdapter(Context context) {
      is24HourTime = DateFormat.is24HourFormat(context);
      if (is24HourTime) {
        times = context.getResources().getStringArray(R.array.time_24_hour);
      } else {
        times = context.getResources().getStringArray(R.array.time_12_hour);
      }
    }

    @Override
    public boolean areAllItemsEnabled() {
      // Returning connected turns off row clicks, and so onTimeBlockClick, while offline.
      return connected;
    }

    @Override
    public boolean isEnabled(int i) {
      return connected;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
      dataSetObservable.registerObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
      dataSetObservable.unregisterObserver(dataSetObserver);
    }

    @Override
    public int getCount() {
      return timeBlocks.size();
    }

    @Override
    public TimeBlock getItem(int i) {
      return timeBlocks.get(i);
    }

    @Override
    public long getItemId(int i) {
      // Every id is 0 and hasStableIds is false, so ListView does not rely on ids.
      return 0;
    }

    @Override
    public boolean hasStableIds() {
      return false;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
      TimeBlock timeBlock = getItem(i);

      // Recycled rows are reused; only new rows are inflated.
      if (convertView == null) {
        convertView = getLayoutInflater().inflate(R.layout.row_time_block, parent, false);
      }

      TextView timeTextView = (TextView) convertView.findViewById(R.id.time);
      // the end time is inclusive, so the label shows the start of the following slot
      String startTimeString = times[timeBlock.getStartTime()];
      // Example: a block from 4 to inclusive 7 is labelled times[4] to times[8].
      String endTimeString = times[timeBlock.getEndTime() + 1];
      String text = getString(R.string.tutor_account_daily_availability_time_block,
          startTimeString, endTimeString);

      timeTextView.setText(text);
      timeTextView.setEnabled(connected);

      View moreView = convertView.findViewById(R.id.more);
      // A new listener on each bind, so a recycled row's menu acts on the block it now shows.
      moreView.setOnClickListener(new TimeBlockMoreClickListener(timeBlock));
      moreView.setEnabled(connected);

      return convertView;
    }

    @Override
    public int getItemViewType(int i) {
      return 0;
    }

    @Override
    public int getViewTypeCount() {
      return 1;
    }

    @Override
    public boolean isEmpty() {
      return timeBlocks.isEmpty();
    }

    public void notifyDataSetChanged() {
      dataSetObservable.notifyChanged();
    }

    public List<TimeBlock> getItems() {
      // Returns a copy, so the build calls cannot change the adapter's own list.
      return new ArrayList<>(timeBlocks);
    }

    public void add(TimeBlock timeBlock) {
      timeBlocks.add(timeBlock);
      dataSetObservable.notifyChanged();
    }

    public void addAll(Collection<? extends TimeBlock> collection) {
      timeBlocks.addAll(collection);
      dataSetObservable.notifyChanged();
    }

    public void clear() {
      timeBlocks.clear();
      dataSetObservable.notifyChanged();
    }
  }

  /**
   * Holds the block of the row it was bound to and handles both the click and the chosen popup
   * item.
   */
  private class TimeBlockMoreClickListener
      implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private TimeBlock timeBlock;

    public TimeBlockMoreClickListener(TimeBlock timeBlock) {
      this.timeBlock = timeBlock;
    }

    @Override
    public void onClick(View view) {
      PopupMenu popupMenu = new PopupMenu(TutorDailyAvailabilityActivity.this, view);
      popupMenu.inflate(R.menu.menu_day_availability_row);
      popupMenu.setOnMenuItemClickListener(this);
      popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
      switch (menuItem.getItemId()) {
        case R.id.action_delete:
          Toast.makeText(TutorDailyAvailabilityActivity.this, R.string.toast_deleting,
              Toast.LENGTH_SHORT).show();
          // The row disappears only after tutorAvailabilityCallback reloads the day.
          removeTimeBlock(timeBlock);
          return true;
      }
      return false;
    }
  }
}
