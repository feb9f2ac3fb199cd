package com.dravano.tutorapp.application.bus.events;

/**
 * Event broadcasted when login request is successful.
 */

class LoginSuccessEvent {


    public LoginSuccessEvent() {

    }


}
