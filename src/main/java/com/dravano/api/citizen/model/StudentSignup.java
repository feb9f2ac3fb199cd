package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of CitizenApi.studentSignup: the new student's name, email and password, and where the
 * signup came from.
 */
public class StudentSignup implements Serializable {
  @SerializedName("firstName") private String firstName;
  @SerializedName("lastName") private String lastName;
  @SerializedName("email") private String email;
  @SerializedName("password") private String password;
  @SerializedName("source") private StudentSignupSource source;

  public StudentSignup(String firstName, String lastName, String email, String password,
      StudentSignupSource source) {
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.password = password;
    this.source = source;
  }
}
