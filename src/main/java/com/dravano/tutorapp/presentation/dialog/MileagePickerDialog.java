/*
 * Shows a NumberPicker for a distance and, when the select button is pressed, passes the picked
 * value to the target fragment through OnMileageSetListener. show puts the starting value in the
 * arguments and sets the target. onCreateDialog builds the picker with bounds from integer
 * resources and sets that starting value. show and dismiss find the dialog by FRAGMENT_TAG, so an
 * earlier copy is removed before a new one is added, and failures are logged instead of thrown.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;

import timber.log.Timber;

/**
 * This dialog holds the mileage NumberPicker.
 */
public class MileagePickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * The target fragment implements this to receive the value the picker holds when select is
     * pressed.
     */
    public interface OnMileageSetListener {
        void onMileageSet(int distance);
    }

    /**
     * Public, so other code can look the dialog up under the same tag.
     */
    public static final String FRAGMENT_TAG = "mileage_picker_dialog";

    private static final String ARGS_MILEAGE = "mileage";

    /**
     * Set in onCreateDialog and read when the select button is pressed; null until then.
     */
    private NumberPicker numberPicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mileage, null, false);
        numberPicker = (NumberPicker) view.findViewById(R.id.picker);

        // The bounds come from resources and are set before the value, so the starting value is
        // applied within that range.
        numberPicker.setMinValue(getResources().getInteger(R.integer.min_mileage));
        numberPicker.setMaxValue(getResources().getInteger(R.integer.max_mileage));
        // The mileage passed to show, or 0 if the arguments hold none.
        numberPicker.setValue(getArguments().getInt(ARGS_MILEAGE, 0));

        builder.setView(view);
        builder.setTitle(R.string.mileage_picker_dialog_title);
        builder.setPositiveButton(R.string.mileage_picker_dialog_button_select, this);
        builder.setNegativeButton(R.string.mileage_picker_dialog_button_cancel, this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the select button reports a value; cancel just dismisses.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Fragment target = getTargetFragment();

            if (target instanceof OnMileageSetListener)
                ((OnMileageSetListener) target).onMileageSet(numberPicker.getValue());
        }

        dialog.dismiss();
    }

    /**
     * Get the instance NumberPicker.
     */
    public NumberPicker getNumberPicker() {
        // Null until onCreateDialog has run.
        return numberPicker;
    }

    /**
     * Removes any earlier mileage dialog, then shows a new one with the given fragment as target
     * and the starting value in its arguments.
     */
    public static void show(Fragment target, int mileage) {
        // dismiss, just in case
        dismiss(target.getFragmentManager());

        try {
            MileagePickerDialog dialogFragment = new MileagePickerDialog();
            // The request code 0x70 is not read here; the value is delivered through
            // getTargetFragment in onClick.
            dialogFragment.setTargetFragment(target, 0x70);

            // pass in the mileage
            Bundle args = new Bundle(1);
            args.putInt(ARGS_MILEAGE, mileage);
            dialogFragment.setArguments(args);

            dialogFragment.show(target.getFragmentManager(), FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the mileage dialog!");
        }
    }

    /**
     * Removes the fragment under FRAGMENT_TAG if it is present; the commit runs later and any
     * exception is logged.
     */
    private static void dismiss(FragmentManager fragmentManager) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            if (fragment != null)
                fragmentTransaction.remove(fragment);

            fragmentTransaction.commit();

            Timber.d("Closed.");
        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss the mileage dialog!");
        }
    }
}
