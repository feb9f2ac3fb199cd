/*
 * Plain-text row for messages from the other participant. It adds a profile view to
 * MessageTextView. setMessage lets the base class fill the body and then fills the profile view
 * from the participant's image URL or user name.
 */
package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dravano.api.citizen.model.User;
import com.dravano.messaging.R;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.profileview.ProfileView;

/**
 * View that displays the other participant's (aka not me) plain text message.
 */

public class MessageTheirsTextView extends MessageTextView {

    private ProfileView profileView;

    public MessageTheirsTextView(Context context) {
        this(context, null);
    }

    public MessageTheirsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTheirsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This is null when the base layout failed to inflate, which is why loadProfileView checks
        // it first.
        profileView = (ProfileView) findViewById(R.id.profile_view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wm_row_message_type_theirs_text;
    }

    @Override
    public void setMessage(GenericMessage message, User participant, String threadId) {
        // The base class sets the body first, and the profile view is filled afterwards even if
        // body was missing.
        super.setMessage(message, participant, threadId);

        loadProfileView(participant);
    }

    /*Helper Methods*/
    private void loadProfileView(User participant) {
        if (profileView == null) {
            return;
        }
        // With no participant, the display name is cleared. Without an image URL, the user name is
        // shown. Otherwise only the image URL is set.
        if (participant == null) {
            profileView.setDisplayName(null);
        } else if (participant.getProfileImageUrl() == null) {
            profileView.setDisplayName(participant.getUserName());
        } else {
            profileView.setProfileImageUrl(participant.getProfileImageUrl());
        }
    }
}
