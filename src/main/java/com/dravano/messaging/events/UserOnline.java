/*
 * Immutable presence event for one user id: the constructor is private, so instances come only
 * from the two factories, which fix the online flag to true or to false.
 */
package com.dravano.messaging.events;

/**
 * A user joined or left a presence channel.
 */
public class UserOnline {

  private final long userId;
  private final boolean online;

  private UserOnline(long userId, boolean online) {
    this.userId = userId;
    this.online = online;
  }

  public static UserOnline createUserOnline(long userId) {
    return new UserOnline(userId, true);
  }

  public static UserOnline createUserOffline(long userId) {
    return new UserOnline(userId, false);
  }

  public long getUserId() {
    return userId;
  }

  public boolean isOnline() {
    return online;
  }
}
