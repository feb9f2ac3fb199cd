/*
 * Adapts app settings to the messaging library's configuration interface. The Pusher auth URL and
 * app key come from Android string resources, and the API base URLs are forwarded from
 * ApiEndpoints.
 */
package com.dravano.tutorapp.application.messaging;

import android.content.Context;

import com.dravano.messaging.MessagingConfiguration;
import com.dravano.tutorapp.R;
import com.dravano.tutorapp.application.api.ApiEndpoints;

class MessagingConfigurationImpl implements MessagingConfiguration {

    private final Context context;
    private final ApiEndpoints apiEndpoints;

    MessagingConfigurationImpl(Context context, ApiEndpoints apiEndpoints) {
        this.context = context;
        this.apiEndpoints = apiEndpoints;
    }

    @Override
    public String getPusherAuthUrl() {
        // Looked up from the context on each call; nothing is cached here.
        return context.getString(R.string.pusher_rtc_auth_endpoint);
    }

    @Override
    public String getPusherAppKey() {
        return context.getString(R.string.pusher_rtc_app_key);
    }

    @Override
    public String getFileApiUrl() {
        return apiEndpoints.getCoreApiUrl();
    }

    @Override
    public String getMessagingApiUrl() {
        return apiEndpoints.getMessagingApiUrl();
    }

    @Override
    public String getRadioApiUrl() {
        return apiEndpoints.getRadioApiUrl();
    }

    @Override
    public String getCitizenApiUrl() {
        return apiEndpoints.getCitizenApiUrl();
    }
}
