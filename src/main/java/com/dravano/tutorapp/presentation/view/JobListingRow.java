/*
 * Shows one job listing as a row: the constructors inflate the row layout and look up its text
 * views once, and setJob fills them from a TutorViewOfJob. The injected date and number formats
 * are set before the layout is inflated, and only setJob's helpers read them. Each setJob call
 * sets the visibility of location, distance, crossposted, rate and partnership on every path, so
 * showing another job leaves none of these visible from the previous one.
 */
package com.dravano.tutorapp.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravano.api.tutor.model.Job;
import com.dravano.api.tutor.model.StudentRelationshipStatus;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.annotations.NeedsCurrency;
import com.dravano.tutorapp.application.annotations.NeedsDistance;
import com.dravano.tutorapp.application.annotations.NeedsShortDate;
import com.dravano.tutorapp.application.utils.DateUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.inject.Inject;

public class JobListingRow extends RelativeLayout {

    /**
     * Formats the fallback Date posted value; used only when the job has no non-empty postedAt
     * string.
     */
    @NeedsShortDate
    @Inject
    DateFormat dateFormat;

    /**
     * Formats the distance number placed into the miles string; a null distance never reaches it.
     */
    @NeedsDistance
    @Inject
    NumberFormat distanceFormat;

    /**
     * Only its currency symbol is read; the rate amounts are not formatted by it.
     */
    @NeedsCurrency
    @Inject
    NumberFormat currencyFormat;

    private TextView title;

    private TextView location;
    private TextView distance;

    private TextView postedBy;

    private TextView postedDate;

    private TextView rate;
    private TextView partnership;
    private TextView crossposted;

    public JobListingRow(Context context) {
        this(context, null);
    }

    public JobListingRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so injection and inflation run once for every way the view is
     * created.
     */
    public JobListingRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Injection comes first so the formats are set before any job can be shown; inflating with
     * this as the root attaches the row_job layout as children, which the lookups below then
     * search.
     */
    private void init() {
        AppComponent.Injector.getComponent().inject(this);
        LayoutInflater.from(getContext()).inflate(R.layout.row_job, this);

        title = (TextView) findViewById(R.id.title);
        location = (TextView) findViewById(R.id.location);
        distance = (TextView) findViewById(R.id.distance);
        postedBy = (TextView) findViewById(R.id.posted_by);
        postedDate = (TextView) findViewById(R.id.posted_date);
        rate = (TextView) findViewById(R.id.rate);
        partnership = (TextView) findViewById(R.id.partnership);
        crossposted = (TextView) findViewById(R.id.crossposted);
    }

    /**
     * job and job.getJob() must be non-null, since the model is read for the title before anything
     * else.
     */
    public void setJob(TutorViewOfJob job) {
        final Job jobModel = job.getJob();

        //set Title
        title.setText(jobModel.getTitle());

        // Online jobs have no place to show, so both the location and the distance views are
        // hidden.
        if (jobModel.isOnline()) {
            location.setVisibility(GONE);
            distance.setVisibility(GONE);

        } else {
            //set Location
            location.setText(jobModel.getLocation());
            location.setVisibility(VISIBLE);
            // Clears any icon on the location view, so an offline row shows the location as text
            // only.
            location.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            //set Distance
            distance.setText(formatDistance(job.getDistanceFromTutorInMiles()));
            distance.setVisibility(VISIBLE);
        }

        //set PostedBy
        postedBy.setText(formatPostedBy(jobModel.getNameOfStudent()));

        //set PostedDate
        if (jobModel.getPostedAt() != null && !jobModel.getPostedAt().isEmpty()){
            // A non-empty postedAt string takes priority; otherwise the Date from getDatePosted is
            // formatted with the injected short date format.
            postedDate.setText(formatPostedDate(jobModel.getPostedAt()));
        } else {
            postedDate.setText(formatOldPostedDate(jobModel.getDatePosted()));
        }

        //set Crossposted
        if (jobModel.isLiquidityJob()) {
            // The cross-posted label is a fixed string and does not depend on the job.
            crossposted.setVisibility(VISIBLE);
            crossposted.setText(R.string.jobs_list_crossposted);
        } else {
            crossposted.setVisibility(GONE);
        }

        //set Rate
        rate.setVisibility(VISIBLE);
        // A partnership job with a required rate takes priority; e.g. a partnership job with
        // required "40.00" and recommended "35" shows "$40" with the partnership label, for a
        // dollar currency. A non-partnership job falls to the recommended rate, and if that is
        // null, both views are hidden.
        if (jobModel != null
                && jobModel.getRequiredRate() != null
                && jobModel.isPartnership()) {
            final String requiredRate = jobModel.getRequiredRate();
            rate.setText(formatRequiredRate(requiredRate));
            partnership.setText(R.string.jobs_list_partnership);
            partnership.setVisibility(VISIBLE);
        }
        else if (jobModel != null
                && jobModel.getRecommendedRate() != null) {
            final String recommendedRate = jobModel.getRecommendedRate();
            rate.setText(formatRecommendedRate(recommendedRate));
            partnership.setVisibility(GONE);
        }
        else {
            rate.setVisibility(GONE);
            partnership.setVisibility(GONE);
        }
    }



    /**
     * A null distance still produces the miles string, with "--" in place of the number.
     */
    private String formatDistance(BigDecimal distance) {
        if(distance == null) {
            return getResources().getString(R.string.jobs_list_distance_miles, "--");
        } else {
            return getResources().getString(R.string.jobs_list_distance_miles, distanceFormat.format(distance));
        }
    }

    private String formatPostedBy(String name) {
        return getResources().getString(R.string.jobs_list_posted_by, name);
    }

    /**
     * Keeps only the text before the first 'T', so a timestamp shaped like yyyy-MM-ddThh:mm:ss is
     * cut to its date part, which is handed to DateUtils with the yyyy-MM-dd and MMM dd patterns.
     * The string must contain a 'T': otherwise indexOf returns -1 and substring throws.
     */
    private String formatPostedDate(String postedAt) {
        return DateUtils.formateDateFromstring("yyyy-MM-dd", "MMM dd", postedAt.substring(0, postedAt.indexOf("T")));
    }
    private String formatOldPostedDate(Date postedAt) {
        return dateFormat.format(postedAt);
    }

    private Drawable getRelationshipStatusIcon(StudentRelationshipStatus studentRelationshipStatus) {
        return RelationshipStatusDrawable.getDrawable(getContext().getResources(), studentRelationshipStatus);
    }

    /**
     * The literal "None" selects the none string resource and is passed to it as the argument. Any
     * other value must parse as a BigDecimal after trimming, or the constructor throws
     * NumberFormatException.
     */
    private String formatRequiredRate(String rate) {
        if (rate.equals("None")){
            return getResources().getString(R.string.jobs_list_required_rate_none, rate);
        }
        else {
            // Strips a trailing dot and any zeros after it, so "45.00" and "45." both become "45".
            // A value like "45.50" is left as is and keeps its decimals.
            String rateText = new BigDecimal(rate.replaceAll("\\.0*$", "")).toPlainString();
            // Only the currency symbol is taken from currencyFormat. The amount is the plain number,
            // so "$" and 45 give "$45", with no grouping.
            return getResources().getString(R.string.jobs_list_required_rate, currencyFormat.getCurrency().getSymbol() + rateText);
        }
    }

    /**
     * Same trimming and symbol rule as formatRequiredRate, using the recommended string resources;
     * e.g. "30.0" becomes "30" and then "$30" for a dollar currency.
     */
    private String formatRecommendedRate(String rate) {
        if (rate.equals("None")){
            return getResources().getString(R.string.jobs_list_recommended_rate_none, rate);
        }
        else {
            String rateText = new BigDecimal(rate.replaceAll("\\.0*$", "")).toPlainString();
            return getResources().getString(R.string.jobs_list_recommended_rate, currencyFormat.getCurrency().getSymbol() + rateText);
        }
    }
}
