/*
 * Attachment row for messages sent by the current participant. It only picks the mine attachment
 * layout, and all display and click handling comes from MessageAttachmentView.
 */
package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dravano.messaging.R;

/**
 * View that displays a current participant's (aka me) attachment.
 */

public class MessageMineAttachmentView extends MessageAttachmentView {

    public MessageMineAttachmentView(Context context) {
        this(context, null);
    }

    public MessageMineAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageMineAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        // The base constructor calls this before this class has run any code, so it returns a
        // constant.
        return R.layout.wm_row_message_type_mine_attachment;
    }

}
