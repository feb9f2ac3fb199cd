/*
 * Popup menu for choosing newest-first or oldest-first job applications. The constructor injects
 * the bus, inflates the menu and checks the entry matching the current sort. A click does not
 * apply the sort itself; it posts a JobApplicationSortChangeEvent that the list fragment's
 * subscriber handles.
 */
package com.dravano.tutorapp.presentation.jobs;

import android.content.Context;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.squareup.otto.Bus;
import com.dravano.api.tutor.model.JobApplicationSort;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.JobApplicationSortChangeEvent;

import javax.inject.Inject;

public class JobApplicationsSortPopupMenu extends PopupMenu
        implements PopupMenu.OnMenuItemClickListener {
    @Inject Bus bus;

    public JobApplicationsSortPopupMenu(Context context, View anchor, JobApplicationSort selectedSortMenuItem) {
        super(context, anchor, Gravity.NO_GRAVITY);
        // Injection must precede init, because clicks handled later post on the injected bus.
        AppComponent.Injector.getComponent().inject(this);
        // A null sort falls back to JobApplicationSort.getDefault().
        if (selectedSortMenuItem == null) {
            init(JobApplicationSort.getDefault());
        } else {
            init(selectedSortMenuItem);
        }
    }

    private void init(JobApplicationSort selectedSortMenuItem) {
        inflate(R.menu.menu_job_applications_sort);
        setOnMenuItemClickListener(this);
        final MenuItem selectedMenuItem;
        switch (selectedSortMenuItem) {
            case MostRecent:
                selectedMenuItem = getMenu().findItem(R.id.job_applications_sort_newest_first);
                break;
            case Oldest:
                selectedMenuItem = getMenu().findItem(R.id.job_applications_sort_oldest_first);
                break;
            // Any sort other than the two handled here is shown with the newest-first entry
            // checked.
            default:
                selectedMenuItem = getMenu().findItem(R.id.job_applications_sort_newest_first);
                break;
        }
        selectedMenuItem.setChecked(true);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning true consumes the click for the two sort entries; any other item is reported
        // as not handled.
        switch (menuItem.getItemId()) {
            case R.id.job_applications_sort_newest_first:
                bus.post(new JobApplicationSortChangeEvent(JobApplicationSort.MostRecent));
                return true;
            case R.id.job_applications_sort_oldest_first:
                bus.post(new JobApplicationSortChangeEvent(JobApplicationSort.Oldest));
                return true;
            default:
                return false;
        }
    }
}
