/*
 * Drives a three-tab pager of lesson lists: upcoming, unsubmitted and submitted. getItem builds a
 * new fragment for a tab and passes its LessonStatus in a Bundle under a fixed key. getPageTitle
 * gives the tab's localized title, and getIndex goes the other way, from a status to the tab that
 * lists it. Positions 0, 1 and 2 must mean the same tab in getIndex, getItem and getPageTitle, so
 * changing the tab order means changing all three together with getCount.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.presentation.lessons.LessonsListCompletedFragment;
import com.dravano.tutorapp.presentation.lessons.LessonsListUnSubmittedFragment;
import com.dravano.tutorapp.presentation.lessons.LessonsListUpcomingFragment;

public class LessonsTabAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public LessonsTabAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * A null status, and any status without its own tab, falls back to 0, the upcoming tab;
     * COMPLETED, for example, gives 2.
     */
    public static int getIndex(@Nullable LessonStatus status) {
        if(status == null) {
            return 0;
        }

        int index;
        switch (status) {
            case SCHEDULED:
                index = 0;
                break;
            case UNSUBMITTED:
                index = 1;
                break;
            case COMPLETED:
                index = 2;
                break;
            default:
                index = 0;
        }
        return index;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // Sized for the single status entry that each tab stores.
        Bundle args = new Bundle(1);
        switch (position) {
            case 0:
                LessonStatus upcomingLesson = LessonStatus.SCHEDULED;
                args.putSerializable("com.dravano.tutorapp.extra.LESSON_STATUS", upcomingLesson);
                f = new LessonsListUpcomingFragment();
                f.setArguments(args);
                break;
            case 1:
                LessonStatus unsubmittedLesson = LessonStatus.UNSUBMITTED;
                args.putSerializable("com.dravano.tutorapp.extra.LESSON_STATUS", unsubmittedLesson);
                f = new LessonsListUnSubmittedFragment();
                f.setArguments(args);
                break;
            case 2:
                LessonStatus completedLesson = LessonStatus.COMPLETED;
                args.putSerializable("com.dravano.tutorapp.extra.LESSON_STATUS", completedLesson);
                f = new LessonsListCompletedFragment();
                f.setArguments(args);
                break;
            // Any position past 2 yields null; getCount keeps the pager within 0 to 2.
            default:
                break;
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.lessons_tab_upcoming);
            case 1:
                return context.getString(R.string.lessons_tab_unsubmitted);
            // The COMPLETED tab is titled with the submitted string.
            case 2:
                return context.getString(R.string.lessons_tab_submitted);
        }
        // Reached only for positions outside 0 to 2.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

}
