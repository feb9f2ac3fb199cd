/*
 * Base row view for plain-text messages. A subclass chooses the layout, and this class inflates it
 * and keeps the body, timestamp, header stub and footer stub. Every Message method first checks
 * that the views it needs were found, so a row whose layout failed to inflate stays empty instead
 * of crashing. setMessage shows either the message body or, for file messages, the file name.
 */
package com.dravano.messaging.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravano.api.citizen.model.User;
import com.dravano.messaging.R;
import com.dravano.messaging.model.GenericMessage;

import java.util.Date;

import timber.log.Timber;

public abstract class MessageTextView extends FrameLayout implements Message {
    private ViewStub sectionHeaderStub;
    private TextView body;
    private MessageTimestampView timestamp;
    private ViewStub declineFooterStub;

    public MessageTextView(Context context) {
        this(context, null);
    }

    public MessageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An inflation failure is caught and logged, and construction continues. The view then has
        // no children, so every lookup below yields null and the row methods then do nothing.
        // Messages that mention WebView also get a Timber error.
        try {
            LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        } catch (Exception e) {
            if(e.getMessage() != null && (e.getMessage().contains("webview") || e.getMessage().contains("WebView"))) {
                Timber.e("WebView package not found: " + e.getMessage());
            }
            e.printStackTrace();
        }

        sectionHeaderStub = (ViewStub) findViewById(R.id.section_header);
        body = (TextView) findViewById(R.id.body);
        timestamp = (MessageTimestampView) findViewById(R.id.sent_time);

        declineFooterStub = (ViewStub) findViewById(R.id.decline_footer);
    }

    @Override
    public void setMessage(GenericMessage message, User participant, String threadId) {
        // body is null when the layout failed to inflate or has no body view. In that case the
        // message is ignored.
        if (body == null) {
            return;
        }
        // A FILE message shows its file name instead of its body, and it must have a file object
        // attached.
        if(message.getMessageType() == GenericMessage.MessageType.FILE) {
            body.setText(message.getConversationMessageFile().getName());
        } else {
            body.setText(message.getBody());
        }
    }

    @Override
    public void showTimestamp(boolean show, GenericMessage.MessageState messageState, Date sentTime, boolean removeColor) {
        if (timestamp == null) {
            return;
        }
        timestamp.set(messageState, sentTime, removeColor);
        timestamp.setVisibility(show ? VISIBLE : GONE);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void showJobInquiriesTimestamp(boolean showReceived) {
        // The method does nothing unless all three views were found.
        if (timestamp == null || sectionHeaderStub == null || body == null) {
            return;
        }
        timestamp.setVisibility(GONE);
        sectionHeaderStub.setVisibility(GONE);

        // Shows at most eight lines. Longer text scrolls inside the body through the movement
        // method and scrollbar set below.
        int lineCount = 8;

        body.setVerticalScrollBarEnabled(true);
        body.setMaxLines(lineCount);
        body.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void showSectionHeader(boolean show, CharSequence header) {
        if (sectionHeaderStub == null) {
            return;
        }
        if (show) {
            sectionHeaderStub.setVisibility(VISIBLE);
            // The header text exists only after the stub has been inflated by the visibility
            // change above.
            TextView sectionHeaderText = (TextView) findViewById(R.id.section_header_text);
            sectionHeaderText.setText(header);
        } else {
            sectionHeaderStub.setVisibility(GONE);
        }
    }

    @Override
    public void showDeclined(boolean show, boolean school) {
        if (declineFooterStub == null) {
            return;
        }
        if (show) {
            declineFooterStub.setVisibility(VISIBLE);
            TextView decline = (TextView) findViewById(R.id.decline_footer_text);
            decline.setText(school ? R.string.wm_message_thread_tutor_declined : R.string.wm_message_thread_student_declined);
        } else {
            declineFooterStub.setVisibility(GONE);
        }
    }

    /**
     * Called from the constructor before subclass fields exist. The layout should contain body,
     * sent_time, section_header and decline_footer, or the matching methods do nothing.
     */
    protected abstract int getLayoutResId();
}
