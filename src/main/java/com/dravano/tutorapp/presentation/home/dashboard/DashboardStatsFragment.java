/*
 * Shows the tutor's 30-day average response rate, average response time and average lesson rating
 * on the dashboard. Rate and time come from the user manager's current tutor, and the rating comes
 * from lesson ratings held in preferences. loadData reads both and redraws on every resume and on
 * each preference change, the latter posted to the main thread. Auto refresh starts a background
 * lesson ratings request and records the refresh time. Tapping the rate or time area shows an
 * explanatory tooltip.
 */
package com.dravano.tutorapp.presentation.home.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorLessonRatings;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsRating;
import com.dravano.tutorapp.application.annotations.NeedsResponseRate;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.service.BackgroundService;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DashboardStatsFragment extends AutoRefreshBaseFragment {

    /**
     * Two NumberFormat instances told apart by their qualifier annotations, both set by the inject
     * call in onCreate.
     */
    @NeedsRating @Inject NumberFormat ratingFormat;
    @NeedsResponseRate @Inject NumberFormat responseRateFormat;

    private View responseRateContainer;
    private TextView responseRateView;
    private View responseTimeContainer;
    private TextView responseTimeView;
    private TextView ratingView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent.Injector.getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        responseRateContainer = view.findViewById(R.id.response_rate_container);
        responseRateView = view.findViewById(R.id.response_rate);
        responseTimeContainer = view.findViewById(R.id.response_time_container);
        responseTimeView = view.findViewById(R.id.response_time);
        ratingView = view.findViewById(R.id.rating);

        // Listeners go on the containers, so a tap anywhere in either area shows its tooltip.
        responseRateContainer.setOnClickListener(onResponseRateClick);
        responseTimeContainer.setOnClickListener(onResponseTimeClick);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadData();
    }

    @Override
    public void onPreferencesChanged() {
        super.onPreferencesChanged();

        // Posting to a main-looper handler keeps the text updates on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    public void onAutoRefresh() {
        super.onAutoRefresh();

        BackgroundService.startActionLessonRatingsInfo(getActivity());
        updateLastRefresh();
    }

    private void loadData() {
        // Tutor and ratings are read separately, so either can be missing while the other still
        // shows a value.
        updateView(getUserManager().getCurrentTutor(), getPreferences().getTutorLessonRatings());
    }

    private void updateView(Tutor tutor, TutorLessonRatings tutorLessonRatings) {
        updateResponseRateView(tutor);
        updateResponseTimeView(tutor);
        updateRatingView(tutorLessonRatings);
    }

    private void updateResponseRateView(Tutor tutor) {
        if (tutor == null || tutor.getAverageResponseRateLast30Days() == null) {
            responseRateView.setText(R.string.dashboard_stats_empty_field);
        } else {
            responseRateView.setText(responseRateFormat.format(tutor.getAverageResponseRateLast30Days()));
        }
    }

    private void updateResponseTimeView(Tutor tutor) {
        if (tutor == null || tutor.getAverageResponseTimeInMinutes() == null) {
            responseTimeView.setText(R.string.dashboard_stats_empty_field);
        } else {
            // intValue drops any fraction of a minute before formatting.
            responseTimeView.setText(formatDuration(tutor.getAverageResponseTimeInMinutes().intValue()));
        }
    }

    private void updateRatingView(TutorLessonRatings tutorLessonRatings) {
        if (tutorLessonRatings == null || tutorLessonRatings.getAverageRating() == null) {
            ratingView.setText(R.string.dashboard_stats_empty_field);
        } else {
            ratingView.setText(ratingFormat.format(tutorLessonRatings.getAverageRating()));
        }
    }

    /**
     * Minutes above one day (1440) show as whole days and above 60 as whole hours; otherwise they
     * show as exact minutes. Integer division rounds down, so 3000 gives "~2d", 1440 gives "~24h",
     * 90 gives "~1h" and 60 gives "60m".
     */
    private String formatDuration(int duration) {
        if (duration > TimeUnit.DAYS.toMinutes(1)) {
            return "~" + duration / TimeUnit.DAYS.toMinutes(1) + "d";
        } else if (duration > 60) {
            return "~" + duration / 60 + "h";
        } else {
            return duration + "m";
        }
    }

    private final View.OnClickListener onResponseRateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTooltip(responseRateContainer, R.string.dashboard_tooltip_response_rate);
        }
    };

    private final View.OnClickListener onResponseTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showTooltip(responseTimeContainer, R.string.dashboard_tooltip_response_time);
        }
    };

    /**
     * Builds a styled tooltip with an arrow, anchored below the tapped container and showing the
     * given string resource, then displays it over the activity.
     */
    private void showTooltip(View view, @StringRes int id) {
        Tooltip.make(getActivity(),
                new Tooltip.Builder(R.id.dashboard_response_rate_tooltip)
                        .withStyleId(R.style.ToolTipStyle)
                        .anchor(view, Tooltip.Gravity.BOTTOM)
                        .withArrow(true)
                        .closePolicy(
                                new Tooltip.ClosePolicy()
                                        .insidePolicy(true, true)
                                        .outsidePolicy(true, true), 20000L)
                        .text(getString(id))
                        .build()
        ).show();
    }
}
