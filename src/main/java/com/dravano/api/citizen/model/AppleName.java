/*
 * Holds an e-mail and a Name under the JSON keys "name" and "email"; SocialLogin and SocialSignup
 * carry it under "appleName". It is built through the two-argument constructor or createAppleName.
 */
package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

public class AppleName {
  @SerializedName("name") private Name name;
  @SerializedName("email") private String email;

  public AppleName() {

  }

  public AppleName(Name name, String email) {
    this.name = name;
    this.email = email;
  }

  public Name getName() {
    return name;
  }

  public String getEmail() {
    return email;
  }

  public static AppleName createAppleName(Name name, String email) {
    return new AppleName(name, email);
  }

  @Override public String toString() {
    return "appleName" + "{" +
        "name{" + name + "}" +
        ", email='" + email + '\'' +
        '}';
  }
}
