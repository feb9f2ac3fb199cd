/*
 * Lists the reasons a tutor may be barred from applying for a job, each paired with a fixed
 * integer id, and converts an id back to its constant. getId and getReason are inverses for ids 0
 * to 13.
 */
package com.dravano.api.tutor.model;

public enum TutorNotEligibleToApplyForJobReason {

    Unknown(0),
    StudentHasIndicatedNotInterested(1),
    TutorNotInterestedInSubject(2),
    SubjectApprovalRejected(3),
    SubjectApprovalPending(4),
    SubjectApprovalTakeTest(5),
    SubjectApprovalSubmitQualifications(6),
    SubjectApprovalTestFailed(7),
    TutorIsVoluntaryInactive(8),
    TutorIsNotActive(9),
    TutorIsTooFarAwayFromStudent(10),
    TutorIsOverApplicationLimit(11),
    TutorAlreadyApplied(12),
    TutorIsNotOnlineCertified(13);

    /**
     * The wire id matches each constant's declaration position, zero to thirteen, but getReason
     * relies on its own switch rather than on ordinal() or this field.
     */
    private int id;

    TutorNotEligibleToApplyForJobReason(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Looks the id up case by case; 0 has no case of its own and falls to default, so getReason(0)
     * and getReason(99) both return Unknown. A new constant needs its own case here, or it will
     * decode as Unknown.
     */
    public static TutorNotEligibleToApplyForJobReason getReason(int id) {
        switch (id) {
            case 1:
                return StudentHasIndicatedNotInterested;
            case 2:
                return TutorNotInterestedInSubject;
            case 3:
                return SubjectApprovalRejected;
            case 4:
                return SubjectApprovalPending;
            case 5:
                return SubjectApprovalTakeTest;
            case 6:
                return SubjectApprovalSubmitQualifications;
            case 7:
                return SubjectApprovalTestFailed;
            case 8:
                return TutorIsVoluntaryInactive;
            case 9:
                return TutorIsNotActive;
            case 10:
                return TutorIsTooFarAwayFromStudent;
            case 11:
                return TutorIsOverApplicationLimit;
            case 12:
                return TutorAlreadyApplied;
            case 13:
                return TutorIsNotOnlineCertified;
            default:
                return Unknown;
        }
    }
}
