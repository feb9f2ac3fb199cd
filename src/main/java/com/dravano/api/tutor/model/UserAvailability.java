/*
 * Models a weekly availability as seven DayAvailability values, Sunday through Saturday, keyed in
 * JSON by day name for Gson. Days come from the public no-arg constructor and setters, from
 * deserialization, or from the nested Builder. The Builder starts every day as an empty
 * DayAvailability, so a built instance has no null day unless one is set. The two deprecated
 * methods flatten the week into 168 hourly booleans with Sunday first. They rotate that list by a
 * time zone's raw offset in whole hours and split it back into seven 24-entry days in a new
 * instance rather than changing this one's fields.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class UserAvailability implements Serializable {

    @SerializedName("Sunday")
    private DayAvailability sunday;
    @SerializedName("Monday")
    private DayAvailability monday;
    @SerializedName("Tuesday")
    private DayAvailability tuesday;
    @SerializedName("Wednesday")
    private DayAvailability wednesday;
    @SerializedName("Thursday")
    private DayAvailability thursday;
    @SerializedName("Friday")
    private DayAvailability friday;
    @SerializedName("Saturday")
    private DayAvailability saturday;

    /**
     * Leaves all seven days null, as Gson does for any day missing from the JSON; set every day
     * before calling hasAnyAvailability or the conversion methods, which dereference each one.
     */
    public UserAvailability() {

    }

    /**
     * Package-private and used by Builder.build(); stores the given day objects by reference
     * without checks.
     */
    UserAvailability(DayAvailability sunday, DayAvailability monday, DayAvailability tuesday, DayAvailability wednesday, DayAvailability thursday, DayAvailability friday, DayAvailability saturday) {
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
    }

    public DayAvailability getSunday() {
        return sunday;
    }

    public void setSunday(DayAvailability sunday) {
        this.sunday = sunday;
    }

    public DayAvailability getMonday() {
        return monday;
    }

    public void setMonday(DayAvailability monday) {
        this.monday = monday;
    }

    public DayAvailability getTuesday() {
        return tuesday;
    }

    public void setTuesday(DayAvailability tuesday) {
        this.tuesday = tuesday;
    }

    public DayAvailability getWednesday() {
        return wednesday;
    }

    public void setWednesday(DayAvailability wednesday) {
        this.wednesday = wednesday;
    }

    public DayAvailability getThursday() {
        return thursday;
    }

    public void setThursday(DayAvailability thursday) {
        this.thursday = thursday;
    }

    public DayAvailability getFriday() {
        return friday;
    }

    public void setFriday(DayAvailability friday) {
        this.friday = friday;
    }

    public DayAvailability getSaturday() {
        return saturday;
    }

    public void setSaturday(DayAvailability saturday) {
        this.saturday = saturday;
    }

    public boolean hasAnyAvailability() {
        // True as soon as any one day reports availability, checking Monday first and Sunday last
        // and stopping at the first hit; each day must be non-null or this throws a
        // NullPointerException.
        return monday.hasAnyAvailability() || tuesday.hasAnyAvailability() || wednesday.hasAnyAvailability() || thursday.hasAnyAvailability() || friday.hasAnyAvailability() || saturday.hasAnyAvailability() || sunday.hasAnyAvailability();
    }

    /**
     * Compensate for differences in timezones. The selection is flattened to a list of 168
     * hourly booleans, each value is moved forward by the zone's raw offset in whole hours
     * (wrapping around the week), and the result is translated back to day-blocks.
     */
    @Deprecated
    public UserAvailability convertToTZAdjusted(TimeZone newTimeZone) {
        // Sunday's values go in first, so index 0 is Sunday's first entry and index 167 Saturday's
        // last; the later 24-entry subList slices assume each day's list has exactly 24 entries.
        List<Boolean> previousSelection = new ArrayList<>(168);
        previousSelection.addAll(sunday.convertToList());
        previousSelection.addAll(monday.convertToList());
        previousSelection.addAll(tuesday.convertToList());
        previousSelection.addAll(wednesday.convertToList());
        previousSelection.addAll(thursday.convertToList());
        previousSelection.addAll(friday.convertToList());
        previousSelection.addAll(saturday.convertToList());
        // getRawOffset is in milliseconds and excludes daylight saving; long division by 3,600,000
        // truncates toward zero, so a +5:30 zone gives 5 and a -3:30 zone gives -3, dropping the
        // half hour.
        int offsetHours = (int) (newTimeZone.getRawOffset() / TimeUnit.HOURS.toMillis(1));
        // Starts as a copy rather than an empty list because set() needs the index to exist
        // already; the shift is a one-to-one rotation, so every slot is overwritten.
        List<Boolean> newSelection = new ArrayList<>(previousSelection);
        for (int i = 0; i < previousSelection.size(); i++) {
            int newIndex = i + offsetHours;
            // One wrap is enough because a raw offset is far smaller than 168 hours; for example
            // with an offset of -5, index 2 (Sunday's third hour) gives -3, which becomes 165,
            // Saturday's 22nd hour.
            if (newIndex < 0) {
                newIndex += newSelection.size();
            } else if (newIndex >= newSelection.size()) {
                newIndex -= newSelection.size();
            }
            newSelection.set(newIndex, previousSelection.get(i));

        }
        // Starts from the Builder's empty days and then replaces all seven, so nothing from those
        // defaults survives.
        UserAvailability newUserAvailability = new Builder().build();
        // Each day takes the next 24-entry slice of the rotated list, in the same
        // Sunday-to-Saturday order used when flattening.
        newUserAvailability.setSunday(DayAvailability.buildFromList(newSelection.subList(0, 24)));
        newUserAvailability.setMonday(DayAvailability.buildFromList(newSelection.subList(24, 48)));
        newUserAvailability.setTuesday(DayAvailability.buildFromList(newSelection.subList(48, 72)));
        newUserAvailability.setWednesday(DayAvailability.buildFromList(newSelection.subList(72, 96)));
        newUserAvailability.setThursday(DayAvailability.buildFromList(newSelection.subList(96, 120)));
        newUserAvailability.setFriday(DayAvailability.buildFromList(newSelection.subList(120, 144)));
        newUserAvailability.setSaturday(DayAvailability.buildFromList(newSelection.subList(144, 168)));
        return newUserAvailability;
    }


    /**
     * Reverses {@link #convertToTZAdjusted(java.util.TimeZone)}: each of the 168 hourly values
     * is moved back by the zone's raw offset in whole hours (wrapping around the week).
     */
    @Deprecated
    public UserAvailability convertFromTZAdjusted(TimeZone previousTimeZone) {
        List<Boolean> previousSelection = new ArrayList<>(168);
        previousSelection.addAll(sunday.convertToList());
        previousSelection.addAll(monday.convertToList());
        previousSelection.addAll(tuesday.convertToList());
        previousSelection.addAll(wednesday.convertToList());
        previousSelection.addAll(thursday.convertToList());
        previousSelection.addAll(friday.convertToList());
        previousSelection.addAll(saturday.convertToList());
        // Same truncated whole-hour raw offset as in convertToTZAdjusted, so passing the same zone
        // to both methods restores the original hours.
        int offsetHours = (int) (previousTimeZone.getRawOffset() / TimeUnit.HOURS.toMillis(1));
        List<Boolean> newSelection = new ArrayList<>(previousSelection);
        for (int i = 0; i < previousSelection.size(); i++) {
            // Subtracting undoes the forward shift: with an offset of -5, index 165 gives 170,
            // which wraps to 2, returning Saturday's 22nd hour to Sunday's third.
            int newIndex = i - offsetHours;
            if (newIndex < 0) {
                newIndex += newSelection.size();
            } else if (newIndex >= newSelection.size()) {
                newIndex -= newSelection.size();
            }
            newSelection.set(newIndex, previousSelection.get(i));

        }
        UserAvailability newUserAvailability = new Builder().build();
        newUserAvailability.setSunday(DayAvailability.buildFromList(newSelection.subList(0, 24)));
        newUserAvailability.setMonday(DayAvailability.buildFromList(newSelection.subList(24, 48)));
        newUserAvailability.setTuesday(DayAvailability.buildFromList(newSelection.subList(48, 72)));
        newUserAvailability.setWednesday(DayAvailability.buildFromList(newSelection.subList(72, 96)));
        newUserAvailability.setThursday(DayAvailability.buildFromList(newSelection.subList(96, 120)));
        newUserAvailability.setFriday(DayAvailability.buildFromList(newSelection.subList(120, 144)));
        newUserAvailability.setSaturday(DayAvailability.buildFromList(newSelection.subList(144, 168)));
        return newUserAvailability;
    }

    /**
     * Every day defaults to an empty DayAvailability, so build() yields a null day only if a
     * setter was given null; setters return this and can be chained in any order.
     */
    public static class Builder {
        private DayAvailability sunday = new DayAvailability.Builder().build();
        private DayAvailability monday = new DayAvailability.Builder().build();
        private DayAvailability tuesday = new DayAvailability.Builder().build();
        private DayAvailability wednesday = new DayAvailability.Builder().build();
        private DayAvailability thursday = new DayAvailability.Builder().build();
        private DayAvailability friday = new DayAvailability.Builder().build();
        private DayAvailability saturday = new DayAvailability.Builder().build();

        public Builder setSunday(DayAvailability sunday) {
            this.sunday = sunday;
            return this;
        }

        public Builder setMonday(DayAvailability monday) {
            this.monday = monday;
            return this;
        }

        public Builder setTuesday(DayAvailability tuesday) {
            this.tuesday = tuesday;
            return this;
        }

        public Builder setWednesday(DayAvailability wednesday) {
            this.wednesday = wednesday;
            return this;
        }

        public Builder setThursday(DayAvailability thursday) {
            this.thursday = thursday;
            return this;
        }

        public Builder setFriday(DayAvailability friday) {
            this.friday = friday;
            return this;
        }

        public Builder setSaturday(DayAvailability saturday) {
            this.saturday = saturday;
            return this;
        }

        public UserAvailability build() {
            // Passes the current day objects by reference, so a DayAvailability reused across
            // several build() calls is shared between the resulting instances.
            return new UserAvailability(sunday, monday, tuesday, wednesday, thursday, friday, saturday);
        }

    }
}
