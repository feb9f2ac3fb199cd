/*
 * Request body for a social login: a provider name and token plus the Apple JWT and AppleName,
 * written to JSON under "provider", "token", "appleJWT" and "appleName". Outside code builds it
 * through Builder, whose single setProvider call supplies all four values.
 */
package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialLogin implements Serializable {
  @SerializedName("provider") private String providerName;
  @SerializedName("token") private String providerToken;
  @SerializedName("appleJWT") private String appleJWT;
  @SerializedName("appleName") private AppleName appleName;

  public SocialLogin() {

  }

  private SocialLogin(String providerName, String providerToken, String appleJWT,
      AppleName appleName) {
    this.providerName = providerName;
    this.providerToken = providerToken;
    this.appleJWT = appleJWT;
    this.appleName = appleName;
  }

  public String getProviderName() {
    return providerName;
  }

  public String getProviderToken() {
    return providerToken;
  }

  public String getAppleJWT() {
    return appleJWT;
  }

  public AppleName getAppleName() {
    return appleName;
  }

  @Override public String toString() {
    return "SocialLogin{" +
        "providerName='" + providerName + '\'' +
        ", providerToken='" + providerToken + '\'' +
        ", appleJWT='" + appleJWT + '\'' +
        ", appleName='" + appleName + '\'' +
        '}';
  }

  public static class Builder {

    /**
     * Passes whatever setProvider last stored; if setProvider was never called, every field of the
     * result is null.
     */
    public SocialLogin create() {
      return new SocialLogin(providerName, providerToken, appleJWT, appleName);
    }

    private String providerName;
    private String providerToken;
    private String appleJWT;
    private AppleName appleName;

    /**
     * Overwrites all four values together, so a later call with null for the Apple arguments
     * clears the earlier ones.
     */
    public Builder setProvider(String provider, String token, String appleJWT, AppleName name) {
      this.providerName = provider;
      this.providerToken = token;
      this.appleJWT = appleJWT;
      this.appleName = name;
      return this;
    }
  }
}
