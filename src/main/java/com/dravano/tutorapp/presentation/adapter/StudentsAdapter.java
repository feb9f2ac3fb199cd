/*
 * Lists students in a RecyclerView on top of a base adapter, inflating row_student for each and
 * caching its views in StudentViewHolder. Binding sets the name with a nickname form and
 * hidden-status icon, the relationship icon, the home location and the latest lesson subject, and
 * leaves the last-interaction line to StudentRecentExchangeDateView with the sort set through
 * setSort. Item ids are the student's user id. Clicks go to one optional listener. formatDate
 * picks between the two date formats given at construction by whether a date falls in the current
 * year.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentRelationshipStatus;
import com.dravano.api.tutor.model.StudentSort;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.utils.StringUtils;
import com.dravano.tutorapp.presentation.view.RelationshipStatusDrawable;
import com.dravano.tutorapp.presentation.view.StudentRecentExchangeDateView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;

public class StudentsAdapter extends DravaNoBasePagingRecyclerAdapter<Student> {

    /**
     * Null until setSort is called; each bind passes it as is to the row's date view.
     */
    private StudentSort sort;
    private final Context context;
    private final DateFormat lastDateThisYearDateFormat;
    private final DateFormat lastDateDiffYearDateFormat;
    private final LayoutInflater inflater;
    private OnStudentSelected onStudentSelected;

    public StudentsAdapter(Context context, DateFormat lastDateThisYearDateFormat, DateFormat lastDateDiffYearDateFormat) {
        this(context, new LinkedList<Student>(), lastDateThisYearDateFormat, lastDateDiffYearDateFormat);
    }

    public StudentsAdapter(Context context, Collection<? extends Student> data, DateFormat lastDateThisYearDateFormat, DateFormat lastDateDiffYearDateFormat) {
        // Unlike the lesson list, no footer callbacks are handed to the base adapter.
        super(context, data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.lastDateThisYearDateFormat = lastDateThisYearDateFormat;
        this.lastDateDiffYearDateFormat = lastDateDiffYearDateFormat;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.row_student, parent, false);
        StudentViewHolder holder = new StudentViewHolder(rowView);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StudentViewHolder studentViewHolder = (StudentViewHolder) holder;

        Student student = getItem(position);
        setStudentName(studentViewHolder, student);
        setRelationshipStatus(studentViewHolder, student);
        studentViewHolder.location.setText(formatLocation(student));

        String lastSubject = formatLastLessonSubject(student);
        // Rows are recycled, so visibility is set in both branches; a row for a student with no
        // subject would otherwise keep the last student's subject line showing.
        if (lastSubject != null) {
            studentViewHolder.lastSubject.setText(StringUtils.capitalizeFirstLetter(lastSubject));
            studentViewHolder.lastSubject.setVisibility(View.VISIBLE);
        } else {
            studentViewHolder.lastSubject.setVisibility(View.GONE);
        }

        studentViewHolder.lastInteractionDate.formatLastMessage(student, sort);
        // A new listener is set on every bind so clicks report the position this row now shows.
        studentViewHolder.rootView.setOnClickListener(new StudentClickListener(position));
    }

    @Override
    public long onGetItemId(int position) {
        return getItem(position).getStudentUserId();
    }

    @Override
    public long getItemId(Student item) {
        return item.getStudentUserId();
    }

    public String formatName(Student student) {
        String name = student.getStudentDisplayName();
        String nickName = student.getStudentNickname();

        String formattedName;
        // With no nickname, null or empty, the display name is shown unchanged; otherwise the
        // string resource combines the nickname with getStudentName, not the display name.
        if (TextUtils.isEmpty(nickName)) {
            formattedName = name;
        } else {
            formattedName = getContext().getString(R.string.student_list_name_with_nickname,
                    nickName, student.getStudentName());
        }

        return formattedName;
    }

    /**
     * Passes city, state abbreviation and zip code in that order to the location format string.
     */
    public String formatLocation(Student student) {
        return getContext().getString(R.string.student_list_location,
                student.getStudentHomeCity(),
                student.getStudentHomeStateAbbreviation(),
                student.getStudentHomeZipCode());
    }

    public String formatLastLessonSubject(Student student) {
        String lastSubject = student.getMostRecentLessonSubject();
        String formattedSubject;
        // Null and empty both become null, so the caller needs one check to hide the subject line.
        if (TextUtils.isEmpty(lastSubject)) {
            formattedSubject = null;
        } else {
            formattedSubject = lastSubject;
        }
        return formattedSubject;
    }

    /**
     * Prefers the latest email date over the latest lesson date, wraps it in the matching label,
     * and falls back to the empty-field string when neither is set.
     */
    public String formatLastInteractionDate(Student student) {
        String lastInteractionDate;
        if (student.getMostRecentEmailExchanged() != null) {
            lastInteractionDate = formatDate(student.getMostRecentEmailExchanged());
            lastInteractionDate = getContext().getString(
                    R.string.student_list_last_email, lastInteractionDate);
        } else if (student.getMostRecentLessonDate() != null) {
            lastInteractionDate = formatDate(student.getMostRecentLessonDate());
            lastInteractionDate = getContext().getString(
                    R.string.student_list_last_lesson, lastInteractionDate);
        } else {
            lastInteractionDate = getContext().getString(R.string.empty_field);
        }
        return lastInteractionDate;
    }

    public String formatDate(Date date) {
        String lastInteractionDate;
        // Compares calendar years in the default time zone: a date in the current year, past or
        // future, uses the this-year format, and a date in any other year uses the other format.
        Calendar nowDate = Calendar.getInstance();
        Calendar lastInteractionCal = Calendar.getInstance();
        lastInteractionCal.setTime(date);
        if (nowDate.get(Calendar.YEAR) == lastInteractionCal.get(Calendar.YEAR)) {
            lastInteractionDate = lastDateThisYearDateFormat.format(date);
        } else {
            lastInteractionDate = lastDateDiffYearDateFormat.format(date);
        }
        return lastInteractionDate;
    }

    public void setStudentName(StudentViewHolder holder, Student student) {
        // The hidden icon sits at the end of the name; passing null clears an icon left by a
        // recycled row.
        Drawable offDrawable = student.getHiddenByTutor()
                ? getContext().getResources().getDrawable(R.drawable.ic_student_hidden_status)
                : null;
        holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, offDrawable, null);
        holder.name.setText(formatName(student));
    }

    public void setRelationshipStatus(StudentViewHolder holder, Student student) {
        Drawable relationshipDrawable = getRelationshipStatusIcon(
                student.getStudentRelationshipStatus());
        holder.relationshipStatus.setImageDrawable(relationshipDrawable);
    }

    public Drawable getRelationshipStatusIcon(StudentRelationshipStatus statusEnum) {
        // Which icon stands for each relationship status is left to RelationshipStatusDrawable.
        Drawable icon = RelationshipStatusDrawable.getDrawable(getContext().getResources(), statusEnum);
        return icon;
    }

    public StudentSort getSort() {
        return sort;
    }

    public void setSort(StudentSort sort) {
        this.sort = sort;
    }

    public void addListener(OnStudentSelected listener) {
        this.onStudentSelected = listener;
    }

    public void removeListener() {
        this.onStudentSelected = null;
    }

    /**
     * Looks up each child view once at creation so binding does no view searches.
     */
    public class StudentViewHolder extends RecyclerView.ViewHolder {

        public ImageView relationshipStatus;
        public TextView name;
        public TextView location;
        public TextView lastSubject;
        public StudentRecentExchangeDateView lastInteractionDate;
        public View rootView;

        public StudentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            relationshipStatus = (ImageView) itemView.findViewById(R.id.relationship_status);
            name = (TextView) itemView.findViewById(R.id.name);
            location = (TextView) itemView.findViewById(R.id.location);
            lastSubject = (TextView) itemView.findViewById(R.id.last_subject);
            lastInteractionDate = (StudentRecentExchangeDateView) itemView.findViewById(R.id.last_interaction_date);
        }

    }

    private class StudentClickListener implements View.OnClickListener {
        private int position;

        public StudentClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks while no listener is set are dropped.
            if (onStudentSelected != null) {
                Student item = getItem(position);
                onStudentSelected.onSelected(item);
            }
        }
    }

    public interface OnStudentSelected {
        void onSelected(Student student);
    }

}
