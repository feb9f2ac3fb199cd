/*
 * Drives the home navigation drawer: it fills the drawer header with the current tutor's name and
 * picture, and turns menu taps into screen launches plus an analytics event. While resumed it
 * listens to the user manager, and each notification posts a header reload to a main-thread
 * handler. The handler is built in onCreate and the menu listener is wired in onViewCreated.
 * onPause stops listening and drops any reload still queued.
 */
package com.dravano.tutorapp.presentation.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.navigation.NavigationView;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.profileview.ProfileView;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.ReviewHelper;
import com.dravano.tutorapp.presentation.BaseFragment;

import java.util.Observable;
import java.util.Observer;

public class HomeNavigationFragment extends BaseFragment
        implements NavigationView.OnNavigationItemSelectedListener {

    private NavigationView navigationView;
    private Handler handler;

    /**
     * Registered only between onResume and onPause, so handler, built earlier in onCreate, is
     * always set when update runs. Posting moves the header work onto the main thread.
     */
    private final Observer preferencesObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            handler.post(reloadProfileImageRunnable);
        }
    };

    /**
     * Held in one field so the same instance can be posted and later removed in onPause. It
     * refreshes the name as well as the picture.
     */
    private final Runnable reloadProfileImageRunnable = new Runnable() {
        @Override
        public void run() {
            reloadProfileInfo();
        }
    };

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_navigation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navigationView = view.findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering and then reloading at once keeps the header current on each return to the
        // screen, including changes made while paused.
        getUserManager().registerObserver(preferencesObserver);
        reloadProfileInfo();
    }

    @Override
    public void onPause() {
        super.onPause();

        getUserManager().unregisterObserver(preferencesObserver);
        // Removing the queued runnable keeps a notification that arrived just before pausing from
        // updating the header afterwards.
        handler.removeCallbacks(reloadProfileImageRunnable);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each known item starts its screen by implicit intent action, logs its item key and
        // returns true so the drawer treats the tap as handled. Unknown ids return false.
        switch (item.getItemId()) {
            case R.id.account:
                startActivity(new Intent("com.dravano.tutorapp.intent.action.TUTOR_ACCOUNT"));
                getAnalytics().trackHomeNavItemClicked("account");
                return true;
            case R.id.calendar:
                startActivity(new Intent("com.dravano.tutorapp.intent.action.CALENDAR"));
                getAnalytics().trackHomeNavItemClicked("calendar");
                return true;
            case R.id.rate:
                ReviewHelper.openAppInPlayStore(getActivity());
                getAnalytics().trackHomeNavItemClicked("rate_app");
                return true;
            case R.id.referral:
                startActivity(new Intent("com.dravano.tutorapp.intent.action.TUTOR_REFERRAL"));
                getAnalytics().trackHomeNavItemClicked("referral");
                return true;
            case R.id.settings:
                startActivity(new Intent("com.dravano.tutorapp.intent.action.SETTINGS"));
                getAnalytics().trackHomeNavItemClicked("settings");
                return true;
            case R.id.students:
                startActivity(new Intent("com.dravano.tutorapp.intent.action.STUDENTS"));
                getAnalytics().trackHomeNavItemClicked("students");
                return true;
            default:
                return false;
        }
    }

    private void reloadProfileInfo() {
        // Reads views from the first header of the navigation view, so onViewCreated must already
        // have set navigationView.
        View header = navigationView.getHeaderView(0);
        ProfileView profileView = header.findViewById(R.id.profile_view);
        TextView nameView = header.findViewById(R.id.name);

        Tutor tutor = getUserManager().getCurrentTutor();
        // With no tutor, only the name falls back to the placeholder; the profile picture keeps
        // whatever it showed before.
        if (tutor == null) {
            nameView.setText(R.string.empty_field);
        } else {
            profileView.setProfileImageUrl(tutor.getProfilePictureUrl());
            nameView.setText(getString(R.string.home_nav_name, tutor.getFirstName(), tutor.getLastName()));
        }
    }
}
