/*
 * Shows a non-cancelable alert whose message and single button text come from string resources;
 * pressing the button opens the agreement URL from resources with an ACTION_VIEW intent. The
 * static show and dismiss helpers manage the dialog by FRAGMENT_TAG in the given FragmentManager.
 * show removes any earlier copy before adding a new one, and both helpers log failures instead of
 * throwing them.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class IndependentTutorAgreementDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * show uses this tag to add the dialog and dismiss uses it to find the dialog, so the two must
     * match.
     */
    public static final String FRAGMENT_TAG = "independent_tutor_agreement";

    public IndependentTutorAgreementDialog() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nonnull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);

        // Inflated with a null parent because the AlertDialog hosts the view, not a container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout
                .dialog_accept_terms_of_use, null, false);
        TextView message = (TextView) view.findViewById(R.id.terms_message);
        message.setText(getString(R.string.dialog_independent_tutor_agreement_message));

        builder.setView(view);
        builder.setPositiveButton(getString(R.string
                .dialog_independent_tutor_agreement_affirmative_button), this);
        // The builder and the fragment are both made non-cancelable, so back presses and outside
        // touches don't close it; only the button does, because AlertDialog buttons dismiss the
        // dialog after their listener runs.
        builder.setCancelable(false);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a positive button is set, so this check passes on every button click.
        if (which == DialogInterface.BUTTON_POSITIVE)
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string
                    .ita_agreement_url))));

    }

    /**
     * Any dialog under the same tag is removed first, so repeated calls don't stack copies; an
     * exception while showing is logged and not rethrown.
     */
    public static void show(FragmentManager fragmentManager) {
        // dismiss, just in case
        dismiss(fragmentManager);

        try {
            IndependentTutorAgreementDialog dialogFragment = new IndependentTutorAgreementDialog();
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the independent tutor agreement " +
                    "dialog!");
        }
    }

    public static void dismiss(FragmentManager fragmentManager) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            // If no fragment is found under the tag, an empty transaction is still committed and
            // "Closed." is still logged.
            if (fragment != null)
                fragmentTransaction.remove(fragment);

            // commit() schedules the removal instead of doing it at once, and it throws if called
            // after the host has saved its state; the catch turns that into a log entry.
            fragmentTransaction.commit();

            Timber.d("Closed.");
        } catch (Exception e) {
            Timber.e(e, "Caught an Exception trying to dismiss the independent tutor agreement " +
                    "dialog!");
        }
    }
}
