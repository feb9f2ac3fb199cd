/*
 * Shows student locations in a list, each row holding the location's name above a one-line
 * address. It starts empty and is filled through ArrayAdapter methods. getView reuses rows by
 * keeping a ViewHolder in each row's tag, and item ids come from the location's own id.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.tutorapp.R;

import java.util.LinkedList;

public class LocationsAdapter extends ArrayAdapter<StudentLocation> {

    private LayoutInflater inflater;

    public LocationsAdapter(Context context) {
        // Resource 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's default row.
        super(context, 0, new LinkedList<StudentLocation>());
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        StudentLocation location = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_subject, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (location != null) {
            String addressLine = location.getAddress1();
            // The second address part is added only when it is not null. Example: address1 A,
            // address2 B and city C give "A, B, C"; without address2 the result is "A, C".
            if (location.getAddress2() != null) {
                addressLine += ", " + location.getAddress2() + ", " + location.getCity();
            } else {
                addressLine += ", " + location.getCity();
            }

            holder.addressName.setText(location.getName());
            holder.addressDetails.setText(addressLine);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        StudentLocation location = getItem(position);
        return location.getId();
    }

    private static class ViewHolder {
        private TextView addressName;
        private TextView addressDetails;

        private ViewHolder(View root) {
            addressName = (TextView) root.findViewById(R.id.text1);
            addressDetails = (TextView) root.findViewById(R.id.text2);
            // Forces the second line visible so the address shows whatever visibility the layout
            // gives it.
            addressDetails.setVisibility(View.VISIBLE);
        }
    }

}
