/*
 * Adds an IsAndroid flag set to true both to the user traits and to the event properties that
 * Tally hands it, with no state and no conditions.
 */
package com.dravano.tutorapp.application.analytics.sprinkle;

import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.dravano.tally.Tally;

public class DeviceTypeSprinkle implements Tally.Sprinkle {

    static final String IS_ANDROID = "IsAndroid";

    @Override
    public void addTraits(Traits traits) {
        traits.put(IS_ANDROID, true);
    }

    @Override
    public void addProperties(Properties properties) {
        properties.put(IS_ANDROID, true);
    }

}
