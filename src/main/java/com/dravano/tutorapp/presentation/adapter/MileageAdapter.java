/*
 * Spinner adapter over whole-mile distances that shows each as a localized plural string. Both the
 * closed view and the dropdown inflate the platform's simple dropdown item layout and reuse rows
 * through a holder kept in the view's tag, with a separate holder type for each path. The list
 * starts empty and is filled through ArrayAdapter methods.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravano.tutorapp.R;

import java.util.LinkedList;

public class MileageAdapter extends ArrayAdapter<Integer> {

    public MileageAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item, new LinkedList<Integer>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Integer miles = getItem(position);
        ItemViewHolder holder;

        if (convertView == null) {
            // Inflates and binds the row here instead of relying on ArrayAdapter's default
            // binding, which would show only the Integer's toString.
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The count both picks the plural form and fills the format argument, so 1 can render a
        // singular phrase and 5 a plural phrase with the number in it.
        String text = getContext().getResources().getQuantityString(R.plurals.miles, miles, miles);
        holder.label.setText(text);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Integer miles = getItem(position);
        DropDownViewHolder holder;

        if (convertView == null) {
            // Same layout as the closed view, so both states look alike apart from the holder type
            // kept in the tag.
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            holder = new DropDownViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }

        String text = getContext().getResources().getQuantityString(R.plurals.miles, miles, miles);
        holder.label.setText(text);
        return convertView;
    }

    private static class ItemViewHolder {
        private ItemViewHolder(View root) {
            label = (TextView) root.findViewById(android.R.id.text1);
        }

        private TextView label;
    }

    private static class DropDownViewHolder {
        private DropDownViewHolder(View root) {
            label = (TextView) root.findViewById(android.R.id.text1);
        }

        private TextView label;
    }

}
