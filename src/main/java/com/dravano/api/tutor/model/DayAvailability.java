package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One day's availability as 24 hourly slots, midnight (hour 0) through elevenPM (hour 23), read
 * from JSON under the names shown. A slot missing from the JSON stays null and counts as not
 * available. The morning, afternoon and evening ranges are those of OverlapDayAvailability's
 * overlap checks, so a day and its overlap agree.
 */
public class DayAvailability implements Serializable {
    @SerializedName("Midnight")
    private Boolean midnight;
    @SerializedName("OneAM")
    private Boolean oneAM;
    @SerializedName("TwoAM")
    private Boolean twoAM;
    @SerializedName("ThreeAM")
    private Boolean threeAM;
    @SerializedName("FourAM")
    private Boolean fourAM;
    @SerializedName("FiveAM")
    private Boolean fiveAM;
    @SerializedName("SixAM")
    private Boolean sixAM;
    @SerializedName("SevenAM")
    private Boolean sevenAM;
    @SerializedName("EightAM")
    private Boolean eightAM;
    @SerializedName("NineAM")
    private Boolean nineAM;
    @SerializedName("TenAM")
    private Boolean tenAM;
    @SerializedName("ElevenAM")
    private Boolean elevenAM;
    @SerializedName("Noon")
    private Boolean noon;
    @SerializedName("OnePM")
    private Boolean onePM;
    @SerializedName("TwoPM")
    private Boolean twoPM;
    @SerializedName("ThreePM")
    private Boolean threePM;
    @SerializedName("FourPM")
    private Boolean fourPM;
    @SerializedName("FivePM")
    private Boolean fivePM;
    @SerializedName("SixPM")
    private Boolean sixPM;
    @SerializedName("SevenPM")
    private Boolean sevenPM;
    @SerializedName("EightPM")
    private Boolean eightPM;
    @SerializedName("NinePM")
    private Boolean ninePM;
    @SerializedName("TenPM")
    private Boolean tenPM;
    @SerializedName("ElevenPM")
    private Boolean elevenPM;

    public DayAvailability() {

    }

    /**
     * Hours 0 to 23 in order, each true only when that slot is set to true.
     */
    public List<Boolean> convertToList() {
        List<Boolean> hours = new ArrayList<>(24);
        hours.add(Boolean.TRUE.equals(midnight));
        hours.add(Boolean.TRUE.equals(oneAM));
        hours.add(Boolean.TRUE.equals(twoAM));
        hours.add(Boolean.TRUE.equals(threeAM));
        hours.add(Boolean.TRUE.equals(fourAM));
        hours.add(Boolean.TRUE.equals(fiveAM));
        hours.add(Boolean.TRUE.equals(sixAM));
        hours.add(Boolean.TRUE.equals(sevenAM));
        hours.add(Boolean.TRUE.equals(eightAM));
        hours.add(Boolean.TRUE.equals(nineAM));
        hours.add(Boolean.TRUE.equals(tenAM));
        hours.add(Boolean.TRUE.equals(elevenAM));
        hours.add(Boolean.TRUE.equals(noon));
        hours.add(Boolean.TRUE.equals(onePM));
        hours.add(Boolean.TRUE.equals(twoPM));
        hours.add(Boolean.TRUE.equals(threePM));
        hours.add(Boolean.TRUE.equals(fourPM));
        hours.add(Boolean.TRUE.equals(fivePM));
        hours.add(Boolean.TRUE.equals(sixPM));
        hours.add(Boolean.TRUE.equals(sevenPM));
        hours.add(Boolean.TRUE.equals(eightPM));
        hours.add(Boolean.TRUE.equals(ninePM));
        hours.add(Boolean.TRUE.equals(tenPM));
        hours.add(Boolean.TRUE.equals(elevenPM));
        return hours;
    }

    /**
     * The reverse of convertToList: item i sets hour i. The list must hold 24 values.
     */
    public static DayAvailability buildFromList(List<Boolean> hours) {
        DayAvailability day = new DayAvailability();
        day.midnight = hours.get(0);
        day.oneAM = hours.get(1);
        day.twoAM = hours.get(2);
        day.threeAM = hours.get(3);
        day.fourAM = hours.get(4);
        day.fiveAM = hours.get(5);
        day.sixAM = hours.get(6);
        day.sevenAM = hours.get(7);
        day.eightAM = hours.get(8);
        day.nineAM = hours.get(9);
        day.tenAM = hours.get(10);
        day.elevenAM = hours.get(11);
        day.noon = hours.get(12);
        day.onePM = hours.get(13);
        day.twoPM = hours.get(14);
        day.threePM = hours.get(15);
        day.fourPM = hours.get(16);
        day.fivePM = hours.get(17);
        day.sixPM = hours.get(18);
        day.sevenPM = hours.get(19);
        day.eightPM = hours.get(20);
        day.ninePM = hours.get(21);
        day.tenPM = hours.get(22);
        day.elevenPM = hours.get(23);
        return day;
    }

    public boolean hasAnyAvailability() {
        return convertToList().contains(Boolean.TRUE);
    }

    /**
     * Any slot from 6 AM to 11 AM.
     */
    public boolean isMorning() {
        return anyBetween(6, 11);
    }

    /**
     * Any slot from noon to 4 PM.
     */
    public boolean isAfternoon() {
        return anyBetween(12, 16);
    }

    /**
     * Any slot from 5 PM to 10 PM.
     */
    public boolean isEvening() {
        return anyBetween(17, 22);
    }

    private boolean anyBetween(int firstHour, int lastHour) {
        return convertToList().subList(firstHour, lastHour + 1).contains(Boolean.TRUE);
    }

    /**
     * Every slot starts as not available.
     */
    public static class Builder {
        private final List<Boolean> hours = new ArrayList<>(24);

        public Builder() {
            for (int i = 0; i < 24; i++) {
                hours.add(false);
            }
        }

        public Builder setHour(int hour, boolean available) {
            hours.set(hour, available);
            return this;
        }

        public DayAvailability build() {
            return buildFromList(hours);
        }
    }
}
