package com.dravano.api.workflow.model;

/**
 * Filter applied when listing {@link WorkflowTask}s.
 *
 */
public enum WorkflowTaskFilter {

    /**
     * These ids are the wire values used by the gson adapters. Changing one breaks compatibility
     * with JSON that already uses it.
     */
    Unknown(0),
    All(1),
    Active(2);

    final int id;

    WorkflowTaskFilter(int id) {
        this.id = id;
    }

    /**
     * Returns the integer filter id.
     */
    public int getId() {
        return id;
    }

    /**
     * Finds {@link WorkflowTaskFilter} with the given id. Returns {@link WorkflowTaskFilter#Unknown} if not found.
     */
    public static WorkflowTaskFilter findFilter(int id) {
        // Any unlisted id, including negative ones, falls through to Unknown. So callers cannot
        // tell id 0 from an unrecognized id.
        for (WorkflowTaskFilter filter : values()) {
            if (filter.id == id) {
                return filter;
            }
        }
        return Unknown;
    }
}
