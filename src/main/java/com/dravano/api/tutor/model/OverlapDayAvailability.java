/*
 * Holds one day's availability status for each of its 24 hours, filled by Gson from hour-named
 * JSON keys or through the static factory. getHours turns the day into the list of hour numbers
 * whose status is among the given ones. The static isMorning, isAfternoon and isEvening helpers
 * split hours into 0 to 11, 12 to 17 and 18 to 23, and sameTimeOfDay builds on them. The
 * has...Overlap methods test fixed windows of their own instead: mornings 6 to 11, afternoons 12
 * to 16 and evenings 17 to 22. A field is null whenever its key was absent or null was passed in.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OverlapDayAvailability implements Serializable {
    /**
     * There is one field per clock hour, running from midnight as hour 0 to elevenPM as hour 23;
     * getHours numbers hours by this same order.
     */
    @SerializedName("Midnight")
    private OverlapAvailabilityStatus midnight;
    @SerializedName("OneAM")
    private OverlapAvailabilityStatus oneAM;
    @SerializedName("TwoAM")
    private OverlapAvailabilityStatus twoAM;
    @SerializedName("ThreeAM")
    private OverlapAvailabilityStatus threeAM;
    @SerializedName("FourAM")
    private OverlapAvailabilityStatus fourAM;
    @SerializedName("FiveAM")
    private OverlapAvailabilityStatus fiveAM;
    @SerializedName("SixAM")
    private OverlapAvailabilityStatus sixAM;
    @SerializedName("SevenAM")
    private OverlapAvailabilityStatus sevenAM;
    @SerializedName("EightAM")
    private OverlapAvailabilityStatus eightAM;
    @SerializedName("NineAM")
    private OverlapAvailabilityStatus nineAM;
    @SerializedName("TenAM")
    private OverlapAvailabilityStatus tenAM;
    @SerializedName("ElevenAM")
    private OverlapAvailabilityStatus elevenAM;
    @SerializedName("Noon")
    private OverlapAvailabilityStatus noon;
    @SerializedName("OnePM")
    private OverlapAvailabilityStatus onePM;
    @SerializedName("TwoPM")
    private OverlapAvailabilityStatus twoPM;
    @SerializedName("ThreePM")
    private OverlapAvailabilityStatus threePM;
    @SerializedName("FourPM")
    private OverlapAvailabilityStatus fourPM;
    @SerializedName("FivePM")
    private OverlapAvailabilityStatus fivePM;
    @SerializedName("SixPM")
    private OverlapAvailabilityStatus sixPM;
    @SerializedName("SevenPM")
    private OverlapAvailabilityStatus sevenPM;
    @SerializedName("EightPM")
    private OverlapAvailabilityStatus eightPM;
    @SerializedName("NinePM")
    private OverlapAvailabilityStatus ninePM;
    @SerializedName("TenPM")
    private OverlapAvailabilityStatus tenPM;
    @SerializedName("ElevenPM")
    private OverlapAvailabilityStatus elevenPM;

    /**
     * Deserialization starts from this no-argument constructor, which leaves all 24 hours null
     * until Gson fills them.
     */
    public OverlapDayAvailability() {
    }

    /**
     * Private, so the static factory is the only other way to build a day; all 24 parameters share
     * one type, so two swapped arguments compile but silently move statuses to the wrong hours.
     */
    private OverlapDayAvailability(OverlapAvailabilityStatus midnight, OverlapAvailabilityStatus oneAM,
                                   OverlapAvailabilityStatus twoAM, OverlapAvailabilityStatus threeAM,
                                   OverlapAvailabilityStatus fourAM, OverlapAvailabilityStatus fiveAM,
                                   OverlapAvailabilityStatus sixAM, OverlapAvailabilityStatus sevenAM,
                                   OverlapAvailabilityStatus eightAM, OverlapAvailabilityStatus nineAM,
                                   OverlapAvailabilityStatus tenAM, OverlapAvailabilityStatus elevenAM,
                                   OverlapAvailabilityStatus noon, OverlapAvailabilityStatus onePM,
                                   OverlapAvailabilityStatus twoPM, OverlapAvailabilityStatus threePM,
                                   OverlapAvailabilityStatus fourPM, OverlapAvailabilityStatus fivePM,
                                   OverlapAvailabilityStatus sixPM, OverlapAvailabilityStatus sevenPM,
                                   OverlapAvailabilityStatus eightPM, OverlapAvailabilityStatus ninePM,
                                   OverlapAvailabilityStatus tenPM, OverlapAvailabilityStatus elevenPM) {
        this.midnight = midnight;
        this.oneAM = oneAM;
        this.twoAM = twoAM;
        this.threeAM = threeAM;
        this.fourAM = fourAM;
        this.fiveAM = fiveAM;
        this.sixAM = sixAM;
        this.sevenAM = sevenAM;
        this.eightAM = eightAM;
        this.nineAM = nineAM;
        this.tenAM = tenAM;
        this.elevenAM = elevenAM;
        this.noon = noon;
        this.onePM = onePM;
        this.twoPM = twoPM;
        this.threePM = threePM;
        this.fourPM = fourPM;
        this.fivePM = fivePM;
        this.sixPM = sixPM;
        this.sevenPM = sevenPM;
        this.eightPM = eightPM;
        this.ninePM = ninePM;
        this.tenPM = tenPM;
        this.elevenPM = elevenPM;
    }

    /**
     * Forwards its arguments unchanged and without null checks, in the same positional order from
     * midnight to elevenPM.
     */
    public static OverlapDayAvailability createOverlapDayAvailability(OverlapAvailabilityStatus midnight,
                                                                      OverlapAvailabilityStatus oneAM, OverlapAvailabilityStatus twoAM,
                                                                      OverlapAvailabilityStatus threeAM, OverlapAvailabilityStatus fourAM,
                                                                      OverlapAvailabilityStatus fiveAM, OverlapAvailabilityStatus sixAM,
                                                                      OverlapAvailabilityStatus sevenAM, OverlapAvailabilityStatus eightAM,
                                                                      OverlapAvailabilityStatus nineAM, OverlapAvailabilityStatus tenAM,
                                                                      OverlapAvailabilityStatus elevenAM, OverlapAvailabilityStatus noon,
                                                                      OverlapAvailabilityStatus onePM, OverlapAvailabilityStatus twoPM,
                                                                      OverlapAvailabilityStatus threePM, OverlapAvailabilityStatus fourPM,
                                                                      OverlapAvailabilityStatus fivePM, OverlapAvailabilityStatus sixPM,
                                                                      OverlapAvailabilityStatus sevenPM, OverlapAvailabilityStatus eightPM,
                                                                      OverlapAvailabilityStatus ninePM, OverlapAvailabilityStatus tenPM,
                                                                      OverlapAvailabilityStatus elevenPM) {
        return new OverlapDayAvailability(midnight, oneAM, twoAM, threeAM, fourAM, fiveAM, sixAM, sevenAM,
                eightAM, nineAM, tenAM, elevenAM, noon, onePM, twoPM, threePM, fourPM, fivePM,
                sixPM, sevenPM, eightPM, ninePM, tenPM, elevenPM);
    }

    /**
     * Each getter returns the stored status as it is, which may be null for a day built by the
     * no-argument constructor and never filled.
     */
    public OverlapAvailabilityStatus getMidnight() {
        return midnight;
    }

    public OverlapAvailabilityStatus getOneAM() {
        return oneAM;
    }

    public OverlapAvailabilityStatus getTwoAM() {
        return twoAM;
    }

    public OverlapAvailabilityStatus getThreeAM() {
        return threeAM;
    }

    public OverlapAvailabilityStatus getFourAM() {
        return fourAM;
    }

    public OverlapAvailabilityStatus getFiveAM() {
        return fiveAM;
    }

    public OverlapAvailabilityStatus getSixAM() {
        return sixAM;
    }

    public OverlapAvailabilityStatus getSevenAM() {
        return sevenAM;
    }

    public OverlapAvailabilityStatus getEightAM() {
        return eightAM;
    }

    public OverlapAvailabilityStatus getNineAM() {
        return nineAM;
    }

    public OverlapAvailabilityStatus getTenAM() {
        return tenAM;
    }

    public OverlapAvailabilityStatus getElevenAM() {
        return elevenAM;
    }

    public OverlapAvailabilityStatus getNoon() {
        return noon;
    }

    public OverlapAvailabilityStatus getOnePM() {
        return onePM;
    }

    public OverlapAvailabilityStatus getTwoPM() {
        return twoPM;
    }

    public OverlapAvailabilityStatus getThreePM() {
        return threePM;
    }

    public OverlapAvailabilityStatus getFourPM() {
        return fourPM;
    }

    public OverlapAvailabilityStatus getFivePM() {
        return fivePM;
    }

    public OverlapAvailabilityStatus getSixPM() {
        return sixPM;
    }

    public OverlapAvailabilityStatus getSevenPM() {
        return sevenPM;
    }

    public OverlapAvailabilityStatus getEightPM() {
        return eightPM;
    }

    public OverlapAvailabilityStatus getNinePM() {
        return ninePM;
    }

    public OverlapAvailabilityStatus getTenPM() {
        return tenPM;
    }

    public OverlapAvailabilityStatus getElevenPM() {
        return elevenPM;
    }

    /**
     * Returns the hours whose status is one of the given statuses, in ascending order. For
     * example, if only midnight and noon hold Both, then getHours(Both, Tutor) returns [0, 12].
     * Calling it with no arguments returns an empty list.
     */
    public List<Integer> getHours(OverlapAvailabilityStatus... status) {
        // Wrapping the varargs in a list gives contains(), which uses equals and so identity for
        // enum constants; repeating a status in the arguments does not repeat any hour.
        List<OverlapAvailabilityStatus> statuses = Arrays.asList(status);
        // A capacity of 24 is the most hours a day can contribute.
        List<Integer> hours = new ArrayList<Integer>(24);
        // Each hour is tested once and in order, which keeps the result sorted; a null hour
        // matches only if null was among the arguments.
        if(statuses.contains(midnight)) hours.add(0);
        if(statuses.contains(oneAM)) hours.add(1);
        if(statuses.contains(twoAM)) hours.add(2);
        if(statuses.contains(threeAM)) hours.add(3);
        if(statuses.contains(fourAM)) hours.add(4);
        if(statuses.contains(fiveAM)) hours.add(5);
        if(statuses.contains(sixAM)) hours.add(6);
        if(statuses.contains(sevenAM)) hours.add(7);
        if(statuses.contains(eightAM)) hours.add(8);
        if(statuses.contains(nineAM)) hours.add(9);
        if(statuses.contains(tenAM)) hours.add(10);
        if(statuses.contains(elevenAM)) hours.add(11);
        if(statuses.contains(noon)) hours.add(12);
        if(statuses.contains(onePM)) hours.add(13);
        if(statuses.contains(twoPM)) hours.add(14);
        if(statuses.contains(threePM)) hours.add(15);
        if(statuses.contains(fourPM)) hours.add(16);
        if(statuses.contains(fivePM)) hours.add(17);
        if(statuses.contains(sixPM)) hours.add(18);
        if(statuses.contains(sevenPM)) hours.add(19);
        if(statuses.contains(eightPM)) hours.add(20);
        if(statuses.contains(ninePM)) hours.add(21);
        if(statuses.contains(tenPM)) hours.add(22);
        if(statuses.contains(elevenPM)) hours.add(23);
        return hours;
    }

    /**
     * Null-safe check for hours 0 to 11 inclusive, so 11 is morning and 12 is not.
     */
    public static boolean isMorning(Integer hour) {
        return (hour != null) && (hour >= 0 && hour <= 11);
    }

    /**
     * Covers 12 to 17 inclusive, so 17 counts as afternoon while 18 starts the evening.
     */
    public static boolean isAfternoon(Integer hour) {
        return (hour != null) && (hour >= 12 && hour <= 17);
    }

    /**
     * Covers 18 to 23 inclusive; values such as -1 or 24 fall in none of the three ranges.
     */
    public static boolean isEvening(Integer hour) {
        return (hour != null) && (hour >= 18 && hour <= 23);
    }

    /**
     * True only when both hours fall in the same range: (9, 11) is true, (11, 12) is false. A null
     * or out-of-range hour makes it false, so sameTimeOfDay(null, null) is false.
     */
    public static boolean sameTimeOfDay(Integer hour0, Integer hour1) {
        return (isMorning(hour0) && isMorning(hour1))
                || (isAfternoon(hour0) && isAfternoon(hour1))
                || (isEvening(hour0) && isEvening(hour1));
    }

    /**
     * True if any hour from 6 to 11 has one of the given statuses. Hours 0 to 5 are ignored here
     * even though isMorning accepts them, so a day where only fiveAM is Both gives
     * hasMorningOverlap(Both) false.
     */
    public boolean hasMorningOverlap(OverlapAvailabilityStatus... status) {
        List<OverlapAvailabilityStatus> statuses = Arrays.asList(status);
        return statuses.contains(sixAM) || statuses.contains(sevenAM)
                || statuses.contains(eightAM) || statuses.contains(nineAM)
                || statuses.contains(tenAM) || statuses.contains(elevenAM);
    }

    /**
     * Checks only noon through fourPM (12 to 16); fivePM belongs to the evening check, unlike
     * isAfternoon, which includes 17.
     */
    public boolean hasAfternoonOverlap(OverlapAvailabilityStatus... status) {
        List<OverlapAvailabilityStatus> statuses = Arrays.asList(status);
        return statuses.contains(noon) || statuses.contains(onePM)
                || statuses.contains(twoPM) || statuses.contains(threePM)
                || statuses.contains(fourPM);
    }

    /**
     * Checks fivePM through tenPM (17 to 22); elevenPM and hours 0 to 5 are checked by none of the
     * three overlap methods.
     */
    public boolean hasEveningOverlap(OverlapAvailabilityStatus... status) {
        List<OverlapAvailabilityStatus> statuses = Arrays.asList(status);
        return            statuses.contains(fivePM) || statuses.contains(sixPM)
                || statuses.contains(sevenPM) || statuses.contains(eightPM)
                || statuses.contains(ninePM) || statuses.contains(tenPM);
    }

    /**
     * Lists all 24 hours by field name; a null hour prints as "null", and a set hour prints its
     * constant name, because OverlapAvailabilityStatus does not override toString.
     */
    @Override
    public String toString() {
        return "OverlapDayAvailability{" +
                "midnight=" + midnight +
                ", oneAM=" + oneAM +
                ", twoAM=" + twoAM +
                ", threeAM=" + threeAM +
                ", fourAM=" + fourAM +
                ", fiveAM=" + fiveAM +
                ", sixAM=" + sixAM +
                ", sevenAM=" + sevenAM +
                ", eightAM=" + eightAM +
                ", nineAM=" + nineAM +
                ", tenAM=" + tenAM +
                ", elevenAM=" + elevenAM +
                ", noon=" + noon +
                ", onePM=" + onePM +
                ", twoPM=" + twoPM +
                ", threePM=" + threePM +
                ", fourPM=" + fourPM +
                ", fivePM=" + fivePM +
                ", sixPM=" + sixPM +
                ", sevenPM=" + sevenPM +
                ", eightPM=" + eightPM +
                ", ninePM=" + ninePM +
                ", tenPM=" + tenPM +
                ", elevenPM=" + elevenPM +
                '}';
    }
}
