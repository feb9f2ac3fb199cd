/*
 * Stores messaging settings as entries in the SharedPreferences passed to the constructor, one key
 * per setting. Reads fall back to defaults when a key is absent, and most writes go through
 * apply(). The Twilio token is written with commit(), and reset() clears the whole preferences
 * object.
 */
package com.dravano.messaging;

import android.content.SharedPreferences;

import com.dravano.api.messaging.model.TwilioToken;

class MessagingPreferencesImpl implements MessagingPreferences {

    static final String KEY_JOBS_BANNER_LAST_SHOWN = "jobs_banner_last_shown";

    private static final String KEY_SEARCH_NOT_EMPTY = "search_not_empty";
    private static final String KEY_TWILIO_TOKEN = "twilio_token";

    private final SharedPreferences preferences;

    MessagingPreferencesImpl(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @SuppressWarnings("deprecation")
    @Override
    public long getTimestampJobsBannerLastShown() {
        // Returns -1 when no timestamp has been stored yet.
        return preferences.getLong(KEY_JOBS_BANNER_LAST_SHOWN, -1);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void updateTimestampJobsBannerLastShown(long currentTimeMillis) {
        preferences.edit().putLong(KEY_JOBS_BANNER_LAST_SHOWN, currentTimeMillis).apply();
    }

    @Override
    public void setSearchNotEmpty(boolean searchNotEmpty) {
        preferences.edit().putBoolean(KEY_SEARCH_NOT_EMPTY, searchNotEmpty).apply();
    }

    @Override
    public boolean getSearchNotEmpty() {
        // Reads false until setSearchNotEmpty has stored a value.
        return preferences.getBoolean(KEY_SEARCH_NOT_EMPTY, false);
    }

    @Override
    public void reset() {
        // Clears every entry in this SharedPreferences object, not only the keys named in this
        // class, so the stored token is dropped as well.
        preferences.edit().clear().apply();
    }

    @Override
    public void saveTwilioToken(TwilioToken any) {
        SharedPreferences.Editor myEdit = preferences.edit();
        // Stores only the string from any.getTwilioToken(); a null any throws NullPointerException
        // here.
        myEdit.putString(KEY_TWILIO_TOKEN, any.getTwilioToken());
        // commit() writes synchronously and blocks the caller, unlike the apply() calls in the
        // other setters.
        myEdit.commit();
    }


    @Override
    public String getTwilioToken() {
        // Returns an empty string, not null, when no token has been saved or after reset().
        return preferences.getString(KEY_TWILIO_TOKEN, "");
    }


}
