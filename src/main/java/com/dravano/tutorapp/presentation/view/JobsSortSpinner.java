/*
 * Lets the user pick how jobs are sorted and keeps the choice in Preferences. On creation it sets
 * its adapter and restores the saved sort by matching the stored id against item ids. It then
 * listens to its own selections, so later picks are written back.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.datastore.Preferences;
import com.dravano.tutorapp.presentation.adapter.JobsSortAdapter;

import javax.inject.Inject;

import timber.log.Timber;

public class JobsSortSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {

    @Inject
    Preferences preferences;

    public JobsSortSpinner(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        AppComponent.Injector.getComponent().inject(this);

        setAdapter(new JobsSortAdapter(getContext()));
        setSelection(findPositionOfId(preferences.getJobSortSelection()));

        setOnItemSelectedListener(this);
    }

    /**
     * Item ids are stored, not positions; an id with no matching item falls back to position 0,
     * the first option.
     */
    public int findPositionOfId(int id) {
        for (int i = 0; i < getCount(); i++) {
            if (id == (int)getItemIdAtPosition(i)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, View view, final int position, final long id) {
        Timber.d("onItemSelected");
        // The long id is cast to int to match the stored int, and the write is skipped when the
        // choice is unchanged.
        if (preferences.getJobSortSelection() != (int)id) {
            //the selection has changed
            preferences.saveJobSortSelection((int)id);
        }
        adapterView.setSelection(position);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
        //do nothing
    }
}
