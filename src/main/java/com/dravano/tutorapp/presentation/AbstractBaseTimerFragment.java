package com.dravano.tutorapp.presentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dravano.tutorapp.application.utils.DateUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Base fragment implementation which keeps track of an expiration date and calls {@link #onTimeExpired()} once it has passed.
 * Note that the status is scheduled to update every 1 second while on the UI.
 */
public abstract class AbstractBaseTimerFragment extends BaseFragment {

    // CONSTANTS
    private static final String OUT_ABSTRACT_EXPIRATION_TIME = "abstract_base_timer_fragment_expiration_time";
    private static final String OUT_ABSTRACT_EXPIRATION_STATUS = "abstract_base_timer_fragment_expiration_status";

    //The time to check for expiration
    private static final long EXPIRATION_UPDATE_DELAY = TimeUnit.SECONDS.toMillis(1); // 1sec

    // Since the variables are manipulated only on UI thread, then there's no risk of synchronization needed.
    private Date expirationDate;
    //Whether or not the fragment time expired yet
    private boolean expired;

    //Handles the expiration message updates
    private Handler expirationHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler on the main looper, so the runnable and the fields it changes stay on the UI
        // thread.
        expirationHandler = new Handler(Looper.getMainLooper());

        if (savedInstanceState != null) {
            expired = savedInstanceState.getBoolean(OUT_ABSTRACT_EXPIRATION_STATUS, false);

            // -1 means no expiration was saved. setExpirationTime ignores it and leaves
            // expirationDate null.
            long millis = savedInstanceState.getLong(OUT_ABSTRACT_EXPIRATION_TIME, -1);
            setExpirationTime(millis);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only while a date is set and not yet expired. onPause removes it, so no
        // checks run off screen.
        if (expirationDate != null && !expired) {
            expirationHandler.postDelayed(expirationRunnable, EXPIRATION_UPDATE_DELAY);
        }
    }

    @Override
    public void onPause() {
        if (expirationDate != null && !expired) {
            expirationHandler.removeCallbacks(expirationRunnable);
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Date date = expirationDate;
        if (date != null) {
            outState.putLong(OUT_ABSTRACT_EXPIRATION_TIME, date.getTime());
        }

        outState.putBoolean(OUT_ABSTRACT_EXPIRATION_STATUS, expired);
    }


    // ==================================================

    public Date getExpirationDate() {
        return expirationDate;
    }

    public long getExpirationTime() {
        return expirationDate != null ? expirationDate.getTime() : -1;
    }

    /**
     * The first call that sees the date has passed also triggers onTimeExpired.
     */
    protected boolean isExpired() {
        return checkForTimeExpired();
    }

    private void setExpirationDate(Date time) {
        this.expirationDate = time;

        if (expirationHandler != null) {
            expirationHandler.postDelayed(expirationRunnable, EXPIRATION_UPDATE_DELAY);
        }
    }

    public void setExpirationTime(long millis) {
        // Negative values, including the -1 sentinel, are ignored.
        if (millis > -1) {
            setExpirationDate(new Date(millis));
        }
    }

    private boolean checkForTimeExpired() {
        // No date counts as expired. Once expired is true, this returns early, so onTimeExpired is
        // not called again.
        if (expirationDate == null || expired) {
            return true;
        }

        expired = DateUtils.hasDateExpired(expirationDate);

        if (expired) {
            onTimeExpired();
        }

        return expired;
    }

    protected void onTimeExpired() {

    }

    // ==================================================

    private final Runnable expirationRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every second until the check reports expired, then stops.
            if (!checkForTimeExpired()) {
                expirationHandler.postDelayed(expirationRunnable, EXPIRATION_UPDATE_DELAY);
            }
        }
    };
}
