/*
 * Student types numbered 0 to 7; getStatus maps an id through an explicit switch, so a new
 * constant needs its own case, and an id outside 0 to 7, such as 8, gives UNKNOWN.
 */
package com.dravano.api.citizen.model;

public enum StudentType {
  UNKNOWN(0),
  TUTORING(1),
  SCHOLARSHIP(2),
  ANSWERS(3),
  CONTEST(4),
  NEWSLETTER(5),
  ONLINE(6),
  SIGNUP_PAGE(7);

  private final int id;

  StudentType(final int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public static StudentType getStatus(int id) {
    switch (id) {
      case 0:
        return UNKNOWN;
      case 1:
        return TUTORING;
      case 2:
        return SCHOLARSHIP;
      case 3:
        return ANSWERS;
      case 4:
        return CONTEST;
      case 5:
        return NEWSLETTER;
      case 6:
        return ONLINE;
      case 7:
        return SIGNUP_PAGE;
      default:
        return UNKNOWN;
    }
  }
}
