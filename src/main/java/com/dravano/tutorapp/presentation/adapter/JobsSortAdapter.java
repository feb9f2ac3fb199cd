/*
 * Spinner adapter for three fixed job sort orders. Both the closed view and the dropdown view use
 * platform layouts, and their text is replaced with a localized label from convertEnumToLabel
 * instead of what ArrayAdapter would show from toString. Item ids come from JobSort.getId.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravano.api.tutor.model.JobSort;
import com.dravano.tutorapp.R;

public class JobsSortAdapter extends ArrayAdapter<JobSort> {

    public JobsSortAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item, android.R.id.text1);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The order of this call sets the spinner positions: 0 is MostRecent, 1 is Distance, 2 is
        // Oldest.
        addAll(JobSort.MostRecent, JobSort.Distance, JobSort.Oldest);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        JobSort sort = getItem(position);
        TextView text1 = (TextView)row.findViewById(android.R.id.text1);
        text1.setText(convertEnumToLabel(sort));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = super.getDropDownView(position, convertView, parent);
        JobSort sort = getItem(position);
        TextView text1 = (TextView)row.findViewById(android.R.id.text1);
        text1.setText(convertEnumToLabel(sort));
        return row;
    }

    @Override
    public long getItemId(int position) {
        // The id is the sort's own id rather than its position in the list.
        return getItem(position).getId();
    }

    public String convertEnumToLabel(JobSort sort) {
        switch (sort) {
            case MostRecent: return getContext().getString(R.string.job_sort_most_recent);
            case Distance: return getContext().getString(R.string.job_sort_distance);
            case Oldest: return getContext().getString(R.string.job_sort_oldest);
        }

        // Any other JobSort value gets the unknown label.
        return getContext().getString(R.string.job_sort_unknown);
    }
}
