/*
 * Spinner adapter listing four student sort orders, each shown by a localized label instead of the
 * enum's own text. The constructor sets the closed and dropdown layouts and adds the values in a
 * fixed order, which is the order the spinner shows them in. getView and getDropDownView let
 * ArrayAdapter inflate or reuse the row and fill text1 with the item's toString, then overwrite
 * that text through convertEnumToLabel. Item ids are the sort's own id.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravano.api.tutor.model.StudentSort;
import com.dravano.tutorapp.R;

public class StudentsSortAdapter extends ArrayAdapter<StudentSort> {

    public StudentsSortAdapter(Context context) {
        // text1 is the view ArrayAdapter binds by default and the same view both overrides
        // relabel.
        super(context, android.R.layout.simple_spinner_item, android.R.id.text1);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        addAll(
            StudentSort.MostRecentEmailOrLesson,
            StudentSort.MostRecentLessonDate,
            StudentSort.MostRecentEmailExchanged,
            StudentSort.StudentNicknameOrFirstName
        );
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Calling super first keeps ArrayAdapter's row recycling; only the text is replaced
        // afterwards.
        View row = super.getView(position, convertView, parent);
        StudentSort sort = getItem(position);

        TextView text1 = (TextView) row.findViewById(android.R.id.text1);
        text1.setText(convertEnumToLabel(sort));

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = super.getDropDownView(position, convertView, parent);
        StudentSort sort = getItem(position);

        TextView text1 = (TextView) row.findViewById(android.R.id.text1);
        text1.setText(convertEnumToLabel(sort));

        return row;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    /**
     * Each of the four values added in the constructor has its own string, and any other
     * StudentSort value gets the unknown-sort label.
     */
    public String convertEnumToLabel(StudentSort statusEnum) {
        String textLabel;
        switch (statusEnum) {
            case MostRecentEmailExchanged:
                textLabel = getContext().getString(R.string.student_sort_most_recent_email_exchanged);
                break;
            case MostRecentLessonDate:
                textLabel = getContext().getString(R.string.student_sort_most_recent_lesson_date);
                break;
            case MostRecentEmailOrLesson:
                textLabel = getContext().getString(R.string.student_sort_most_recent_email_or_lesson);
                break;
            case StudentNicknameOrFirstName:
                textLabel = getContext().getString(R.string.student_sort_student_nickname_or_first_name);
                break;
            default:
                textLabel = getContext().getString(R.string.student_sort_unknown);
        }
        return textLabel;
    }

}
