/*
 * A spinner of student sort options that restores the stored choice when it is created and saves
 * each new choice to Preferences. init injects preferences, installs a StudentsSortAdapter,
 * selects the position whose item id matches the stored sort id and only then registers itself as
 * the selection listener.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.presentation.adapter.StudentsSortAdapter;

import javax.inject.Inject;

import timber.log.Timber;

public class StudentsSortSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {
  @Inject
  Preferences preferences;

  public StudentsSortSpinner(Context context) {
    super(context);
    init();
  }

  /**
   * We init dependency injection here!
   */
  private void init() {
    Timber.d("init");

    AppComponent.Injector.getComponent().inject(this);

    setAdapter(new StudentsSortAdapter(getContext()));

    setSelection(findPositionOfId(preferences.getStudentSortSelection()));
    setOnItemSelectedListener(this);
  }

  /**
   * Scans the adapter's item ids, cast to int, starting from the first position. An id that
   * matches none of them gives position 0, the first option.
   */
  public int findPositionOfId(int id) {
    for(int i = 0; i < getCount(); ++i) {
      if(id == (int)getItemIdAtPosition(i)) {
        return i;
      }
    }

    return 0;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    Timber.d("onItemSelected");

    // Preferences are written only when the id differs from the stored one, so a callback for the
    // restored selection causes no write.
    if (preferences.getStudentSortSelection() != (int)id) {
      preferences.saveStudentSortSelection((int)id);
    }
    parent.setSelection(position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }
}
