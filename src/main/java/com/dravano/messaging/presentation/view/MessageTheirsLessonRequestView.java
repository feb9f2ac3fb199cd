/*
 * Row view for a lesson request from the other participant, with a button to schedule it.
 * setMessage fills the profile view and body, and stores the lesson request extracted from the
 * message. Tapping the schedule button posts that request to the injected event bus, but only when
 * it exists and is valid. The other Message methods toggle the timestamp, section header and
 * decline footer the same way the text rows do, but without checking for missing views.
 */
package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.dravano.api.citizen.model.User;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.R;
import com.dravano.messaging.events.ScheduleLessonRequest;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.model.LessonRequest;
import com.dravano.profileview.ProfileView;

import java.util.Date;

import javax.inject.Inject;

public class MessageTheirsLessonRequestView extends FrameLayout implements Message {

    /**
     * Set during construction. In the layout editor injection is skipped and it stays null.
     */
    @Inject Bus bus;

    private ViewStub sectionHeaderStub;
    private ProfileView profileView;
    private TextView body;
    private MessageTimestampView timestamp;
    private ViewStub declineFooterStub;

    /**
     * Replaced on every setMessage call, so after a row is recycled the button acts on the request
     * of the row's current message.
     */
    private LessonRequest lessonRequest;

    public MessageTheirsLessonRequestView(Context context) {
        this(context, null);
    }

    public MessageTheirsLessonRequestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTheirsLessonRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            MessagingComponent.Injector.getComponent().inject(this);
        }
        // Unlike the base text and attachment rows, this view uses one fixed layout and has no
        // subclass hook.
        LayoutInflater.from(context).inflate(R.layout.wm_row_message_type_theirs_lesson, this, true);

        sectionHeaderStub = (ViewStub) findViewById(R.id.section_header);
        profileView = (ProfileView) findViewById(R.id.profile_view);
        body = (TextView) findViewById(R.id.body_text);
        timestamp = (MessageTimestampView) findViewById(R.id.sent_time);

        declineFooterStub = (ViewStub) findViewById(R.id.decline_footer);

        Button schedule = (Button) findViewById(R.id.schedule_lesson);
        schedule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setMessage, or when the extracted request is null or invalid, post
                // nothing.
                if (lessonRequest == null || !lessonRequest.isValid()) {
                    return;
                }
                // Subscribers on the bus decide what scheduling does, and this view only announces
                // the request.
                bus.post(new ScheduleLessonRequest(lessonRequest));
            }
        });
    }

    @Override
    public void setMessage(GenericMessage message, User participant, String threadId) {
        loadProfileView(participant);

        // Turns each <br> into a newline, so "Mon<br>Tue" shows on two lines. A null body skips
        // this and goes straight to setText.
        if (message.getBody() != null && message.getBody().contains("<br>")) {
            String bodyText = message.getBody().replaceAll("<br>", "\n");
            body.setText(bodyText);
        } else {
            body.setText(message.getBody());
        }
        // Runs after the body is set and replaces any request left from an earlier message.
        lessonRequest = message.extractLessonRequest();
    }

    @Override
    public void showTimestamp(boolean show, GenericMessage.MessageState messageState, Date sentTime, boolean removeColor) {
        timestamp.set(messageState, sentTime, removeColor);
        timestamp.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void showJobInquiriesTimestamp(boolean showReceived) {
        timestamp.setVisibility(View.GONE);
        sectionHeaderStub.setVisibility(View.GONE);

        body.setVerticalScrollBarEnabled(true);
        // Caps the body at eight lines and makes the rest scroll inside it.
        body.setMaxLines(8);
        body.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void showSectionHeader(boolean show, CharSequence header) {
        if (show) {
            sectionHeaderStub.setVisibility(VISIBLE);
            // This text view only exists after the stub has been inflated by the visibility change
            // above.
            TextView sectionHeaderText = (TextView) findViewById(R.id.section_header_text);
            sectionHeaderText.setText(header);
        } else {
            sectionHeaderStub.setVisibility(GONE);
        }
    }

    @Override
    public void showDeclined(boolean show, boolean school) {
        if (show) {
            declineFooterStub.setVisibility(VISIBLE);
            TextView decline = (TextView) findViewById(R.id.decline_footer_text);
            decline.setText(school ? R.string.wm_message_thread_tutor_declined : R.string.wm_message_thread_student_declined);
        } else {
            declineFooterStub.setVisibility(GONE);
        }
    }

    /*Helper Methods*/
    private void loadProfileView(User participant) {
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
