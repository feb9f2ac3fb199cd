/*
 * Inflates the dialog_edit_student_field layout into this LinearLayout and keeps a reference to
 * its data_field EditText.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravano.tutorapp.R;

@Deprecated
public class StudentEditFieldFormView extends LinearLayout {

  private EditText dataField;
  
  public StudentEditFieldFormView(Context context) {
    super(context);
    init();
  }

  public StudentEditFieldFormView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StudentEditFieldFormView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * All three constructors call this, so a view built in code or from XML gets the same children.
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_student_field, this);

    // The cast throws ClassCastException if data_field in that layout is not an EditText.
    dataField = (EditText) findViewById(R.id.data_field);
  }
}
