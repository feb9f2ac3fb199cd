/*
 * Gson reads two version numbers from JSON. Both are Integer, so a missing key gives null, which
 * must be checked before unboxing.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

public class SystemInfo {
    @SerializedName("LowestSupportedServiceVersion")
    private Integer lowestSupportedVersion;
    @SerializedName("MinAndroidTutorVersionCode")
    private Integer minAndroidTutorVersionCode;

    public Integer getLowestSupportedVersion() {
        return lowestSupportedVersion;
    }

    public Integer getMinAndroidTutorVersionCode() {
        return minAndroidTutorVersionCode;
    }
}
