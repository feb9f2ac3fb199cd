/*
 * Hosts the jobs screens as tabs in a ViewPager; factory methods choose the opening tab through a
 * boolean argument. onViewCreated maps that argument to a page index. While the fragment is
 * resumed, a page listener and the event bus registration keep the applied-job preference and
 * AppliedToJobEvent in step with the selected page. Selecting a tab rebuilds the options menu.
 */
package com.dravano.tutorapp.presentation.jobs;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.AppliedToJobEvent;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.adapter.JobsTabAdapter;

public class JobsTabsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
  public static final String FRAGMENT_TAG = "jobs_tabs_fragment";

  private static final String TAB_JOBS             = "tab_jobs";
  private static final String TAB_ONLINE_JOBS      = "tab_applications";
  private static final String TAB_APPLICATIONS = "tab_online_jobs";

  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * A URI whose path contains "JobApplicationHistory" opens on the applications tab; a null URI or
   * any other path opens the jobs tab.
   */
  public static JobsTabsFragment newInstance(@Nullable Uri uri) {
    if (uri != null) {
      if (uri.getPath() != null && uri.getPath().contains("JobApplicationHistory")) {
        return newInstanceGotoJobApplications();
      }
    }
    return newInstanceGotoJobs();
  }

  public static JobsTabsFragment newInstanceGotoJobApplications() {
    Bundle args = new Bundle(1);
    args.putBoolean(TAB_APPLICATIONS, true);
    JobsTabsFragment fragment = new JobsTabsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static JobsTabsFragment newInstanceGotoJobs() {
    Bundle args = new Bundle(1);
    args.putBoolean(TAB_JOBS, true);
    JobsTabsFragment fragment = new JobsTabsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public static JobsTabsFragment newInstanceGotoOnlineJobs() {
    Bundle args = new Bundle(1);
    args.putBoolean(TAB_ONLINE_JOBS, true);
    JobsTabsFragment fragment = new JobsTabsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().setTitle(R.string.title_activity_jobs);
    setHasOptionsMenu(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.fragment_jobs_tabs, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    viewPager.setAdapter(new JobsTabAdapter(getActivity(), getChildFragmentManager()));

    TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
    tabs.setupWithViewPager(viewPager);
    tabs.addOnTabSelectedListener(this);

    // Only the first creation applies the starting tab, so a recreated fragment keeps the page the
    // ViewPager restored. The checks run in order and the first true key wins: the online-jobs key
    // selects page 0, jobs page 1 and applications page 2.
    if (savedInstanceState == null && getArguments() != null) {
      if (getArguments().getBoolean(TAB_ONLINE_JOBS, false)) {
        viewPager.setCurrentItem(0);
      } else if (getArguments().getBoolean(TAB_JOBS, false)) {
        viewPager.setCurrentItem(1);
      } else if (getArguments().getBoolean(TAB_APPLICATIONS, false)) {
        viewPager.setCurrentItem(2);
      }
    }
  }

  @Override public void onResume() {
    super.onResume();

    // Matched by the unregister in onPause, so bus events reach this fragment only while it is
    // resumed.
    getBus().register(this);

    // A new listener is created on each resume and removed in onPause, so at most one is attached.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        // Moving to page 0 or 1 clears the applied-job flag; opening page 2 with the flag still
        // set posts AppliedToJobEvent. On page 2 the flag is only read, not cleared.
        if (position == 0 || position == 1) {
          getPreferences().setAppliedJob(false);
        } else if (position == 2) {
          // applications tab
          if (getPreferences().getAppliedJob()) {
            getBus().post(new AppliedToJobEvent());
          }
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    };
    viewPager.addOnPageChangeListener(pageChangeListener);

    getPushManager().clearNotificationById(3);
  }

  @Override public void onPause() {
    super.onPause();
    getBus().unregister(this);
    viewPager.removeOnPageChangeListener(pageChangeListener);
  }

  @Override public void onTabSelected(TabLayout.Tab tab) {
    // Rebuilds the options menu so that menu items added by the tab fragments match the newly
    // selected tab.
    getActivity().supportInvalidateOptionsMenu();
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override public void onTabReselected(TabLayout.Tab tab) {
  }
}
