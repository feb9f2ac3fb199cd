package com.dravano.tutorapp.presentation.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.RunningJobScheduler;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J36: the lesson ratings the background service fetches after login show on the dashboard, and
 * the drawer's rate item leads to the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningJobScheduler.class)
public class RateAppTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theRatingShowsAndTheRateItemOpensTheStorePage() {
        Activity home = AppDriver.logIn();
        TextView rating = home.findViewById(R.id.rating);
        // The backend's average of the seeded tutor's ratings: 19 x 5, 4 x 4 and 1 x 3 stars.
        assertTrue(rating.getText().toString(),
                AppDriver.idleUntil(() -> "4.8".equals(rating.getText().toString()), 20000));

        AppDriver.drawer(home, R.id.rate);
        Intent store = AppDriver.started(home, Intent.ACTION_VIEW);
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=" + home.getPackageName()));
    }
}
