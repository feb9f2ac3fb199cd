/*
 * Shows a non-cancelable terms-of-use dialog and reports the user's choice once to a weakly held
 * responder: true for accept, false for reject or any other dismissal. show removes any earlier
 * instance by tag before adding a fresh one. The responseSent flag stops the dismissal that
 * follows a button click from sending a second answer.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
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

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class AcceptTermsOfUseDialog extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Tag used both to show the dialog and to find an existing instance to remove.
     */
    public static final String FRAGMENT_TAG = "accept_terms_of_use_dialog";

    /**
     * Held weakly so the dialog does not keep the responder alive; if it has been collected, the
     * answer is dropped.
     */
    private WeakReference<AcceptTermsResponder> responder;

    /**
     * Set after a button answer so onDismiss does not also report false.
     */
    private boolean responseSent = false;

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstance) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_accept_terms_of_use, null, false);

        TextView message = view.findViewById(R.id.terms_message);
        // LinkMovementMethod makes links in the HTML message respond to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(Html.fromHtml(getString(R.string.dialog_accept_terms_of_use_message)));

        builder.setView(view);
        builder.setTitle(R.string.dialog_accept_terms_of_use_title);
        builder.setPositiveButton(R.string.dialog_accept_terms_of_use_accept, this);
        builder.setNegativeButton(R.string.dialog_accept_terms_of_use_reject, this);
        builder.setCancelable(false);
        // The fragment's own flag is set as well, since a DialogFragment applies its cancelable
        // setting to the dialog it shows.
        setCancelable(false);
        builder.setOnDismissListener(this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int resultCode) {
        switch (resultCode) {
            // For accept, the responder gets true, responseSent becomes true, and the dismiss
            // below triggers onDismiss, which then sends nothing.
            case AlertDialog.BUTTON_POSITIVE:
                callOnTermsResponse(true);
                responseSent = true;
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                callOnTermsResponse(false);
                responseSent = true;
                break;
        }

        dialogInterface.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Covers dismissals without a button press, which are reported as a rejection.
        if (!responseSent)
            callOnTermsResponse(false);
    }

    private void callOnTermsResponse(boolean terms) {
        // The responder is not set when the fragment is recreated by the system
        AcceptTermsResponder responderReference = responder != null ? responder.get() : null;
        if (responderReference != null)
            responderReference.onTermsResponse(terms);
    }

    public static void show(FragmentManager fragmentManager, AcceptTermsResponder responder) {
        // Removing the old instance first keeps at most one dialog under FRAGMENT_TAG in this
        // manager.
        dismiss(fragmentManager);

        // Errors from showing, such as when the fragment manager's state is already saved, are
        // logged instead of thrown to the caller.
        try {
            AcceptTermsOfUseDialog acceptTermsOfUseDialog = new AcceptTermsOfUseDialog();
            acceptTermsOfUseDialog.setTermsResponder(responder);
            acceptTermsOfUseDialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show change hourly rate dialog!");
        }
    }

    private static void dismiss(FragmentManager fragmentManager) {
        try {
            // The transaction is committed even when no fragment is found, in which case it
            // changes nothing.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment != null)
                transaction.remove(fragment);

            transaction.commit();
            Timber.d("TOU Closed.");
        } catch (Exception ex) {
            Timber.e(ex, "Caught an Exception trying to dismiss terms of use dialog!");
        }
    }

    /**
     * Called before show, so the responder is in place before any callback can fire; an instance
     * recreated by the system never gets one.
     */
    private void setTermsResponder(AcceptTermsResponder responder) {
        this.responder = new WeakReference<>(responder);
    }

    public interface AcceptTermsResponder {
        void onTermsResponse(boolean terms);
    }
}
