package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dravano.messaging.R;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.presentation.DateTimeFormatter;

import java.util.Date;

/**
 * The time under a message bubble, or "sending" / "not sent" while the message is not sent.
 */
public class MessageTimestampView extends AppCompatTextView {

    public MessageTimestampView(Context context) {
        super(context);
    }

    public MessageTimestampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageTimestampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A failed message shows in the failure colour unless removeColor is set; a missing time shows
     * no text.
     */
    public void set(GenericMessage.MessageState state, Date sentTime, boolean removeColor) {
        if (GenericMessage.MessageState.SENDING == state) {
            setText(R.string.wm_message_thread_timestamp_sending);
        } else if (GenericMessage.MessageState.FAILED == state) {
            setText(R.string.wm_message_thread_timestamp_failed);
        } else if (sentTime != null) {
            setText(DateTimeFormatter.getTimeFormat(getContext()).format(sentTime));
        } else {
            setText(null);
        }
        boolean failedColor = GenericMessage.MessageState.FAILED == state && !removeColor;
        setTextColor(ContextCompat.getColor(getContext(),
                failedColor ? R.color.wm_message_thread_timestamp_failed : R.color.text_tertiary));
    }
}
