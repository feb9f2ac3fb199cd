/*
 * Shows one message attachment as a clickable row with an underlined file name and a readable
 * size, and turns a tap into a DownloadAttachmentRequest posted on the injected bus. The
 * constructor injects dependencies, inflates its layout into itself and installs its own click
 * handler. setAttachmentFile then supplies the message id and file, and a tap posts whatever
 * message id and file name are held at that moment. A listener set from outside cannot replace the
 * download: it is stored, run first, and then the request is posted.
 */
package com.dravano.tutorapp.presentation.requests.lesson;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.dravano.api.messaging.model.MessageFile;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.AppComponent;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;
import com.dravano.tutorapp.application.bus.events.DownloadAttachmentRequest;
import com.dravano.tutorapp.application.utils.FileUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class LessonRequestAttachmentView extends LinearLayout {

    @Inject Bus bus;
    @Inject TutorAnalytics analytics;

    private long messageId;
    private String mimeType;
    private TextView fileName;
    private TextView fileSize;
    private View.OnClickListener listener;

    public LessonRequestAttachmentView(Context context) {
        this(context, null);
    }

    public LessonRequestAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LessonRequestAttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Injection runs only outside the layout editor preview; in the preview, sample text is
        // filled in further down instead.
        if (!isInEditMode()) {
            AppComponent appComponent = AppComponent.Injector.getComponent();
            appComponent.inject(this);
        }

        int attachmentTitleColor = getResources().getColor(R.color.wm_message_thread_theirs_download_highlight);
        int attachmentSizeColor = getResources().getColor(R.color.wm_message_thread_theirs_download_size);

        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_idc_attachment, this, true);
        fileName = (TextView) findViewById(R.id.file_name);
        fileSize = (TextView) findViewById(R.id.file_size);

        if (isInEditMode()) {
            fileName.setText("file_name.ext");
            // Sample values for the preview only; 1024L bytes is formatted by
            // FileUtils.readableFileSize.
            fileSize.setText(FileUtils.readableFileSize(1024L));
        }

        // This goes to the superclass directly because this class overrides setOnClickListener to
        // only store the listener. Calling the override would store the internal handler as the
        // outer listener and leave the view with no real click handler. The field is already set
        // here because field initializers run before the constructor body.
        super.setOnClickListener(onClickListener);

        fileName.setPaintFlags(fileName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileName.setTextColor(attachmentTitleColor);

        fileSize.setTextColor(attachmentSizeColor);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Only remembers the listener, which the internal click handler runs before posting the
        // download; the view's real click handler stays in place.
        listener = onClickListener;
    }

    public void setAttachmentFile(long messageId, MessageFile attachment) {
        // A null attachment hides the view and leaves the previous message id, name, size and mime
        // type as they were.
        if (attachment == null) {
            LessonRequestAttachmentView.this.setVisibility(View.GONE);
            return;
        }
        this.messageId = messageId;
        fileName.setText(attachment.getName());
        fileSize.setText(FileUtils.readableFileSize(attachment.getSize()));
        mimeType = attachment.getMime();
    }

    private final OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(view);
            }
            Timber.d("Starting attachment download");
            // The name comes from the text view, so it is whatever setAttachmentFile last
            // displayed.
            bus.post(new DownloadAttachmentRequest(messageId, fileName.getText().toString()));
        }
    };
}
