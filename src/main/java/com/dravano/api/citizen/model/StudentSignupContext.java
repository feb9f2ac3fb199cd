/*
 * Numbers student sign-up contexts from 0 to 6.
 */
package com.dravano.api.citizen.model;

public enum StudentSignupContext {
  UNKNOWN(0),
  DIRECT_CONTACT_NO_JOB(1),
  DIRECT_CONTACT_AND_JOB(2),
  JOB_NO_DIRECT_CONTACT(3),
  RESOURCES(4),
  STUDENT_SIGNUP(5),
  SCHOLARSHIP(6);

  private final int id;

  StudentSignupContext(final int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  /**
   * Uses an explicit switch rather than the stored ids, so a new constant also needs a case here.
   * Any id outside 0 to 6, such as 7 or -1, gives UNKNOWN.
   */
  public static StudentSignupContext getStatus(int id) {
    switch (id) {
      case 0:
        return UNKNOWN;
      case 1:
        return DIRECT_CONTACT_NO_JOB;
      case 2:
        return DIRECT_CONTACT_AND_JOB;
      case 3:
        return JOB_NO_DIRECT_CONTACT;
      case 4:
        return RESOURCES;
      case 5:
        return STUDENT_SIGNUP;
      case 6:
        return SCHOLARSHIP;
      default:
        return UNKNOWN;
    }
  }
}
