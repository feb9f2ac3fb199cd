/*
 * Holds a nullable Float rate set in the constructor, with the same shape as
 * UpdateSuggestedHourlyRateForPartnershipJob; Otto dispatches by class, so subscribers to one
 * never receive the other.
 */
package com.dravano.tutorapp.application.bus.events;

/**
 * Triggered after the hourly rate has changed for a Partnership Job
 */

public class UpdateSuggestedHourlyRateForPartnershipJobEvent {

    private Float requiredRate;

    public UpdateSuggestedHourlyRateForPartnershipJobEvent(Float requiredRate) {
        this.requiredRate = requiredRate;
    }

    public Float getRequiredRate() {
        return requiredRate;
    }

    @Override
    public String toString() {
        return "UpdateSuggestedHourlyRateForPartnershipJobTask{" +
                "requiredRate=" + requiredRate +
                '}';
    }

}
