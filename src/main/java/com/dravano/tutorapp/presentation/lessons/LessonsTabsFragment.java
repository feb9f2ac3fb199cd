/*
 * Hosts the lessons screen as tabs over a ViewPager backed by LessonsTabAdapter, and can open on
 * the tab that matches a LessonStatus passed to newInstance. Selecting a tab invalidates the
 * options menu so it is rebuilt, and the menu's calendar item starts an activity by intent action.
 */
package com.dravano.tutorapp.presentation.lessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.adapter.LessonsTabAdapter;

public class LessonsTabsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

	public static final String FRAGMENT_TAG = "lessons_tabs_fragment";

	public static LessonsTabsFragment newInstance() {
		// The key is still stored with a null value, so containsKey in onViewCreated is true and
		// getIndex receives null.
		return newInstance(null);
	}

	public static LessonsTabsFragment newInstance(@Nullable LessonStatus status) {
		Bundle extras = new Bundle(1);
		extras.putSerializable("com.dravano.tutorapp.extra.LESSON_STATUS", status);
		LessonsTabsFragment fragment = new LessonsTabsFragment();
		fragment.setArguments(extras);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Sets the title and records a lessons view each time the fragment is created.
		getActivity().setTitle(R.string.title_activity_lessons);
        getAnalytics().viewedLessons();
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_lessons_tabs, container, false);
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPager.setAdapter(new LessonsTabAdapter(getActivity(), getChildFragmentManager()));
		TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		// Registers this fragment so tab changes reach onTabSelected.
		tabLayout.addOnTabSelectedListener(this);

		// Prefer an explicit savedInstanceState over our extraParams in args.
		if (savedInstanceState == null && getArguments() != null && getArguments().containsKey("com.dravano.tutorapp.extra.LESSON_STATUS")) {
			LessonStatus status = (LessonStatus) getArguments().getSerializable("com.dravano.tutorapp.extra.LESSON_STATUS");
			viewPager.setCurrentItem(LessonsTabAdapter.getIndex(status));
		}
	}

	@Override public void onTabSelected(TabLayout.Tab tab) {
		// Calls both the framework and support forms so the menu is rebuilt for the selected tab.
		getActivity().invalidateOptionsMenu();
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override public void onTabUnselected(TabLayout.Tab tab) {

	}

	/* **********************
	 * Menu
	 ************************/

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_lesson_list, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_calendar:
                // An intent with only an action, resolved by whichever activity declares that
                // action.
                startActivity(new Intent("com.dravano.tutorapp.intent.action.CALENDAR"));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
