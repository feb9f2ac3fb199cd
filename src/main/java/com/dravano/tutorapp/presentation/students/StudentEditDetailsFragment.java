/*
 * Edits a student's nickname, phone number and mileage, then saves them through a send task.
 * onCreate builds a separate Student, updatedStudent, from the student in the arguments.
 * onActivityCreated binds the three fields and the host activity's save and back buttons, maps
 * server field names to error views in a ValidationManager, and fills the fields. Saving copies
 * the field text into updatedStudent and starts an EditStudentSendTask. BaseFragment then reports
 * progress to sendTaskIsRunning and the outcome to processSendTaskResults, which either returns
 * the student to the activity with RESULT_OK or shows errors. Validation errors survive recreation
 * through onSaveInstanceState.
 */
package com.dravano.tutorapp.presentation.students;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravano.api.tutor.model.Student;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.sender.EditStudentSendTask;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.dialog.SavingDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class StudentEditDetailsFragment extends BaseFragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "student_edit_detail_fragment";
    private static final String OUT_VALIDATION_ERRORS = "validation_errors";

    private Student student;
    private Student updatedStudent;

    private EditText nickname;
    private EditText phone;
    private EditText distance;

    private Button saveButton;
    private Button cancelButton;

    private ValidationManager validationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying the STUDENT extra, as StudentEditDetailsActivity supplies;
        // without a student the fragment refuses to start.
        student =(Student) getArguments().getSerializable("com.dravano.tutorapp.extra.STUDENT");
        if(student == null) {
            throw new IllegalArgumentException("Must supply a Student!");
        }

        // All edits go to this separate Student, so the student field keeps the values the screen
        // was opened with.
        updatedStudent = new Student(student);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_edit_detail, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        nickname = (EditText) getView().findViewById(R.id.nickname_field);
        phone = (EditText) getView().findViewById(R.id.phone_field);
        distance = (EditText) getView().findViewById(R.id.mileage_field);

        // The buttons are looked up in the activity's layout, not in this fragment's view, so the
        // host layout must contain save_button and back_button.
        saveButton = (Button) getActivity().findViewById(R.id.save_button);
        cancelButton = (Button) getActivity().findViewById(R.id.back_button);

        // Set up our validation manager
        TextView generalError = (TextView) getView().findViewById(R.id.general_error);
        TextView nicknameError = (TextView) getView().findViewById(R.id.nickname_error);
        TextView phoneError = (TextView) getView().findViewById(R.id.phone_error);
        TextView distanceError = (TextView) getView().findViewById(R.id.distance_error);

        // Format phone numbers
        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // Set up our onClickListeners for buttons
        saveButton.setText(R.string.student_details_edit_save);
        // Both buttons share this fragment as listener; onClick tells them apart by identity.
        saveButton.setOnClickListener(this);

        cancelButton.setText(R.string.student_details_edit_cancel);
        cancelButton.setOnClickListener(this);

        // Server errors keyed "Nickname", "StudentPhoneNumber" or "Distance" go to their own error
        // views; the general error view is the default field.
        validationManager = new ValidationManager.Builder()
                .setDefaultErrorField(generalError)
                .addValidationError("Nickname", nicknameError)
                .addValidationError("StudentPhoneNumber", phoneError)
                .addValidationError("Distance", distanceError)
                .create();

        // Fill out the fields
        populateFields(updatedStudent);

        // Handle validationErrors
        if(savedInstanceState != null) {
            // Restores the errors that onSaveInstanceState stored under OUT_VALIDATION_ERRORS,
            // after the manager exists.
            validationManager.processValidationErrors((List) savedInstanceState.getSerializable(OUT_VALIDATION_ERRORS));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current validation errors so a rotation does not hide messages the user has
        // not fixed.
        outState.putSerializable(OUT_VALIDATION_ERRORS, (Serializable) validationManager.getValidationErrors());
        super.onSaveInstanceState(outState);
    }

    /**
     * Empty text or a null mileage leaves that field as inflated instead of writing an empty or
     * "null" value.
     */
    private void populateFields(Student student) {
        if(student == null) return;

        if (!TextUtils.isEmpty(student.getStudentNickname())) {
            nickname.setText(student.getStudentNickname());
        }

        if (!TextUtils.isEmpty(student.getStudentPhoneNumber())) {
            phone.setText(student.getStudentPhoneNumber());
        }

        if (student.getMileage() != null) {
            distance.setText(String.valueOf(student.getMileage()));
        }

    }


    @Override
    public void onClick(View view) {

        if (cancelButton.equals(view)) {
            // Cancel finishes the host activity with RESULT_CANCELED and sends nothing.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();

        } else if (saveButton.equals(view)) {
            submitStudentData();
        }
    }


    private void submitStudentData() {

        // With a nickname such as "Sam", both nickname and display name become "Sam"; an empty
        // field clears the nickname and falls back to the student's name for display.
        if (!TextUtils.isEmpty(nickname.getText())) {
            updatedStudent.setStudentNickname(nickname.getText().toString());
            updatedStudent.setStudentDisplayName(updatedStudent.getStudentNickname());
        } else {
            updatedStudent.setStudentNickname(null);
            updatedStudent.setStudentDisplayName(updatedStudent.getStudentName());
        }

        if (!TextUtils.isEmpty(phone.getText())) {
            // Removes formatting added by the text watcher, for example "(555) 123-4567" becomes
            // "5551234567".
            String cleanedPhone = PhoneNumberUtils.stripSeparators(phone.getText().toString());
            updatedStudent.setStudentPhoneNumber(cleanedPhone);
        } else {
            updatedStudent.setStudentPhoneNumber(null);
        }

        String mileageText = distance.getText().toString();
        // Empty text, a lone "." and the literal "null" all clear the mileage; text such as "12.5"
        // becomes BigDecimal 12.5.
        if (mileageText != null && !mileageText.isEmpty() && !mileageText.equals(".") && !mileageText.equals("null")) {
            updatedStudent.setMileage(new BigDecimal(distance.getText().toString()));
        } else {
            updatedStudent.setMileage(null);
        }

        // Results arrive later in processSendTaskResults, not as a return value.
        startSendTask(new EditStudentSendTask(updatedStudent));
    }

    /**
     * Packs the student id and the edited Student into the result intent that the caller reads in
     * onActivityResult.
     */
    private Intent processDataResults() {
        Intent intent = new Intent();
        intent.putExtra("com.dravano.tutorapp.extra.STUDENT_ID", updatedStudent.getStudentUserId());
        intent.putExtra("com.dravano.tutorapp.extra.STUDENT", updatedStudent);
        return intent;
    }

    @Override
    public void sendTaskIsRunning(boolean running) {
        // Shows the saving dialog while the task runs and dismisses it when it stops, before
        // passing the state to the base class.
        if (running) {
            SavingDialog.show(getFragmentManager());
        } else {
            SavingDialog.dismiss(getFragmentManager());
        }
        super.sendTaskIsRunning(running);
    }

    @Override
    public void processSendTaskResults(@NonNull UUID sendId, @NonNull Bundle resultData) {

        // Always clear the error fields
        validationManager.clearAndHideAllErrorFields();

        // If it was a success, return the extras
        if(resultData.getBoolean("success", false)) {
            getActivity().setResult(Activity.RESULT_OK, processDataResults());
            getActivity().finish();

        // Check for validation errors
        } else if (resultData.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")) {
            validationManager.processValidationErrors((List) resultData.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS"));

        // Check for connectivity issues
        } else if (resultData.containsKey("network_connectivity_error")) {
            validationManager.displayGenericError(getString(R.string.error_connectivity));

        // Handle everything else
        } else {
            validationManager.displayGenericError(getString(R.string.error_generic));
        }

        // The base class is told last, after the result has been shown or the activity has been
        // finished.
        super.processSendTaskResults(sendId, resultData);
    }
}
