/*
 * Groups seven OverlapDayAvailability objects, from Sunday to Saturday, with a last-updated Date.
 * The object is read by Gson from day-named keys or built through the static factory. Its only
 * public methods are getters and toString, so this class offers no way to replace a day once
 * built. Any day or the timestamp may be null if its key was absent or null was passed in.
 * toString nests each day's own toString output.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class OverlapUserAvailability implements Serializable {
    /**
     * Fields follow week order starting on Sunday, the same order the factory's parameters use.
     */
    @SerializedName("Sunday")
    private OverlapDayAvailability sunday;
    @SerializedName("Monday")
    private OverlapDayAvailability monday;
    @SerializedName("Tuesday")
    private OverlapDayAvailability tuesday;
    @SerializedName("Wednesday")
    private OverlapDayAvailability wednesday;
    @SerializedName("Thursday")
    private OverlapDayAvailability thursday;
    @SerializedName("Friday")
    private OverlapDayAvailability friday;
    @SerializedName("Saturday")
    private OverlapDayAvailability saturday;

    /**
     * The Java name differs from its JSON key, so the field can be renamed freely, but editing the
     * annotation changes which key is read.
     */
    @SerializedName(value = "TutorDateLastUpdated")
    private Date lastUpdated;

    /**
     * Gson uses this no-argument constructor, so every day and the timestamp start as null until
     * deserialization fills them.
     */
    public OverlapUserAvailability() {
    }

    /**
     * Private, so callers must go through the factory; all seven day parameters share one type, so
     * swapped days compile without error.
     */
    private OverlapUserAvailability(OverlapDayAvailability sunday,
                                    OverlapDayAvailability monday,
                                    OverlapDayAvailability tuesday,
                                    OverlapDayAvailability wednesday,
                                    OverlapDayAvailability thursday,
                                    OverlapDayAvailability friday,
                                    OverlapDayAvailability saturday,
                                    Date lastUpdated) {
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.lastUpdated = lastUpdated;
    }

    /**
     * Passes its arguments through unchanged, accepting null for any day or the date.
     */
    public static OverlapUserAvailability createOverlapUserAvailability(OverlapDayAvailability sunday,
                                                                        OverlapDayAvailability monday,
                                                                        OverlapDayAvailability tuesday,
                                                                        OverlapDayAvailability wednesday,
                                                                        OverlapDayAvailability thursday,
                                                                        OverlapDayAvailability friday,
                                                                        OverlapDayAvailability saturday,
                                                                        Date lastUpdated) {
        return new OverlapUserAvailability(sunday, monday, tuesday, wednesday, thursday,
                friday, saturday, lastUpdated);
    }

    /**
     * Getters return the stored references directly, so a missing day comes back as null.
     */
    public OverlapDayAvailability getSunday() {
        return sunday;
    }

    public OverlapDayAvailability getMonday() {
        return monday;
    }

    public OverlapDayAvailability getTuesday() {
        return tuesday;
    }

    public OverlapDayAvailability getWednesday() {
        return wednesday;
    }

    public OverlapDayAvailability getThursday() {
        return thursday;
    }

    public OverlapDayAvailability getFriday() {
        return friday;
    }

    public OverlapDayAvailability getSaturday() {
        return saturday;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    /**
     * A null day or date prints as "null", and each present day expands into its full 24-hour
     * listing.
     */
    @Override
    public String toString() {
        return "OverlapUserAvailability{" +
                "sunday=" + sunday +
                ", monday=" + monday +
                ", tuesday=" + tuesday +
                ", wednesday=" + wednesday +
                ", thursday=" + thursday +
                ", friday=" + friday +
                ", saturday=" + saturday +
                ", lastUpdated=" + lastUpdated +
                '}';
    }
}
