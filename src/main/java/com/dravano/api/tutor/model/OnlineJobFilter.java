/*
 * Enumerates job filters for online lessons by id; findFilter returns Unknown, not null, when no
 * constant's id matches, such as id 5.
 */
package com.dravano.api.tutor.model;

public enum OnlineJobFilter {
    Unknown(0),
    All(1),
    RequestedOnline(2);

    private final int id;
    private OnlineJobFilter(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static OnlineJobFilter findFilter(int id) {
        for(OnlineJobFilter filter : OnlineJobFilter.values()) {
            if(filter.id == id) {
                return filter;
            }
        }
        return Unknown;
    }
}
