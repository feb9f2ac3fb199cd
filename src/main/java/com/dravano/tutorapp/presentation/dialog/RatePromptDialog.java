/*
 * Asks the user to rate the app and records both the answer and its effect on future prompting.
 * onCreate injects preferences and analytics and logs that the prompt was viewed. onCreateDialog
 * routes all three buttons to this class's onClick, which logs the choice, opens the store page
 * for the rate button, writes the suppress flag and resets the rate counters. Cancelling through
 * back or an outside touch goes through onCancel instead. showDialog removes any existing instance
 * under the tag before adding a new one.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.utils.ReviewHelper;
import com.dravano.tutorapp.datastore.Preferences;

import javax.inject.Inject;

import timber.log.Timber;

public class RatePromptDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String FRAGMENT_TAG = "rate_prompt_dialog";
    @Inject Preferences preferences;
    @Inject TutorAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent.Injector.getComponent().inject(this);

        // The view event fires on every onCreate, which includes the fragment being recreated by
        // the system, such as after a rotation.
        analytics.viewedRateAppPrompt();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passing this fragment as the listener for all three buttons sends every choice into the
        // single onClick below.
        return new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog)
                .setMessage(R.string.dialog_rate_prompt_message)
                .setPositiveButton(R.string.dialog_rate_prompt_button_rate, this)
                .setNegativeButton(R.string.dialog_rate_prompt_button_later, this)
                .setNeutralButton(R.string.dialog_rate_prompt_button_cancel, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean promptForRating;

        // Outcomes by button: the positive (rate) button sets the flag to true and opens the
        // store, the negative (later) button sets it to false, and the neutral (cancel label)
        // button sets it to true. Any other value sets it to false and logs nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                promptForRating = true;
                analytics.trackRateAppPromptRateClicked();
                // The store is opened with the hosting activity as context before the dialog is
                // dismissed.
                ReviewHelper.openAppInPlayStore(getActivity());
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                promptForRating = false;
                analytics.trackRateAppPromptLaterClicked();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                promptForRating = true;
                analytics.trackRateAppPromptNoThanksClicked();
                break;
            default:
                promptForRating = false;
                break;
        }

        // Every path writes the flag and resets the counters before closing, so each button press
        // starts the rate counting over.
        preferences.setSuppressRateDialog(promptForRating);
        preferences.resetRateCounters();
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel is handled like the later button: the flag is false and the counters are reset,
        // but no click event is logged.
        preferences.setSuppressRateDialog(false);
        preferences.resetRateCounters();
    }

    public static void showDialog(final FragmentManager fragmentManager) {
        // Any earlier instance under the tag is removed first, so calling showDialog twice leaves
        // a single prompt.
        RatePromptDialog.dismissDialog(fragmentManager);

        // Show the current dialog (whatever is latest)
        try {
            RatePromptDialog dialog = new RatePromptDialog();
            dialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the rate prompt dialog!");
        }
    }

    private static void dismissDialog(final FragmentManager fragmentManager) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            if (prev != null) {
                ft.remove(prev);
            }

            // The commit happens even when nothing was found; any failure is logged rather than
            // thrown.
            ft.commit();
            Timber.d("Closed");
        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss the rate prompt dialog!");
        }
    }

}
