package com.dravano.messaging.presentation.view;

import com.dravano.api.citizen.model.User;
import com.dravano.messaging.model.GenericMessage;

import java.util.Date;

/**
 * Interface common to all Message types.
 */
public interface Message {

    /**
     * Sets the Message data on the View
     *
     * @param message    Message Object from api
     * @param senderUser User instance of the sender
     * @param timestamp  The converted timestamp of the message
     */
    void setMessage(GenericMessage message, User senderUser, String timestamp);

    /**
     * Show or hide the section header.
     *
     * @param show        True to show section header, otherwise, false
     * @param sectionDate String representation of the section date
     */
    void showSectionHeader(boolean show, CharSequence sectionDate);

    /**
     * Show or hide the timestamp.
     *
     * @param show     True to show timestamp, otherwise, false
     * @param status   The message state of this TimeStamp
     * @param postDate the date this TimeStamp should display.
     */
    void showTimestamp(boolean show, GenericMessage.MessageState status, Date postDate, boolean sameSender);

    /**
     * Show or hide the timestamp which is defined specifically for Job Inquires.
     *
     * @param show True to show timestamp, otherwise, false
     */
    void showJobInquiriesTimestamp(boolean show);

    /**
     * Show or hide the Declined Indicator
     *
     * @param show     True to show Declined Indicator, otherwise, false
     * @param toTeacher True if message is going to the teacher for a Job Inquiries
     */
    void showDeclined(boolean show, boolean toTeacher);
}
