package com.dravano.api.workflow.model;

/**
 * Describes the various statuses for a {@link WorkflowTask}.
 */
public enum WorkflowTaskStatus {
    /**
     * These ids are what the gson adapters read and write. Changing one breaks compatibility with
     * JSON that already carries it.
     */
    Unknown(0),
    Active(1),
    Complete(2),
    Expired(3);

    final int id;

    WorkflowTaskStatus(int id) {
        this.id = id;
    }

    /**
     * Returns the integer status id.
     */
    public int getId() {
        return id;
    }

    /**
     * Finds {@link WorkflowTaskStatus} with the given id. Returns {@link WorkflowTaskStatus#Unknown} if not found.
     */
    public static WorkflowTaskStatus findStatus(int id) {
        // Unlisted ids, negatives included, return Unknown, so an unrecognized status cannot be
        // told apart from id 0.
        for (WorkflowTaskStatus value : WorkflowTaskStatus.values()) {
            if (value.id == id) {
                return value;
            }
        }
        return Unknown;
    }
}
