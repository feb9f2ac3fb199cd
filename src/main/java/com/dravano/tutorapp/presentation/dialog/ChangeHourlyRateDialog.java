/*
 * Shows an alert dialog where the user edits an hourly rate, then writes the accepted value back
 * to the apply-to-job fragment that opened it. A static show() overload stores the calling
 * fragment, and onCreateDialog fills the text field from that fragment's current rate. onShow
 * replaces the positive button handler, so the dialog closes only after the input parses and lies
 * between 10 and 1000 inclusive. The negative button closes the keyboard and dismisses. Only one
 * instance is kept under the tag, because show() first removes any fragment already registered
 * there.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.Utilities;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobHourlyRateFragment;
import com.dravano.tutorapp.presentation.jobs.apply.ApplyToJobReviewFragment;

import java.math.BigDecimal;

import timber.log.Timber;

public class ChangeHourlyRateDialog extends DialogFragment
        implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    private static final String FRAGMENT_TAG = "hourly_rate_dialog";

    /**
     * Inclusive bounds checked by isValidRate, so 10 and 1000 are both accepted.
     */
    private static final float HOURLY_RATE_MIN = 10;

    private static final float HOURLY_RATE_MAX = 1000;

    // cached views and references
    private ApplyToJobReviewFragment reviewFragment;
    /**
     * show() sets only one of these two. After recreation both are looked up again by tag, so both
     * can be non-null. In that case the hourly fragment's rate is the one left in the field, and a
     * confirmed value is written to both.
     */
    private ApplyToJobHourlyRateFragment hourlyFragment;
    private AlertDialog   alertDialog;
    private EditText      rateField;
    private TextView      rateInstructions;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_hourly_rate, null, false);

        rateField = (EditText) rootView.findViewById(R.id.rate_field);
        rateInstructions = (TextView) rootView.findViewById(R.id.rate_instructions);

        // The fragment references are plain fields and are lost on recreation, so on restore they
        // are found again through the fragment manager.
        if (savedInstanceState != null) {
            reviewFragment = (ApplyToJobReviewFragment) getFragmentManager().findFragmentByTag("apply_to_job_review_frag");
            hourlyFragment = (ApplyToJobHourlyRateFragment) getFragmentManager().findFragmentByTag("apply_to_job_rate_frag");
        }

        // Check for rate
        if (reviewFragment != null) {
            BigDecimal originalRate = reviewFragment.getRate();
            // The rate is shown without trailing zeros. A rate of 25 shows "25", while 25.50 shows "25.5".
            rateField.setText(originalRate.stripTrailingZeros().toPlainString());
        }

        // Check for rate
        if (hourlyFragment != null) {
            BigDecimal originalRate = hourlyFragment.getRate();
            rateField.setText(originalRate.stripTrailingZeros().toPlainString());
        }

        dialogBuilder.setView(rootView);
        dialogBuilder.setTitle(R.string.apply_to_job_review_change_hourly_rate_title);
        // A null listener here only creates the button. Its real handler is attached in onShow,
        // because a listener given to the builder is followed by an automatic dismiss, which would
        // close the dialog even on invalid input.
        dialogBuilder.setPositiveButton(R.string.apply_to_job_review_change_hourly_rate_positive_button, null);
        dialogBuilder.setNegativeButton(R.string.apply_to_job_review_change_hourly_rate_negative_button, this);

        alertDialog = dialogBuilder.create();
        alertDialog.setOnShowListener(this);

        return alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton)
    {
        // Only the negative button is routed here, so this closes the keyboard and the dialog
        // without touching the rate.
        Utilities.closeSoftKeyboard(getActivity(), rateField);

        dialogInterface.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        // The buttons exist only once the dialog is shown, which is why the styling and the
        // positive handler are set in this callback.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setTextColor(getResources().getColorStateList(R.color.selector_clickable_action_text));
        negativeButton.setTextColor(getResources().getColorStateList(R.color.selector_clickable_action_text));

        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try {

                    // Empty or non-numeric text makes the BigDecimal constructor throw
                    // NumberFormatException. An out-of-range value is turned into the same
                    // exception, so one catch handles both cases. For example, "abc" fails to
                    // parse, while "9.5" parses but fails the range check.
                    BigDecimal rateFieldValue = new BigDecimal(rateField.getText().toString());

                    if (!isValidRate(rateFieldValue)) {
                        throw new NumberFormatException();
                    }

                    // Clears any error styling left by an earlier failed attempt.
                    rateInstructions.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    rateField.setError(null);

                    if (reviewFragment != null) {
                        reviewFragment.setRate(rateFieldValue);
                    }

                    if (hourlyFragment != null) {
                        hourlyFragment.setRate(rateFieldValue);
                    }

                } catch (NumberFormatException ex) {
                    Timber.e("Invalid hourly rate entered.");

                    rateField.setError(getString(R.string.apply_to_job_review_change_hourly_rate_set_error));
                    rateInstructions.setTextColor(getResources().getColor(R.color.error_field_background));

                    // Returning here skips the dismiss, so the dialog stays open for the user to
                    // correct the value.
                    return;
                }

                alertDialog.dismiss();
            }
        });
    }

    public static void show(FragmentManager fragmentManager, ApplyToJobReviewFragment reviewFragment)
    {
        // Removing any instance under the same tag first keeps a single rate dialog on screen.
        dismiss(fragmentManager);

        // Any exception while showing is logged, and the dialog is simply not shown.
        try {
            ChangeHourlyRateDialog changeHourlyRateDialog = new ChangeHourlyRateDialog();
            changeHourlyRateDialog.setReviewFragment(reviewFragment);

            changeHourlyRateDialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to show change hourly rate dialog!");
        }
    }

    public static void show(FragmentManager fragmentManager, ApplyToJobHourlyRateFragment hourlyFragment)
    {
        dismiss(fragmentManager);

        try {
            ChangeHourlyRateDialog changeHourlyRateDialog = new ChangeHourlyRateDialog();
            changeHourlyRateDialog.setHourlyFragment(hourlyFragment);

            changeHourlyRateDialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to show change hourly rate dialog!");
        }
    }

    private static void dismiss(FragmentManager fragmentManager)
    {
        try {
            // The transaction is committed even when nothing is found, in which case it is an
            // empty commit.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment foundFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            if (foundFragment != null) {
                fragmentTransaction.remove(foundFragment);
            }

            fragmentTransaction.commit();
            Timber.d("Closed.");
        } catch (Exception ex) {
            Timber.e(ex, "Caught an Exception trying to dismiss change hourly rate dialog!");
        }
    }

    private void setReviewFragment(ApplyToJobReviewFragment reviewFragment)
    {
        this.reviewFragment = reviewFragment;
    }

    private void setHourlyFragment(ApplyToJobHourlyRateFragment hourlyFragment)
    {
        this.hourlyFragment = hourlyFragment;
    }

    private boolean isValidRate(BigDecimal newRate)
    {
        // compareTo ignores scale, so "10.00" counts as equal to the minimum and passes, while
        // "1000.01" is above 1000 and fails. The float bounds 10 and 1000 convert to BigDecimal
        // exactly.
        return  (newRate.compareTo(new BigDecimal(HOURLY_RATE_MIN)) >= 0 && newRate.compareTo(new BigDecimal(HOURLY_RATE_MAX)) <= 0);
    }
}
