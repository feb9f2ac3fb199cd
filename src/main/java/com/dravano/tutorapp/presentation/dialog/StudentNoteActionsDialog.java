/*
 * Offers two actions on one student note: the dismissive button deletes it through a send task,
 * and the affirmative button opens the note editor through an implicit intent. newInstance packs
 * the titles, student id and note into the fragment arguments, and onCreate reads the id and note
 * back into fields. onCreateView then styles and wires the two buttons, which are inherited fields
 * that only exist after the base class has built its view.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.dravano.api.tutor.model.StudentNote;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.sender.StudentNoteSendTask;
import com.dravano.tutorapp.presentation.students.StudentEditDetailsActivity;

public class StudentNoteActionsDialog extends BaseDialogSimpleFragment
{
    public static final String TAG = "StudentNoteActionsDialog";
    private StudentNote note;
    private Long studentId;

    /**
     * Because studentId is a boxed Long passed to putLong, a null id fails with a
     * NullPointerException here rather than later.
     */
    public static StudentNoteActionsDialog newInstance(String dialogTitle, String dismissiveActionTitle, String affirmativeActionTitle, Long studentId, StudentNote note)
    {
        StudentNoteActionsDialog frag = new StudentNoteActionsDialog();

        Bundle bundle = new Bundle();
        bundle.putString("key_dialog_title", dialogTitle);

        bundle.putString("key_dialog_affirmative_action", affirmativeActionTitle);
        bundle.putString("key_dialog_dismissive_action", dismissiveActionTitle);

        bundle.putLong("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
        bundle.putSerializable("com.dravano.tutorapp.extra.NOTE", note);
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // This assumes the fragment was built by newInstance; without arguments getArguments() is
        // null, and a missing id key reads back as 0.
        studentId = getArguments().getLong("com.dravano.tutorapp.extra.STUDENT_ID");
        note = (StudentNote)getArguments().getSerializable("com.dravano.tutorapp.extra.NOTE");
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base call must come first, because it is what sets dismissiveActionBtn and
        // affirmativeActionBtn that the next lines use.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The orange text colour is skipped when the fragment is detached, but the listeners are
        // still attached below.
        if (getActivity() != null)
        {
            dismissiveActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));
            affirmativeActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));
        }

        //   Configure the negative action button to delete the student note
        //
        dismissiveActionBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The delete task is started before the "Deleting" message is shown and the dialog
                // dismissed, so the request is sent even though this dialog closes right away.
                StudentNoteActionsDialog.this.deleteStudentNote();
                SavingDialog.showMessage(getFragmentManager(), "Deleting");
                dismiss();
            }
        });

        //   Configure the positive action button to launch the note editing activity
        //
        affirmativeActionBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent("com.dravano.tutorapp.intent.action.STUDENT_NOTE_EDIT");
                intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
                // The editor receives a new StudentNote built from the held note, not the same
                // object.
                intent.putExtra("com.dravano.tutorapp.extra.NOTE", new StudentNote(note));

                StudentNoteActionsDialog.this.startActivityForResult(intent, StudentEditDetailsActivity.REQUEST_CODE_EDIT_NOTE);
                StudentNoteActionsDialog.this.dismiss();
            }
        });

        return view;
    }

    public void deleteStudentNote()
    {
        // The same StudentNoteSendTask type serves deletion by being given the delete action
        // string; startSendTask comes from the base class.
        StudentNoteSendTask task = new StudentNoteSendTask(note, "com.dravano.tutorapp.intent.action.STUDENT_DATA_DELETE");
        startSendTask(task);
    }
}
