/*
 * Runs the hourly-rate step of the job application wizard. onCreate reads the job listing and the
 * in-progress application from the arguments, and sets required when the job is a partnership with
 * a required rate. onViewCreated picks a starting rate through setRate, which writes it into the
 * application and refreshes the rate label. onActivityCreated then chooses one of three layouts
 * (required rate, forced suggested rate, or editable rate) and sets the initial lock on the
 * wizard's Next button. For required jobs, the agree checkbox locks or unlocks Next and stores the
 * agreement in preferences.
 */
package com.dravano.tutorapp.presentation.jobs.apply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravano.api.tutor.model.Job;
import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.model.JobListingDetails;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.dialog.ChangeHourlyRateDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import javax.inject.Inject;

/**
 * For an application to a job without a specific rate, ask the Tutor for their rate. Otherwise display the job's
 * hourly rate information, or ask the Tutor to agree to the rate.
 */
public class ApplyToJobHourlyRateFragment extends BaseFragment implements JobApplicationWizardSteps, View.OnClickListener {

    public static final String FRAGMENT_TAG = "apply_to_job_rate_frag";

    private static final String OUT_RESPONSE = "response";

    private JobListingDetails jobListingDetails;
    private NewJobApplication newJobApplication;

    private TextView hourlyRateDescription;
    private TextView hourlyRateValue;
    private CheckBox rateAgreeButton;
    private View rateGroup;
    private TextView hourlyChangeFooter;
    private TextView appHourlyRate;
    private TextView editHourlyRate;
    private TextView rateError;

    /**
     * Starts at -1 until onViewCreated sets a starting rate. updateJobApplication copies it into
     * the application, and the agree listener does the same.
     */
    private BigDecimal rate = new BigDecimal(-1);
    private boolean agreedRequiredRate;
    /**
     * Set once in onCreate and read by the layout choice, updateRateDetails and the agree
     * handling.
     */
    boolean required;

    /**
     * Supplies the currency symbol that prefixes displayed rates; it is filled by the inject call
     * in onCreate.
     */
    @Inject @NeedsCurrency NumberFormat currencyFormat;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent.Injector.getComponent().inject(this);

        // The code below reads jobListingDetails without a null check, so the arguments must carry
        // the listing details.
        if (getArguments() != null) {
            jobListingDetails = (JobListingDetails) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_LISTING_DETAILS");
            newJobApplication = (NewJobApplication) getArguments().getSerializable("com.dravano.tutorapp.extra.JOB_APPLICATION");
        }

        if (getActivity() != null) {
            // The title choice repeats the same four checks as required, just below.
            if ((jobListingDetails.getTutorViewOfJob() != null)
                && (jobListingDetails.getTutorViewOfJob().getJob() != null)
                && (jobListingDetails.getTutorViewOfJob().getJob().isPartnership())
                && (jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate() != null)) {
                //noinspection ConstantConditions
                getActivity().setTitle(R.string.apply_to_job_required_rate_title);
            } else {
                //noinspection ConstantConditions
                getActivity().setTitle(R.string.apply_to_job_recommended_rate_title);
            }
        }

        // a partnership job with a required rate needs the tutor to agree to that rate
        required = (jobListingDetails.getTutorViewOfJob() != null)
            && (jobListingDetails.getTutorViewOfJob().getJob() != null)
            && (jobListingDetails.getTutorViewOfJob().getJob().isPartnership())
            && (jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate() != null);

    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_to_job_rate, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hourlyRateDescription = view.findViewById(R.id.hourly_rate_description);
        hourlyRateValue = view.findViewById(R.id.rate_value);
        rateAgreeButton = view.findViewById(R.id.rate_agree_radio);
        hourlyChangeFooter = view.findViewById(R.id.hourly_rate_change_desc);
        rateGroup = view.findViewById(R.id.rate_group);
        appHourlyRate = view.findViewById(R.id.app_rate_label);
        editHourlyRate = view.findViewById(R.id.edit_hourly_rate);
        rateError = view.findViewById(R.id.rate_error);

        editHourlyRate.setOnClickListener(this);

        // Picks the starting rate in priority order. Because intValue truncates, a stored rate of
        // 0.5 counts as no rate and falls through to the later sources.
        if ((newJobApplication != null)
            && (newJobApplication.getHourlyRate() != null)
            && (newJobApplication.getHourlyRate().intValue() != 0)) {
            setRate(newJobApplication.getHourlyRate());
        } else if (jobListingDetails.getTutorViewOfJob().getSuggestedHourlyRate() != null) {
            setRate(jobListingDetails.getTutorViewOfJob().getSuggestedHourlyRate());
        } else if ((getUserManager().getCurrentTutor() != null)
            && getUserManager().getCurrentTutor().isOnlineCertified()
            && jobListingDetails.getTutorViewOfJob().getJob().isOnline()) {
            setRate(getUserManager().getCurrentTutor().getTypicalOnlineHourlyRate());
        } else if ((getUserManager().getCurrentTutor() != null)
            && (!jobListingDetails.getTutorViewOfJob().getJob().isOnline())) {
            setRate(getUserManager().getCurrentTutor().getTypicalHourlyRate());
        } else {
            // Zero makes updateRateDisplayText show the "None" recommended label instead of an
            // amount.
            setRate(BigDecimal.valueOf(0));
        }
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // updateRateDetails runs after updateJobInfo. When it reaches updateRateDisplayText, the
        // label text it writes replaces whatever updateJobInfo put there.
        updateJobInfo();
        updateRateDetails();
        updateAgreeRequiredRate();
    }

    @Override public void onResume() {
        super.onResume();
        // The listener is attached only while resumed. The stored agreement is re-applied after
        // attaching it, so a check here fires the listener, which unlocks Next and writes the
        // rate.
        rateAgreeButton.setOnCheckedChangeListener(onAgreeCheckedChangeListener);
        if (getPreferences().hasAgreedRequiredRate()) {
            rateAgreeButton.setChecked(true);
        }
    }

    @Override public void onPause() {
        // Detaches the listener and unlocks Next before leaving, so the lock set for this step
        // does not carry over.
        rateAgreeButton.setOnCheckedChangeListener(null);
        ((JobApplicationWizardBoss) getActivity()).unlockNextButton();
        super.onPause();
    }

    private void updateJobInfo() {

        // A required rate shows only the agree checkbox. A forced suggested rate shows the app
        // rate with no edit link. Otherwise the recommended rate is shown and the rate can be
        // edited.
        if (required) {
            hourlyRateDescription.setText(R.string.apply_to_job_required_rate_description);
            hourlyRateValue.setText(formatRequiredRate(jobListingDetails.getTutorViewOfJob().getJob().getRequiredRate()));
            hourlyChangeFooter.setText(R.string.apply_to_job_required_agree_footer);
            rateAgreeButton.setVisibility(View.VISIBLE);
            rateGroup.setVisibility(View.GONE);

        } else if (jobListingDetails.getTutorViewOfJob().isMustUseSuggestedHourlyRateForApplication()) {
            hourlyRateDescription.setText(R.string.apply_to_job_recommended_rate_with_connection_description);
            rateGroup.setVisibility(View.VISIBLE);
            rateAgreeButton.setVisibility(View.GONE);
            appHourlyRate.setVisibility(View.VISIBLE);
            if (jobListingDetails.getTutorViewOfJob().getJob().getRecommendedRate() != null) {
                appHourlyRate.setText(formatAppRate(jobListingDetails.getTutorViewOfJob().getJob().getRecommendedRate()));
            } else {
                // This fallback calls toString on the suggested rate, so it needs that rate to be
                // non-null when the job has no recommended rate.
                appHourlyRate.setText(formatAppRate(jobListingDetails.getTutorViewOfJob().getSuggestedHourlyRate().toString()));
            }
            editHourlyRate.setVisibility(View.GONE);
            hourlyRateValue.setVisibility(View.GONE);
            hourlyChangeFooter.setVisibility(View.GONE);

        } else {
            rateAgreeButton.setVisibility(View.GONE);
            appHourlyRate.setVisibility(View.VISIBLE);
            rateGroup.setVisibility(View.VISIBLE);
            editHourlyRate.setVisibility(View.VISIBLE);
            hourlyRateDescription.setText(R.string.apply_to_job_recommended_rate_description);
            hourlyRateValue.setText(formatRecommendedRate(jobListingDetails.getTutorViewOfJob().getJob().getRecommendedRate()));
            hourlyChangeFooter.setText(R.string.apply_to_job_recommended_change_footer);

        }
    }

    @Override public void onClick(View v) {
        if (editHourlyRate.equals(v)) {
            // Opens the rate dialog with this fragment passed in; setRate and getRate are public.
            ChangeHourlyRateDialog.show(getFragmentManager(), ApplyToJobHourlyRateFragment.this);
        }
    }

    private final CompoundButton.OnCheckedChangeListener onAgreeCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Acts only for required jobs. Checking unlocks Next and records agreement; unchecking
            // locks Next and clears it.
            if (required) {
                if (rateAgreeButton.isChecked()) {
                    ((JobApplicationWizardBoss) getActivity()).unlockNextButton();
                    // updateRateDetails has set rate to the required rate, or kept the rate set
                    // before when the required rate is "None".
                    newJobApplication.setHourlyRate(rate);
                    getPreferences().agreedRequiredRate(true);
                } else if (!rateAgreeButton.isChecked()) {
                    ((JobApplicationWizardBoss) getActivity()).lockNextButton();
                    getPreferences().agreedRequiredRate(false);
                }
            }
        }
    };

    /**
     * A null rate is shown as "None", and "None" passes through unchanged. Any other text must
     * parse as a BigDecimal once trailing zeros are stripped, or the constructor throws
     * NumberFormatException.
     */
    private String formatRequiredRate(String rate) {
        String rateReturn = null;
        if (rate != null) {
            if (rate.equals("None")) {
                rateReturn = getResources().getString(R.string.apply_to_job_required_rate_info, rate);
            } else {
                String rateInt;
                // Only trailing zeros after the point are stripped: "45.00" gives "45", shown as
                // the currency symbol plus 45. "45.50" is left as it is and shown with its cents.
                String rateString = rate.replaceAll("\\.0*$", "");
                rateInt = new BigDecimal(rateString).toPlainString();
                String rateStringNew = currencyFormat.getCurrency().getSymbol() + rateInt;
                rateReturn = getResources().getString(R.string.apply_to_job_required_rate_info, rateStringNew);
            }
        } else {
            rateReturn = getResources().getString(R.string.apply_to_job_required_rate_info, "None");
        }
        return rateReturn;
    }

    /**
     * Uses the same stripping as formatRequiredRate but different labels. For example, "45.00" is
     * shown as the currency symbol plus 45, and null or "None" uses the none label.
     */
    private String formatRecommendedRate(String rate) {
        String rateReturn = null;
        if (rate != null) {
            if (rate.equals("None")) {
                rateReturn = getResources().getString(R.string.apply_to_job_recommended_rate_label_none, rate);
            } else {
                String rateInt;
                String rateString = rate.replaceAll("\\.0*$", "");
                rateInt = new BigDecimal(rateString).toPlainString();
                String rateStringNew = currencyFormat.getCurrency().getSymbol() + rateInt;
                rateReturn = getResources().getString(R.string.apply_to_job_recommended_rate_label, rateStringNew);
            }
        } else {
            rateReturn = getResources().getString(R.string.apply_to_job_recommended_rate_label_none, "None");
        }
        return rateReturn;
    }

    private String formatAppRate(String rate) {
        String rateReturn = getResources().getString(R.string.apply_to_job_app_rate_label, rate);
        return rateReturn;
    }

    @Override public boolean canProceed() {
        return true;
    }

    @Override public NewJobApplication updateJobApplication(NewJobApplication newJobApplication) {
        // For a required job, rate holds the parsed required rate set by updateRateDetails;
        // otherwise it is the rate last given to setRate.
        newJobApplication.setHourlyRate(rate);
        return newJobApplication;
    }

    public BigDecimal getRate() {
        return rate;
    }

    /**
     * newJobApplication must be non-null here, because the rate is written into it before the
     * display is refreshed.
     */
    public void setRate(BigDecimal rate) {
        this.rate = rate;
        newJobApplication.setHourlyRate(this.rate);
        updateRateDetails();
    }

    /**
     * Without a tutor, listing view or job, nothing is displayed except that the rate group is
     * hidden for non-required jobs. For non-required jobs, the rate is re-read from the
     * application, which setRate has just written.
     */
    private void updateRateDetails() {
        Tutor tutor = getUserManager().getCurrentTutor();
        TutorViewOfJob viewOfJob = jobListingDetails.getTutorViewOfJob();
        Job job = null;
        if (viewOfJob != null) {
            job = viewOfJob.getJob();
        }

        if ((viewOfJob != null) && (job != null) && tutor != null) {
            if (required) {
                if (job.getRequiredRate() != null) {
                    // The required rate overrides any other rate. It is parsed into a BigDecimal
                    // with a format that uses a point for decimals, whatever the device locale,
                    // so "45.50" gives 45.50. "None" parses to null and keeps the rate set before.
                    DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                    format.setParseBigDecimal(true);
                    // With ParsePosition 0, parsing stops at the first character it cannot read
                    // and returns null if nothing parses. For example, "45.50/hr" gives 45.50.
                    BigDecimal requiredRate = (BigDecimal) format.parse(job.getRequiredRate(), new ParsePosition(0));
                    if (requiredRate != null) {
                        rate = requiredRate;
                    }
                }
            } else if ((newJobApplication != null) && (newJobApplication.getHourlyRate() != null)) {
                rate = newJobApplication.getHourlyRate();
            }
            updateRateDisplayText(rate);
        } else if (!required) {
            rateGroup.setVisibility(View.GONE);
        }
    }

    private void updateRateDisplayText(BigDecimal rateValue) {
        NumberFormat format = NumberFormat.getNumberInstance();
        // With no fraction digits the value is rounded, e.g. 45.6 becomes "46". Without grouping,
        // 1234 gives "1234", which parses as 1234.
        format.setMaximumFractionDigits(0);
        format.setGroupingUsed(false);
        String currentPriceStr = format.format(rateValue);
        // Separators are removed before parseInt. The default half-even rounding turns 44.5 into
        // "44" and 45.5 into "46".
        int current = Integer.parseInt(currentPriceStr.replaceAll("[.,]", ""));
        // When no currency format or currency is available, a plain dollar sign is used instead.
        if ((currencyFormat != null) && (currencyFormat.getCurrency() != null)) {
            String currentString = currencyFormat.getCurrency().getSymbol() + current;
            appHourlyRate.setText(formatAppRate(currentString));
        } else {
            String currentString = "$" + current;
            appHourlyRate.setText(formatAppRate(currentString));
        }
        // Any rate whose integer part is zero, such as 0 or 0.4, replaces the amount with the
        // "None" recommended label.
        if (rateValue.intValue() == 0) {
            appHourlyRate.setText(formatRecommendedRate("None"));
        }
    }

    private void updateAgreeRequiredRate() {
        // Sets the initial Next lock from the checkbox for required jobs; later changes go through
        // the agree listener.
        if (required) {
            if (rateAgreeButton.isChecked()) {
                ((JobApplicationWizardBoss) getActivity()).unlockNextButton();
            } else if (!rateAgreeButton.isChecked()) {
                ((JobApplicationWizardBoss) getActivity()).lockNextButton();
            }
        }
    }
}
