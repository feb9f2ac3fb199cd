/*
 * Exercises the travel distance screen reached from the account screen. The slider is moved and
 * the main looper is advanced so that the screen's periodic check saves the new radius. The zip
 * code is changed through the same dialog helper that DefaultRateTest uses. Each change is
 * confirmed by polling ProfileVisibilityTest.backendTutor. The second test moves the slider to 0
 * and expects the failure toast while the backend radius stays at 10.
 */
package com.dravano.tutorapp.presentation.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dravano.api.tutor.model.Tutor;
import com.dravano.tunermodule.presentation.view.TunerSliderItem;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The travel distance slider and the zip code change the tutor's area on the backend. */
@RunWith(RobolectricTestRunner.class)
public class TravelDistanceTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Opens the travel distance screen from the account screen and waits for its content. */
    private static Activity openDistance() {
        Activity account = ProfileVisibilityTest.openAccount();
        account.findViewById(R.id.distance_item).performClick();
        Activity distance = AppDriver.follow(account, "TUTOR_TRAVEL_DISTANCE", 5000);
        // Visible content marks the tutor's area as loaded, so the zip field already holds its
        // value when the tests read it.
        assertTrue(AppDriver.idleUntil(() -> distance.findViewById(R.id.content_container).getVisibility() == View.VISIBLE, 10000));
        return distance;
    }

    @Test
    public void distanceAndZipCodeChange() {
        Activity distance = openDistance();
        // 10003 is the zip code the screen shows before any change.
        assertEquals("10003", ((EditText) distance.findViewById(R.id.zip_code_edit)).getText().toString());

        // The screen saves a moved slider on its next periodic check.
        ((TunerSliderItem) distance.findViewById(R.id.slider_item)).getSlider().setProgress(25);
        // Four seconds of main-looper time gives the periodic check time to run before the backend
        // is polled.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(AppDriver.idleUntil(() -> ProfileVisibilityTest.backendTutor().getTravelRadius() == 25, 10000));

        // The zip item opens an AlertDialog just as the rate items do, so enter works here with
        // the zip_field id.
        DefaultRateTest.enter(distance, R.id.zip_code_edit, R.id.zip_field, "10011");
        assertTrue(AppDriver.idleUntil(() -> "10011".equals(ProfileVisibilityTest.backendTutor().getZipCode()), 10000));
        Tutor tutor = ProfileVisibilityTest.backendTutor();
        // The tutor is read again after the zip save to show that the radius of 25 survived the
        // second update.
        assertEquals(25, (int) tutor.getTravelRadius());
        assertEquals("10011", ((EditText) distance.findViewById(R.id.zip_code_edit)).getText().toString());
    }

    /** The backend refuses a radius under 1 mile: the screen says the update failed, not that it succeeded. */
    @Test
    public void refusedDistanceShowsTheFailure() {
        Activity distance = openDistance();

        ((TunerSliderItem) distance.findViewById(R.id.slider_item)).getSlider().setProgress(0);
        // Progress 0 is a radius under the backend's 1-mile minimum, so this save is refused.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        String fail = distance.getString(R.string.tutor_account_distance_update_fail);
        // The wait's result is ignored, and the assertEquals below reports the toast actually
        // shown if it never matched.
        AppDriver.idleUntil(() -> fail.equals(ShadowToast.getTextOfLatestToast()), 10000);

        assertEquals(fail, ShadowToast.getTextOfLatestToast());
        // 10 is the radius the backend held before the attempt, and the refused value must not
        // replace it.
        assertEquals(10, (int) ProfileVisibilityTest.backendTutor().getTravelRadius());
    }
}
