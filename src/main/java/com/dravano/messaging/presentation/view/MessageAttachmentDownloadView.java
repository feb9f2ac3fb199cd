/*
 * Shows an attachment's file name and size and starts its download on click. The constructor
 * injects the bus and analytics and reads the mav_theme_coloring attribute to choose a dark or
 * light layout and text colours. It then inflates the layout and registers its own click handler.
 * setAttachmentFile stores the message and fills the name, size and mime type. A click forwards to
 * any outside listener, posts a DownloadTwilioAttachmentRequest on the bus once a message has been
 * set, and always records an analytics event.
 */
package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingAnalytics;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.R;
import com.dravano.messaging.events.DownloadTwilioAttachmentRequest;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.model.TwilioMessageFile;

import java.text.DecimalFormat;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Displays the attached file's name and size and requests its download when clicked.
 */
public class MessageAttachmentDownloadView extends LinearLayout {

    @Inject Bus bus;
    @Inject MessagingAnalytics analytics;

    String messageId;
    TextView fileName;
    TextView fileSize;
    String mimeType;
    GenericMessage currentMessageFile;

    View.OnClickListener listener;

    public MessageAttachmentDownloadView(Context context) {
        this(context, null);
    }

    public MessageAttachmentDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageAttachmentDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is injected, so bus and analytics stay null there.
        if (!isInEditMode()) {
            MessagingComponent.Injector.getComponent().inject(this);
        }

        Resources.Theme theme = context.getTheme();
        TypedArray themedAttributes = theme.obtainStyledAttributes(attrs,
                                          R.styleable.MessageAttachmentDownloadView, 0, 0);

        // The default of 0 selects the light layout when the attribute is absent or reading it
        // fails.
        int theme_coloring = 0;

        try {
            theme_coloring = themedAttributes.getInteger(R.styleable.MessageAttachmentDownloadView_mav_theme_coloring, 0);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to style the CalendarView");
        } finally {
            // recycle runs in finally, so the TypedArray is released even if getInteger throws.
            themedAttributes.recycle();
        }

        final int layoutRes;
        final int textColorHighlight;
        final int textColorSize;

        // Only the value 1 picks the dark layout with the "mine" colours; any other value picks
        // the light layout with the "theirs" colours.
        if (theme_coloring == 1) {
            layoutRes = R.layout.wm_view_download_attachment_dark;
            textColorHighlight = getResources().getColor(R.color.wm_message_thread_mine_download_highlight);
            textColorSize = getResources().getColor(R.color.wm_message_thread_mine_download_size);
        } else {
            layoutRes = R.layout.wm_view_download_attachment_light;
            textColorHighlight = getResources().getColor(R.color.wm_message_thread_theirs_download_highlight);
            textColorSize = getResources().getColor(R.color.wm_message_thread_theirs_download_size);
        }

        // With attachToRoot true the inflated children sit under this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(layoutRes, this, true);

        fileName = (TextView) findViewById(R.id.file_name);
        fileSize = (TextView) findViewById(R.id.file_size);

        // Placeholder text for the editor preview; for 1024 bytes readableFileSize gives "1 kB".
        if (isInEditMode()) {
            fileName.setText("file_name.ext");
            fileSize.setText(readableFileSize(1024l));
        }

        // super is needed because this class's override only stores the listener; the field
        // initializer has already run after super(), so onClickListener is not null here.
        super.setOnClickListener(onClickListener);
        fileName.setPaintFlags(fileName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileName.setTextColor(textColorHighlight);
        fileSize.setTextColor(textColorSize);
    }

    /**
     * The outside listener is only stored and called from the internal handler, so the download
     * and analytics still run on every click.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * messageFile must not be null, as getId is called on it. When it carries no file, the name,
     * size and mime type keep their earlier values.
     */
    public void setAttachmentFile(GenericMessage messageFile) {
        currentMessageFile = messageFile;
        this.messageId = messageFile.getId();
        TwilioMessageFile conversationMessageFile = messageFile.getConversationMessageFile();

        if (conversationMessageFile != null) {
            // The file name is preferred and the file id is the fallback; if both are null the
            // name text is left unchanged.
            if (conversationMessageFile.getName() != null) {
                this.fileName.setText(conversationMessageFile.getName());
            } else if (conversationMessageFile.getId() != null){
                this.fileName.setText(conversationMessageFile.getId());
            }
            fileSize.setText(readableFileSize(conversationMessageFile.getSizeInBytes()));
            mimeType = conversationMessageFile.getMimeType();
        }
    }

    /**
     * A null size gives "--" and zero or less gives "0". Otherwise digitGroups is the whole part
     * of the base-1024 logarithm, so 1536 gives about 1.06, which becomes 1, then 1536 / 1024 =
     * 1.5, giving "1.5 kB".
     */
    public static String readableFileSize(Long size) {
        if(size == null) return "--";
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        // The pattern groups thousands and keeps at most one decimal, so 1000 bytes stays below
        // 1024 and formats as "1,000 B".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " +
                                                      units[digitGroups];
    }

    /*
     * Handles tracking analytics, requesting the download and passing on the click to parent components that may be interested
     */
    final OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The outside listener runs before the download request is posted.
            if (listener != null) {
                listener.onClick(v);
            }

            Timber.d("Starting attachment download");
            // A click before setAttachmentFile posts no request, but the analytics call below
            // still runs.
            if (currentMessageFile != null) {
                bus.post(new DownloadTwilioAttachmentRequest(currentMessageFile));
            }

            // The tracked values are the texts on screen, so an unknown size is sent as "--", and
            // mimeType is null if no file was set.
            analytics.trackClickedPreviewedAttachment(fileName.getText().toString(),
                    fileSize.getText().toString(), mimeType);
        }
    };
}
