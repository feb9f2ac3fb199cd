/*
 * Turns an array of reasons why a tutor cannot apply for a job into one text for the user. It
 * looks up a localized string resource for each reason through the held Context. processReasons
 * maps each reason with getMessage and joins the non-empty results one per line. It falls back to
 * the general message when nothing usable remains.
 */
package com.dravano.tutorapp.application.misc;

import android.content.Context;
import android.text.TextUtils;

import com.dravano.api.tutor.model.TutorNotEligibleToApplyForJobReason;
import com.dravano.tutorapp.R;

public class TutorNotEligibleToApplyForJobReasonProcessor {

    private Context context;

    public TutorNotEligibleToApplyForJobReasonProcessor(Context context) {
        this.context = context;
    }

    /**
     * A null or empty array returns an empty string, not the general message. A non-empty array
     * whose reasons all map to empty text, such as [null], returns the general message.
     */
    public String processReasons(TutorNotEligibleToApplyForJobReason[] reasons) {
        if(null==reasons || 0==reasons.length)
            return "";

        StringBuilder sb = new StringBuilder("");
        for(TutorNotEligibleToApplyForJobReason reason : reasons) {
            String message = getMessage(reason);
            if(!TextUtils.isEmpty(message))
                sb.append(message).append("\n");
        }

        // trim removes the trailing newline after the last message, so [TutorAlreadyApplied,
        // TutorIsNotActive] yields the two strings separated by one "\n".
        String string = sb.toString().trim();
        return TextUtils.isEmpty(string) ? getGeneralMessage() : string;
    }

    /**
     * A null reason, or one without a case below, returns an empty string, which processReasons
     * skips.
     */
    private String getMessage(TutorNotEligibleToApplyForJobReason reason) {
        if (null == reason)
            return "";

        switch (reason) {
            case StudentHasIndicatedNotInterested:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_student_has_indicated_not_interested);
            case TutorNotInterestedInSubject:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_tutor_not_interested_in_subject);
            case TutorIsVoluntaryInactive:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_tutor_is_voluntary_inactive);
            case TutorIsNotActive:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_tutor_is_not_active);
            case TutorIsTooFarAwayFromStudent:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_tutor_is_too_far_away_from_student);
            case TutorIsOverApplicationLimit:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_tutor_is_over_application_limit);
            case TutorAlreadyApplied:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_tutor_already_applied_for_this_job);
            case TutorIsNotOnlineCertified:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_tutor_is_not_online_certified);

            // All five subject-approval states share one message, so an array holding two of them
            // yields that line twice.
            case SubjectApprovalRejected:
            case SubjectApprovalPending:
            case SubjectApprovalTakeTest:
            case SubjectApprovalSubmitQualifications:
            case SubjectApprovalTestFailed:
                return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_subject_approval);

            default:
                return "";
        }

    }

    private String getGeneralMessage() {
        return context.getString(R.string.tutor_not_eligible_to_apply_for_job_reason_general);
    }

}
