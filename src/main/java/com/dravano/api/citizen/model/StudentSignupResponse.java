package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of CitizenApi.studentSignup: the new user's id.
 */
public class StudentSignupResponse implements Serializable {
  @SerializedName("userId") private Long userId;

  public Long getUserId() {
    return userId;
  }
}
