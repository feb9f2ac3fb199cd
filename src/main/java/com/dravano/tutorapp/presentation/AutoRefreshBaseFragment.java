/*
 * Stores the threshold and the last refresh time in the saved-instance Bundle, so a recreated
 * fragment keeps its timing instead of resetting it.
 */
package com.dravano.tutorapp.presentation;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

// Base fragment that checks the time threshold in onResume and invokes a refresh on the child if the threshold has passed.
public abstract class AutoRefreshBaseFragment extends BaseFragment {

    private static final String OUT_REFRESH_THRESHOLD = "refresh_threshold";
    private static final String OUT_LAST_REFRESH = "last_refresh";

    private static final long  DEFAULT_REFRESH_THRESHOLD = TimeUnit.MINUTES.toMillis(30);

    // in ms
    private long refreshThreshold;

    /**
     * Wall-clock milliseconds; it changes only through updateLastRefresh. A subclass that never
     * calls that method gets onAutoRefresh on every resume once the threshold has passed.
     */
    private long lastRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            refreshThreshold = DEFAULT_REFRESH_THRESHOLD;
            // A newly created fragment counts as just refreshed, so its first resume does not
            // trigger onAutoRefresh.
            updateLastRefresh();
        } else {
            refreshThreshold = savedInstanceState.getLong(OUT_REFRESH_THRESHOLD, DEFAULT_REFRESH_THRESHOLD);
            // A missing key falls back to the current time, which also suppresses an immediate
            // refresh.
            lastRefresh = savedInstanceState.getLong(OUT_LAST_REFRESH, System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // check time
        long timeNow = System.currentTimeMillis();
        // The comparison is strict. With lastRefresh 1,000,000 and a threshold of 1,800,000, a
        // resume at 2,800,000 does nothing and one at 2,800,001 refreshes.
        if (lastRefresh + refreshThreshold < timeNow) {
            onAutoRefresh();
            // do not update again here
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(OUT_REFRESH_THRESHOLD, refreshThreshold);
        outState.putLong(OUT_LAST_REFRESH, lastRefresh);
        super.onSaveInstanceState(outState);
    }

    protected void updateLastRefresh() {
        lastRefresh = System.currentTimeMillis();
    }

    /**
     * Empty by default; subclasses override it to reload and should call updateLastRefresh.
     */
    public void onAutoRefresh() {

    }
}
