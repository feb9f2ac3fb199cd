/*
 * Lets the user write a note about a student and send it. newInstance stores the title, the
 * initial text, both button labels and the student id. onCreate injects, reads the id and an
 * optional existing note, rejects negative ids and logs a view. onCreateView adds an editable
 * field to the base content area. Confirm either toasts on empty input or builds the note, starts
 * a send task, closes this dialog and opens the saving dialog. Cancel only dismisses.
 */
package com.dravano.tutorapp.presentation.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.squareup.otto.Bus;
import com.dravano.api.tutor.model.StudentNote;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.sender.StudentNoteSendTask;

import javax.inject.Inject;

public class StudentAddNoteDialog extends BaseDialogFragment {
  public static final String TAG = StudentAddNoteDialog.class.getSimpleName();
  public static final String KEY_MESSAGE = "key_extra_message";
  @Inject Bus bus;
  @Inject TutorAnalytics analytics;
  private EditText messageText;
  private Long studentId;
  private StudentNote note;

  public static StudentAddNoteDialog newInstance(final String titleText,
                                                 String message,
                                                 String onCancelText,
                                                 String onOkText,
                                                 Long studentId) {
    StudentAddNoteDialog fragment = new StudentAddNoteDialog();
    Bundle arguments = new Bundle();
    arguments.putString("key_dialog_title", titleText);
    arguments.putString(KEY_MESSAGE, message);
    arguments.putString("key_dialog_affirmative_action", onOkText);
    arguments.putString("key_dialog_dismissive_action", onCancelText);
    // putLong takes a primitive, so the Long argument is unboxed here and must not be null.
    arguments.putLong("com.dravano.tutorapp.extra.STUDENT_ID", studentId);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppComponent.Injector.getComponent().inject(this);
    // getLong returns 0 when the key is missing, so the id read here is never null and a missing
    // id shows up as 0.
    studentId = getArguments().getLong("com.dravano.tutorapp.extra.STUDENT_ID");
    // newInstance never stores a note under this key, so note is null unless a caller added one;
    // processForm creates a new note in that case.
    note = (StudentNote) getArguments().getSerializable("com.dravano.tutorapp.extra.NOTE");

    // Only negative ids are rejected; for example -1 throws, while 0 passes.
    if (studentId == null || studentId < 0) {
      throw new IllegalArgumentException("Must supply valid Student ID!");
    }

    analytics.viewedStudentAddNote(studentId);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    View root = super.onCreateView(inflater, container, savedInstanceState);
    if (getActivity() != null) {
      String messageContent = getArguments().getString(KEY_MESSAGE);
      messageText = (EditText) inflater.inflate(R.layout.dialog_content_edit_text_view, container);
      messageText.setText(messageContent);

      // While a finger is down, the parent is asked not to intercept, so the field can scroll its
      // own text instead of the container scrolling. On ACTION_UP interception is allowed again.
      // Returning false still lets the EditText handle the event.
      messageText.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          v.getParent().requestDisallowInterceptTouchEvent(true);
          int action = event.getAction();
          // Masking with ACTION_MASK strips the pointer index bits so the comparison sees the bare
          // action.
          if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
          }
          return false;
        }
      });

      dismissiveActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));
      affirmativeActionBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.dravano_orange_500));

      dismissiveActionBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dismiss();
        }
      });

      affirmativeActionBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Empty input keeps the dialog open and only shows the toast.
          if (TextUtils.isEmpty(messageText.getText())) {
            emptyNote(messageText.getText().toString());
          } else {
            // The note is built from the field and handed off while this dialog is still attached;
            // then it closes and the saving dialog takes its place. The saving dialog is not
            // closed from here.
            submitNoteData();
            dismiss();
            SavingDialog.show(getFragmentManager());
          }
        }
      });
      contentView.addView(messageText);
    }

    return root;
  }

  private void submitNoteData() {
    // processForm runs first because it may create the note; the student id is set on that object
    // afterwards.
    processForm();
    note.setStudentUserId(studentId);

    // The send task receives the filled note and an action string that marks it as a note
    // addition.
    startSendTask(new StudentNoteSendTask(note, "com.dravano.tutorapp.intent.action.STUDENT_NOTE_ADD"));
  }

  /**
   * An existing note is reused and only its text is overwritten, so its other fields survive;
   * otherwise a new note is created.
   */
  public StudentNote processForm() {
    if (note == null) {
      note = new StudentNote();
    }
    note.setNote(messageText.getText().toString());
    return note;
  }

  /**
   * The emptiness check repeats the one in the click handler, so the toast appears only for null
   * or zero-length text.
   */
  public void emptyNote(String text) {
    if (TextUtils.isEmpty(text)) {
      Toast.makeText(getContext(), getString(R.string.dialog_note_cannot_be_empty), Toast.LENGTH_SHORT).show();
    }
  }
}
