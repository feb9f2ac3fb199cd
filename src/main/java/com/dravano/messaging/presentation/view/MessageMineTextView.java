/*
 * Plain-text row for messages sent by the current participant. It only supplies the mine text
 * layout, and inflation and all message display come from MessageTextView.
 */
package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dravano.messaging.R;

/**
 * View that displays a current participant's (aka me) plain text message.
 */

public class MessageMineTextView extends MessageTextView {

    public MessageMineTextView(Context context) {
        this(context, null);
    }

    public MessageMineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageMineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        // Read by the base constructor before this class's fields are set, so it must stay a
        // constant.
        return R.layout.wm_row_message_type_mine_text;
    }
}
