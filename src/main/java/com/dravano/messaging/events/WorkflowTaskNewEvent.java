/*
 * Immutable event holding the new task's id and the student's user id, both set once at
 * construction; it has the same shape as the other workflow-task events.
 */
package com.dravano.messaging.events;

/**
 * A workflow task (a lesson request) was created.
 */
public class WorkflowTaskNewEvent {

  private final long taskId;
  private final long studentUserId;

  public WorkflowTaskNewEvent(long taskId, long studentUserId) {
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
