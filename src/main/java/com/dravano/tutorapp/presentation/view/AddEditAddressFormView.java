/*
 * Shows an address form for a student location inside a scroll view and turns it into a
 * StudentLocation. init inflates the layout, caches the inputs and builds a ValidationManager that
 * routes error keys to per-field error views. setStudentAddress fills the inputs from an existing
 * location and keeps that object. processForm later writes the edited text back into that same
 * object, or into a new one tied to the id from setStudentId when none was loaded. processForm
 * also runs a local mileage check, whose outcome is exposed through
 * distanceMileageAppValidationError.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.model.StudentLocationAddEditResult;
import com.dravano.tutorapp.application.validation.ValidationManager;

import java.math.BigDecimal;

public class AddEditAddressFormView extends ScrollView {

    private EditText name, address1, address2, city, state, zip;
    private EditText distance;
    /**
     * Boxed so it can stay null until setStudentId runs; a new location created by processForm
     * takes this value as its student user id.
     */
    private Long studentId;
    /**
     * Null for a new address; set from the loaded location in setStudentAddress.
     */
    private Long locationId;
    private ValidationManager validationManager;
    private StudentLocationAddEditResult validationResults;
    /**
     * The location being edited; processForm mutates and returns this same instance, so repeated
     * calls hand back one object.
     */
    private StudentLocation studentLocation;
    private TextView distanceError;
    /**
     * Set to true by processForm when the whole-number part of the distance has more than three
     * digits, and cleared at the start of the next distance check; public so the owner of the form
     * can read the result.
     */
    public boolean distanceMileageAppValidationError = false;


    public AddEditAddressFormView(Context context) {
        super(context);
        init();
    }

    public AddEditAddressFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddEditAddressFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors; the layout must be inflated into this view before
     * findViewById can find any of the fields.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_add_edit_address, this);


        name = (EditText) findViewById(R.id.name);
        address1 = (EditText) findViewById(R.id.address_1);
        address2 = (EditText) findViewById(R.id.address_2);
        city = (EditText) findViewById(R.id.city);
        state = (EditText) findViewById(R.id.state);
        zip = (EditText) findViewById(R.id.zip_code);
        distance = (EditText) findViewById(R.id.distance);
        TextView nameError = (TextView) findViewById(R.id.name_error);
        TextView address1Error = (TextView) findViewById(R.id.address_1_error);
        TextView address2Error = (TextView) findViewById(R.id.address_2_error);
        TextView cityStateError = (TextView) findViewById(R.id.city_state_error);
        TextView zipCodeError = (TextView) findViewById(R.id.zip_code_error);
        distanceError = (TextView) findViewById(R.id.distance_error);
        TextView generalError = (TextView) findViewById(R.id.general_error);

        // City and StateAbbreviation both map to cityStateError, so an error on either key shows
        // in one shared view; generalError is given as the default error field.
        validationManager = new ValidationManager.Builder()
                .setDefaultErrorField(generalError)
                .addValidationError("Name", nameError)
                .addValidationError("Address1", address1Error)
                .addValidationError("Address2", address2Error)
                .addValidationError("City", cityStateError)
                .addValidationError("StateAbbreviation", cityStateError)
                .addValidationError("ZipCode", zipCodeError)
                .addValidationError("Distance", distanceError)
                .create();

        studentId = null;
    }

    /**
     * Shows a result in one of three ways. A permanent failure shows only its warning, even when
     * field errors exist. Otherwise field errors take priority, and the warning is shown only when
     * there are none. An empty warning shows nothing.
     */
    private void processValidationResults(){
        if (validationResults != null){
            if (validationResults.isPermaFail()) {
                if (!TextUtils.isEmpty(validationResults.getWarning())){
                    validationManager.displayGenericError(validationResults.getWarning());
                }
            } else if (validationResults.getValidationErrors() != null && validationResults.getValidationErrors().size() > 0){
                validationManager.processValidationErrors(validationResults.getValidationErrors());
            } else if (!TextUtils.isEmpty(validationResults.getWarning())) {
                validationManager.displayGenericError(validationResults.getWarning());
            }
        }
    }

    public void setStudentId(long studentId){
        this.studentId = studentId;
    }

    /**
     * A null location is ignored and leaves the form as it was. Null fields leave their inputs
     * untouched, so loading over a filled form keeps the old text wherever the new location has no
     * value.
     */
    public void setStudentAddress(StudentLocation studentLocation) {
        if (studentLocation != null) {
            this.studentLocation = studentLocation;
            locationId = studentLocation.getId();
            if (studentLocation.getName() != null) {
                name.setText(studentLocation.getName());
            }
            if (studentLocation.getAddress1() != null) {
                address1.setText(studentLocation.getAddress1());
            }
            if (studentLocation.getAddress2() != null) {
                address2.setText(studentLocation.getAddress2());
            }
            if (studentLocation.getCity() != null) {
                city.setText(studentLocation.getCity());
            }
            if (studentLocation.getStateAbbreviation() != null) {
                state.setText(studentLocation.getStateAbbreviation());
            }
            if (studentLocation.getZipCode() != null) {
                zip.setText(studentLocation.getZipCode());
            }
            if (studentLocation.getDistanceInMiles() != null) {
                distance.setText(String.valueOf(studentLocation.getDistanceInMiles()));
            }
        }
    }

    /**
     * Reads every input into the location and returns it. When no location was loaded, a new one
     * is made with the id from setStudentId, so that call must come first for a new address.
     */
    public StudentLocation processForm() {
        if (studentLocation == null) {
            studentLocation = new StudentLocation();
            studentLocation.setStudentUserId(studentId);
        }
        studentLocation.setName(name.getText().toString());
        studentLocation.setAddress1(address1.getText().toString());
        studentLocation.setAddress2(address2.getText().toString());
        studentLocation.setCity(city.getText().toString());
        studentLocation.setStateAbbreviation(state.getText().toString());
        // A zip shorter than five characters is cleared in the input itself and then stored as an
        // empty string; for example "1234" becomes "".
        if (zip != null) {
            if (zip.getText().toString().length() < 5) {
                zip.setText("");
            }
        }
        if (zip != null) {
            studentLocation.setZipCode(zip.getText().toString());
        }
        // The distance check looks only at the text before the first dot. "1234" and "1234.5" both
        // fail because four digits come before any dot, while "123.75" passes.
        String distanceString = null;
        String distanceSubString = "";
        int distancePos = -1;
        if (distance.getText() != null) {
            distanceString = distance.getText().toString();
            distanceMileageAppValidationError = false;
            distancePos = distanceString.indexOf(".");
        }
        if (distancePos != -1) {
            distanceSubString = distanceString.substring(0, distancePos);
        }
        if (distanceString != null && (
                (distanceString.length() > 3 && distancePos == -1) ||
                (distanceSubString.length() > 3)
        )) {
            // On failure the error view is shown and distanceInMiles is not written, so the
            // location keeps whatever mileage it had before.
            distanceError.setText(R.string.dialog_address_distance_mileage_error);
            distanceError.setVisibility(VISIBLE);
            distanceMileageAppValidationError = true;
        } else if (distanceString == null
                || distanceString.isEmpty()
                || distanceString.equals("null")) {
            // Empty input, or the literal text "null", clears the mileage.
            studentLocation.setDistanceInMiles(null);
        } else {
            // Any other text is parsed as a BigDecimal, which throws NumberFormatException if the
            // text is not a decimal number.
            studentLocation.setDistanceInMiles(new BigDecimal(distanceString));
        }
        return studentLocation;
    }

    /**
     * Unboxes the Long field, so it throws NullPointerException if setStudentId was never called.
     */
    public long getStudentId(){
        return studentId;
    }

    public Long getLocationId(){
        return locationId;
    }

    public ValidationManager getValidationManager() {
        return validationManager;
    }

    public void setValidationManager(ValidationManager validationManager) {
        this.validationManager = validationManager;
    }
}
