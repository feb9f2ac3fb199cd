/*
 * Declares the persisted settings of the messaging feature: a banner timestamp, a search flag, a
 * stored Twilio token, and a reset that clears them.
 */
package com.dravano.messaging;

import com.dravano.api.messaging.model.TwilioToken;

public interface MessagingPreferences {

    @Deprecated
    long getTimestampJobsBannerLastShown();

    @Deprecated
    void updateTimestampJobsBannerLastShown(long currentTimeMillis);

    void setSearchNotEmpty(boolean searchNotEmpty);

    boolean getSearchNotEmpty();
    void saveTwilioToken(TwilioToken any);
    String getTwilioToken();

    void reset();
}
