/*
 * Maps integer codes to sign-up sources; getSource scans every constant, so getSource(3) gives IOS
 * and an unmatched code such as 7 gives UNKNOWN.
 */
package com.dravano.api.citizen.model;

public enum SignupSource {
  UNKNOWN(0),
  MAIN_WEBSITE(1),
  ANDROID(2),
  IOS(3);

  private final int id;

  SignupSource(final int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public static SignupSource getSource(int code) {
    for (SignupSource status : SignupSource.values()) {
      if (status.getId() == code) {
        return status;
      }
    }
    return UNKNOWN;
  }
}
