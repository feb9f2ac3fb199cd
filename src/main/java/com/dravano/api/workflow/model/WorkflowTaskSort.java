package com.dravano.api.workflow.model;

/**
 * Sort order applied when listing {@link WorkflowTask}s.
 */
public enum WorkflowTaskSort {

    /**
     * These ids are the wire values used by the gson adapters. Renumbering breaks existing JSON.
     */
    Unknown(0),
    Priority(1);

    final int id;

    WorkflowTaskSort(int id) {
        this.id = id;
    }

    /**
     * Returns the integer sort id.
     */
    public int getId() {
        return id;
    }

    /**
     * Finds {@link WorkflowTaskSort} with the given id. Returns {@link WorkflowTaskSort#Unknown} if not found.
     */
    public static WorkflowTaskSort findSort(int id) {
        // Every id other than 1 returns Unknown, so id 0 and unrecognized ids look the same.
        for (WorkflowTaskSort sort : values()) {
            if (sort.id == id) {
                return sort;
            }
        }
        return Unknown;
    }
}
