package com.dravano.tutorapp.application.logging.eventful;

import com.dravano.api.eventful.EventDetails;
import com.dravano.api.eventful.EventfulEvent;
import com.dravano.tutorapp.datastore.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the details added to every event the app sends to the logging service: which build sent
 * it, and which user or guest was using the app at that moment.
 */
public final class EventfulHelper {

    private static final String APPLICATION_ID = "com.dravano.tutorapp";
    /**
     * Same version as the one sent in the User-Agent (Utilities.getUserAgent).
     */
    private static final String VERSION_NAME = "3.3.5";
    private static final int VERSION_CODE = 335;
    private static final String BUILD_FLAVOR = "production";

    private EventfulHelper() {
    }

    /**
     * The user details are read when each event is built, not now, so events sent after a login
     * or logout carry the current user.
     */
    public static List<EventDetails> buildLoggingEventDetails(final UserManager userManager) {
        List<EventDetails> details = new ArrayList<>(2);

        details.add(new EventDetails.DeviceEventDetails() {
            @Override
            public boolean isDebugBuild() {
                return false;
            }

            @Override
            public String getBuildVersionName() {
                return VERSION_NAME;
            }

            @Override
            public int getBuildVersionCode() {
                return VERSION_CODE;
            }

            @Override
            public String getBuildFlavor() {
                return BUILD_FLAVOR;
            }

            @Override
            public String getApplicationId() {
                return APPLICATION_ID;
            }
        });

        details.add(new EventDetails() {
            @Override
            public void onAddDetails(EventfulEvent event) {
                // -1 when nobody is logged in; the guest id is there either way.
                event.addPayloadItem("UserId", Long.toString(userManager.getCurrentUserId()));
                event.addPayloadItem("GuestId", userManager.getCurrentGuestId());
            }
        });

        return details;
    }
}
