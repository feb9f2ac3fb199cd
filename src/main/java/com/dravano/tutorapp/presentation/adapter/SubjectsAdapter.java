package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravano.api.tutor.model.Subject;
import com.dravano.tutorapp.R;

import java.util.LinkedList;

/**
 * One-line rows of subject names for the subjects picker. Starts empty; the list fragment appends
 * each page with addAll.
 */
public class SubjectsAdapter extends ArrayAdapter<Subject> {

    private LayoutInflater inflater;

    public SubjectsAdapter(Context context) {
        // Resource id 0 because getView inflates its own layout.
        super(context, 0, new LinkedList<Subject>());
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Subject subject = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_subject, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (subject != null) {
            holder.name.setText(subject.getName());
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        Subject subject = getItem(position);
        return subject != null && subject.getId() != null ? subject.getId() : position;
    }

    private static class ViewHolder {
        private TextView name;

        private ViewHolder(View root) {
            name = (TextView) root.findViewById(R.id.text1);
            // The second line of row_subject is only used by the locations list.
            root.findViewById(R.id.text2).setVisibility(View.GONE);
        }
    }
}
