/*
 * Shows an indeterminate, non-cancellable progress dialog while something is being saved. show
 * uses the default saving text, and showMessage uses text the caller supplies. Both first remove
 * any instance under the public tag and then add a new one. The public dismiss closes it once the
 * work ends, and it is the only path the dialog offers for closing.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;

import timber.log.Timber;

public class SavingDialog extends DialogFragment {
    public static final String FRAGMENT_TAG = "saving_dialog";
    private String message;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // A message set through showMessage wins; when it is null, the default saving string is
        // shown instead.
        dialog.setMessage((message==null ? getString(R.string.dialog_saving_message) : message));
        // Outside touches cannot close it; together with setCancelable(false) on the fragment,
        // back presses cannot close it either.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void show(final FragmentManager fragmentManager) {
        SavingDialog.dismiss(fragmentManager);

        // Show the current dialog (whatever is latest)
        try {
            SavingDialog dialog = new SavingDialog();
            // The fragment-level flag is set before show, so the hosted dialog is created
            // non-cancellable from the start.
            dialog.setCancelable(false);
            dialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the saving dialog!");
        }
    }

    public static void showMessage(final FragmentManager fragmentManager, String message) {
        // Any earlier saving dialog is removed before the new message is shown, so only the latest
        // text stays visible.
        SavingDialog.dismiss(fragmentManager);

        // Show the current dialog (whatever is latest)
        try {
            SavingDialog dialog = new SavingDialog();
            // The message has to be set before show, because onCreateDialog reads the field when
            // the dialog is built.
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the saving dialog!");
        }
    }

    /**
     * Public so callers can close the dialog; it removes whatever fragment holds the tag and
     * commits even when none exists.
     */
    public static void dismiss(final FragmentManager fragmentManager) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            if (prev != null) {
                ft.remove(prev);
            }

            ft.commit();
            Timber.d("Closed.");
        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss the saving dialog!");
        }
    }

    /**
     * The setter is private and is only called from showMessage, before the dialog is shown.
     */
    private void setMessage(String msg) {
        message = msg;
    }
}
