/*
 * Login response with the same fields as SocialAuthResponse plus its own error codes. Constants
 * that share a parent constant's name hide it with an equal value, and ErrAccountExists,
 * ErrUserConflict and ErrUserNotFound are new here.
 */
package com.dravano.api.citizen.model;

public class SocialLoginResponse extends SocialAuthResponse {
  public static final String ErrAccountExists = "ErrAccountExists";
  public static final String ErrInvalidData = "ErrInvalidData";
  public static final String ErrInvalidToken = "ErrInvalidToken";
  public static final String ErrStudentConflict = "ErrStudentConflict";
  public static final String ErrTutorConflict = "ErrTutorConflict";
  public static final String ErrUserConflict = "ErrUserConflict";
  public static final String ErrUserNotFound = "ErrUserNotFound";
}
