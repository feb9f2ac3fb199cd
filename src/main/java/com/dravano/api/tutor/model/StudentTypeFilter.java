/*
 * Maps student list filters to ids 0 to 4 and back, with NotHidden as the fallback for unknown
 * ids.
 */
package com.dravano.api.tutor.model;

public enum StudentTypeFilter {
    All (0),
    NotHidden (1),
    Hidden (2),
    CanScheduleLessonFor (3),
    CanSubmitLessonFor (4);

    private int id;

    StudentTypeFilter(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static StudentTypeFilter getDefault() {
        return NotHidden;
    }

    /**
     * Looks up a filter by scanning the ids in order. Any unmatched id, e.g. -1, gives NotHidden
     * (id 1).
     */
    public static StudentTypeFilter getSort(int id) {
        for (StudentTypeFilter sort: StudentTypeFilter.values()) {
            if (sort.getId() == id) {
                return sort;
            }
        }

        return getDefault();
    }

    @Override
    public String toString() {
        // Each case returns the constant's own name, so a new constant needs its own case here or
        // it will print as NotHidden.
        switch (id) {
            case 0: return "All";
            case 1: return "NotHidden";
            case 2: return "Hidden";
            case 3: return "CanScheduleLessonFor";
            case 4: return "CanSubmitLessonFor";
            default: return "NotHidden";
        }
    }
}
