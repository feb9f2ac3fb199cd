/*
 * Shows a titled warning alert with an optional message and one dismissing button. showDialog
 * removes any existing warning under the shared tag, then posts the creation of a new one to the
 * main thread through a static handler. The message travels in the fragment arguments so that
 * onCreateDialog can read it.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;

import timber.log.Timber;

public class WarningDialog extends DialogFragment
{
    private static final String ARG_MESSAGE = "message";
    private static final String FRAGMENT_TAG = "warning_dialog";

    /**
     * One handler bound to the main looper is shared by every call, so each posted show runs on
     * the main thread in posting order.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setTitle(R.string.warning_dialog_title);

        // With no arguments the dialog shows only its title and button.
        if (getArguments() != null)
        {
            builder.setMessage(getArguments().getString(ARG_MESSAGE));
        }

        builder.setPositiveButton(R.string.warning_dialog_positive_button, null);

        return builder.create();
    }

    /**
     * The removal runs on the caller's thread and the creation is posted. An exception thrown by
     * show() inside the runnable is caught and logged there.
     */
    public static void showDialog(final FragmentManager fragmentManager, final String message)
    {
        // The removal is committed before the new dialog is created, so the earlier warning is
        // taken out ahead of the replacement, which appears on a later main-thread pass.
        WarningDialog.dismissDialog(fragmentManager);
        try
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The capacity of 1 matches the single message entry.
                    Bundle args = new Bundle(1);
                    args.putString(ARG_MESSAGE, message);

                    DialogFragment dialog = new WarningDialog();
                    dialog.setArguments(args);

                    try
                    {
                        // The fragment manager captured here may belong to a host whose state has
                        // been saved by the time this runs; the resulting exception is caught and
                        // logged.
                        dialog.show(fragmentManager, FRAGMENT_TAG);
                    }
                    catch(Exception e)
                    {
                        Timber.e(e, "Caught an exception trying to show the warning dialog!");
                    }
                }
            });
        }
        catch(Exception e)
        {
            Timber.e(e, "Caught an exception trying to show the warning dialog!");
        }
    }

    private static void dismissDialog(FragmentManager fragmentManager)
    {
        try
        {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment dialog = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (dialog != null)
            {
                ft.remove(dialog);
            }
            // The commit runs even when no earlier dialog exists, in which case the transaction is
            // empty.
            ft.commit();
            Timber.d("Closed");
        }
        catch(Exception e)
        {
            Timber.e(e, "Caught an Exception trying to dismiss the warning dialog!");
        }
    }
}
