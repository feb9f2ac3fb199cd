/*
 * Maps Tally calls onto AppsFlyer: identify with a user id sets the customer user id, and track
 * logs an event with its properties flattened into a map of strings. identify without an id,
 * group, screen, alias and reset do nothing, so traits, groups and screens never reach AppsFlyer.
 */
package com.dravano.tally.integrations.appsflyer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.dravano.tally.Tally;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs with {@link AppsFlyer}.
 */
public class TallyAppsFlyer implements Tally {

    private final Context context;
    private final AppsFlyer appsFlyer;

    public TallyAppsFlyer(Context context, AppsFlyer appsFlyer) {
        this.context = context;
        this.appsFlyer = appsFlyer;
    }

    @Override public void identify(String userId) {

        appsFlyer.setAppUserId(userId);
    }

    @Override public void identify(String userId, Traits traits) {

        // Traits are dropped; only the id is sent.
        appsFlyer.setAppUserId(userId);
    }

    @Override public void identify(Traits traits) {

    }

    @Override public void group(String userId) {
    }

    @Override public void group(String groupId, Traits traits) {
    }

    @Override public void track(String event) {

        // Sends null data rather than an empty map, unlike the two-argument track.
        appsFlyer.sendTrackingWithEvent(context, event, null);
    }

    @Override public void track(String event, Properties properties) {

        appsFlyer.sendTrackingWithEvent(context, event, convertToMap(properties));
    }

    /**
     * Each value is turned into text with String.valueOf, so numbers and nested maps arrive in
     * string form and a null value becomes "null"; null properties give an empty map.
     */
    @NonNull private Map<String, Object> convertToMap(Properties properties) {
        Map<String, Object> dataMap = new HashMap<>();
        if (properties == null) {
            return dataMap;
        }
        for (Map.Entry<String, Object> value : properties.entrySet()) {
            dataMap.put(value.getKey(),
                    String.valueOf(value.getValue()));
        }
        return dataMap;
    }

    @Override public void screen(String screenName, String category) {
    }

    @Override public void screen(String userId, String category, Properties properties) {
    }

    @Override public void alias(String userId) {
    }

    @Override public void reset() {
    }
	
}
