/*
 * Shows a dialog that cannot be cancelled, with a message whose links can be tapped and a single
 * close button. show first removes any fragment already registered under the dialog's tag, then
 * adds a new instance under that tag, so repeated calls replace it rather than stacking copies.
 * Failures in both steps are logged and not rethrown.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;

import timber.log.Timber;

public class TutorUnapprovedDialog extends DialogFragment
{
    private static final String FRAGMENT_TAG = "dialog_tutor_unapproved";

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View mBody = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_unapproved, null, false);
        TextView textView = (TextView) mBody.findViewById(R.id.message);
        // Without LinkMovementMethod, links in the message text would be drawn but would not
        // respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        builder.setView(mBody);
        // A null listener means the button only closes the dialog.
        builder.setPositiveButton(R.string.dialog_unapproved_button_close, null);

        return builder.create();
    }

    public static void show(FragmentManager mgr)
    {
        dismiss(mgr);
        try
        {
            TutorUnapprovedDialog dialog = new TutorUnapprovedDialog();
            dialog.setCancelable(false);
            dialog.show(mgr, FRAGMENT_TAG);
        }
        catch(Exception e)
        {
            Timber.e(e, "Caught an exception trying to show the tutor approved dialog!");
        }
    }

    private static void dismiss(FragmentManager mgr)
    {
        try
        {        
            FragmentTransaction ft = mgr.beginTransaction();
            Fragment dialog = mgr.findFragmentByTag(FRAGMENT_TAG);
            if (dialog != null) 
            {
                ft.remove(dialog);
            }
            // The transaction is committed even when nothing was found, in which case it is empty;
            // a commit after the host's state is saved throws IllegalStateException, which is
            // logged below.
            ft.commit();
            Timber.d("Closed.");
        }
        catch(Exception e)
        {
            Timber.e(e, "Caught an Exception trying to dismiss the tutor unapproved dialog!");
        }
    }
}
