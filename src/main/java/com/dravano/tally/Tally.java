package com.dravano.tally;

import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

/**
 * Tally is a thin logging api layer to make setting up multiple analytics providers easier.
 */
public interface Tally {

    void identify(String userId);

    void identify(String userId, Traits traits);

    void identify(Traits traits);

    void group(String groupId);

    void group(String groupId, Traits traits);

    void track(String eventName);

    void track(String eventName, Properties eventProperties);

    void screen(String name, String category);

    void screen(String name, String category, Properties properties);

    void alias(String userId);

    void reset();

    /**
     * Adds shared data to every Properties or Traits sent through TallyCore, just before it
     * reaches the providers.
     */
    interface Sprinkle {
        void addProperties(Properties properties);
        void addTraits(Traits traits);
    }
}
