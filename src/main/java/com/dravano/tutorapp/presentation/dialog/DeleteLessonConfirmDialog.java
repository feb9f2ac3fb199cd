/*
 * Asks the user to confirm deleting a lesson and reports the answer to the fragment that opened
 * it. show() puts the lesson id into the arguments and registers the caller as the target
 * fragment. onClick passes true for the delete button and false for any other button, along with
 * that id, provided the target implements DeleteLessonConfirm.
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

public class DeleteLessonConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String FRAGMENT_TAG = "delete_lesson_confirm_dialog";

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);

        dialogBuilder.setTitle(R.string.delete_lesson_confirm_dialog_title);
        dialogBuilder.setMessage(R.string.delete_lesson_confirm_dialog_message);
        dialogBuilder.setNegativeButton(R.string.dialog_address_button_cancel, this);
        dialogBuilder.setPositiveButton(R.string.dialog_delete_button_text, this);
        dialogBuilder.setInverseBackgroundForced(false);
        dialogBuilder.setCancelable(false);
        // DialogFragment applies its own cancelable flag to the dialog it creates, so this call,
        // not the builder's, is what stops back-press cancellation.
        setCancelable(false);

        return dialogBuilder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton)
    {
        Fragment fragment = getTargetFragment();

        // Only the positive button means delete. The id falls back to -1 when the arguments hold
        // none.
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            // A target that does not implement DeleteLessonConfirm gets no callback, but the
            // dialog still closes.
            if (fragment instanceof DeleteLessonConfirm) {
                ((DeleteLessonConfirm) fragment).onDeleteLessonConfirmed(true, getArguments().getLong("lesson_id", -1L));
            }
        } else {
            if (fragment instanceof DeleteLessonConfirm) {
                ((DeleteLessonConfirm) fragment).onDeleteLessonConfirmed(false, getArguments().getLong("lesson_id", -1L));
            }
        }

        dialogInterface.dismiss();
    }

    /**
     * putLong unboxes the id, so a null lessonId throws inside the try and is only logged, and no
     * dialog appears. The request code is stored with the target, but onClick never reads it.
     */
    public static void show(Fragment fragment, Long lessonId, int requestCode)
    {
        dismiss(fragment.getFragmentManager());

        try {
            Bundle args = new Bundle(1);
            args.putLong("lesson_id", lessonId);

            DeleteLessonConfirmDialog confirmDialog = new DeleteLessonConfirmDialog();
            confirmDialog.setTargetFragment(fragment, requestCode);
            confirmDialog.setArguments(args);

            confirmDialog.show(fragment.getFragmentManager(), FRAGMENT_TAG);
        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to show the delete lesson confirm dialog!");
        }
    }

    private static void dismiss(FragmentManager fragmentManager)
    {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment foundFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);

            if (foundFragment != null) {
                fragmentTransaction.remove(foundFragment);
            }

            fragmentTransaction.commit();
            Timber.d("Delete student data dialog closed.");
        } catch (Exception ex) {
            Timber.e(ex, "Caught an Exception trying to dismiss the delete lesson confirm dialog!");
        }
    }

    /**
     * lessonId is the id passed to show(), or -1 if the arguments lack one.
     */
    public interface DeleteLessonConfirm {
        void onDeleteLessonConfirmed(boolean deleteLesson, Long lessonId);
    }
}
