/*
 * Shows one student location as a name, street lines, city-state-zip and distance, with an edit
 * control that posts an event on the injected bus. init injects dependencies, inflates the row and
 * fills every field with the empty placeholder. setStudentAddress then fills each field from a
 * StudentLocation, using the placeholder or hiding the second address line when a value is
 * missing. The edit click sends the location id stored by setStudentAddress, and the edit listener
 * is attached only once an address has been set.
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
import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.bus.events.StudentEditLocationEvent;

import java.text.NumberFormat;

import javax.inject.Inject;

public class StudentAddressView extends FrameLayout {

    @Inject
    Bus bus;

    private TextView name;
    private TextView address1;
    private TextView address2;
    private TextView cityStateZip;
    private TextView distance;
    private TextView editButton;

    @NeedsDistance
    @Inject
    NumberFormat distanceFormat;

    /**
     * Id of the last bound location; it is null until setStudentAddress runs and is sent unchanged
     * in the edit event.
     */
    private Long locationId;

    public StudentAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public StudentAddressView(Context context) {
        this(context, null);
    }

    public StudentAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection must come first, because bus and distanceFormat are field-injected and later used
     * by setStudentAddress and the edit click.
     */
    private void init() {
        // Inject dependencies
        AppComponent.Injector.getComponent().inject(this);

        LayoutInflater.from(getContext()).inflate(R.layout.row_address, this);

        name = (TextView) findViewById(R.id.name);
        address1 = (TextView) findViewById(R.id.address_1);
        address2 = (TextView) findViewById(R.id.address_2);
        cityStateZip = (TextView) findViewById(R.id.city_state_zip);
        distance = (TextView) findViewById(R.id.distance);
        editButton = (TextView) findViewById(R.id.edit);

        name.setText(R.string.empty_field);
        address1.setText(R.string.empty_field);
        address2.setVisibility(View.GONE);
        cityStateZip.setText(R.string.empty_field);
        distance.setText(R.string.empty_field);
    }

    /**
     * location must be non-null, since its id is read before any other field.
     */
    public void setStudentAddress(StudentLocation location) {
        locationId = location.getId();
        if (TextUtils.isEmpty(location.getName())) {
            name.setText(R.string.empty_field);
        } else {
            name.setText(location.getName());
        }

        if (TextUtils.isEmpty(location.getAddress1())) {
            address1.setText(R.string.empty_field);
        } else {
            address1.setText(location.getAddress1());
        }

        if (TextUtils.isEmpty(location.getAddress2())) {
            address2.setVisibility(View.GONE);
        } else {
            address2.setVisibility(View.VISIBLE);
            address2.setText(location.getAddress2());
        }

        // City, state and zip are shown only when all three are present; if any one is empty, the
        // whole line shows the placeholder.
        if (!TextUtils.isEmpty(location.getCity())
                && !TextUtils.isEmpty(location.getStateAbbreviation())
                && !TextUtils.isEmpty(location.getZipCode())) {
            cityStateZip.setText(getContext().getString(R.string.student_details_city_state_zip,
                    location.getCity(), location.getStateAbbreviation(), location.getZipCode()));
        } else {
            cityStateZip.setText(R.string.empty_field);
        }

        // A missing distance still shows the distance line, with the placeholder in place of a
        // number; otherwise the number is formatted by the injected format and wrapped in the
        // miles string before being placed in the line.
        if (location.getDistanceInMiles() == null) {
            distance.setText(getContext().getString(R.string.student_details_address_distance, getContext().getString(R.string.empty_field)));
        } else {
            String distanceMiles = getContext().getString(R.string.student_details_distance_miles, distanceFormat.format(location.getDistanceInMiles()));
            distance.setText(getContext().getString(R.string.student_details_address_distance, distanceMiles));
        }

        editButton.setOnClickListener(editClickListener);
    }

    public Long getLocationId() {
        return locationId;
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bus.post(new StudentEditLocationEvent(locationId));
        }
    };
}
