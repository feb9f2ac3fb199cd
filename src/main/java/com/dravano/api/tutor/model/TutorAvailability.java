/*
 * Holds a tutor's weekly availability as seven Boolean lists, one per day with one flag per hour,
 * plus a short-notice flag, each under a Gson JSON name. Day lists come from DayBuilder (24 false
 * entries) through Builder, from JSON through the no-arg constructor, or from the copy
 * constructor. The two adjust methods flatten the week Monday first into 168 hours, rotate it by
 * an hour offset and slice it back into new day lists. buildTimeBlocks turns one day's flags into
 * runs of inclusive start and end hours. buildTutorAvailability and setAvailabilityRangeForDay
 * write such runs back as true or false flags.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class TutorAvailability implements Serializable {
    /**
     * Serialized under the JSON name IsAvailableOnShortNotice, and false both after the no-arg
     * constructor and by Builder default.
     */
    @SerializedName("IsAvailableOnShortNotice")
    private boolean availableOnShortNotice;
    /**
     * Each day list holds one flag per hour at indexes 0 to 23. The adjust methods, clearDay and
     * the hour ranges all assume exactly 24 entries per day.
     */
    @SerializedName("Sunday")
    private List<Boolean> sunday;
    @SerializedName("Monday")
    private List<Boolean> monday;
    @SerializedName("Tuesday")
    private List<Boolean> tuesday;
    @SerializedName("Wednesday")
    private List<Boolean> wednesday;
    @SerializedName("Thursday")
    private List<Boolean> thursday;
    @SerializedName("Friday")
    private List<Boolean> friday;
    @SerializedName("Saturday")
    private List<Boolean> saturday;

    /**
     * Used by Gson and by plain callers, and every day list stays null until a setter or
     * deserialization fills it. Until then, methods that read the days, such as hasAnyAvailability
     * or the adjust methods, throw NullPointerException.
     */
    public TutorAvailability() {

    }

    /**
     * Package-private and reached through Builder.build, with parameters running Sunday to
     * Saturday. The lists are stored as given, not copied, so the caller and this object share
     * them.
     */
    TutorAvailability(boolean availableOnShortNotice,
                         List<Boolean> sunday,
                         List<Boolean> monday,
                         List<Boolean> tuesday,
                         List<Boolean> wednesday,
                         List<Boolean> thursday,
                         List<Boolean> friday,
                         List<Boolean> saturday) {
        this.availableOnShortNotice = availableOnShortNotice;
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
    }

    /**
     * Gives each day a new ArrayList holding the same Boolean values, so set calls on the copy
     * leave rhs unchanged. A null day list in rhs makes copyList throw NullPointerException.
     */
    public TutorAvailability(TutorAvailability rhs) {
        this.availableOnShortNotice = rhs.availableOnShortNotice;
        this.sunday = copyList(rhs.sunday);
        this.monday = copyList(rhs.monday);
        this.tuesday = copyList(rhs.tuesday);
        this.wednesday = copyList(rhs.wednesday);
        this.thursday = copyList(rhs.thursday);
        this.friday = copyList(rhs.friday);
        this.saturday = copyList(rhs.saturday);
    }

    /**
     * Copies element by element into a resizable ArrayList sized to the source. The result
     * therefore also accepts add, even when the source is a fixed-size Arrays.asList view.
     */
    private List<Boolean> copyList(List<Boolean> rhs) {
        List<Boolean> newList = new ArrayList<>(rhs.size());
        for (Boolean i : rhs) {
            newList.add(i);
        }
        return newList;
    }

    public boolean isAvailableOnShortNotice() {
        return availableOnShortNotice;
    }

    public void setAvailableOnShortNotice(boolean availableOnShortNotice) {
        this.availableOnShortNotice = availableOnShortNotice;
    }

    public List<Boolean> getSunday() {
        return sunday;
    }

    public void setSunday(List<Boolean> sunday) {
        this.sunday = sunday;
    }

    public List<Boolean> getMonday() {
        return monday;
    }

    public void setMonday(List<Boolean> monday) {
        this.monday = monday;
    }

    public List<Boolean> getTuesday() {
        return tuesday;
    }

    public void setTuesday(List<Boolean> tuesday) {
        this.tuesday = tuesday;
    }

    public List<Boolean> getWednesday() {
        return wednesday;
    }

    public void setWednesday(List<Boolean> wednesday) {
        this.wednesday = wednesday;
    }

    public List<Boolean> getThursday() {
        return thursday;
    }

    public void setThursday(List<Boolean> thursday) {
        this.thursday = thursday;
    }

    public List<Boolean> getFriday() {
        return friday;
    }

    public void setFriday(List<Boolean> friday) {
        this.friday = friday;
    }

    public List<Boolean> getSaturday() {
        return saturday;
    }

    public void setSaturday(List<Boolean> saturday) {
        this.saturday = saturday;
    }

    /**
     * Rotates the whole week forward by offsetHours, so the flag at UTC hour h lands at h +
     * offsetHours. Example with offset 2: Sunday 23:00 is flat index 144 + 23 = 167, which becomes
     * 169 and wraps to 169 % 168 = 1, i.e. Monday 01:00. Every day list must hold 24 entries or
     * the flat indexes stop lining up and get(i) can throw. adjustFromOffsetToUtc with the same
     * offset undoes this call.
     */
    public void adjustFromUtcToOffset(int offsetHours) {

        // Flattened Monday first, so a flat index is day position (Monday 0 to Sunday 6, matching
        // Day ids) * 24 + hour.
        List<Boolean> flatAvailabilities = new ArrayList<Boolean>(7 * 24);
        flatAvailabilities.addAll(monday);
        flatAvailabilities.addAll(tuesday);
        flatAvailabilities.addAll(wednesday);
        flatAvailabilities.addAll(thursday);
        flatAvailabilities.addAll(friday);
        flatAvailabilities.addAll(saturday);
        flatAvailabilities.addAll(sunday);

        // The loop below overwrites every slot for any offset the wrap handles, so the false fill
        // only gives non-null starting values. Arrays.asList gives a fixed-size list backed by
        // dest, and that list supports set.
        Boolean[] dest = new Boolean[7 * 24];
        Arrays.fill(dest, false);
        List<Boolean> destFlat = Arrays.asList(dest);

        //Each hour moves forward by the offset, wrapping around the week
        for (int i = 0; i < 7 * 24; i++) {
            int toIndex = i + offsetHours;

            // Positive overflow wraps by modulo, which handles a positive offset of any size.
            if (toIndex >= 7 * 24) {
                toIndex = toIndex % (7 * 24);
            } else if (toIndex < 0) {
                // A negative index gets 168 added only once, so this wraps offsets down to -168. A
                // smaller offset leaves toIndex negative, and set then throws
                // IndexOutOfBoundsException.
                toIndex = toIndex + 7 * 24;
            }

            destFlat.set(toIndex, flatAvailabilities.get(i));
        }

        //Copy the flat lists back to individual day object lists
        monday = new ArrayList<>(destFlat.subList(0, 24));
        // Every day list becomes its own ArrayList copy of its slice of the shifted week.
        tuesday = new ArrayList<>(destFlat.subList(24, 48));
        wednesday = new ArrayList<>(destFlat.subList(48, 72));
        thursday = new ArrayList<>(destFlat.subList(72, 96));
        friday = new ArrayList<>(destFlat.subList(96, 120));
        saturday = new ArrayList<>(destFlat.subList(120, 144));
        sunday = new ArrayList<>(destFlat.subList(144, 168));
    }

    /**
     * Shifts every hour back by offsetHours, the reverse of adjustFromUtcToOffset. Example with
     * offset 2: Monday 00:00 is index 0, which becomes -2 and wraps to 166, i.e. Sunday 22:00.
     * Here a positive offset above 168 stays negative after the single +168 and set throws, while
     * a negative offset of any size wraps through the modulo branch.
     */
    public void adjustFromOffsetToUtc(int offsetHours) {

        //Create one flat list
        List<Boolean> flatAvailabilities = new ArrayList<>(7 * 24);
        flatAvailabilities.addAll(monday);
        flatAvailabilities.addAll(tuesday);
        flatAvailabilities.addAll(wednesday);
        flatAvailabilities.addAll(thursday);
        flatAvailabilities.addAll(friday);
        flatAvailabilities.addAll(saturday);
        flatAvailabilities.addAll(sunday);

        //Create a false/false list for the replace copy to be written into
        Boolean[] dest = new Boolean[7 * 24];
        Arrays.fill(dest, false);
        List<Boolean> destFlat = Arrays.asList(dest);

        //Each hour moves back by the offset, wrapping around the week
        for (int i = 0; i < 7 * 24; i++) {
            int toIndex = i - offsetHours;

            if (toIndex >= 7 * 24) {
                toIndex = toIndex % (7 * 24);
            } else if (toIndex < 0) {
                toIndex = toIndex + 7 * 24;
            }

            destFlat.set(toIndex, flatAvailabilities.get(i));
        }

        //Copy the flat lists back to individual day object lists
        monday = new ArrayList<>(destFlat.subList(0, 24));
        // As with monday, each day is its own ArrayList copy of its slice.
        tuesday = new ArrayList<>(destFlat.subList(24, 48));
        wednesday = new ArrayList<>(destFlat.subList(48, 72));
        thursday = new ArrayList<>(destFlat.subList(72, 96));
        friday = new ArrayList<>(destFlat.subList(96, 120));
        saturday = new ArrayList<>(destFlat.subList(120, 144));
        sunday = new ArrayList<>(destFlat.subList(144, 168));
    }

    /**
     * Stops at the first day holding a true hour, and returns false for a week of all-false lists.
     * contains(true) compares Boolean.TRUE by equals, so null entries count as not available.
     */
    public boolean hasAnyAvailability()
    {
        return
            monday.contains(true) ||
            tuesday.contains(true) ||
            wednesday.contains(true) ||
            thursday.contains(true) ||
            friday.contains(true) ||
            saturday.contains(true) ||
            sunday.contains(true);
    }

    /**
     * Works on the day's own list in place, so anyone sharing that list sees the change, for
     * example lists handed in from a Builder. A null day throws NullPointerException from the
     * switch.
     */
    public void setAvailabilityRangeForDay(Day dayOfWeek, int startHour, int endHour, boolean value)
    {
        switch(dayOfWeek) {
            case Monday:
                setAvailabilityRange(monday, startHour, endHour, value);
                break;
            case Tuesday:
                setAvailabilityRange(tuesday, startHour, endHour, value);
                break;
            case Wednesday:
                setAvailabilityRange(wednesday, startHour, endHour, value);
                break;
            case Thursday:
                setAvailabilityRange(thursday, startHour, endHour, value);
                break;
            case Friday:
                setAvailabilityRange(friday, startHour, endHour, value);
                break;
            case Saturday:
                setAvailabilityRange(saturday, startHour, endHour, value);
                break;
            case Sunday:
                setAvailabilityRange(sunday, startHour, endHour, value);
                break;
        }
    }

    /**
     * Both ends are inclusive: startHour 9 with endHour 11 sets hours 9, 10 and 11. A start above
     * the end changes nothing, and an hour outside the list's size throws
     * IndexOutOfBoundsException from set.
     */
    private void setAvailabilityRange(List<Boolean> list, int startHour, int endHour, boolean value) {
        for (int i = startHour; i <= endHour; i++) {
            list.set(i, value);
        }
    }

    /**
     * TimeBlock ends are inclusive, as in setAvailabilityRange, so a block from buildTimeBlocks
     * clears exactly the hours it came from.
     */
    public void removeTimeBlock(Day dayOfWeek, TimeBlock block)
    {
        setAvailabilityRangeForDay(dayOfWeek, block.getStartTime(), block.getEndTime(), false);
    }

    /**
     * Hours 0 to 23 inclusive cover all 24 entries of a day.
     */
    public void clearDay(Day dayOfWeek)
    {
        setAvailabilityRangeForDay(dayOfWeek, 0, 23, false);
    }

    /**
     * Scans once and emits each run of consecutive true flags as a TimeBlock with inclusive start
     * and end. Example: [false, true, true, false, true] yields (1, 2) and (4, 4). An empty or
     * all-false list gives an empty result, and the scan works for a list of any length, not just
     * 24.
     */
    public static List<TimeBlock> buildTimeBlocks(List<Boolean> times) {

        List<TimeBlock> dayTimeBlocks = new LinkedList<>();

        int startOfAvailabilityBlockIndex = -1;
        // Starts as though the hour before index 0 were unavailable, so a true at index 0 opens a
        // block there.
        boolean inUnavailableBlock = true;

        for (int i = 0; i < times.size(); i++) {

            //Look for most recent change from unavailable to available as an indicator of a new block of availability
            if (inUnavailableBlock && times.get(i))
            {
                startOfAvailabilityBlockIndex = i;
                inUnavailableBlock = false;
            }

            //Look for the most recent change from available to unavailable as an indicator of ending the most recent block of availability
            else if (inUnavailableBlock == false && !times.get(i)) {

                //Add a block and reset the start index and availability range status
                dayTimeBlocks.add(new TimeBlock(startOfAvailabilityBlockIndex, i - 1));
                // -1 marks that no block is open; it is read again only after a true flag has
                // opened a new block.
                startOfAvailabilityBlockIndex = -1;
                inUnavailableBlock = true;
            }
        }

        //Check the very last availability block
        if (inUnavailableBlock == false) {
            // A run still open after the loop ends at the last index. For example, a 24-hour day
            // ending in true at hours 22 and 23 gives the block (22, 23).
            dayTimeBlocks.add(new TimeBlock(startOfAvailabilityBlockIndex, times.size() - 1));
        }

        return dayTimeBlocks;
    }

    /**
     * Returns a new object and leaves existingTutorAvailability untouched, since the copy
     * constructor gives fresh day lists. Blocks only set hours to true, so hours already available
     * on that day stay available unless the day is cleared first. A null timeBlocks list throws
     * NullPointerException in the loop.
     */
    public static TutorAvailability buildTutorAvailability(TutorAvailability existingTutorAvailability, Day day, List<TimeBlock> timeBlocks)
    {
        //Start from a copy of the existing availability, or an empty one if there is none
        TutorAvailability tutorAvailability;
        if (existingTutorAvailability == null) {
            // With no existing data, the Builder defaults give seven all-false days and short
            // notice off.
            tutorAvailability = new TutorAvailability.Builder().build();
        }
        else {
            tutorAvailability = new TutorAvailability(existingTutorAvailability);
        }

        for (TimeBlock timeBlock : timeBlocks) {

            //Add a block to the day's flags
            tutorAvailability.setAvailabilityRangeForDay(day, timeBlock.getStartTime(), timeBlock.getEndTime(), true);
        }

        return tutorAvailability;
    }

    /**
     * Each Builder instance starts with its own seven all-false day lists from DayBuilder. build
     * hands those same list objects to the new TutorAvailability, so two builds from one Builder
     * share day lists.
     */
    public static class Builder {

        private boolean availableOnShortNotice = false;
        private List<Boolean> sunday = new TutorAvailability.DayBuilder().build();
        private List<Boolean> monday = new TutorAvailability.DayBuilder().build();
        private List<Boolean> tuesday = new TutorAvailability.DayBuilder().build();
        private List<Boolean> wednesday = new TutorAvailability.DayBuilder().build();
        private List<Boolean> thursday = new TutorAvailability.DayBuilder().build();
        private List<Boolean> friday = new TutorAvailability.DayBuilder().build();
        private List<Boolean> saturday = new TutorAvailability.DayBuilder().build();
        private Long id = null;

        public TutorAvailability.Builder setId(Long id) {
            this.id = id;
            return this;
        }

        public TutorAvailability.Builder setAvailableOnShortNotice(boolean availableOnShortNotice) {
            this.availableOnShortNotice = availableOnShortNotice;
            return this;
        }

        public TutorAvailability.Builder setSunday(List<Boolean> sunday) {
            this.sunday = sunday;
            return this;
        }

        public TutorAvailability.Builder setMonday(List<Boolean> monday) {
            this.monday = monday;
            return this;
        }

        public TutorAvailability.Builder setTuesday(List<Boolean> tuesday) {
            this.tuesday = tuesday;
            return this;
        }

        public TutorAvailability.Builder setWednesday(List<Boolean> wednesday) {
            this.wednesday = wednesday;
            return this;
        }

        public TutorAvailability.Builder setThursday(List<Boolean> thursday) {
            this.thursday = thursday;
            return this;
        }

        public TutorAvailability.Builder setFriday(List<Boolean> friday) {
            this.friday = friday;
            return this;
        }

        public TutorAvailability.Builder setSaturday(List<Boolean> saturday) {
            this.saturday = saturday;
            return this;
        }

        public com.dravano.api.tutor.model.TutorAvailability build() {
            return new com.dravano.api.tutor.model.TutorAvailability(availableOnShortNotice, sunday, monday, tuesday, wednesday, thursday, friday, saturday);
        }
    }

    /**
     * Makes one day's 24 hourly flags, all false until setAvailability marks hours.
     */
    public static class DayBuilder {

        private List<Boolean> times;

        public DayBuilder() {
            // Arrays.asList wraps the array as a fixed-size list: set works, while add or remove
            // throw UnsupportedOperationException.
            Boolean[] fillerBooleanArray = new Boolean[24];
            Arrays.fill(fillerBooleanArray, false);
            times = Arrays.asList(fillerBooleanArray);
        }

        public TutorAvailability.DayBuilder setAvailability(int time, boolean isAvailable) {
            // Guards the hour range 0 to 23 before writing.
            if (time < 0 || time >= 24) {
                throw new IllegalArgumentException("time must be 0-23.");
            }
            times.set(time, isAvailable);
            return this;
        }

        /**
         * Returns the builder's own list, not a copy, so a later setAvailability on this
         * DayBuilder also changes lists it already returned.
         */
        public List<Boolean> build() {
            return times;
        }
    }

    /**
     * An hour range within one day with both ends inclusive, as produced by buildTimeBlocks; start
     * 9 with end 11 covers three hours. Values are stored as given.
     */
    public static class TimeBlock {
        private int startTime;
        private int endTime;

        public TimeBlock(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public int getStartTime(){
            return startTime;
        }

        public int getEndTime(){
            return endTime;
        }
    }

    /**
     * Ids run from Monday 0 to Sunday 6, the same order the adjust methods use to flatten the
     * week, so id * 24 + hour is a day-hour's flat index.
     */
    public enum Day {
        Monday(0), Tuesday(1), Wednesday(2), Thursday(3), Friday(4), Saturday(5), Sunday(6);

        private final int id;

        //Constructor
        Day(int id) {
            this.id = id;
        }

        public int getId() { return id; }
    }
}
