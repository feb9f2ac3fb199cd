/*
 * Shows a plain alert telling the user there is no internet connection, with one close button.
 * Callers go through the static show method. It first removes any fragment already registered
 * under the shared tag, then adds a new instance under that same tag, so repeated calls replace
 * the dialog rather than stacking copies.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;

import timber.log.Timber;

public class NoInternetConnectivityDialog extends DialogFragment {
    private static final String FRAGMENT_TAG = "no_connectivity_dialog";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setMessage(R.string.dialog_no_internet_message);
        // A null listener means the close button only dismisses the dialog and triggers nothing
        // else.
        builder.setNegativeButton(R.string.button_close, null);
        return builder.create();
    }

    public static void show(final FragmentManager manager) {
        // The old instance is removed before the new one is added, so one tag never maps to two
        // live dialogs.
        NoInternetConnectivityDialog.dismiss(manager);

        // Show the current dialog (whatever is latest)
        try {
            NoInternetConnectivityDialog dialog = new NoInternetConnectivityDialog();
            dialog.show(manager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the no internet connection dialog!");
        }
    }

    private static void dismiss(final FragmentManager manager) {
        try {
            // The transaction is committed even when no fragment carries the tag; in that case it
            // is simply empty.
            FragmentTransaction ft = manager.beginTransaction();
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAG);

            if (fragment != null) {
                ft.remove(fragment);
            }

            ft.commit();
            Timber.d("Closed.");
        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss the no internet connection dialog!");
        }
    }
}
