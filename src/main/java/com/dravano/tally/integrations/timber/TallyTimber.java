/*
 * Records each analytics call as a Timber debug log line instead of sending it anywhere. Each
 * Tally method writes one line that starts with "Analytics - ", then names the call and lists its
 * arguments. The class holds no state, so its instances are interchangeable and the calls can come
 * in any order.
 */
package com.dravano.tally.integrations.timber;

import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.dravano.tally.Tally;

import timber.log.Timber;

/**
 * Implementation of {@link Tally} that only logs each analytics call through Timber
 * instead of sending it to an analytics platform.
 */
public class TallyTimber implements Tally {

    @Override
    public void identify(final String userId) {
        // Timber fills each %s from the arguments in order, so a null userId is written as the
        // text "null".
        Timber.d("Analytics - Identify, userId: %s", userId);
    }

    @Override
    public void identify(final Traits traits) {
        // The %s placeholder prints the traits through their toString.
        Timber.d("Analytics - Identify, traits: %s", traits);
    }

    @Override
    public void identify(final String userId, final Traits traits) {
        Timber.d("Analytics - Identify, userId: %s, traits: %s", userId, traits);
    }

    @Override
    public void group(final String groupId) {
        Timber.d("Analytics - Group, groupId: %s", groupId);
    }

    @Override
    public void group(final String groupId, final Traits traits) {
        Timber.d("Analytics - Group, groupId: %s, traits: %s", groupId, traits);
    }

    @Override
    public void track(final String event) {
        Timber.d("Analytics - Track, event: %s", event);
    }

    @Override
    public void track(final String event, final Properties properties) {
        Timber.d("Analytics - Track, event: %s, properties: %s", event, properties);
    }

    @Override
    public void screen(final String category, final String name) {
        Timber.d("Analytics - Screen, category: %s, name: %s", category, name);
    }

    @Override
    public void screen(final String category, final String name, final Properties properties) {
        // Three placeholders take the three arguments in order. A null properties value is logged
        // as "null".
        Timber.d("Analytics - Screen, category: %s, name: %s, properties: %s",
                category, name, properties);
    }

    @Override
    public void alias(final String newId) {
        Timber.d("Analytics - Alias, newId: %s", newId);
    }

    @Override
    public void reset() {
        // This message has no placeholders, so it is logged exactly as written.
        Timber.d("Analytics - reset");
    }

}
