/*
 * Asks the user to confirm deleting a student's location or note. On confirmation it calls the
 * delete method of the matching edit fragment, found by tag. show() sets the data type and target
 * id, which also choose the title and message resources. The type and id go into the saved state
 * and are fed back through setDataType when the dialog is rebuilt, so the texts are recomputed
 * rather than stored. The cancel button only dismisses, and the dialog cannot be cancelled any
 * other way.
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
import com.dravano.tutorapp.presentation.students.StudentEditLocationFragment;
import com.dravano.tutorapp.presentation.students.StudentEditNoteFragment;

import timber.log.Timber;

public class DeleteStudentDataDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String FRAGMENT_TAG = "delete_student_data_dialog";

    private static final String STATE_DATA_TYPE = "state_data_type";

    private static final String STATE_TARGET_ID = "state_target_id";

    /**
     * These are plain fields set through show(). They are not put into arguments; they are kept in
     * the saved instance state so they survive if the dialog is recreated.
     */
    private STUDENT_DATA_TYPE dataType;

    private Long targetId;

    /**
     * String resource ids chosen by setDataType. They stay 0 if no recognised type was ever set.
     */
    private int dialogTitle;

    private int dialogMessage;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Restoring runs setDataType again, so the title and message follow from the saved type
        // instead of being saved themselves.
        if (savedInstanceState != null) {
            setDataType((STUDENT_DATA_TYPE) savedInstanceState.getSerializable(STATE_DATA_TYPE),
                    (Long) savedInstanceState.getSerializable(STATE_TARGET_ID));
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DravaNoTheme_AlertDialog);

        dialogBuilder.setTitle(dialogTitle);
        dialogBuilder.setMessage(dialogMessage);
        dialogBuilder.setNegativeButton(R.string.dialog_address_button_cancel, this);
        dialogBuilder.setPositiveButton(R.string.dialog_delete_button_text, this);
        dialogBuilder.setInverseBackgroundForced(false);
        dialogBuilder.setCancelable(false);
        setCancelable(false);

        return dialogBuilder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Both values are Serializable (an enum and a Long), so a null id round-trips as null.
        outState.putSerializable(STATE_DATA_TYPE, dataType);
        outState.putSerializable(STATE_TARGET_ID, targetId);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton)
    {
        // if the user wants to delete a note or a location, then we need to perform the operation here.
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            // get a reference to the fragment manager
            FragmentManager fragmentManager = getFragmentManager();

            // The edit fragment is found by its tag in the same fragment manager as this dialog. A
            // null target id skips the call, so nothing is deleted, but the dialog still closes.
            if (dataType == STUDENT_DATA_TYPE.STUDENT_LOCATION) {
                StudentEditLocationFragment editLocationFragment = (StudentEditLocationFragment) fragmentManager.findFragmentByTag("student_add_edit_location_fragment");

                if (targetId != null) {
                    editLocationFragment.deleteStudentLocation(targetId);
                }
            } else if (dataType == STUDENT_DATA_TYPE.STUDENT_NOTE) {
                StudentEditNoteFragment editNoteFragment = (StudentEditNoteFragment) fragmentManager.findFragmentByTag("student_add_edit_note_fragment");

                if (targetId != null) {
                    editNoteFragment.deleteStudentNote(targetId);
                }
            }
        }

        dialogInterface.dismiss();
    }

    /**
     * Removes any earlier instance under the tag first, so only one delete prompt is kept there.
     */
    public static void show(FragmentManager fragmentManager, STUDENT_DATA_TYPE type, Long targetId)
    {
        dismiss(fragmentManager);

        try {
            DeleteStudentDataDialog deleteDialog = new DeleteStudentDataDialog();
            deleteDialog.setDataType(type, targetId);

            deleteDialog.show(fragmentManager, FRAGMENT_TAG);
        } catch (Exception ex) {
            Timber.e(ex, "Caught an exception trying to show the delete student data dialog!");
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
            Timber.e(ex, "Caught an Exception trying to dismiss the delete student data dialog!");
        }
    }

    public Long getTargetId()
    {
        return targetId;
    }

    /**
     * Changes only the id. The type and the chosen texts stay as they were.
     */
    public void setTargetId(Long targetId)
    {
        this.targetId = targetId;
    }

    public STUDENT_DATA_TYPE getDataType()
    {
        return dataType;
    }

    /**
     * Sets the type, the id and both text resources together. Both show() and the restore path go
     * through here.
     */
    private void setDataType(STUDENT_DATA_TYPE type, Long localId)
    {
        this.dataType = type;
        this.targetId = localId;

        // Depending on which type of dialog to show, we need to show the proper title and messages.
        if (type == STUDENT_DATA_TYPE.STUDENT_LOCATION) {
            this.dialogTitle = R.string.dialog_delete_address_title;
            this.dialogMessage = R.string.dialog_delete_address_message;
        } else if (type == STUDENT_DATA_TYPE.STUDENT_NOTE) {
            this.dialogTitle = R.string.dialog_delete_note_title;
            this.dialogMessage = R.string.dialog_delete_note_message;
        } else { // in the case that the type is unrecognized, kill the dialog here.
            // This is DialogFragment's instance dismiss(), not this class's static
            // dismiss(FragmentManager). Because the enum has exactly two values, this branch is
            // reached only for a null type.
            dismiss();
        }
    }

    /**
     * The value selects both the texts and which edit fragment receives the delete call.
     */
    public enum
            STUDENT_DATA_TYPE {
        STUDENT_LOCATION, STUDENT_NOTE
    }
}
