package com.dravano.messaging.events;

/**
 * Asks the host to open an invited thread with the listed tutors.
 */
public class OpenInvitedThreadEvent {

  private final long[] tutorIds;
  private final String[] tutorNames;
  private final long tutorId;

  public OpenInvitedThreadEvent(long[] tutorIds, String[] tutorNames, long tutorId) {
    this.tutorIds = tutorIds;
    this.tutorNames = tutorNames;
    this.tutorId = tutorId;
  }

  public long[] getTutorIds() {
    return tutorIds;
  }

  public String[] getTutorNames() {
    return tutorNames;
  }

  public long getTutorId() {
    return tutorId;
  }
}
