package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravano.messaging.R;

/**
 * Row telling that some messages of the thread were removed.
 */
public class MessagesRemovedNoticeTextView extends AppCompatTextView {

    public MessagesRemovedNoticeTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.wm_message_thread_removed_messages_notice);
    }
}
