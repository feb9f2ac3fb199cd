/*
 * Binds job applications into row_job_application rows that show title, location, distance,
 * poster, applied date and rate. The format methods turn raw model values into localized strings
 * using string resources and the formats passed in, and the now date fixed at construction is the
 * reference point for applied dates. Row clicks go through JobApplicationClickListener to the
 * single OnJobApplicationSelected listener set by addListener. The currencyFormat field is filled
 * in after construction by JobApplicationsAdapter_MembersInjector.
 */
package com.dravano.tutorapp.presentation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.api.tutor.model.Job;
import com.dravano.api.tutor.model.JobApplication;
import com.dravano.api.tutor.model.StudentRelationshipStatus;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.utils.DateUtils;
import com.dravano.tutorapp.db.model.JobApplications;
import com.dravano.tutorapp.presentation.view.RelationshipStatusDrawable;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class JobApplicationsAdapter extends DravaNoBasePagingRecyclerAdapter<JobApplication> {

    private final Context context;
    private final LayoutInflater inflater;
    private final DateFormat dateFormat;
    private final DateFormat dateYearFormat;
    private final NumberFormat distanceFormat;
    /**
     * Captured once per adapter, so every applied date is formatted relative to this moment, not
     * to the time of display.
     */
    private final Date now;
    private OnJobApplicationSelected onJobApplicationSelected;
    private List<JobApplications> jobApplications;

    /**
     * No constructor sets this field; it stays null until JobApplicationsAdapter_MembersInjector
     * has run on this instance.
     */
    @Inject
    @NeedsCurrency
    NumberFormat currencyFormat;

    public JobApplicationsAdapter(
            Context context,
            DateFormat dateFormat,
            DateFormat dateYearFormat,
            NumberFormat distanceFormat) {
        // Starts with an empty list and uses the current time as the reference for applied dates.
        this(
                context,
                new LinkedList<JobApplication>(),
                dateFormat,
                dateYearFormat,
                distanceFormat,
                new Date());
    }

    public JobApplicationsAdapter(
            Context context,
            Collection<? extends JobApplication> jobApplications,
            DateFormat dateFormat,
            DateFormat dateYearFormat,
            NumberFormat distanceFormat,
            Date now) {
        super(context, jobApplications);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = dateFormat;
        this.dateYearFormat = dateYearFormat;
        this.distanceFormat = distanceFormat;
        this.now = now;
    }

    /**
     * Same as the constructor above, but also keeps a list of the database JobApplications model.
     */
    public JobApplicationsAdapter(
            Context context,
            @Nullable Collection<? extends JobApplication> items,
            DateFormat dateFormat,
            DateFormat dateYearFormat,
            NumberFormat distanceFormat,
            Date now,
            List<JobApplications> jobApplications) {
        super(context, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = dateFormat;
        this.dateYearFormat = dateYearFormat;
        this.distanceFormat = distanceFormat;
        this.now = now;
        this.jobApplications = jobApplications;
    }

    @Override
    public long onGetItemId(int position) {
        // Ids are the application ids, not the job ids, so two applications for the same job still
        // get distinct ids.
        return getItem(position).getId();
    }

    @Override
    public long getItemId(JobApplication item) {
        return item.getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new JobViewHolder(inflater.inflate(R.layout.row_job_application, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        JobViewHolder vh = (JobViewHolder)holder;

        final JobApplication jobApplication = getItem(position);
        final TutorViewOfJob tutorViewOfJob = jobApplication.getTutorViewOfJob();
        final Job job = tutorViewOfJob.getJob();

        vh.title.setText(jobApplication.getTutorViewOfJob().getJob().getTitle());

        // Online and liquidity jobs have no physical place, so both the location and the distance
        // views are hidden.
        if (job.isOnline() || job.isLiquidityJob()) {
            vh.location.setVisibility(View.GONE);
            vh.distance.setVisibility(View.GONE);
        } else {
            vh.location.setText(jobApplication.getTutorViewOfJob().getJob().getLocation());
            vh.location.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The distance text is set even when the view was hidden above.
        vh.distance.setText(formatDistance(tutorViewOfJob.getDistanceFromTutorInMiles()));

        vh.postedBy.setText(formatPostedBy(job.getNameOfStudent()));

        vh.appliedDate.setText(formatAppliedDate(jobApplication.getDateOfSubmission()));

        vh.partnership.setText(formatPartnership(job.isPartnership()));

        // A partnership job with a required rate shows that rate together with the partnership
        // label; otherwise a recommended rate is shown without the label. For example, a
        // partnership job with "40.00" shows "$40" plus the label, and a non-partnership job with
        // "30.0" shows only "$30".
        if (job.isPartnership() && job.getRequiredRate() != null) {
            vh.partnership.setVisibility(View.VISIBLE);
            vh.rate.setVisibility(View.VISIBLE);
            vh.rate.setText(formatRequiredRate(job.getRequiredRate()));
        } else if (job.getRecommendedRate() != null) {
            vh.partnership.setVisibility(View.GONE);
            vh.rate.setVisibility(View.VISIBLE);
            vh.rate.setText(formatRecommendedRate(job.getRecommendedRate()));
        }

        // When there is no partnership and neither rate is present, both the rate and the
        // partnership views are hidden.
        if (!job.isPartnership() && job.getRecommendedRate() == null && job.getRequiredRate() == null) {
            vh.rate.setVisibility(View.GONE);
            vh.partnership.setVisibility(View.GONE);
        }

        // assign click listener
        vh.rootView.setOnClickListener(new JobApplicationClickListener(position));
    }

    /**
     * A null distance gives "--" in the same miles template as a formatted number.
     */
    public String formatDistance(BigDecimal distance) {
        String value = null;
        if (distance == null) {
            value = "--";
            return context.getString(R.string.jobs_list_distance_miles, value);
        }
        value = distanceFormat.format(distance);
        return context.getString(R.string.jobs_list_distance_miles, value);
    }

    public String formatPostedBy(String postedBy) {
        return context.getString(R.string.jobs_list_posted_by, postedBy);
    }

    public String formatAppliedDate(Date appliedDate) {
        // Hands both formats and now to DateUtils.formatDate, which picks the text that goes into
        // the applied-date template.
        String str = DateUtils.formatDate(dateFormat, dateYearFormat, now, appliedDate);
        return context.getString(R.string.job_application_applied_date, str);
    }

    public String formatPartnership(boolean isPartnership) {
        return context.getString(R.string.jobs_list_partnership);
    }

    public String formatRequiredRate(String rate) {
        String finalString;
        // The rate is "None" or a number; a trailing ".0…" is stripped, e.g. "45.00" → "45" →
        // "$45", while "45.50" keeps its decimals and gives "$45.50".
        if (rate.equals("None")) {
            finalString = context.getString(R.string.jobs_list_required_rate_none, rate);
        } else {
            // The regex strips only a final dot followed by zeros, so "45.10" stays as it is; any
            // text other than "None" that is not a number makes BigDecimal throw
            // NumberFormatException.
            String hours = new BigDecimal(rate.replaceAll("\\.0*$", "")).toPlainString();
            finalString = context.getString(R.string.jobs_list_required_rate,
                    "$" + hours);
        }

        return finalString;
    }

    private String formatRecommendedRate(String rate) {
        String finalString;
        // Same rule as formatRequiredRate: "None", or a number such as "30.0" → "$30".
        if (rate.equals("None")) {
            finalString = context.getString(R.string.jobs_list_recommended_rate_none, rate);
        } else {
            String hours = new BigDecimal(rate.replaceAll("\\.0*$", "")).toPlainString();
            finalString = context.getString(R.string.jobs_list_recommended_rate,
                    "$" + hours);
        }
        return finalString;
    }

    public Drawable getRelationshipStatusIcon(StudentRelationshipStatus relationshipStatus) {
        // Relies on RelationshipStatusDrawable to map each status to its drawable using this
        // adapter's resources.
        return RelationshipStatusDrawable.getDrawable(getContext().getResources(),
                relationshipStatus);
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void addListener(OnJobApplicationSelected listener) {
        this.onJobApplicationSelected = listener;
    }

    public void removeListener() {
        this.onJobApplicationSelected = null;
    }

    private class JobApplicationClickListener implements View.OnClickListener {
        private int position;

        JobApplicationClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A click with no listener registered does nothing.
            if (onJobApplicationSelected != null) {
                JobApplication jobApplication = getItem(position);
                onJobApplicationSelected.onSelected(jobApplication);
            }
        }
    }

    /**
     * Holds the row's child views, looked up once when the holder is created, so binding does not
     * repeat findViewById.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView title;
        public TextView location;
        public TextView distance;
        public TextView postedBy;
        public TextView appliedDate;
        private TextView rate;
        private TextView partnership;

        public JobViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.title = (TextView)itemView.findViewById(R.id.title);
            this.location = (TextView)itemView.findViewById(R.id.location);
            this.distance = (TextView)itemView.findViewById(R.id.distance);
            this.postedBy = (TextView)itemView.findViewById(R.id.posted_by);
            this.appliedDate = (TextView)itemView.findViewById(R.id.applied_date);
            this.rate = (TextView)itemView.findViewById(R.id.rate);
            this.partnership = (TextView)itemView.findViewById(R.id.partnership);
        }

    }

    public interface OnJobApplicationSelected {
        void onSelected(JobApplication jobApplication);
    }
}
