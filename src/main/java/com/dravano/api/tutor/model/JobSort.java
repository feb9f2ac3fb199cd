/*
 * Sort orders for a job listing, each tied to a numeric id; getSort maps an id back to its
 * constant and falls back to MostRecent for any unmatched id, e.g. getSort(7).
 */
package com.dravano.api.tutor.model;

public enum JobSort {
    MostRecent(0),
    Distance(1),
    Oldest(2);

    private int id;

    JobSort(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static JobSort getDefault() {
        return MostRecent;
    }

    public static JobSort getSort(int sort) {
        for (JobSort sortEnum : values()) {
            if (sortEnum.getId() == sort)
                return sortEnum;
        }
        return getDefault();
    }

    @Override
    public String toString() {
        switch (id) {
            // An id outside 0 to 2 lands on default, which falls through to case 0 and prints
            // MostRecent.
            default:
            case 0:
                return "MostRecent";
            case 1:
                return "Distance";
            case 2:
                return "Oldest";
        }
    }
}
