/*
 * Keeps the signed-in session (token, user, tutor, messaging token and a guest id) in memory
 * behind one lock, and mirrors each piece as a Gson JSON string in SharedPreferences. The
 * constructor reloads every piece from preferences and then makes sure a guest id exists. login,
 * logout and the update methods change the fields and the preferences together while holding the
 * lock. logout and the update methods notify registered observers; login and
 * saveTutorFirstAgreement do not. The user, tutor and token getters hand out copies made by copy
 * constructors, so callers cannot change the state held here.
 */
package com.dravano.tutorapp.datastore;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.dravano.api.citizen.model.Token;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.user.model.User;
import com.dravano.tutorapp.application.analytics.TutorAnalytics;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import timber.log.Timber;

class UserManagerImpl implements UserManager {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_TUTOR = "tutor";
    private static final String KEY_GUEST_ID = "guest_id";
    static final String KEY_TWILIO_TOKEN = "student";

    /**
     * Guards the current* fields so that a reader never sees a half-applied login, logout or
     * update.
     */
    private final Object lock = new Object();
    private final SharedPreferences preferences;
    private final TutorAnalytics analytics;

    /**
     * Observers are called with a null argument, so they have to read the new state back through
     * the getters.
     */
    private final Observable observable;
    private String currentGuestId;
    private User currentUser;
    private Token currentToken;
    private Tutor currentTutor;
    private TwilioToken currentTwilioToken;

    UserManagerImpl(final SharedPreferences preferences, final TutorAnalytics analytics) {
        this.preferences = preferences;
        this.analytics = analytics;
        this.observable = new UserManagerObservable();
        // pullGuestId has to run before ensureGuestId so that a stored id is reused rather than
        // replaced.
        this.currentGuestId = pullGuestId();
        this.currentToken = pullToken();
        this.currentUser = pullUser();
        this.currentTutor = pullTutor();
        this.currentTwilioToken = pullTwilioToken();
        ensureGuestId();
    }

    /**
     * Creates and saves a random UUID only when no id is held, so the id survives restarts and is
     * recreated after logout clears it.
     */
    private void ensureGuestId() {
        synchronized (lock) {
            if (currentGuestId == null) {
                currentGuestId = UUID.randomUUID().toString();
                saveGuestId(currentGuestId);
            }
        }
    }

    @Override
    public boolean isLoggedIn() {
        synchronized (lock) {
            // Logged in means token, user and tutor are all present; the messaging token and the
            // guest id play no part.
            return currentToken != null && currentUser != null && currentTutor != null;
        }
    }

    /**
     * Replaces the whole session, storing nulls exactly as given. The fields are set before the
     * saves, so memory is updated even if a save only logs an error. Analytics gets the guest id
     * that was current before login, and no observer is notified.
     */
    @Override
    public void login(Token token, User user, final Tutor tutor, final TwilioToken twilioToken) {
        synchronized (lock) {
            currentToken = token;
            currentUser = user;
            currentTutor = tutor;
            currentTwilioToken = twilioToken;

            saveToken(token);
            saveUser(user);
            saveTutor(tutor);
            saveTwilioToken(twilioToken);

            analytics.identifyUser(user, currentTutor, currentGuestId);
        }
    }

    /**
     * Stores a tutor and user pair without touching either token, without analytics and without
     * notifying observers.
     */
    @Override
    public void saveTutorFirstAgreement(final Tutor tutor, @NonNull final User user) {
        synchronized (lock) {
            currentTutor = tutor;
            currentUser = user;

            saveTutor(tutor);
            saveUser(user);
        }
    }

    /**
     * commit writes the removals synchronously, and ensureGuestId then stores a new guest id, so
     * every logout leaves a fresh guest identity.
     */
    @Override
    public void logout() {
        synchronized (lock) {
            currentGuestId = null;
            currentToken = null;
            currentUser = null;
            currentTutor = null;
            currentTwilioToken = null;

            preferences.edit()
                    .remove(KEY_GUEST_ID)
                    .remove(KEY_TOKEN)
                    .remove(KEY_USER)
                    .remove(KEY_TUTOR)
                    .remove(KEY_TWILIO_TOKEN)
                    .commit();

            ensureGuestId();

            analytics.logout();
            observable.notifyObservers();
        }
    }

    /**
     * Not null after construction, because the constructor and logout both end with ensureGuestId.
     */
    @Override
    @NonNull
    public String getCurrentGuestId() {
        synchronized (lock) {
            return currentGuestId;
        }
    }

    @Override
    @Nullable
    public User getCurrentUser() {
        synchronized (lock) {
            return currentUser == null ? null : new User(currentUser);
        }
    }

    @Override
    @Nullable
    public Tutor getCurrentTutor() {
        synchronized (lock) {
            return currentTutor == null ? null : new Tutor(currentTutor);
        }
    }

    @Override
    @Nullable
    public Token getCurrentToken() {
        synchronized (lock) {
            return currentToken == null ? null : new Token(currentToken);
        }
    }

    /**
     * Returns -1 both when no user is held and when the held user has no id, so callers cannot
     * tell those two cases apart.
     */
    @Override
    public long getCurrentUserId() {
        synchronized (lock) {
            if (currentUser == null) {
                return -1;
            }

            if (currentUser.getId() == null) {
                return -1;
            }

            return currentUser.getId();
        }
    }

    /**
     * Unlike the other getters, this one returns the held instance itself rather than a copy.
     */
    @Override
    public TwilioToken getCurrentTwilioToken() {
        synchronized (lock) {
            return currentTwilioToken;
        }
    }

    /**
     * Returns early, with no save, analytics or notification, only when both arguments are
     * non-null and equal to what is held. A null argument always leads to a save and a
     * notification.
     */
    @Override
    public void updateCurrentUserAndTutor(final User user, final Tutor tutor) {
        if (user != null && tutor != null && user.equals(this.currentUser) && tutor.equals(this.currentTutor)) {
            return;
        }

        synchronized (lock) {
            currentUser = user;
            currentTutor = tutor;

            saveUser(user);
            saveTutor(tutor);

            analytics.identifyUser(currentUser, currentTutor, currentGuestId);

            observable.notifyObservers();
        }
    }

    /**
     * Passes the held tutor, so only the user changes. Java locks are reentrant, so the nested
     * synchronized block in updateCurrentUserAndTutor does not deadlock.
     */
    @Override
    public void updateCurrentUser(final User user) {
        synchronized (lock) {
            updateCurrentUserAndTutor(user, currentTutor);
        }
    }

    @Override
    public void updateCurrentTutor(final Tutor tutor) {
        synchronized (lock) {
            updateCurrentUserAndTutor(currentUser, tutor);
        }
    }

    /**
     * Changes only the token and notifies observers; the user and tutor stay as they are.
     */
    @Override
    public void updateToken(final Token token) {
        synchronized (lock) {
            currentToken = token;
            saveToken(token);

            observable.notifyObservers();
        }
    }

    /**
     * A null observer is ignored, because Observable.addObserver throws on null.
     */
    @Override
    public void registerObserver(final Observer observer) {
        if (observer == null) {
            return;
        }
        observable.addObserver(observer);
    }

    @Override
    public void unregisterObserver(final Observer observer) {
        if (observer == null) {
            return;
        }
        observable.deleteObserver(observer);
    }

    /**
     * Each save method writes one key with apply, which updates the in-memory preferences at once
     * and writes to disk in the background. An exception while putting is logged, and the editor
     * is still applied.
     */
    private void saveGuestId(final String guestId) {
        final SharedPreferences.Editor editor = preferences.edit();
        try {
            editor.putString(KEY_GUEST_ID, guestId);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to save the Guest Id!");
        }
        editor.apply();
    }

    /**
     * Any failure reading the key, such as a stored value of another type, is treated as no stored
     * id.
     */
    private String pullGuestId() {
        String string = null;
        try {
            string = preferences.getString(KEY_GUEST_ID, null);
        } catch (Exception e) {
            // DO NOTHING
        }
        return string;
    }

    /**
     * A null user is written as the JSON text null, which pullUser reads back as null.
     */
    private void saveUser(final User user) {
        final SharedPreferences.Editor editor = preferences.edit();
        final Gson gson = new Gson();
        try {
            editor.putString(KEY_USER, gson.toJson(user));
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to save Lesson Ratings!");
        }
        editor.apply();
    }

    /**
     * Gson returns null for a null string, so a missing key yields null, and a malformed stored
     * value also ends as null through the catch.
     */
    private User pullUser() {
        final Gson gson = new Gson();
        try {
            return gson.fromJson(preferences.getString(KEY_USER, null), User.class);
        } catch (Exception e) {
            // DO NOTHING
        }
        return null;
    }

    private void saveToken(final Token token) {
        final SharedPreferences.Editor editor = preferences.edit();
        final Gson gson = new Gson();
        try {
            editor.putString(KEY_TOKEN, gson.toJson(token));
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to save Token!");
        }
        editor.apply();
    }

    private Token pullToken() {
        final Gson gson = new Gson();
        try {
            return gson.fromJson(preferences.getString(KEY_TOKEN, null), Token.class);
        } catch (Exception e) {
            // DO NOTHING
        }
        return null;
    }

    private void saveTutor(final Tutor tutor) {
        final SharedPreferences.Editor editor = preferences.edit();
        final Gson gson = new Gson();
        try {
            editor.putString(KEY_TUTOR, gson.toJson(tutor));
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to save Tutor!");
        }
        editor.apply();
    }

    private Tutor pullTutor() {
        final Gson gson = new Gson();
        try {
            return gson.fromJson(preferences.getString(KEY_TUTOR, null), Tutor.class);
        } catch (Exception e) {
            // DO NOTHING
        }
        return null;
    }

    /**
     * Notifies observers after leaving the lock, whereas updateToken notifies while still holding
     * it.
     */
    @Override
    public void updateTwilioToken(final TwilioToken twilioToken) {
        synchronized (lock) {
            currentTwilioToken = twilioToken;
            saveTwilioToken(twilioToken);
        }
        observable.notifyObservers();
    }

    private void saveTwilioToken(final TwilioToken twilioToken) {
        final SharedPreferences.Editor editor = preferences.edit();
        final Gson gson = new Gson();
        try {
            editor.putString(KEY_TWILIO_TOKEN, gson.toJson(twilioToken));
        } catch (Exception e) {
            Timber.e(e, "Caught an exception trying to save Twilio Token!");
        }
        editor.apply();
    }

    private TwilioToken pullTwilioToken() {
        final Gson gson = new Gson();
        try {
            return gson.fromJson(preferences.getString(KEY_TWILIO_TOKEN, null), TwilioToken.class);
        } catch (Exception e) {
            // DO NOTHING
        }
        return null;
    }

    /**
     * Calls setChanged before delegating, because Observable notifies only while its changed flag
     * is set and then clears the flag. Without this override, every notifyObservers call here
     * would reach no one.
     */
    private static class UserManagerObservable extends Observable {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    }
}
