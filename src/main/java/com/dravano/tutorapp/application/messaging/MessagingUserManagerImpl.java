/*
 * Adapts the app's datastore UserManager to the messaging library's UserManager, forwarding
 * queries to the datastore manager. Change events pass along a chain: the datastore manager calls
 * userObserver, which calls notifyObservers on the private UserObservable, which marks itself
 * changed and notifies the observers registered here.
 */
package com.dravano.tutorapp.application.messaging;

import com.dravano.api.citizen.model.Token;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.messaging.UserManager;

import java.util.Observable;
import java.util.Observer;

@SuppressWarnings("NullableProblems")
class MessagingUserManagerImpl implements UserManager {
    private com.dravano.tutorapp.datastore.UserManager nativeUserManager;
    private Observable observable;

    MessagingUserManagerImpl(com.dravano.tutorapp.datastore.UserManager nativeUserManager) {
        this.nativeUserManager = nativeUserManager;
        // The observable is assigned before registration, so a callback that arrives during
        // registration finds it non-null; userObserver is already set by its field initialiser.
        this.observable = new UserObservable();
        this.nativeUserManager.registerObserver(userObserver);
    }

    @Override
    public boolean isLoggedIn() {
        return nativeUserManager.isLoggedIn();
    }

    @Override
    public long getCurrentUserId() {
        return nativeUserManager.getCurrentUserId();
    }

    @Override
    public boolean hasBilling() {
        // This method and isTutor both report true regardless of the current user.
        return true;
    }

    @Override
    public boolean isTutor() {
        return true;
    }

    @Override
    public String getUsersFirstName() {
        Tutor tutor = nativeUserManager.getCurrentTutor();
        // Returns an empty string, not null, when no tutor is loaded.
        return tutor == null ? "" : tutor.getFirstName();
    }

    @Override
    public String getAccessToken() {
        Token token = nativeUserManager.getCurrentToken();
        // Returns null when no token is present, unlike the first name above.
        return token == null ? null : token.getJwt();
    }

    @Override
    public void registerObserver(Observer observer) {
        observable.addObserver(observer);
    }

    @Override
    public void unregisterObserver(Observer observer) {
        observable.deleteObserver(observer);
    }

    @Override
    public TwilioToken getTwilioToken() {
        return nativeUserManager.getCurrentTwilioToken();
    }

    private Observer userObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            observable.notifyObservers();
        }
    };

    private class UserObservable extends Observable {
        @Override
        public void notifyObservers() {
            // java.util.Observable notifies only when its changed flag is set, so setChanged comes
            // first; without it every notification forwarded by userObserver would be dropped.
            setChanged();
            super.notifyObservers();
        }

        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
        }
    }
}
