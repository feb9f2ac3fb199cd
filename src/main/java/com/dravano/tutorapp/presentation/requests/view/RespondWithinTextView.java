package com.dravano.tutorapp.presentation.requests.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.tutorapp.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Counts down to a lesson request's expiration: "Respond within 5h 12m", then "Expired". While it
 * is attached to a window it updates itself every second and tells the listener the time left, so
 * the listener can colour the text. A null expiration shows nothing.
 */
public class RespondWithinTextView extends AppCompatTextView {

    private static final long TICK_MS = TimeUnit.SECONDS.toMillis(1);

    private Date expiresAt;
    private RespondWithinCallback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public RespondWithinTextView(Context context) {
        super(context);
    }

    public RespondWithinTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RespondWithinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpiresAt(@Nullable Date expiresAt) {
        this.expiresAt = expiresAt;
        update();
    }

    public void setOnRespondWithinListener(@Nullable RespondWithinCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void update() {
        removeCallbacks(tick);
        if (expiresAt == null) {
            setText(null);
            return;
        }
        long remaining = expiresAt.getTime() - System.currentTimeMillis();
        if (remaining <= 0) {
            setText(R.string.respond_within_expired);
            if (callback != null) {
                callback.onExpire(this);
            }
            return;
        }
        long hours = TimeUnit.MILLISECONDS.toHours(remaining);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(remaining) - TimeUnit.HOURS.toMinutes(hours);
        String left = hours > 0
                ? getContext().getString(R.string.respond_within_hours_minutes, hours, minutes)
                : getContext().getString(R.string.respond_within_minutes, Math.max(1, minutes));
        setText(getContext().getString(R.string.respond_within, left));
        if (callback != null) {
            callback.onTick(this, remaining);
        }
        // Only a view on screen keeps ticking; onAttachedToWindow restarts it.
        if (isAttachedToWindow()) {
            postDelayed(tick, TICK_MS);
        }
    }

    /**
     * Told about every update, so the owner can style the text by the time left.
     */
    public interface RespondWithinCallback {
        void onTick(TextView view, long timeRemainingMs);

        void onExpire(TextView view);
    }
}
