/*
 * Shows one inbox row for a conversation thread. Every constructor ends in init, which inflates
 * the row layout, caches the child views and builds the time and date formats once.
 * setConversationMessage then binds a thread: it picks the other participant for the avatar and
 * joins all other participants' names. It also toggles the unread indicator and shows either a
 * time or a short date for the latest message. setOnline is separate and only toggles the online
 * indicator.
 */
package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravano.messaging.DateUtils;
import com.dravano.messaging.R;
import com.dravano.messaging.StringUtils;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.presentation.DateTimeFormatter;
import com.dravano.profileview.ProfileView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * View representing a Single Row in a Job Inbox.
 */
public class JobRowView extends RelativeLayout {
    private View rootView;
    private ProfileView profileView;
    private TextView name;
    private View newMessageIndicator;
    private View onlineIndicator;
    private TextView timeStamp;
    /**
     * Timestamp of the bound thread's latest message, or null when it has none.
     */
    private Date timestamp;
    private DateFormat dateFormat;
    private DateFormat timeFormat;

    public JobRowView(Context context) {
        this(context, null);
    }

    public JobRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init always runs before any setter touches the
     * cached child views.
     */
    public JobRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.wm_row_job, this);
        rootView = findViewById(R.id.message_container);
        profileView = (ProfileView) findViewById(R.id.profile_view);
        name = (TextView) findViewById(R.id.name);
        timeStamp = (TextView) findViewById(R.id.time_stamp);
        newMessageIndicator = findViewById(R.id.new_message_indicator);
        onlineIndicator = findViewById(R.id.online_indicator);
        // Both formats are read once per view and reused on every bind.
        timeFormat = DateTimeFormatter.getTimeFormat(getContext());
        dateFormat = DateTimeFormatter.getShortDateFormat();
    }

    /**
     * A null thread leaves the row exactly as it was last bound.
     */
    public void setConversationMessage(long myUserId, ConversationThreadData conversationThreadData) {
        if (conversationThreadData != null) {
            // The sender shown is the first participant whose id differs from myUserId, so users
            // with ids [5, 9, 12] and myUserId 5 give user 9.
            ConversationUser sender = getSender(myUserId, conversationThreadData.getConversationUsers());
            profileView.setDisplayName(getDisplayName(sender));
            profileView.setProfileImageUrl(sender == null ? null : sender.getPictureUrl());
            displayRecipients(myUserId, conversationThreadData.getConversationUsers());
            displayAsRead(conversationThreadData.getConversationThread());
            Date currentTime = new Date();

            if (conversationThreadData.getConversationMessage() != null && conversationThreadData.getConversationMessage().getTimestamp() != null) {
                timestamp = conversationThreadData.getConversationMessage().getTimestamp();
            } else {
                timestamp = null;
            }

            DateFormat display;
            // If DateUtils.sameDay reports the message falls on the current day, only the time is
            // shown; otherwise the short date is shown.
            if (DateUtils.sameDay(currentTime, timestamp)) {
                display = timeFormat;
            } else {
                display = dateFormat;
            }

            // With no timestamp, the timestamp text is cleared.
            if (timestamp != null) {
                String timeStampString = display.format(timestamp);
                timeStamp.setText(timeStampString);
            } else {
                timeStamp.setText("");
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden indicator takes no space in the layout.
     */
    public void setOnline(boolean isOnline) {
        onlineIndicator.setVisibility(isOnline ? VISIBLE : GONE);
    }

    /**
     * Populate all the recipients of the conversation (not including current user)
     */
    void displayRecipients(long userId, List<ConversationUser> conversationUsers) {
        // A null or empty list leaves the name text as it was.
        if (conversationUsers != null && !conversationUsers.isEmpty()) {
            StringBuilder nameList = new StringBuilder();

            // For users [5 "A", 9 "B", 12 "C"] and userId 5, the loop builds "B, C".
            for (ConversationUser conversationUser : conversationUsers) {
                if (conversationUser.getUserId() != userId) {
                    // The separator goes only before the second and later names, so there is never
                    // a leading or trailing comma.
                    if (nameList.length() != 0) {
                        nameList.append(", ");
                    }
                    nameList.append(conversationUser.getDisplayName());
                }
            }

            name.setText(nameList.toString());
        }
    }

    /**
     * Set UI indicators/styles for read
     */
    void displayAsRead(ConversationThread conversationThread) {
        if (conversationThread.isRead()) {
            newMessageIndicator.setVisibility(GONE);
        } else {
            newMessageIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * The fuzzy duration is measured from postDate to the moment of the call.
     */
    CharSequence formatPostedDate(Date postDate) {
        return StringUtils.formatFuzzyDuration(getContext(), postDate, new Date());
    }

    /**
     * Unlike View's default, which walks up to the topmost view of the window, this returns the
     * inflated message_container.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    @Nullable
    ConversationUser getSender(long myUserId, @NonNull List<ConversationUser> conversationUsers) {
        // Returns null when the list is empty or holds only myUserId; both callers in
        // setConversationMessage handle null.
        for (ConversationUser sender : conversationUsers) {
            if (sender.getUserId() != myUserId) {
                return sender;
            }
        }
        return null;
    }

    /**
     * Returns the sender's display name, or an empty string when there is none.
     */
    @NonNull
    String getDisplayName(@Nullable ConversationUser sender) {
        if (sender == null) {
            return "";
        }

        String displayName = sender.getDisplayName();
        // TextUtils.isEmpty is true for null too, so a missing name also becomes the empty string.
        if (TextUtils.isEmpty(displayName)) {
            displayName = "";
        }

        return displayName;
    }
}
