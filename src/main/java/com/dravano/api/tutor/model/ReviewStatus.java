package com.dravano.api.tutor.model;

/**
 * Represents a review status.
 */
public enum ReviewStatus {
    /**
     * The default ReviewStatus ID for unknown statuses.
     */
    Unknown(0),

    /**
     * The ReviewStatus ID for the AwaitingReview status.
     */
    AwaitingReview(1),

    /**
     * The ReviewStatus ID for the Accepted status.
     */
    Accepted(2),

    /**
     * The ReviewStatus ID for the Rejected status.
     */
    Rejected(3);

    /**
     * Gets the enum's ID.
     * @return The enum's ID.
     */
    public int getId() {
        return this.id;
    }

    private ReviewStatus(int id) {
        this.id = id;
    }

    private final int id;

    /**
     * Maps a numeric ID to its constant by scanning all values. Any ID with no match, including
     * negative ones, yields Unknown, so callers never get null.
     */
    public static ReviewStatus findStatus(int id) {
        for (ReviewStatus status : ReviewStatus.values()) {
            if (status.getId() == id) {
                return status;
            }
        }
        return ReviewStatus.Unknown;
    }
}
