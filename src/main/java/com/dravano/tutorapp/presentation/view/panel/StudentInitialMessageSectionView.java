/*
 * Shows the messages a student sent as expandable text rows and skips messages from anyone else.
 * The student comes from setSectionDataWithStudent, which stores it before delegating to
 * setSectionData. The section hides when messages are null or empty or no student is stored.
 */
package com.dravano.tutorapp.presentation.view.panel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.dravano.api.messaging.model.Message;
import com.dravano.api.tutor.model.Student;
import com.dravano.tutorapp.presentation.view.ExpandableTextView;

import java.util.List;

public class StudentInitialMessageSectionView extends AbstractDataPanelSectionView<List<Message>> {

    private Student student;

    public StudentInitialMessageSectionView(Context context) {
        super(context);
    }

    public StudentInitialMessageSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StudentInitialMessageSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSectionTitle(String titleString) {
        getTitleView().setText(titleString);
    }

    @Override
    public void setSectionData(List<Message> messages) {
        resetSectionView();

        if (messages == null || messages.isEmpty() || student == null) {
            setVisibility(GONE);
            return;
        }

        ExpandableTextView messageView;

        for (Message message : messages) {
            // Only messages whose sender id equals the student's user id become rows;
            // getStudentUserId is the receiver of equals, so a null student id would throw here.
            if (message != null &&
                    student.getStudentUserId().equals(message.getSenderUserId())) {
                messageView = generateMessageRowView(message);

                if (message != null) {
                    addView(messageView);
                }
            }
        }

        // With no matching message, no row exists and this branch leaves visibility as it was
        // after the reset.
        if (getSectionContentsView().getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }

    public void setSectionDataWithStudent(Student student, List<Message> messages) {
        this.student = student;
        setSectionData(messages);
    }

    private ExpandableTextView generateMessageRowView(@NonNull Message message) {
        ExpandableTextView textView = new ExpandableTextView(getContext());

        // A FILE message with an attached file gets an attachment view; a FILE message without a
        // file falls back to showing its body text.
        if ("FILE".equals(message.getType())
                && message.getFile() != null) {
            textView.setAttachmentMessage(message);
        } else {
            textView.setBodyText(message.getBody());
        }

        return textView;
    }
}
