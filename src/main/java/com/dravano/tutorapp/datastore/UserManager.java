package com.dravano.tutorapp.datastore;

import com.dravano.api.citizen.model.Token;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.user.model.User;

import java.util.Observer;

/**
 * Holds the logged-in session: token, user, tutor and Twilio token.
 */
public interface UserManager {

    /**
     * The token, user, tutor and Twilio token are all supplied together in a single call.
     */
    void login(Token token, User user, Tutor tutor, TwilioToken twilioToken);

    void logout();

    boolean isLoggedIn();

    /**
     * Returns the currently logged in User.
     *
     * @return The User who is currently logged into TutorApp.
     */
    User getCurrentUser();

    /**
     * Returns the currently logged in User's user ID.
     *
     * @return The user ID of the current User.
     */
    long getCurrentUserId();

    /**
     * Returns the current guest ID.
     *
     * @return The guest ID.
     */
    String getCurrentGuestId();

    /**
     * Returns the currently logged in Tutor.
     *
     * @return The Tutor who is currently logged into TutorApp.
     */
    Tutor getCurrentTutor();

    /**
     * Returns the current TwilioToken.
     *
     * @return The TwilioToken of the current session.
     */
    TwilioToken getCurrentTwilioToken();

    /**
     * Returns the current Token.
     *
     * @return The Token of the current session.
     */
    Token getCurrentToken();

    void updateCurrentUserAndTutor(User user, Tutor tutor);

    void updateCurrentUser(User user);

    void updateCurrentTutor(Tutor tutor);

    void updateToken(Token token);

    void updateTwilioToken(TwilioToken twilioToken);

    void saveTutorFirstAgreement(Tutor tutor, User user);

    /**
     * Observers here are java.util.Observer, a different type from the DataSetObserver that
     * PreferencesImpl uses.
     */
    void registerObserver(Observer observer);

    void unregisterObserver(Observer observer);
}
