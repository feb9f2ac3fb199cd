package com.dravano.api.workflow.model;

/**
 * The types of {@link WorkflowTask}s.
 */
public enum WorkflowTaskType {
    /**
     * These ids are the wire values used by the gson adapters. Renumbering breaks existing JSON.
     */
    Unknown(0),
    InitialDirectContact(1);


    final int id;

    WorkflowTaskType(int id) {
        this.id = id;
    }

    /**
     * Returns the integer type id.
     */
    public int getId() {
        return id;
    }

    /**
     * Finds {@link WorkflowTaskType} with the given id. Returns {@link WorkflowTaskType#Unknown} if not found.
     */
    public static WorkflowTaskType findType(int id) {
        // Every id other than 1 yields Unknown, so id 0 and unrecognized types are
        // indistinguishable.
        for (WorkflowTaskType type : WorkflowTaskType.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return Unknown;
    }
}
