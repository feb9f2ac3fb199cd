/*
 * Shows a paged list of student reviews in which at most one review can be checked and each
 * review's text can be expanded or collapsed. The selection is held as a review, in
 * selectedReview, and selectedPos is worked out again from it on every bind, so a selection passed
 * in at construction shows as checked once its row is bound. Each row's checkbox calls back into
 * setSelectedPosition or clearSelection through TestimonialHolder. Each expandable view reports
 * its measured width and its expand state back through the two listener interfaces, and the
 * adapter applies both again on every bind so that recycled rows show the right state.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.tutor.model.StudentReview;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;
import com.dravano.tutorapp.presentation.view.AddTestimonialItemView;
import com.dravano.tutorapp.presentation.view.ExpandableTestimonialView;

import java.util.Collection;
import java.util.HashMap;

public class AddTestimonialAdapter extends DravaNoBasePagingRecyclerAdapter<StudentReview>
        implements ExpandableTestimonialView.ExpandableViewLayoutListener, ExpandableTestimonialView.OnExpansionListener {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Row index of the checked review, or NO_POSITION; onBindItemViewHolder resets it when it
     * binds the row whose id matches selectedReview.
     */
    private int selectedPos = RecyclerView.NO_POSITION;
    private StudentReview selectedReview;
    /**
     * -1 means no width has been reported yet; onBindItemViewHolder only applies widths above
     * zero.
     */
    private int expandableTextViewWidth = -1;
    /**
     * Only key presence is read; a review id is present exactly while that review is expanded, and
     * the value is always true.
     */
    private HashMap<Long, Boolean> expandedItemList = new HashMap<>();

    public AddTestimonialAdapter(Context context, Collection<? extends StudentReview> items, StudentReview oldSelection) {
        super(context, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedReview = oldSelection;
    }

    /**
     * Checks the row at pos and refreshes both the new row and the previously selected row, so
     * only one row shows as checked; NO_POSITION or an index at or past getItemCount drops the
     * selection without refreshing any row.
     */
    public void setSelectedPosition(int pos) {
        if (pos != RecyclerView.NO_POSITION && pos < getItemCount()) {
            int oldPos = selectedPos;
            selectedReview = getItem(pos);
            selectedPos = pos;
            notifyItemChanged(selectedPos);
            notifyItemChanged(oldPos);
        } else {
            selectedReview = null;
            selectedPos = RecyclerView.NO_POSITION;
        }
    }

    public StudentReview getSelectedReview() {
        return selectedReview;
    }

    /**
     * Rebinds every row, because at this point the row that was checked is not tracked reliably.
     */
    public void clearSelection() {
        selectedReview = null;
        selectedPos = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public long onGetItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public long getItemId(StudentReview item) {
        return item.getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        AddTestimonialItemView itemView = new AddTestimonialItemView(getContext());
        // Each new view reports to this adapter, so width measurements and expand toggles from any
        // row reach the shared fields.
        itemView.getExpandableTestimonial().setExpandableViewLayoutListener(this);
        itemView.getExpandableTestimonial().setOnExpansionListener(this);
        return new TestimonialHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TestimonialHolder vh = (TestimonialHolder)holder;
        StudentReview review = getItem(position);
        // A width is applied before the review is set, but only once a view has reported one.
        if (expandableTextViewWidth > 0) {
            vh.getExpandableView().setExpandableTextViewWidth(expandableTextViewWidth);
        }
        vh.getExpandableView().setStudentReview(review);
        // The expanded state comes from the id map and not from the recycled view, so a reused
        // view cannot carry over another review's state.
        vh.getExpandableView().setExpanded(expandedItemList.containsKey(review.getId()));

        // The selection is matched by review id, so selectedPos follows the review when items
        // shift; for example, if review 7 moves from row 2 to row 4, binding row 4 sets
        // selectedPos to 4.
        if (selectedReview == null) {
            vh.updateChecked(false);
             selectedPos = RecyclerView.NO_POSITION;
        } else if (review.getId().equals(selectedReview.getId())) {
            vh.updateChecked(true);
            selectedPos = position;
        } else {
            vh.updateChecked(false);
        }
    }

    @Override
    public void onSetExpandableViewWidth(int width) {
        // Keeps the latest reported width; rows that are already bound are not rebound here and
        // pick up the width on their next bind.
        if (expandableTextViewWidth == -1 || expandableTextViewWidth != width) {
            expandableTextViewWidth = width;
        }
    }

    @Override
    public void onExpand(long reviewId, boolean isExpanded) {
        // Mirrors the view's expand state into the map, keyed by review id, so the state survives
        // when the view is recycled.
        if (isExpanded) {
            if (!expandedItemList.containsKey(reviewId)) {
                expandedItemList.put(reviewId, true);
            }

        } else {
            if (expandedItemList.containsKey(reviewId)) {
                expandedItemList.remove(reviewId);
            }
        }
    }

    public class TestimonialHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

        public AddTestimonialItemView itemView;

        public TestimonialHolder(AddTestimonialItemView itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.getCheckBox().setOnCheckedChangeListener(this);
            this.itemView.setOnClickListener(this);
        }

        /**
         * NOTE: Use this to update this view when the data in the underlying
         * model for this type of view changes.
         */
        public void updateChecked(boolean checked) {
            // The listener is detached while the box is set from code, so a bind does not fire
            // onCheckedChanged and change the selection partway through binding.
            itemView.getCheckBox().setOnCheckedChangeListener(null);
            itemView.getCheckBox().setChecked(checked);
            itemView.getCheckBox().setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Checking a box selects this row's current layout position; unchecking it clears
                // the whole selection.
                setSelectedPosition(getLayoutPosition());
            } else {
                clearSelection();
            }
        }

        @Override
        public void onClick(View v) {
            if (itemView.getCheckBox().equals(v)) {
                itemView.getCheckBox().toggle();
            }
        }

        public ExpandableTestimonialView getExpandableView() {
            return itemView.getExpandableTestimonial();
        }
    }
}
