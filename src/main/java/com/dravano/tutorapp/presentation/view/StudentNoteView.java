/*
 * Displays one student note as a row and, when tapped, posts a StudentEditNoteEvent carrying the
 * note's id on the injected bus. init injects the bus and inflates the row before any note is
 * bound. setStudentNote then stores the id, fills the text and attaches the click handler.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.dravano.api.tutor.model.StudentNote;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.bus.events.StudentEditNoteEvent;

import javax.inject.Inject;

public class StudentNoteView extends FrameLayout {
  @Inject
  Bus bus;

  private Long studentNoteId;
  private TextView note;
  
  public StudentNoteView(Context context) {
    super(context);
    init();
  }

  public StudentNoteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StudentNoteView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // Injection runs first, so bus is set before any click can reach editClickListener.
    AppComponent.Injector.getComponent().inject(this);

    LayoutInflater.from(getContext()).inflate(R.layout.row_note, this);

    note = (TextView) findViewById(R.id.note);

    note.setText(R.string.empty_field);
  }

  public void setStudentNote(StudentNote studentNote) {
    studentNoteId = studentNote.getId();

    // TextUtils.isEmpty treats null as empty, so a null or zero-length note keeps the empty_field
    // placeholder.
    if(TextUtils.isEmpty(studentNote.getNote())) {
      note.setText(R.string.empty_field);
    } else {
      note.setText(studentNote.getNote());
    }

    // The click listener is attached only here, so a row that never had a note bound ignores taps.
    // studentNote itself must be non-null, since getId is called on it.
    setOnClickListener(editClickListener);
  }

  private OnClickListener editClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      bus.post(new StudentEditNoteEvent(studentNoteId));
    }
  };

  public Long getStudentNoteId() {
    return studentNoteId;
  }
}
