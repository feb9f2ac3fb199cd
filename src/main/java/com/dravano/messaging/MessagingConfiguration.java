/*
 * Supplies the base URLs and the Pusher app key the messaging code needs.
 */
package com.dravano.messaging;

public interface MessagingConfiguration {

    String getMessagingApiUrl();

    String getPusherAuthUrl();

    String getPusherAppKey();

    String getFileApiUrl();

    String getCitizenApiUrl();

    String getRadioApiUrl();
}
