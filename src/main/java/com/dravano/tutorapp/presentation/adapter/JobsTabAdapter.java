package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.jobs.JobApplicationsListFragment;
import com.dravano.tutorapp.presentation.jobs.JobsListFragment;
import com.dravano.tutorapp.presentation.jobs.JobsOnlineListFragment;

/**
 * The three tabs of JobsTabsFragment. Index 0 is online jobs, 1 is jobs and 2 is applications,
 * the order JobsTabsFragment selects them by; getItem, getPageTitle and getCount keep it.
 */
public class JobsTabAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public JobsTabAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new JobsOnlineListFragment();
            case 1:
                return new JobsListFragment();
            case 2:
                return new JobApplicationsListFragment();
            // getCount keeps the pager inside 0..2.
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.jobs_tab_online);
            case 1:
                return context.getString(R.string.jobs_tab_jobs);
            case 2:
                return context.getString(R.string.jobs_tab_applications);
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
