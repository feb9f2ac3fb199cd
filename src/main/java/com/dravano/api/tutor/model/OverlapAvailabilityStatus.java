/*
 * Labels one hour's availability by integer id; findStatus scans values() in declaration order and
 * returns null for ids outside 0 to 4. The id field has package access, so other classes in this
 * package can read it directly.
 */
package com.dravano.api.tutor.model;

public enum OverlapAvailabilityStatus {
    Unknown(0),
    None(1),
    Tutor(2),
    Student(3),
    Both(4);

    final int id;

    private OverlapAvailabilityStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static OverlapAvailabilityStatus findStatus(int id) {
        for(int i = 0; i < OverlapAvailabilityStatus.values().length; i++) {
            if(OverlapAvailabilityStatus.values()[i].id == id) {
                return OverlapAvailabilityStatus.values()[i];
            }
        }
        return null;
    }
}
