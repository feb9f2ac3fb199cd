package com.dravano.api.eventful;

/**
 * Implementations add fields to an event's payload before it is sent. Payload keys share one map,
 * so a later implementation overwrites a key set earlier.
 */
public interface EventDetails {
    void onAddDetails(EventfulEvent event);

    abstract class DeviceEventDetails implements EventDetails {
        public DeviceEventDetails(){}

        @Override
        public void onAddDetails(EventfulEvent event) {
            // Writes five fixed keys. Values are stored as strings, so a version code of 42 is
            // sent as "42".
            event.addPayloadItem("DebugBuild", Boolean.toString(isDebugBuild()));
            event.addPayloadItem("BuildVersion", getBuildVersionName());
            event.addPayloadItem("BuildVersionCode", Integer.toString(getBuildVersionCode()));
            event.addPayloadItem("BuildFlavor", getBuildFlavor());
            event.addPayloadItem("ApplicationId", getApplicationId());
        }

        /**
         * @return true if the build has been opened in DEBUG mode.
         */
        public abstract boolean isDebugBuild();

        /**
         * @return the build version
         */
        public abstract String getBuildVersionName();

        /**
         * @return Integer representation of the build version
         */
        public abstract int getBuildVersionCode();

        /**
         *
         * @return the current build flavor
         */
        public abstract String getBuildFlavor();

        /**
         *
         * @return the application ID
         */
        public abstract String getApplicationId();
    }
}
