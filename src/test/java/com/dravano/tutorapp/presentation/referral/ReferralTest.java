/*
 * Checks the referral screen reached from home's drawer: the link loaded from the backend points
 * at the test backend's own address and port under /r/ and carries utm_source=tutor_app, and the
 * share button hands that same link to a chooser.
 */
package com.dravano.tutorapp.presentation.referral;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.testing.AppDriver;
import com.dravano.tutorapp.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The referral screen shows the tutor's referral link from the backend and shares it. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theReferralLinkIsShownAndShared() {
        Activity home = AppDriver.logIn();
        AppDriver.drawer(home, R.id.referral);
        Activity referral = AppDriver.follow(home, "TUTOR_REFERRAL", 2000);

        TextView link = referral.findViewById(R.id.referral_link);
        // The link arrives after a backend call, so the test waits until the text starts like a
        // URL.
        assertTrue(AppDriver.idleUntil(() -> link.getText().toString().startsWith("http"), 20000));
        String url = link.getText().toString();
        // The port comes from the running backend, so the link must be built from the server the
        // app talks to.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + backend.backend().port() + "/r/"));
        assertTrue(url, url.contains("utm_source=tutor_app"));

        referral.findViewById(R.id.referral_share).performClick();
        // The share intent is wrapped in a chooser; the actual send intent is its EXTRA_INTENT.
        Intent chooser = AppDriver.started(referral, Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }
}
