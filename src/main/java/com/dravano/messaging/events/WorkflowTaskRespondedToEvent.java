package com.dravano.messaging.events;

/**
 * A workflow task (a lesson request) was responded to.
 */
public class WorkflowTaskRespondedToEvent {

  private final long taskId;
  private final long studentUserId;

  public WorkflowTaskRespondedToEvent(long taskId, long studentUserId) {
    this.taskId = taskId;
    this.studentUserId = studentUserId;
  }

  public long getTaskId() {
    return taskId;
  }

  public long getStudentUserId() {
    return studentUserId;
  }
}
