/*
 * Lists lessons in a RecyclerView, one LessonRow per lesson, on top of a base adapter that takes
 * footer callbacks and supplies getItem. Binding fills the row, then shows a divider and date only
 * for a lesson whose start falls on a different day from the lesson just above it, so rows ordered
 * by start time read as day groups. A click looks up the lesson at the position bound to that row
 * and passes it to the one listener set through addListener, if any. Item ids come from the lesson
 * id.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.tutor.model.Lesson;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;
import com.dravano.tutorapp.application.utils.DateUtils;
import com.dravano.tutorapp.presentation.view.LessonRow;

import java.util.Collection;
import java.util.LinkedList;

public class LessonsAdapter extends DravaNoBasePagingRecyclerAdapter<Lesson> {

    private final Context context;
    private OnLessonSelected onLessonSelected;

    /**
     * Starts with an empty list that the base adapter fills later.
     */
    public LessonsAdapter(Context context, FooterCallbacks callbacks) {
        this(context, new LinkedList<Lesson>(), callbacks);
    }

    public LessonsAdapter(Context context, Collection<? extends Lesson> data, FooterCallbacks callbacks) {
        super(context, data, callbacks);
        this.context = context;
    }

    @Override
    public long onGetItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public long getItemId(Lesson item) {
        return item.getId();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, so parent and viewType go unused.
        LessonRow lessonView = new LessonRow(getContext());
        lessonView.setClickable(true);
        return new LessonViewHolder(lessonView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LessonViewHolder lesssonHolder = (LessonViewHolder) holder;

        Lesson lesson = getItem(position);
        lesssonHolder.row.setLesson(lesson);

        // Divider and date share one flag, so both appear or both stay hidden.
        boolean showDate = shouldShowDate(position);
        lesssonHolder.row.showDivider(showDate);
        lesssonHolder.row.showDate(showDate);

        // A new listener is set on each bind so the row reports the position it shows now.
        lesssonHolder.row.setOnClickListener(new LessonClickListener(position));
    }

    private boolean shouldShowDate(int position) {
        Lesson thisLesson = getItem(position);
        // Position 0 always shows its date and short-circuits the check, so getItem(-1) is never
        // reached. Example: two lessons at different hours on one day give true then false, and a
        // third on the next day gives true again.
        boolean show = (position == 0) || !DateUtils.sameDay(thisLesson.getStartTime(), getItem(position - 1).getStartTime());
        return show;
    }

    public void addListener(OnLessonSelected listener) {
        this.onLessonSelected = listener;
    }

    /**
     * While no listener is set, LessonClickListener drops clicks.
     */
    public void removeListener() {
        this.onLessonSelected = null;
    }

    /**
     * Keeps the row typed as LessonRow so binding can call its lesson methods without a cast.
     */
    public class LessonViewHolder extends RecyclerView.ViewHolder {

        public LessonRow row;

        public LessonViewHolder(LessonRow itemView) {
            super(itemView);
            this.row = itemView;
        }

    }

    private class LessonClickListener implements View.OnClickListener {
        private int position;

        public LessonClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onLessonSelected != null) {
                Lesson item = getItem(position);
                onLessonSelected.onSelected(item);
            }
        }
    }

    public interface OnLessonSelected {
        void onSelected(Lesson lesson);
    }

}
