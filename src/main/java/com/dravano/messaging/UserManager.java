package com.dravano.messaging;

import com.dravano.api.messaging.model.TwilioToken;

import java.util.Observer;

/**
 * Interface for all the current user information that the
 * messaging system needs.
 */
public interface UserManager {
  /**
   * SendConversationMessage reads getCurrentUserId and isTutor to find job threads and to track
   * job responses.
   */
  long getCurrentUserId();
  String getUsersFirstName();
  String getAccessToken();
  boolean isTutor();
  boolean hasBilling();
  boolean isLoggedIn();
  TwilioToken getTwilioToken();
  void registerObserver(Observer observer);
  void unregisterObserver(Observer observer);
}
