/*
 * Lets the user pick one of a student's locations and returns it to the caller as the activity
 * result. It hosts a LocationsListFragment that is given the student id. That fragment posts a
 * LocationSelectedEvent on the shared bus, which this activity receives only between onStart and
 * onStop. The activity packs the location into a RESULT_OK intent and finishes. A menu action
 * opens the add-address screen for the same student.
 */
package com.dravano.tutorapp.presentation.locations;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.squareup.otto.Subscribe;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.LocationSelectedEvent;
import com.dravano.tutorapp.presentation.LoggedInActivity;
import com.dravano.tutorapp.presentation.students.StudentEditDetailsActivity;

import timber.log.Timber;

public class LocationPickerActivity extends LoggedInActivity {

  /**
   * Student id sent with the add-address intent. It is -1 when neither saved state nor the launch
   * intent supplies one.
   */
  private long studentId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_location_picker);
    // The list fragment is added only on first creation. After recreation the fragment manager
    // restores the existing one.
    if (savedInstanceState == null) {
      final Bundle extras = new Bundle(1);
      extras.putLong("com.dravano.tutorapp.extra.STUDENT_ID",
          getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1));
      final LocationsListFragment locationsListFragment = new LocationsListFragment();
      locationsListFragment.setArguments(extras);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, locationsListFragment)
          .commit();
    }
    // The student id comes from saved state after recreation, falling back to the launch intent,
    // and from the launch intent otherwise. It is -1 only when the intent lacks it too.
    if (savedInstanceState != null) {
      studentId = savedInstanceState.getLong("com.dravano.tutorapp.extra.STUDENT_ID",
          getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1));
    } else {
      studentId = getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registration in onStart pairs with unregistration in onStop. This keeps events from reaching
    // a stopped activity, and Otto rejects unregistering an object that is not registered.
    getBus().register(busEvents);
  }

  @Override
  protected void onStop() {
    getBus().unregister(busEvents);
    super.onStop();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_add_address_schedule_lesson, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_add_address) {
      // Analytics reads the id straight from the intent, while the add-address intent below uses
      // the studentId field.
      getAnalytics().trackStudentClickedAddAddress(getIntent().getLongExtra("com.dravano.tutorapp.extra.STUDENT_ID", -1));
      Timber.d("Add address was clicked.");
      // The add-address screen is started by action name rather than by class, under the request
      // code defined by StudentEditDetailsActivity.
      final Intent intentForAddLocation = new Intent("com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_ADD");
      intentForAddLocation.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
      startActivityForResult(intentForAddLocation, StudentEditDetailsActivity.REQUEST_CODE_ADD_ADDRESS);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private final Object busEvents = new Object() {
    @Subscribe
    public void locationSelectedEventAvailable(LocationSelectedEvent event) {
      Intent intent = new Intent();
      intent.putExtra("com.dravano.tutorapp.extra.LOCATION", event.getLocation());
      // The result is set before finish() so the caller receives the location together with
      // RESULT_OK.
      setResult(RESULT_OK, intent);
      finish();
    }
  };
}
