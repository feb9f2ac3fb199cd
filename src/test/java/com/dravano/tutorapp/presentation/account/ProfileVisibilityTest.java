/*
 * Tests the account screen's visibility switch and holds two helpers that the other account tests
 * call. openAccount logs in and reaches the account screen through the drawer menu. backendTutor
 * loads the tutor through TutorViewModel and waits until its LiveData holds a value. The test
 * flips the switch twice: it checks the summary text right away, then polls the backend's profile
 * status after each click.
 */
package com.dravano.tutorapp.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.google.android.material.navigation.NavigationView;
import com.dravano.api.tutor.model.ProfileStatus;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.tunermodule.presentation.view.TunerSwitchItem;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.viewmodel.TutorViewModel;
import com.dravano.tutorapp.service.BackgroundService;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account screen's visibility switch hides the profile from new students and shows it
 * again; each change reaches the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileVisibilityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Logs in and opens the drawer's Account item. */
    static Activity openAccount() {
        // The Account action is invoked directly on the NavigationView's menu, without opening the
        // drawer, and the screen it starts is returned.
        Activity home = AppDriver.logIn();
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.account, 0);
        return AppDriver.follow(home, "TUTOR_ACCOUNT", 5000);
    }

    /** The tutor as the backend has it now, through the app's own view model. */
    static Tutor backendTutor() {
        // A new TutorViewModel is made on every call, so no LiveData from an earlier call is
        // reused. The value is read without an observer.
        LiveData<Tutor> tutor = new TutorViewModel().getTutor(101L);
        // getValue stays null until the load completes. If nothing arrives within 10000 ms the
        // assert fails, so the method never returns null.
        assertTrue(AppDriver.idleUntil(() -> tutor.getValue() != null, 10000));
        return tutor.getValue();
    }

    @Test
    public void visibilitySwitchHidesAndShowsTheProfile() {
        Activity account = openAccount();
        TunerSwitchItem visibility = account.findViewById(R.id.visibility_item);
        // The switch starts checked, so the profile begins visible.
        assertTrue(visibility.isChecked());

        visibility.performClick();
        // The summary text changes as soon as the switch is clicked, so it is checked without
        // waiting for the backend.
        assertEquals(account.getString(R.string.settings_profile_visibility_summary_off), visibility.getSummaryView().getText());
        assertTrue(AppDriver.idleUntil(() -> backendTutor().getProfileStatus() == ProfileStatus.VOLUNTARY_INACTIVE, 10000));
        // BackgroundService's queued USER_INFO work is run before the switch's checked state is
        // read.
        AppDriver.runQueuedWork(BackgroundService.class, "com.dravano.tutorapp.service.action.USER_INFO");
        assertFalse(visibility.isChecked());

        visibility.performClick();
        assertEquals(account.getString(R.string.settings_profile_visibility_summary_on), visibility.getSummaryView().getText());
        // The second click must return the backend status to ACTIVE.
        assertTrue(AppDriver.idleUntil(() -> backendTutor().getProfileStatus() == ProfileStatus.ACTIVE, 10000));
    }
}
