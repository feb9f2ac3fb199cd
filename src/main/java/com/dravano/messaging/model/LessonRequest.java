/*
 * Holds one lesson request's start time, end time, location type and optional location.
 * GenericMessage.extractLessonRequest fills a Builder with values parsed from a message body and
 * calls create. No check runs at build time, so callers use isValid to see whether the required
 * parts were set.
 */
package com.dravano.messaging.model;

import java.util.Date;

public class LessonRequest {
    private final Date startTime;
    private final Date endTime;
    private final LocationType locationType;
    private final String location;

    LessonRequest(Date startTime, Date endTime, LocationType locationType, String location) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.locationType = locationType;
        this.location = location;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it changes this request; getEndTime
     * behaves the same way.
     */
    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Location is not checked, because both an online request and an in-person one without a
     * location line carry a null location.
     */
    public boolean isValid() {
        return (startTime != null)
                && (endTime != null)
                && (locationType != null);
    }

    public enum LocationType {
        IN_PERSON,
        ONLINE
    }

    public static class Builder {
        private Date startTime;
        private Date endTime;
        private LocationType locationType;
        private String location;

        public Builder setStartTime(Date startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(Date endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setLocationType(LocationType locationType) {
            this.locationType = locationType;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public LessonRequest create() {
            LessonRequest lessonRequest  = new LessonRequest(startTime, endTime, locationType, location);
            return lessonRequest;
        }
    }
}
