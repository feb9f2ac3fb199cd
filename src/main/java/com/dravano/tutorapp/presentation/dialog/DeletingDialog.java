/*
 * Shows a non-cancelable, indeterminate progress dialog while a deletion runs, with either a
 * default message or one supplied by the caller. Both show methods remove any existing instance
 * under the same tag before adding a new one. Callers close it with the public static dismiss once
 * the work ends.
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

public class DeletingDialog extends DialogFragment {

    private static final String FRAGMENT_TAG = "deleting_dialog";

    // custom message, or null for the default one
    private String message;

    @Override
    @NonNull public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.setIndeterminate(true);
        // The custom message lives only in a field, so a dialog recreated by the system comes back
        // with null and shows the default text.
        progressDialog.setMessage(message == null ? getString(R.string.delete_dialog_message) : message);
        // Touches outside are ignored, and both show methods also mark the fragment
        // non-cancelable, so back does not close it either.
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;
    }

    public static void show(FragmentManager fragmentManager)
    {
        dismiss(fragmentManager);

        try {
            DeletingDialog deletingDialog = new DeletingDialog();
            deletingDialog.setCancelable(false);

            deletingDialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to show the saving dialog!");
        }
    }

    public static void showMessage(FragmentManager fragmentManager, String message)
    {
        dismiss(fragmentManager);

        try {
            DeletingDialog deletingDialog = new DeletingDialog();
            deletingDialog.setMessage(message);
            deletingDialog.setCancelable(false);

            deletingDialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to show the deleting dialog!");
        }
    }

    /**
     * Public so the caller can close the dialog when the deletion finishes. It commits an empty
     * transaction when no instance is showing.
     */
    public static void dismiss(FragmentManager fragmentManager)
    {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment foundFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            if (foundFragment != null) {
                fragmentTransaction.remove(foundFragment);
            }

            fragmentTransaction.commit();
            Timber.d("Closed.");
        } catch (Exception ex) {
            Timber.e(ex, "Caught an Exception trying to dismiss the deleting dialog!");
        }
    }

    private void setMessage(String message)
    {
        this.message = message;
    }
}
