/*
 * Dialog that asks for a five-character ZIP code and passes a valid entry to the host activity
 * through OnZipCodeChange. The code starts from the arguments set by showDialog, is replaced by
 * the saved text after recreation, and prefills the field in onCreateDialog. onShow takes over the
 * positive button so that invalid input shows an error and keeps the dialog open. The negative
 * button closes the keyboard and dismisses. showDialog first removes any dialog under the same
 * tag, so repeated calls through these wrappers do not stack dialogs.
 */
package com.dravano.tutorapp.presentation.account.distance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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

public class TravelDistanceZipCodeDialog extends DialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    /**
     * Tag shared by showDialog and dismiss to find the existing instance.
     */
    private static final String FRAGMENT_TAG = "travel_distance_dialog";
    /**
     * Key shared by the arguments bundle and the saved instance state.
     */
    private static final String ARGS_ZIPCODE = "zip";

    private EditText zipField;
    private TextView zipInstructions;
    private String zipCode;
    private AlertDialog alertDialog;

    /**
     * Implemented by the host activity; if the activity does not implement it, a valid code closes
     * the dialog without being delivered.
     */
    public interface OnZipCodeChange {
        public void OnZipCodeChange(String zipCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle)
            this.zipCode = bundle.getString(ARGS_ZIPCODE);

        // Saved state is read after the arguments, so text typed before recreation wins over the
        // initial value.
        if (null != savedInstanceState)
            zipCode = savedInstanceState.getString(ARGS_ZIPCODE);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_travel_distance_zip_code, null, false);

        zipField = (EditText)view.findViewById(R.id.zip_field);
        zipInstructions = (TextView) view.findViewById(R.id.zip_instructions);

        zipField.setText(zipCode);
        // Places the cursor after the prefilled text.
        zipField.setSelection(zipField.getText().length());

        // The positive button gets a null listener here; onShow later replaces its click handling,
        // which bypasses the automatic dismiss so invalid input can keep the dialog open.
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog)
                .setView(view)
                .setTitle(R.string.tutor_account_distance_zip_code_title)
                .setPositiveButton(R.string.dialog_tutor_default_rate_positive_button, null)
                .setNegativeButton(R.string.dialog_tutor_default_rate_negative_button, this)
                .create();

        // add a listener so we can prevent dismissing
        alertDialog.setOnShowListener(this);

        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current field text rather than the original argument, so edits survive
        // recreation.
        outState.putString(ARGS_ZIPCODE, zipField.getText().toString());
    }

    /**
     * Reached only from the negative button, because the positive button is given no
     * DialogInterface listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utilities.closeSoftKeyboard(getActivity(), zipField);
        dialog.dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons can be fetched only once the dialog is showing, which is why this setup runs
        // in onShow.
        Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        buttonPositive.setTextColor(getResources().getColorStateList(R.color.selector_clickable_action_text));
        buttonNegative.setTextColor(getResources().getColorStateList(R.color.selector_clickable_action_text));
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String zip = zipField.getText().toString();
                    // Ensure this has exactly 5 characters
                    if (!isValidZipCode(zip)) {
                        // Thrown only to jump to the catch below, so all invalid input is handled
                        // in one place.
                        throw new NumberFormatException();
                    }

                    // Clears any error styling left from an earlier invalid attempt.
                    zipInstructions.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                    zipField.setError(null);

                    if (getActivity() instanceof OnZipCodeChange)
                        ((OnZipCodeChange) getActivity()).OnZipCodeChange(zip);

                } catch (NumberFormatException nfe) {
                    Timber.e("Invalid ZIP code entered.");
                    zipField.setError(getString(R.string.tutor_account_distance_change_zip_code_set_error));
                    zipInstructions.setTextColor(getResources().getColor(R.color.error_field_background));
                    // Returning skips the dismiss below, so the dialog stays open for a
                    // correction.
                    return;
                }

                alertDialog.dismiss();
            }
        });
    }

    /**
     * WRAPPER METHODS
     */
    public static void showDialog(FragmentManager fragmentManager, String zipCode) {
        TravelDistanceZipCodeDialog.dismiss(fragmentManager);

        try {
            Bundle bundle = new Bundle(1);
            bundle.putString(ARGS_ZIPCODE, zipCode);
            TravelDistanceZipCodeDialog frag = new TravelDistanceZipCodeDialog();
            frag.setArguments(bundle);
            // show commits a fragment transaction and can throw, for example after the host has
            // saved its state; the exception is logged and no dialog appears.
            frag.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show change travel distance ZIP code dialog!");
        }
    }

    public static void dismiss(FragmentManager fragmentManager) {
        try {
            // Remove any existing travel distance ZIP code dialog
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment frag = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (null != frag) {
                ft.remove(frag);
            }

            // Commits even when no dialog was found, which makes this an empty transaction.
            ft.commit();
            Timber.d("Closed.");
        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss change travel distance ZIP code dialog!");
        }
    }

    /**
     * Checks that a zip code entered by the end user is non-empty and exactly 5 characters long.
     * @param potentialZip The string entered by the end user to be verified.
     * @return true if it is a valid zip code, false otherwise.
     */
    private boolean isValidZipCode(String potentialZip) {
        // Only emptiness and length are checked: "12345" and "abcde" pass, while "1234" and
        // "123456" fail.
        return !TextUtils.isEmpty(potentialZip) && potentialZip.length() == 5;
    }
}
