/*
 * Shows a blocking "sending" message with no buttons. show removes any earlier instance under the
 * private tag before adding a new one, and dismiss removes it by tag. Neither the dialog nor the
 * fragment can be cancelled, so the static dismiss is the way it goes away.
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

public class SendingDialog extends DialogFragment {
    private static final String FRAGMENT_TAG = "sending_dialog";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setMessage(R.string.sending);
        // The builder flag covers the dialog, but the fragment applies its own cancelable setting
        // to the dialog it hosts. That is why the fragment's flag is also set to false on the next
        // line.
        builder.setCancelable(false);
        setCancelable(false);
        return builder.create();
    }

    public static void show(final FragmentManager fragmentManager) {
        // Any earlier instance is removed first, so repeated calls leave one sending dialog.
        SendingDialog.dismiss(fragmentManager);

        try {
            SendingDialog dialog = new SendingDialog();
            dialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the sending dialog!");
        }
    }

    /**
     * The transaction is committed even when no fragment matches the tag, and failures are logged
     * rather than thrown.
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
            Timber.e(e, "Caught an Exception trying to dismiss the sending dialog!");
        }
    }
}
