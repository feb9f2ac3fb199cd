/*
 * Adapts the Tally analytics interface to a Segment Analytics client that is handed in at
 * construction. Each method passes its arguments straight to the matching Segment call, with no
 * buffering, filtering or state of its own beyond that one client reference.
 */
package com.dravano.tally.integrations.segment;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.dravano.tally.Tally;

/**
 * Implementation of {@link Tally} that forwards every call to the Segment {@link Analytics} client.
 */
public class TallySegment implements Tally {
    /**
     * Every call goes through this client, so its setup decides where events end up.
     */
    private final Analytics analytics;

    public TallySegment(final Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void identify(final String userId) {
        analytics.identify(userId);
    }

    @Override
    public void identify(final Traits traits) {
        analytics.identify(traits);
    }

    @Override
    public void identify(final String userId, final Traits traits) {
        // The three-argument Segment overload takes options last, and null passes none.
        analytics.identify(userId, traits, null);
    }

    @Override
    public void group(final String groupId) {
        analytics.group(groupId);
    }

    @Override
    public void group(final String groupId, final Traits traits) {
        // Null stands for no extra options, as in the three-argument identify.
        analytics.group(groupId, traits, null);
    }

    @Override
    public void track(final String event) {
        analytics.track(event);
    }

    @Override
    public void track(final String event, final Properties properties) {
        analytics.track(event, properties);
    }

    @Override
    public void screen(final String category, final String name) {
        // Reuses the three-argument overload with null properties, so both screen variants end in
        // one Segment call.
        screen(category, name, null);
    }

    @Override
    public void screen(final String category, final String name, final Properties properties) {
        analytics.screen(category, name, properties);
    }

    @Override
    public void alias(final String newId) {
        analytics.alias(newId);
    }

    @Override
    public void reset() {
        analytics.reset();
    }

}
