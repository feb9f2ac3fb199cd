/*
 * Describes one lesson reminder: who receives it, how long before the lesson it fires, and when it
 * was sent. The lead time is stored as the text days.hours:minutes:seconds. setHowLongBefore
 * writes that form from separate counts and getHowLongBeforeInMillis reads it back as
 * milliseconds, so the two must agree on the format.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class LessonReminder implements Serializable {

    @SuppressWarnings("CanBeFinal")
    @SerializedName("Who")
    private LessonReminderWho who;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("HowLongBefore")
    private String howLongBefore;

    @SuppressWarnings("CanBeFinal")
    @SerializedName("DateSent")
    private String dateSent;

    public LessonReminderWho getWho() {
        return who;
    }

    public String getHowLongBefore() {
        return howLongBefore;
    }

    public String getDateSent() {
        return dateSent;
    }

    public void setWho(LessonReminderWho who) {
        this.who = who;
    }

    /**
     * Totals all parts in milliseconds first so overflowing values carry over, then splits them
     * back out. Example: (0, 25, 90, 0) gives 26.5 hours, so d=1, h=2, m=30, s=0 and the text
     * 1.02:30:00. The day part is always written, so one hour becomes 0.01:00:00.
     */
    public void setHowLongBefore(int days, int hours, int min, int sec) {
        long ms = 0;
        ms += TimeUnit.DAYS.toMillis(days);
        ms += TimeUnit.HOURS.toMillis(hours);
        ms += TimeUnit.MINUTES.toMillis(min);
        ms += TimeUnit.SECONDS.toMillis(sec);

        long d = TimeUnit.MILLISECONDS.toDays(ms);
        ms -= TimeUnit.DAYS.toMillis(d);
        long h = TimeUnit.MILLISECONDS.toHours(ms);
        ms -= TimeUnit.HOURS.toMillis(h);
        long m = TimeUnit.MILLISECONDS.toMinutes(ms);
        ms -= TimeUnit.MINUTES.toMillis(m);
        long s = TimeUnit.MILLISECONDS.toSeconds(ms);

        this.howLongBefore = String.format("%d.%02d:%02d:%02d", d, h, m, s);
    }

    /**
     * Splits on colons; the first part yields days and hours through getDays and getHours, while
     * minutes and seconds are parsed as floats and truncated. Example: 1.02:30:00 gives 86,400,000
     * + 7,200,000 + 1,800,000 = 95,400,000 ms, and 02:30:00 gives 9,000,000. Null gives 0; fewer
     * than three colon parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public long getHowLongBeforeInMillis() {

        if (howLongBefore == null) return 0;

        // Expected form: [days.]hours:minutes:seconds
        String[] split = howLongBefore.split(":");

        int days = getDays(split[0].trim());
        int hours = getHours(split[0].trim());
        Float minutes = Float.parseFloat(split[1].trim());
        Float seconds = Float.parseFloat(split[2].trim());

        long value = 0;
        value += TimeUnit.DAYS.toMillis(days);
        value += TimeUnit.HOURS.toMillis(hours);
        value += TimeUnit.MINUTES.toMillis(minutes.longValue());
        value += TimeUnit.SECONDS.toMillis(seconds.longValue());

        return value;
    }

    /**
     * Returns the number before the dot, or 0 when the part has no dot; getHours returns the
     * number after the dot, or the whole part when there is none.
     */
    private int getDays(String split) {
        String[] daysSplit = split.split("\\.");

        if (daysSplit.length > 1) {
            return Integer.parseInt(daysSplit[0].trim());
        }

        return 0;
    }

    private int getHours(String split) {
        String[] daysSplit = split.split("\\.");

        if (daysSplit.length > 1) {
            return Integer.parseInt(daysSplit[1].trim());
        }

        return Integer.parseInt(daysSplit[0].trim());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LessonReminder that = (LessonReminder) o;
        if (dateSent != null ? !dateSent.equals(that.dateSent) : that.dateSent != null)
            return false;
        if (howLongBefore != null ? !howLongBefore.equals(that.howLongBefore) : that.howLongBefore != null)
            return false;
        return who == that.who;
    }

    @Override
    public int hashCode() {
        int result = who != null ? who.hashCode() : 0;
        result = 31 * result + (howLongBefore != null ? howLongBefore.hashCode() : 0);
        result = 31 * result + (dateSent != null ? dateSent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LessonReminder{" +
                "who=" + who +
                ", howLongBefore='" + howLongBefore + '\'' +
                ", dateSent=" + dateSent +
                '}';
    }
}
