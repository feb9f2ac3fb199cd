/*
 * Checks that home's Requests tab lists the seeded open requests. openRequests is also used by
 * RespondToRequestTest, which reaches the tab the same way.
 */
package com.dravano.tutorapp.presentation.requests;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's Requests tab lists the tutor's open lesson requests from the backend. */
@RunWith(RobolectricTestRunner.class)
public class RequestsListTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Opens home's Requests tab. */
    static void openRequests(Activity home) {
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.home_tab_requests);
    }

    @Test
    public void requestsTabListsTheOpenRequests() {
        Activity home = AppDriver.logIn();
        openRequests(home);

        // The first wait covers the backend load; once one name shows, the second name gets a
        // shorter 2000.
        assertTrue(AppDriver.waitForText(home, "Finn", 10000));
        assertTrue(AppDriver.waitForText(home, "Gia", 2000));
    }
}
