/*
 * Copies the visit id stored in Preferences into user traits and event properties, reading it
 * fresh on each call so a changed id is picked up.
 */
package com.dravano.tutorapp.application.analytics.sprinkle;

import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.dravano.tally.Tally;
import com.dravano.tutorapp.datastore.Preferences;

public class VisitIdSprinkle implements Tally.Sprinkle {

    static final String VISIT_ID = "VisitID";
    private Preferences preferences;

    public VisitIdSprinkle(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void addTraits(Traits traits) {
        long visitId = preferences.getVisitId();
        // A value of -1 means there is no visit id, so the key is left out rather than sent as -1.
        if (visitId != -1) {
            traits.put(VISIT_ID, visitId);
        }
    }

    @Override
    public void addProperties(Properties properties) {
        long visitId = preferences.getVisitId();
        if (visitId != -1) {
            properties.put(VISIT_ID, visitId);
        }
    }

}
