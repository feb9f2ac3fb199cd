package com.dravano.tutorapp.application.config;

/**
 * Config object that holds all the current configuration values for the application.
 *
 */

public class Config {

    // Holds the lowest supported API version
    private int minSupportApiVersion;

    // Holds the minimum supported android application version
    private int minSupportAppVersion;


    /**
     * Plain holder with no validation. ConfigManagerImpl fills both fields from preferences, where
     * -1 means that value has never been saved.
     */
    public Config() {}

    public int getMinSupportApiVersion() {
        return minSupportApiVersion;
    }

    public void setMinSupportApiVersion(int minSupportApiVersion) {
        this.minSupportApiVersion = minSupportApiVersion;
    }

    public int getMinSupportAppVersion() {
        return minSupportAppVersion;
    }

    public void setMinSupportAppVersion(int minSupportAppVersion) {
        this.minSupportAppVersion = minSupportAppVersion;
    }
}
