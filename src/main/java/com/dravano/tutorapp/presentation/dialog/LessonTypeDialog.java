/*
 * Shows a list of lesson types and reports the chosen position to the target fragment set by show.
 * Tapping an item calls OnLessonTypeSelected on the target, if the target implements it, and
 * closes the dialog; Cancel closes it with no callback. show and dismiss find the dialog by
 * FRAGMENT_TAG, so an earlier copy is removed before a new one is added, and failures are logged.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravano.tutorapp.R;

import timber.log.Timber;

/**
 * Displays lesson types for user to select. Currently "In-Person", and "Online".
 */
public class LessonTypeDialog extends DialogFragment {

    /**
     * which is the list position, 0 for "In-Person" and 1 for "Online", following the order of
     * choices.
     */
    public interface OnLessonTypeSelected {
        void onLessonTypeSelected(int which);
    }

    private static final String FRAGMENT_TAG = "lesson_type_dialog";

    /**
     * The order matters, because callers get only the index and not the label.
     */
    private CharSequence[] choices = new String[] { "In-Person", "Online" };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);

        builder.setItems(choices, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment target = getTargetFragment();

                // A target that does not implement the interface gets no call, but the dialog
                // still closes.
                if (target instanceof OnLessonTypeSelected)
                    ((OnLessonTypeSelected) target).onLessonTypeSelected(which);

                dialog.dismiss();
            }
        });

        builder.setTitle("Lesson Type");
        // A null listener is enough for this button to close the dialog, because AlertDialog
        // buttons dismiss it by default.
        builder.setNegativeButton("Cancel", null);

        return builder.create();
    }

    /**
     * Removes any earlier copy first, then sets the caller as target so the chosen index can be
     * delivered to it.
     */
    public static void show(Fragment caller) {
        // dismiss, just in case
        dismiss(caller.getFragmentManager());

        try {
            LessonTypeDialog dialogFragment = new LessonTypeDialog();
            dialogFragment.setTargetFragment(caller, 0x70);

            dialogFragment.show(caller.getFragmentManager(), FRAGMENT_TAG);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to show the lesson type dialog!");
        }
    }

    /**
     * Commits a removal of any fragment under FRAGMENT_TAG; the commit is scheduled rather than
     * run at once, and any exception is only logged.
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
            Timber.e(e, "Caught an Exception trying to dismiss the lesson type dialog!");
        }
    }
}
