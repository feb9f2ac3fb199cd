/*
 * Base row view for a message that carries a file. A subclass supplies the layout, and this class
 * inflates it and looks up its child views. For each message it shows either an inline image
 * preview or a download control. setMessage keeps the message and thread id so that a later image
 * click can open the same file in the gallery. Preview loading is handed to the injected
 * downloader together with the image and progress views. The section header, timestamp and decline
 * footer follow the Message interface calls.
 */
package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravano.api.citizen.model.User;
import com.dravano.messaging.Constants;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.R;
import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloader;
import com.dravano.messaging.model.GenericMessage;

import java.util.Date;

import javax.inject.Inject;

/**
 * Base attachment view that other thread attachment views should extend.
 */

public abstract class MessageAttachmentView extends FrameLayout implements Message {
    /**
     * Filled by the component in the constructor. It stays null in the layout editor, where
     * injection is skipped.
     */
    @Inject
    TwilioAttachmentsDownloader twilioAttachmentsDownloader;

    private ViewStub sectionHeaderStub;
    private MessageTimestampView timestamp;
    private ImageView image;
    private ProgressBar downloading;
    private MessageAttachmentDownloadView attachment;
    private ViewStub declineFooterStub;
    /**
     * Set by setMessage. handleImageClick reads it, so a click before any setMessage call has no
     * message to use.
     */
    private GenericMessage conversationMessage;
    private String threadId;


    public MessageAttachmentView(Context context) {
        this(context, null);
    }

    public MessageAttachmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout editor has no component, so injection is skipped there and the downloader
        // field stays null.
        if (!isInEditMode()) {
            MessagingComponent.Injector.getComponent().inject(this);
        }
        // getLayoutResId runs here, before subclass constructors have set their fields, so an
        // override must return a fixed id, as both subclasses do.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        sectionHeaderStub = (ViewStub) findViewById(R.id.section_header);

        image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleImageClick();
            }
        });
        downloading = (ProgressBar) findViewById(R.id.image_downloading);
        attachment = (MessageAttachmentDownloadView) findViewById(R.id.attachment);

        timestamp = (MessageTimestampView) findViewById(R.id.sent_time);

        declineFooterStub = (ViewStub) findViewById(R.id.decline_footer);
    }

    @Override
    public void setMessage(GenericMessage conversationMessage, User participant, String threadId) {
        this.conversationMessage = conversationMessage;
        this.threadId = threadId;

        // Example: a file whose MIME type is listed in IMAGE_PREVIEW_MIMES gets a preview. Any
        // other type, or a message with no file, gets the download view.
        if (shouldShowPreview(conversationMessage)) {
            showImagePreview(conversationMessage, threadId);
        } else {
            showDownload(conversationMessage);
        }
    }

    @Override
    public void showTimestamp(boolean show, GenericMessage.MessageState messageState, Date sentTime, boolean removeColor) {
        timestamp.set(messageState, sentTime, removeColor);
        timestamp.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Hides the timestamp and header whatever showReceived is. Unlike the text rows, this view
     * makes nothing scrollable.
     */
    @Override
    public void showJobInquiriesTimestamp(boolean showReceived) {
        timestamp.setVisibility(View.GONE);
        sectionHeaderStub.setVisibility(View.GONE);
    }

    @Override
    public void showSectionHeader(boolean show, CharSequence header) {
        if (show) {
            sectionHeaderStub.setVisibility(VISIBLE);
            // The header text view exists only after the stub has been inflated by making it
            // visible, so this lookup must come after setVisibility.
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
            // Chooses the tutor-declined text when school is true and the student-declined text
            // otherwise.
            decline.setText(school ? R.string.wm_message_thread_tutor_declined : R.string.wm_message_thread_student_declined);
        } else {
            declineFooterStub.setVisibility(GONE);
        }
    }


    /*Helper Methods*/
    protected abstract int getLayoutResId();

    /**
     * A match needs exact string equality with an entry. Because equals is called on the list
     * entry, a null MIME type never matches.
     */
    private boolean shouldShowPreview(GenericMessage conversationMessage) {
        if (conversationMessage.getConversationMessageFile() == null) {
            return false;
        }

        String messageMime = conversationMessage.getConversationMessageFile().getMimeType();

        for (String previewMime : Constants.IMAGE_PREVIEW_MIMES) {
            if (previewMime.equals(messageMime)) {
                return true;
            }
        }
        return false;
    }

    private void showImagePreview(GenericMessage conversationMessage, String threadId) {
        // The image starts hidden and the spinner visible. The downloader receives both views, so
        // it controls what they show after this point.
        image.setVisibility(View.GONE);
        // The message id is kept on the image as a tag. showDownload clears it to null, so a
        // recycled row does not keep an old id.
        image.setTag(R.id.message_id, conversationMessage.getId());

        downloading.setVisibility(View.VISIBLE);

        attachment.setVisibility(View.GONE);

        String messageId = conversationMessage.getId();
        String filename = conversationMessage.getConversationMessageFile().getName();
        long size = conversationMessage.getConversationMessageFile().getSizeInBytes();
        com.twilio.chat.Message twilioMessage = conversationMessage.getConversationMessageFile().getTwilioMessage();

        // If the message id or the thread id is null or empty, no load starts and the progress bar
        // stays visible.
        if (messageId != null && !messageId.isEmpty() && threadId != null && !threadId.isEmpty()) {
            twilioAttachmentsDownloader.loadImageFromConversationMessage(messageId, filename, size, threadId, image, downloading, twilioMessage);
        }

    }

    private void showDownload(GenericMessage conversationMessage) {
        image.setVisibility(View.GONE);
        // Clears the tag that showImagePreview set, because this row may previously have shown a
        // preview.
        image.setTag(R.id.message_id, null);

        downloading.setVisibility(View.GONE);

        attachment.setVisibility(View.VISIBLE);
        // The download view gets the whole message and works out the file details itself.
        attachment.setAttachmentFile(conversationMessage);
    }

    private void handleImageClick() {
        // The downloader is null when injection was skipped in edit mode.
        if(twilioAttachmentsDownloader == null) {
            return;
        }

        // Uses the message and thread id stored by the last setMessage call, so the file opened
        // matches the row's current message.
        String messageId = conversationMessage.getId();
        String filename = conversationMessage.getConversationMessageFile().getName();

        twilioAttachmentsDownloader.openImageFromConversationMessageInGallery(messageId, filename, threadId);
    }
}
