/*
 * Holds a student's notes as rows on a LoadableLinearLayout. Each addStudentNote call creates a
 * new StudentNoteView, binds the note to it and passes it to addItem. clearStudentNotes hands
 * removal of the rows to empty.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dravano.api.tutor.model.StudentNote;

public class StudentNotesView extends LoadableLinearLayout {

  public StudentNotesView(Context context) {
    super(context);
  }

  public StudentNotesView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StudentNotesView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void addStudentNote(StudentNote note) {
    StudentNoteView noteView = new StudentNoteView(getContext());
    noteView.setStudentNote(note);
    addItem(noteView);
  }

  public void clearStudentNotes() {
    empty();
  }
}
