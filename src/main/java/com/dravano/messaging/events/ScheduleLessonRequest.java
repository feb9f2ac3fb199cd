package com.dravano.messaging.events;

import com.dravano.messaging.model.LessonRequest;

/**
 * Asks the host to schedule a lesson from a lesson request.
 */
public class ScheduleLessonRequest {

  private final LessonRequest lessonRequest;

  public ScheduleLessonRequest(LessonRequest lessonRequest) {
    this.lessonRequest = lessonRequest;
  }

  public LessonRequest getLessonRequest() {
    return lessonRequest;
  }
}
