/*
 * Shows a student's locations in a swipe-to-refresh list and posts a LocationSelectedEvent on the
 * bus when a row is tapped. Rows come from LiveData supplied by a StudentLocationsViewModel scoped
 * to the host activity. Each refresh, including the one on every onResume, clears the adapter,
 * resets the view model's data and observes fresh LiveData for the current user and student. The
 * student id comes from saved state or the fragment arguments, and it must not be -1.
 */
package com.dravano.tutorapp.presentation.locations;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.LocationSelectedEvent;
import com.dravano.tutorapp.application.viewmodel.StudentLocationsViewModel;
import com.dravano.tutorapp.presentation.SwipeRefreshListFragment;
import com.dravano.tutorapp.presentation.adapter.LocationsAdapter;

import java.util.List;

public class LocationsListFragment extends SwipeRefreshListFragment {

  private long studentId;
  private LocationsAdapter adapter;

  private StudentLocationsViewModel studentLocationsViewModel;
  private LiveData<List<StudentLocation>> studentLocationsLiveData;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state takes priority over the arguments, so the id written in onSaveInstanceState
    // survives recreation.
    if (savedInstanceState != null) {
      studentId = savedInstanceState.getLong("com.dravano.tutorapp.extra.STUDENT_ID", -1);
    } else if (getArguments() != null) {
      studentId = getArguments().getLong("com.dravano.tutorapp.extra.STUDENT_ID", -1);
    }
    // An id of -1 fails in onCreate, before any locations are requested.
    if(studentId == -1) {
      throw new IllegalArgumentException("Must supply a Student ID!");
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // The adapter is created here, before onResume makes the first onRefresh call, which uses it
    // straight away.
    adapter = new LocationsAdapter(getActivity());
    setListAdapter(adapter);
    // The list starts hidden and stays hidden until the first load marks it shown.
    setListShownNoAnimation(false);
    setEmptyText(getString(R.string.locations_list_empty));
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on every resume, so the list is fetched again after returning from another screen.
    onRefresh();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);
    // The position indexes the adapter directly. The chosen StudentLocation reaches the host
    // activity through the bus.
    getBus().post(new LocationSelectedEvent(adapter.getItem(position)));
  }

  @Override
  public void onRefresh() {
    adapter.clear();
    // On the first refresh there is no view model yet, so it is fetched. Later refreshes pass null
    // to setStudentLocationsData before asking for the locations again.
    if (null != studentLocationsViewModel) {
      studentLocationsViewModel.setStudentLocationsData(null);
    } else {
      getStudentLocationsState();
    }
    loadStudentLocations();
  }

  private void getStudentLocationsState() {
    if (null != getActivity()) {
      // Keyed to the activity, so the same view model is shared with that activity's other
      // fragments and outlives configuration changes.
      studentLocationsViewModel = ViewModelProviders.of(getActivity())
          .get(StudentLocationsViewModel.class);
    }
  }

  private void loadStudentLocations() {
    if (null != studentLocationsLiveData) {
      // Observers from an earlier refresh are removed first, so an old LiveData cannot add stale
      // rows beside the new ones.
      studentLocationsLiveData.removeObservers(this);
    }
    studentLocationsLiveData = studentLocationsViewModel.getStudentLocations(
        getUserManager().getCurrentUserId(), studentId);
    studentLocationsLiveData.observe(this, studentLocations -> {
      // A null value leaves the adapter as onRefresh cleared it, so the empty text shows.
      if (null != studentLocations) {
        adapter.clear();
        adapter.addAll(studentLocations);
      }
      setRefreshing(false);
      setListShown(true);
    });
    // The spinner is stopped and the list shown right away, without waiting for data. The observer
    // repeats both calls when a value arrives.
    setRefreshing(false);
    setListShown(true);
  }
}
