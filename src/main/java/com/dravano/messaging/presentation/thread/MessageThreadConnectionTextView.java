package com.dravano.messaging.presentation.thread;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.messaging.MessagingRealTime;
import com.dravano.messaging.R;

/**
 * Notice shown above a thread while the real-time connection is not up: hidden when connected,
 * "connecting" while connecting, and "not connected" otherwise (also for an unknown status).
 */
public class MessageThreadConnectionTextView extends AppCompatTextView {

    public MessageThreadConnectionTextView(Context context) {
        super(context);
    }

    public MessageThreadConnectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageThreadConnectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConnectionStatus(MessagingRealTime.ConnectionStatus status) {
        if (MessagingRealTime.ConnectionStatus.CONNECTED.equals(status)) {
            setVisibility(View.GONE);
            return;
        }
        if (MessagingRealTime.ConnectionStatus.CONNECTING.equals(status)) {
            setText(R.string.wm_message_thread_connection_connecting);
        } else {
            setText(R.string.wm_message_thread_connection_disconnected);
        }
        setVisibility(View.VISIBLE);
    }
}
