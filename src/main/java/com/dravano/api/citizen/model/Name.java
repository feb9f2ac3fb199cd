package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a person's name as sent inside an AppleName: the first and last name.
 */
public class Name implements Serializable {
  @SerializedName("firstName") private String firstName;
  @SerializedName("lastName") private String lastName;

  public Name() {

  }

  public Name(String firstName, String lastName) {
    this.firstName = firstName;
    this.lastName = lastName;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  @Override public String toString() {
    return "name" + "{" +
        "firstName='" + firstName + '\'' +
        ", lastName='" + lastName + '\'' +
        '}';
  }
}
