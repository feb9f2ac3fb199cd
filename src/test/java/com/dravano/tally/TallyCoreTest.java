/*
 * Checks that a TallyCore built with one sprinkle and two integrations passes a track call to both
 * integrations in the order they were added, and that each sees properties that already carry the
 * sprinkle's value. A planted Timber tree and an anonymous TallyTimber subclass both append to one
 * shared list, so the order of that list records the order of the calls.
 */
package com.dravano.tally;

import static org.junit.Assert.assertEquals;

import com.dravano.tally.integrations.timber.TallyTimber;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * TallyCore hands each call to every integration in the order added, after the sprinkles have
 * added their shared data.
 */
public class TallyCoreTest {

    /**
     * Shared by the planted tree and the recorder integration; the assertion compares its order,
     * so both must append to this one list.
     */
    private final List<String> log = new ArrayList<>();

    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            log.add("timber: " + message);
        }
    };

    @After
    public void tearDown() {
        // Timber's planted trees are global, so unplanting after each test keeps this tree from
        // catching later tests' logs.
        Timber.uproot(tree);
    }

    @Test
    public void trackReachesEveryIntegrationWithTheSprinkledData() {
        Timber.plant(tree);
        // Overriding track makes this integration record the call instead of logging it; only the
        // plain TallyTimber added first writes through Timber.
        Tally recorder = new TallyTimber() {
            @Override
            public void track(String event, Properties properties) {
                log.add("recorder: " + event + " " + properties.getString("visit_id"));
            }
        };
        Tally tally = new TallyCore.Builder()
                .addAdditionalData(new Tally.Sprinkle() {
                    @Override
                    public void addProperties(Properties properties) {
                        properties.putValue("visit_id", "v-1");
                    }

                    @Override
                    public void addTraits(Traits traits) {
                    }
                })
                .addAnalytics(new TallyTimber())
                .addAnalytics(recorder)
                .build();

        tally.track("Lesson Submitted");

        List<String> expected = new ArrayList<>();
        // The Timber line must come before the recorder's, matching the order of the two
        // addAnalytics calls, and visit_id=v-1 in both shows the sprinkle's data was present
        // before either integration ran.
        expected.add("timber: Analytics - Track, event: Lesson Submitted, properties: {visit_id=v-1}");
        expected.add("recorder: Lesson Submitted v-1");
        assertEquals(expected, log);
    }
}
