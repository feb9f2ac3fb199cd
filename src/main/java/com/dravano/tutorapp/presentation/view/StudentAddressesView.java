/*
 * Lists a student's locations as one clickable StudentAddressView per StudentLocation and reports
 * a tapped row to an optional listener. Every row shares the single addressClickListener, which
 * reads onAddressClickListener only when a click happens, so a listener set after rows were added
 * still receives their clicks.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dravano.api.tutor.model.StudentLocation;

public class StudentAddressesView extends LoadableLinearLayout {

  private OnAddressClickListener onAddressClickListener;
  private View.OnClickListener addressClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // A tap is dropped when no listener is set or when the clicked view is not a
      // StudentAddressView.
      if(onAddressClickListener != null) {
        if(v instanceof StudentAddressView) {
          Long studentId = ((StudentAddressView)v).getLocationId();
          // The value comes from the clicked row's getLocationId, not from any state held here.
          onAddressClickListener.onAddressClick(studentId);
        }
      }
    }
  };

  public StudentAddressesView(Context context) {
    super(context);
  }

  public StudentAddressesView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StudentAddressesView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnAddressClickListener(OnAddressClickListener listener) {
    this.onAddressClickListener = listener;
  }

  public void addStudentLocation(StudentLocation location) {
    StudentAddressView addressView = new StudentAddressView(getContext());
    addressView.setStudentAddress(location);
    addressView.setOnClickListener(addressClickListener);
    addItem(addressView);
  }

  public void clearStudentLocations() {
    empty();
  }

  public interface OnAddressClickListener {
    void onAddressClick(Long studentId);
  }
}
