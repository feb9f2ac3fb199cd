/*
 * Student sign-up sources with sparse ids; getSource scans the constants for a matching id, so
 * getSource(101) gives BING while an unlisted id such as 5 gives OTHER.
 */
package com.dravano.api.citizen.model;

public enum StudentSignupSource {
  GOOGLE(0),
  WORD(6),
  TUTOR(7),
  STUDENT(8),
  NEWS(9),
  YAHOO(13),
  OTHER(100),
  BING(101);

  final int id;

  StudentSignupSource(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public static StudentSignupSource getSource(int id) {
    for (StudentSignupSource source : StudentSignupSource.values()) {
      if (source.id == id) {
        return source;
      }
    }
    return StudentSignupSource.OTHER;
  }
}
