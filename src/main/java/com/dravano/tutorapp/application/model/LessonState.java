package com.dravano.tutorapp.application.model;

import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonStatus;

// Consolidates the checks that decide which state a lesson is in.
public enum LessonState {
    Unsubmitted,
    Overdue,
    Paid,
    Pending,
    AwaitingApproval,
    Voided,
    Cancelled,
    Unknown;


    /**
     * Determine which LessonState mapping this Lesson belongs to.
     *
     * @param lesson The Lesson.
     * @return The relevant LessonState.
     */
    public static LessonState determineLessonState(Lesson lesson) {
        // Throws NullPointerException if lesson or its status is null.
        if (lesson.getLessonStatus().equals(LessonStatus.UNSUBMITTED)) {
            if(Boolean.TRUE.equals(lesson.getPastDueForSubmission()))
                return Overdue;
            return Unsubmitted;
        } else if (lesson.getLessonStatus().equals(LessonStatus.COMPLETED)) {
            // A null completed status throws here. A value with no case falls out of the switch to
            // Unknown.
            switch (lesson.getCompletedLessonStatus()) {
                case UNKNOWN:
                    return Unknown;
                // The estimated date is checked first, so a lesson with both dates is Pending, not
                // Paid.
                case COMPLETE:
                    // An estimated payment date means still pending; a paid date means paid.
                    if (null != lesson.getEstimatedPaymentDate())
                        return Pending;
                    else if (null != lesson.getDatePaid())
                        return Paid;
                    else
                        return Unknown;
                case VOID:
                    return Voided;
                case CANCELLATION:
                    return Cancelled;
                // A paid date moves a pending lesson from AwaitingApproval to Pending.
                case PENDING:
                    if (null == lesson.getDatePaid())
                        return AwaitingApproval;
                    return Pending;
            }
        }

        // Every status other than unsubmitted and completed ends up here.
        return Unknown;
    }

}
