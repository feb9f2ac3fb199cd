/*
 * Holds the tokens, expiry, roles and JWT returned by a social authentication, with Gson key names
 * matching the field names. The constructor that fills the fields is private, so outside code
 * builds instances through the nested Builder. Gson and the subclasses SocialLoginResponse and
 * SocialSignupResponse use the public no-argument constructor. Builder collects roles in a list
 * and turns them into an array only in create.
 */
package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SocialAuthResponse implements Serializable {
  /**
   * Error-code strings, each equal to its own constant name; the response subclasses redeclare
   * some of these, hiding them.
   */
  public static final String ErrInvalidData = "ErrInvalidData";
  public static final String ErrInvalidToken = "ErrInvalidToken";
  public static final String ErrStudentConflict = "ErrStudentConflict";
  public static final String ErrTutorConflict = "ErrTutorConflict";

  @SerializedName("id") private String id;
  @SerializedName("accessToken") private String accessToken;
  @SerializedName("refreshToken") private String refreshToken;
  @SerializedName("expiresAt") private Date expiresAt;
  @SerializedName("roles") private String[] roles;
  @SerializedName("jwt") private String jwt;

  public SocialAuthResponse() {

  }

  private SocialAuthResponse(String id, String accessToken, String refreshToken, Date expiresAt,
      String[] roles, String jwt) {
    this.id = id;
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.expiresAt = expiresAt;
    this.roles = roles;
    this.jwt = jwt;
  }

  public String getId() {
    return id;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public Date getExpiresAt() {
    return expiresAt;
  }

  public String[] getRoles() {
    return roles;
  }

  public String getJwt() {
    return jwt;
  }

  @Override public String toString() {
    return "SocialAuthResponse{" +
        "id=" + id +
        ", accessToken='" + accessToken + '\'' +
        ", refreshToken='" + refreshToken + '\'' +
        ", expiresAt=" + expiresAt +
        ", roles=" + Arrays.toString(roles) +
        ", jwt='" + jwt + '\'' +
        '}';
  }

  /**
   * Fields that are not set stay null; each setter returns the same builder so calls can chain.
   */
  public static class Builder {
    private String id;
    private String accessToken;
    private String refreshToken;
    private Date expiresAt;
    /**
     * Starts empty rather than null, so create gives a zero-length roles array when addRole was
     * never called.
     */
    private List<String> roles = new ArrayList<>();
    private String jwt;

    public Builder setId(String id) {
      this.id = id;
      return this;
    }

    public Builder setAccessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }

    public Builder setRefreshToken(String refreshToken) {
      this.refreshToken = refreshToken;
      return this;
    }

    public Builder setExpiresAt(Date expiresAt) {
      this.expiresAt = expiresAt;
      return this;
    }

    /**
     * Appends without checking, so duplicates and nulls are kept in call order; adding "a" twice
     * yields roles ["a", "a"].
     */
    public Builder addRole(String role) {
      this.roles.add(role);
      return this;
    }

    public Builder setJwt(String jwt) {
      this.jwt = jwt;
      return this;
    }

    /**
     * Copies the role list into a new array on every call, so roles added after create do not
     * reach an earlier response and the builder can be reused.
     */
    public SocialAuthResponse create() {
      return new SocialAuthResponse(id, accessToken, refreshToken, expiresAt,
          roles.toArray(new String[roles.size()]), jwt);
    }
  }
}
