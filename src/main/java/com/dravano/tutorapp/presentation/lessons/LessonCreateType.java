/*
 * Distinguishes scheduling a future lesson from submitting one already held.
 */
package com.dravano.tutorapp.presentation.lessons;

public enum LessonCreateType {
  SCHEDULE, SUBMIT
}
