/*
 * Converts between subject filter constants and ids 0 to 3 with an explicit switch. Any other id,
 * e.g. 9, becomes Unknown, so a new constant needs its own case in getFilter.
 */
package com.dravano.api.tutor.model;

public enum SubjectFilter {
    Unknown (0),
    Interested (1),
    Approved (2),
    Unapproved (3);

    private int id;

    SubjectFilter(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static SubjectFilter getFilter(int id) {
        switch (id) {
            case 0: return Unknown;
            case 1: return Interested;
            case 2: return Approved;
            case 3: return Unapproved;
            default: return Unknown;
        }
    }
}
