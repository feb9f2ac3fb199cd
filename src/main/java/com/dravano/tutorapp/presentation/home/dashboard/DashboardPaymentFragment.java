/*
 * Shows the tutor's total earned, unpaid and paid amounts on the dashboard, formatted with an
 * injected currency NumberFormat. Injection happens in onCreate, before onViewCreated and onResume
 * use the fields. Data reloads on every resume and on each preference change. The last tutor seen
 * is kept in the saved state so the figures survive recreation. Auto refresh only starts a
 * background user info request and records the refresh time.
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

import com.dravano.api.tutor.model.Tutor;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.datastore.UserManager;
import com.dravano.tutorapp.presentation.AutoRefreshBaseFragment;
import com.dravano.tutorapp.service.BackgroundService;

import java.text.NumberFormat;

import javax.inject.Inject;

public class DashboardPaymentFragment extends AutoRefreshBaseFragment {

    private static final String OUT_TUTOR = "tutor";

    @NeedsCurrency
    @Inject NumberFormat currencyFormat;

    @Inject UserManager userManager;

    private TextView earnedView;
    private TextView owedView;
    private TextView paidView;

    /**
     * Last non-null tutor seen. It is restored from the bundle in onCreate and written back in
     * onSaveInstanceState.
     */
    private Tutor tutor;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        earnedView = view.findViewById(R.id.earned);
        owedView = view.findViewById(R.id.owed);
        paidView = view.findViewById(R.id.paid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent.Injector.getComponent().inject(this);

        // The restored tutor stays in use until loadData finds a non-null current tutor to replace
        // it.
        if (savedInstanceState != null) {
            tutor = (Tutor) savedInstanceState.getSerializable(OUT_TUTOR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        out.putSerializable(OUT_TUTOR, tutor);
        super.onSaveInstanceState(out);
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

        BackgroundService.startActionUserInfo(getActivity());
        updateLastRefresh();
    }

    private void loadData() {
        Tutor tutor = userManager.getCurrentTutor();

        // A null current tutor leaves the earlier one in place instead of blanking the figures.
        if (tutor != null) {
            this.tutor = tutor;
        }
        updateView();
    }

    private void updateView() {
        updateEarnedView();
        updateOwedView();
        updatePaidView();
    }

    /**
     * Each update method checks this first. When it is false, every amount shows the empty
     * placeholder.
     */
    private boolean hasTutorStats() {
        return tutor != null && tutor.getStatistics() != null;
    }

    private void updateEarnedView() {
        if (hasTutorStats()) {
            earnedView.setText(formatCurrency(tutor.getStatistics().getTotalEarned()));
        } else {
            earnedView.setText(R.string.dashboard_stats_empty_field);
        }
    }

    private void updateOwedView() {
        if (hasTutorStats()) {
            owedView.setText(formatCurrency(tutor.getStatistics().getTotalUnpaid()));
        } else {
            owedView.setText(R.string.dashboard_stats_empty_field);
        }
    }

    private void updatePaidView() {
        if (hasTutorStats()) {
            paidView.setText(formatCurrency(tutor.getStatistics().getTotalPaid()));
        } else {
            paidView.setText(R.string.dashboard_stats_empty_field);
        }
    }

    /**
     * Takes Object so any numeric statistic can be passed. A null amount shows the same
     * placeholder as missing statistics.
     */
    private String formatCurrency(Object object){
        if (object == null) {
            return getString(R.string.dashboard_stats_empty_field);
        }

        return currencyFormat.format(object);
    }
}
