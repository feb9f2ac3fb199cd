/*
 * Sign-up response with the fields of SocialAuthResponse plus its own error codes. Constants that
 * share a parent constant's name hide it, and ErrInvalidPostalCode appears in none of the other
 * response classes here.
 */
package com.dravano.api.citizen.model;

public class SocialSignupResponse extends SocialAuthResponse {
  public static final String ErrAccountExists = "ErrAccountExists";
  public static final String ErrInvalidData = "ErrInvalidData";
  public static final String ErrInvalidPostalCode = "ErrInvalidPostalCode";
  public static final String ErrInvalidToken = "ErrInvalidToken";
  public static final String ErrStudentConflict = "ErrStudentConflict";
  public static final String ErrTutorConflict = "ErrTutorConflict";
  public static final String ErrUserConflict = "ErrUserConflict";
}
