/*
 * Shows an address form for adding or editing one student's location, and saves it by starting a
 * send task. onCreate reads the student id and an optional location from the arguments.
 * onCreateView builds the form. onActivityCreated wires the host activity's save and back buttons
 * and takes the form's ValidationManager, so it relies on onCreateView having run first. Save
 * starts an add or edit task, and the delete menu item leads to deleteStudentLocation.
 * processSendTaskResults then either finishes the activity with a result or shows errors on the
 * form.
 */
package com.dravano.tutorapp.presentation.students;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.sender.StudentLocationSendTask;
import com.dravano.tutorapp.application.validation.ValidationManager;
import com.dravano.tutorapp.presentation.BaseFragment;
import com.dravano.tutorapp.presentation.dialog.DeleteStudentDataDialog;
import com.dravano.tutorapp.presentation.dialog.SavingDialog;
import com.dravano.tutorapp.presentation.view.AddEditAddressFormView;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class StudentEditLocationFragment extends BaseFragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "student_add_edit_location_fragment";

    /**
     * Bundle key for the form's current validation errors. onSaveInstanceState writes it and
     * onActivityCreated reads it back after recreation.
     */
    private static final String OUT_VALIDATION_ERRORS = "validation_errors";
    /**
     * Result code the host activity gets when a delete succeeds, used instead of RESULT_OK.
     */
    public static final int RESULT_CODE_STUDENT_DATA_DELETE = 123;

    private Long studentId;
    /**
     * Null means add mode. On save it is replaced by the object the form builds, and after a
     * successful add it gets the server id.
     */
    private StudentLocation location;

    private AddEditAddressFormView addressForm;
    private Button saveButton;
    private Button cancelButton;

    private ValidationManager validationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Bundle.getLong returns 0 when the key is absent, so the check below rejects only
        // negative values.
        studentId = getArguments().getLong("com.dravano.tutorapp.extra.STUDENT_ID");
        location = (StudentLocation) getArguments().getSerializable("com.dravano.tutorapp.extra.LOCATION");

        if(studentId == null || studentId < 0) {
            throw new IllegalArgumentException("Must supply valid Student ID!");
        }

        // Analytics records an add view or an edit view depending on whether a location was passed
        // in.
        if(location == null) {
            getAnalytics().viewedStudentAddAddress(studentId);
        } else {
            getAnalytics().viewedStudentEditAddress(studentId, location.getId());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The form is built in code and is the fragment's whole view. In add mode it receives a
        // null location.
        addressForm = new AddEditAddressFormView(getActivity());
        addressForm.setStudentAddress(location);
        addressForm.setStudentId(studentId);

        hideKeyboard();

        return addressForm;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getActivity() != null) {
            // The save and back buttons belong to the activity's layout, not this fragment's view,
            // so they are looked up once the activity exists.
            saveButton = getActivity().findViewById(R.id.save_button);
        }

        cancelButton = getActivity().findViewById(R.id.back_button);

        saveButton.setText(R.string.student_details_edit_save);
        saveButton.setOnClickListener(this);
        cancelButton.setText(R.string.student_details_edit_cancel);
        cancelButton.setOnClickListener(this);

        validationManager = addressForm.getValidationManager();

        // Redisplays the errors that onSaveInstanceState stored before the fragment was recreated.
        if(savedInstanceState != null) {
            validationManager.processValidationErrors((List) savedInstanceState.getSerializable(OUT_VALIDATION_ERRORS));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Delete is offered only for a location that already has a server id. An unsaved new
        // location gets no menu.
        if(location != null && location.getId() != null) {
            inflater.inflate(R.menu.menu_student_edit_location, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_delete:

                // The dialog only takes the location id. The delete task itself is started by
                // deleteStudentLocation, which checks that id again.
                DeleteStudentDataDialog.show(
                        getFragmentManager(),
                        DeleteStudentDataDialog.STUDENT_DATA_TYPE.STUDENT_LOCATION,
                        location.getId()
                );

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Stored so a recreated fragment shows the same field errors again.
        outState.putSerializable(OUT_VALIDATION_ERRORS, (Serializable) validationManager.getValidationErrors());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        if(cancelButton.equals(view)) {

            // Cancel returns RESULT_CANCELED with no data and leaves the location unsent.
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();

        } else if(saveButton.equals(view)) {

            submitLocationData();
        }
    }

    public AddEditAddressFormView getAddressForm() {
        return addressForm;
    }

    /**
     * Builds a location from the form and picks the task action. A location with an id is sent as
     * an edit; one without an id is sent as an add.
     */
    private void submitLocationData() {

        try {

            // The field is overwritten before the checks below, so it holds the form's result even
            // when submission stops.
            location = addressForm.processForm();

            //return if the form reported a distance/mileage validation error
            if(addressForm.distanceMileageAppValidationError) {
                return;
            }

        } catch (NumberFormatException nfe) {

            // A number field that cannot be parsed shows a short toast, and nothing is sent.
            Toast.makeText(getActivity(), R.string.dialog_address_number_format_error, Toast.LENGTH_SHORT).show();

            return;
        }

        if(location.getId() != null) {
            startSendTask(new StudentLocationSendTask(location, "com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_EDIT"));
        } else {
            startSendTask(new StudentLocationSendTask(location, "com.dravano.tutorapp.intent.action.STUDENT_ADDRESS_ADD"));
        }
    }

    /**
     * Starts a delete only when the id matches the loaded location. For example, 42 against a
     * location with id 42 sends the delete, while 41 does nothing.
     */
    public void deleteStudentLocation(Long locationId){
        if(locationId.equals(location.getId())){
            startSendTask(new StudentLocationSendTask(location, "com.dravano.tutorapp.intent.action.STUDENT_DATA_DELETE"));
        }
    }

    /**
     * Returns the location under the same extra key the fragment was started with. After an add,
     * it carries the newly assigned id.
     */
    private Intent processDataResults() {

        Intent intent = new Intent();

        intent.putExtra("com.dravano.tutorapp.extra.LOCATION", location);

        return intent;
    }

    @Override
    public void sendTaskIsRunning(boolean isRunning) {

        if(isRunning) {
            // The saving dialog covers the screen while a task runs and is dismissed when it
            // stops, before the base class handles the change.
            SavingDialog.show(getFragmentManager());
        } else {
            SavingDialog.dismiss(getFragmentManager());
        }

        super.sendTaskIsRunning(isRunning);
    }

    @Override
    public void processSendTaskResults(@NonNull UUID taskId, @NonNull Bundle results) {

        // Old errors are cleared first, so only this result's errors remain.
        validationManager.clearAndHideAllErrorFields();

        if(results.getBoolean("success", false)) {

            // After an add, a server id above 0 is copied in; -1 means none was returned. For
            // example, 57 becomes the id, while a missing key leaves the id null.
            if(location.getId() == null && results.getLong("com.dravano.tutorapp.extra.LOCATION_ID", -1) > 0) {
                location.setId(results.getLong("com.dravano.tutorapp.extra.LOCATION_ID"));
            }
            // A successful delete returns 123; any other success returns RESULT_OK. Both finish
            // the activity.
            if(results.getBoolean("com.dravano.tutorapp.intent.action.STUDENT_DATA_DELETE", false)){
                getActivity().setResult(RESULT_CODE_STUDENT_DATA_DELETE, processDataResults());
            }else{
                getActivity().setResult(Activity.RESULT_OK, processDataResults());
            }

            getActivity().finish();

        } else if(results.containsKey("com.dravano.tutorapp.extra.VALIDATION_ERRORS")) {

            // Failures are checked in order: field validation errors, then a connectivity error,
            // then a generic message.
            validationManager.processValidationErrors((List) results.getSerializable("com.dravano.tutorapp.extra.VALIDATION_ERRORS"));

        } else if(results.containsKey("network_connectivity_error")) {

            validationManager.displayGenericError(getString(R.string.error_connectivity));

        } else {

            validationManager.displayGenericError(getString(R.string.error_generic));

        }

        super.processSendTaskResults(taskId, results);
    }
}
