/*
 * Shows a modal for editing one whole-number hourly rate and reports a valid entry to a listener.
 * The static show() first removes any dialog under the same tag. It then creates a fresh instance
 * with the title, starting rate and online flag in its arguments, and hands it the listener
 * directly. onCreate reads the rate and title from the arguments, then from saved state if
 * present, and asks TutorDefaultRateActivity for the listener when none is set. onCreateDialog
 * builds the AlertDialog, and onShow attaches the positive-button handler, which validates the
 * text, reports it and dismisses only when the value is valid.
 */
package com.dravano.tutorapp.presentation.account.rate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.Utilities;

import timber.log.Timber;

/**
 * Serves as both the negative-button listener and the show listener of the AlertDialog it builds,
 * so the positive button can get its own handler once the buttons exist.
 */
public class DefaultHourlyRateDialog extends DialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    /**
     * Lets show() and dismiss() find an existing instance in the FragmentManager, so show() can
     * remove a previous dialog before adding a new one.
     */
    private static final String FRAGMENT_TAG = "hourly_rate_dialog";

    //hourly rate bounds
    private static final int HOURLY_RATE_MIN = 10;
    private static final int HOURLY_RATE_MAX = 1000;

    /**
     * ARGS_RATE and ARGS_TITLE key both the arguments bundle and the saved-state bundle, while
     * ARGS_ONLINE is only ever put in the arguments.
     */
    private static final String ARGS_RATE = "rate";
    private static final String ARGS_TITLE = "title";
    private static final String ARGS_ONLINE = "online";


    /**
     * This dialog calls it only after isValidRate passes, so newRate from here is always between
     * 10 and 1000 inclusive.
     */
    public interface OnRateChange {
        void onRateChanged(int newRate);
    }

    /**
     * Set by show(), and on recreation taken again from TutorDefaultRateActivity. When null, a
     * valid entry still closes the dialog without notifying anyone.
     */
    private OnRateChange onRateChange;
    /**
     * rateField, alertDialog and rateInstructions are assigned in onCreateDialog and then read by
     * the button handlers and by onSaveInstanceState.
     */
    private EditText rateField;
    private AlertDialog alertDialog;
    private TextView rateInstructions;

    private String title;
    /**
     * Starting value placed in the text field; it falls back to HOURLY_RATE_MIN whenever the
     * bundle it is read from lacks the key.
     */
    private int rate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read after the arguments, so it wins because it holds what the user had
        // typed. If the field was empty when state was saved, no rate was written, and the rate
        // becomes 10 rather than the argument value.
        Bundle args = getArguments();
        if (args != null) {
            rate = args.getInt(ARGS_RATE, HOURLY_RATE_MIN);
            title = args.getString(ARGS_TITLE);
        }

        if (savedInstanceState != null) {
            rate = savedInstanceState.getInt(ARGS_RATE, HOURLY_RATE_MIN);
            title = savedInstanceState.getString(ARGS_TITLE);
        }

        // show() sets the listener as a plain field, which is not kept across recreation.
        if (onRateChange == null && args != null && getActivity() instanceof TutorDefaultRateActivity) {
            // The online flag from the arguments picks which of the activity's two listeners comes
            // back.
            onRateChange = ((TutorDefaultRateActivity) getActivity()).getOnRateChange(args.getBoolean(ARGS_ONLINE));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog places the view itself through
        // setView.
        View dialogContent = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_default_rate, null, false);
        rateField = (EditText)dialogContent.findViewById(R.id.rate_field);
        rateInstructions = (TextView)dialogContent.findViewById(R.id.rate_instructions);

        // Clearing before appending replaces any earlier text, and the rate shows as plain digits,
        // so 25 becomes "25".
        rateField.setText("");
        rateField.append(Integer.toString(rate));

        // A listener given to the builder would close the dialog on every press. Leaving it null
        // and setting a click listener on the button in onShow lets invalid input keep the dialog
        // open.
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog)
                .setView(dialogContent)
                .setTitle(title)
                .setPositiveButton(R.string.dialog_tutor_default_rate_positive_button, null) // Listener is set on alert dialog show
                .setNegativeButton(R.string.dialog_tutor_default_rate_negative_button, this)
                .create();
        // The button references only exist once the dialog is shown, which is why they are
        // configured in onShow.
        alertDialog.setOnShowListener(this);

        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty field updates the saved rate. Text that does not parse, such as "12a",
        // leaves rate at its previous value, and that previous value is saved instead.
        if (!rateField.getText().toString().isEmpty() && !rateField.getText().toString().equals("")) {
            try {
                rate = Integer.parseInt(rateField.getText().toString());
            } catch (NumberFormatException e) {
                Timber.e("Invalid hourly rate held while saving state.");
            }
            outState.putInt(ARGS_RATE, rate);
        }
        outState.putString(ARGS_TITLE, title);
    }

    /**
     * Handles only the negative button; it hides the soft keyboard before dismissing the dialog.
     */
    @Override public void onClick(DialogInterface dialog, int which) {
        Utilities.closeSoftKeyboard(getActivity(), rateField);
        dialog.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setTextColor(getResources().getColorStateList(R.color.selector_clickable_action_text));
        negativeButton.setTextColor(getResources().getColorStateList(R.color.selector_clickable_action_text));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text, non-digits and numbers too large for an int make parseInt throw.
                // Out-of-range values are thrown the same way, so all of them share one error
                // path. For example, "9" and "1001" are rejected, while "10" and "1000" are
                // accepted.
                try {
                    int number = Integer.parseInt(rateField.getText().toString());
                    if (!isValidRate(number)) {
                       throw new NumberFormatException();
                    }

                    //Remove error state if any
                    rateInstructions.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    rateField.setError(null);

                    if (onRateChange != null) {
                        onRateChange.onRateChanged(number);
                    }
                }
                catch(NumberFormatException e) {
                    Timber.e("Invalid hourly rate entered.");
                    rateField.setError(getString(R.string.dialog_tutor_default_rate_set_error));
                    //Change text color to red
                    rateInstructions.setTextColor(getResources().getColor(R.color.error_field_background));
                    // Returning here skips the dismiss, so the user can correct the entry while
                    // the error is shown.
                    return;
                }

                alertDialog.dismiss();
            }
        });
    }

    /**
     * The online flag chooses the title and is stored so a recreated dialog can fetch the matching
     * listener. Any exception while building or showing the dialog is logged and not rethrown.
     */
    public static void show(FragmentManager fm, OnRateChange onRateChange, int rate, boolean isOnline) {
        // Removes an earlier instance under FRAGMENT_TAG so repeated taps do not stack dialogs.
        dismiss(fm);

        try {
            Bundle args = new Bundle(3);
            if(isOnline){
                args.putString(ARGS_TITLE, "Change Online Rate");
            }
            else{
                args.putString(ARGS_TITLE, "Change In-person Rate");
            }
            args.putInt(ARGS_RATE, rate);
            args.putBoolean(ARGS_ONLINE, isOnline);


            DefaultHourlyRateDialog df = new DefaultHourlyRateDialog();
            df.setArguments(args);
            df.onRateChange = onRateChange;
            df.show(fm, FRAGMENT_TAG);
        }
        catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show change default hourly rate dialog!");
        }
    }

    /**
     * Commits the transaction even when no dialog is found, and logs any exception instead of
     * rethrowing it, so callers need no checks of their own.
     */
    public static void dismiss(FragmentManager fm) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            Fragment dialog = fm.findFragmentByTag(FRAGMENT_TAG);
            if (dialog != null) {
                ft.remove(dialog);
            }
            ft.commit();
            Timber.d("Closed.");
        }
        catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss change default hourly rate dialog!");
        }
    }

    /**
     * Returns true if the rate parameter is valid.
     */
    private boolean isValidRate(int rate) {
        // Both bounds are inclusive: 10 and 1000 pass, while 9 and 1001 fail.
        return rate >= HOURLY_RATE_MIN && rate <= HOURLY_RATE_MAX;
    }
}
