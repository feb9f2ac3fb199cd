package com.dravano.tutorapp.application.bus.events;

/**
 * Event which lets Job details know if someone applied to the job from the job card.
 */

public class AppliedToJobEvent {

}
