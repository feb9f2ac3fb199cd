/*
 * Renders one request row for an initial direct contact thread in a recycler list: the inflater
 * builds the row layout, the view-holder constructor looks up its child views, and populateView
 * fills them from the wrapped ThreadData. Each part of the thread that populateView reads is
 * null-checked, and a missing part hides the matching row rather than failing. The respond-within
 * countdown gets the invitation's expiration date and recolours its text on every tick by the time
 * left, while hasWorkflowTaskExpired compares that same date with the current clock. Tapping the
 * view button posts an OpenRequestEvent carrying the thread on the shared bus.
 */
package com.dravano.tutorapp.presentation.requests.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.model.ThreadUser;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentMatchProfile;
import com.dravano.api.tutor.model.StudentRelationshipStatus;
import com.dravano.recycler.Item;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.bus.events.OpenRequestEvent;
import com.dravano.tutorapp.application.repository.requests.RequestsDataSourceImpl;
import com.dravano.tutorapp.presentation.requests.view.RespondWithinTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InitialDirectContactItem implements Item<InitialDirectContactItem.InitialDirectContactItemViewHolder>, GetWorkflowTask {

    /**
     * Countdown colour thresholds, both inclusive: 7 hours or less left is red, more than 7 and up
     * to 15 hours is orange, and more than 15 hours is green.
     */
    private static final long RED_MS = TimeUnit.HOURS.toMillis(7);
    private static final long ORANGE_MS = TimeUnit.HOURS.toMillis(15);

    private final Context context;
    private final Bus bus;
    @NonNull
    private final RequestsDataSourceImpl.ThreadData thread;
    /**
     * Colours are resolved once in the constructor, so each countdown tick only sets a stored int
     * and does no resource lookup.
     */
    private final int redColor;
    private final int orangeColor;
    private final int greenColor;

    public InitialDirectContactItem(@NonNull Context context, @NonNull Bus bus, @NonNull RequestsDataSourceImpl.ThreadData thread) {
        this.context = context;
        this.bus = bus;
        this.thread = thread;
        this.redColor = context.getResources().getColor(R.color.dravano_red_500);
        this.orangeColor = context.getResources().getColor(R.color.dravano_orange_500);
        this.greenColor = context.getResources().getColor(R.color.dravano_green_500);
    }

    @Override
    public void populateView(InitialDirectContactItem.InitialDirectContactItemViewHolder viewHolder) {
        // The match profile drives the subtitle, availability and location rows. Each branch sets
        // visibility explicitly, so a reused holder keeps nothing from an earlier item.
        StudentMatchProfile matchProfile = getMatchProfile();
        viewHolder.title.setText(context.getString(R.string.request_lesson_title, getStudentDisplayName()));
        if (matchProfile == null) {
            viewHolder.subTitle.setVisibility(View.GONE);
            viewHolder.availability.setVisibility(View.GONE);
            viewHolder.location.setVisibility(View.GONE);
        } else {
            viewHolder.subTitle.setText(context.getString(R.string.request_lesson_sub_title, matchProfile.getSubjectNameTitleCased()));
            viewHolder.subTitle.setVisibility(View.VISIBLE);

            // Availability shows only when the profile has an availability object and that object
            // reports hasAnyAvailability; its text is left as the layout defines it.
            if (matchProfile.getUserAvailability() != null && matchProfile.getUserAvailability().hasAnyAvailability()) {
                viewHolder.availability.setVisibility(View.VISIBLE);
            } else {
                viewHolder.availability.setVisibility(View.GONE);
            }

            // Null here means city, state and zip are all absent, and then the row is hidden.
            String locationString = getLocationStringFromMatchProfile(matchProfile);
            if (locationString != null) {
                viewHolder.location.setText(context.getString(R.string.request_lesson_match_location, locationString));
                viewHolder.location.setVisibility(View.VISIBLE);
            } else {
                viewHolder.location.setVisibility(View.GONE);
            }
        }

        viewHolder.viewRequest.setOnClickListener(onViewRequestClickListener);

        // The payment badge shows only for a GREEN relationship. A missing student or status is
        // mapped to UNKNOWN and hides it.
        viewHolder.payment.setVisibility(StudentRelationshipStatus.GREEN.equals(getStudentRelationshipStatus())
                ? View.VISIBLE : View.GONE);

        // Example: 10 hours left (36,000,000 ms) is above RED_MS but not above ORANGE_MS, so the
        // text turns orange. Exactly 7 hours left is still red because the comparisons use <=.
        viewHolder.respondWithin.setOnRespondWithinListener(new RespondWithinTextView.RespondWithinCallback() {
            @Override
            public void onTick(TextView view, long timeRemainingMs) {
                if (timeRemainingMs <= RED_MS) {
                    view.setTextColor(redColor);
                } else if (timeRemainingMs <= ORANGE_MS) {
                    view.setTextColor(orangeColor);
                } else {
                    view.setTextColor(greenColor);
                }
            }

            @Override
            public void onExpire(TextView view) {
                // After the deadline passes, the text stays red.
                view.setTextColor(redColor);
            }
        });
        // The date stays null when the thread or its invitation is missing, and that null is
        // handed to the countdown view unchanged.
        Date expiresAtDate = null;
        if (thread.getThread() != null && thread.getThread().getInvitation() != null) {
            expiresAtDate = thread.getThread().getInvitation().getExpirationDate();
        }
        viewHolder.respondWithin.setExpiresAt(expiresAtDate);
    }

    /**
     * Joins city (with a comma appended), state abbreviation and zip with single spaces, skipping
     * null parts. For example, Springfield, IL and 62701 give "Springfield, IL 62701". Returns
     * null only when all three are null.
     */
    private String getLocationStringFromMatchProfile(StudentMatchProfile matchProfile) {
        if (matchProfile == null) return null;
        String zipCode = matchProfile.getZipCode();
        String city = matchProfile.getCity();
        String state = matchProfile.getStateAbbreviation();

        List<String> locationStringPieces = new ArrayList<>();

        if (city != null) locationStringPieces.add(city + ",");
        if (state != null) locationStringPieces.add(state);
        if (zipCode != null) locationStringPieces.add(zipCode);

        if (locationStringPieces.isEmpty()) return null;
        return TextUtils.join(" ", locationStringPieces);
    }

    @Override
    public long getId() {
        // The thread id is the item id. Every item whose thread is absent gets -1, so such items
        // share one id.
        return thread.getThread() != null ? thread.getThread().getId() : -1;
    }

    @Override
    public int getViewType() {
        return R.id.request_type_initial_direct_contact;
    }

    @NonNull
    @Override
    public RequestsDataSourceImpl.ThreadData getThreadData() {
        return thread;
    }

    @Override
    public boolean hasWorkflowTaskExpired() {
        // Without a thread, an invitation or an expiration date there is nothing to expire, so the
        // method reports false.
        if (thread.getThread() == null || thread.getThread().getInvitation() == null) {
            return false;
        }
        Date clientAvailabilityExpiresAt = thread.getThread().getInvitation().getExpirationDate();
        if (clientAvailabilityExpiresAt == null) return false;
        Date now = new Date();
        // The task counts as expired only when the current time is strictly later than the
        // expiration; the exact same millisecond is not expired.
        return now.getTime() > clientAvailabilityExpiresAt.getTime();
    }

    /**
     * One listener per item, reused on every bind; it always posts this item's thread, whichever
     * holder it is attached to.
     */
    private final View.OnClickListener onViewRequestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bus.post(new OpenRequestEvent(thread));
        }
    };

    @Nullable
    private StudentMatchProfile getMatchProfile() {
        // The profile is taken from the thread's initial direct contact and is null when that
        // contact is missing.
        if (thread.getInitialDirectContact() == null) return null;
        return thread.getInitialDirectContact().getAssociatedMatchProfile();
    }

    @NonNull
    private String getStudentDisplayName() {
        // "--" remains when neither the student record nor a STUDENT thread user provides a name.
        String displayName = "--";

        Student student = thread.getStudent();
        if (student != null && !TextUtils.isEmpty(thread.getStudent().getStudentDisplayName())) {
            displayName = thread.getStudent().getStudentDisplayName();

        } else if (thread.getThread() != null && thread.getThread().getUsers() != null) {
            // fall back to thread users if we don't have a displayname for the student
            for (ThreadUser user : thread.getThread().getUsers()) {
                // The loop does not stop at the first match, so if several users have type STUDENT
                // the last one's name is used.
                if (user.getType().equals("STUDENT")) {
                    displayName = user.getDisplayName();
                }
            }
        }

        return displayName;
    }

    /**
     * Falls back to UNKNOWN when the student or its status is null, so callers never get null.
     */
    private StudentRelationshipStatus getStudentRelationshipStatus() {
        if (thread.getStudent() != null && thread.getStudent().getStudentRelationshipStatus() != null) {
            return thread.getStudent().getStudentRelationshipStatus();
        } else {
            return StudentRelationshipStatus.UNKNOWN;
        }
    }

    /**
     * Caches the row's child views once per holder, so binding does no repeated findViewById
     * lookups.
     */
    public static class InitialDirectContactItemViewHolder extends Item.ItemViewHolder {

        final TextView title;
        final TextView subTitle;
        final TextView availability;
        final TextView location;
        final TextView payment;
        final Button viewRequest;
        final RespondWithinTextView respondWithin;

        public InitialDirectContactItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            availability = (TextView) itemView.findViewById(R.id.availability);
            location = (TextView) itemView.findViewById(R.id.location);
            payment = (TextView) itemView.findViewById(R.id.payment);
            viewRequest = (Button) itemView.findViewById(R.id.view_request);
            respondWithin = (RespondWithinTextView) itemView.findViewById(R.id.respond_within);
        }
    }

    /**
     * Builds a holder around a view that InitialDirectContactItemInflater has already inflated.
     */
    public static class InitialDirectContactItemViewHolderConstructor implements ItemViewHolderConstructor<InitialDirectContactItemViewHolder> {

        @Override
        public InitialDirectContactItemViewHolder createViewHolder(View view) {
            return new InitialDirectContactItemViewHolder(view);
        }
    }

    public static class InitialDirectContactItemInflater implements ItemInflater {
        final LayoutInflater layoutInflater;

        public InitialDirectContactItemInflater(LayoutInflater layoutInflater) {
            this.layoutInflater = layoutInflater;
        }

        @Override
        public View inflateView(ViewGroup parent) {
            // attachToRoot is false, so the row is only measured against the parent, and the
            // recycler attaches it itself.
            return layoutInflater.inflate(R.layout.view_request_initial_direct_contact, parent, false);
        }
    }

}
