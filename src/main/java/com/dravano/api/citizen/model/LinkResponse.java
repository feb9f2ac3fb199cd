/*
 * Carries the session data returned from a link request: user id, access and refresh tokens, their
 * expiry, roles and a JWT, mapped to JSON by the Gson key names. Instances come either from Gson
 * through the public no-argument constructor or from createLink, which fills every field at once.
 * There are no setters, so an instance changes after creation only through the roles array that
 * getRoles returns.
 */
package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class LinkResponse implements Serializable {
  /**
   * Error-code strings, each equal to its own constant name.
   */
  public static final String ErrInvalidData = "ErrInvalidData";
  public static final String ErrInvalidToken = "ErrInvalidToken";
  public static final String ErrUserLinking = "ErrUserLinking";
  public static final String ErrUserNotFound = "ErrUserNotFound";

  @SerializedName("id") private String id;
  @SerializedName("accessToken") private String accessToken;
  @SerializedName("refreshToken") private String refreshToken;
  @SerializedName("expiresAt") private Date expiresAt;
  @SerializedName("roles") private String[] roles;
  @SerializedName("jwt") private String jwt;

  public LinkResponse() {

  }

  private LinkResponse(String id, String accessToken, String refreshToken, Date expiresAt,
      String[] roles, String jwt) {
    this.id = id;
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
    this.expiresAt = expiresAt;
    this.roles = roles;
    this.jwt = jwt;
  }

  public static LinkResponse createLink(String id, String accessToken, String refreshToken,
      Date expiresAt, String[] roles, String jwt) {
    return new LinkResponse(id, accessToken, refreshToken, expiresAt, roles, jwt);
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

  /**
   * Returns the stored array itself, so changes made by the caller appear in this object.
   */
  public String[] getRoles() {
    return roles;
  }

  public String getJwt() {
    return jwt;
  }

  @Override public String toString() {
    return "LinkResponse" + "{" +
        "id='" + id + '\'' +
        ", accessToken='" + accessToken + '\'' +
        ", refreshToken='" + refreshToken + '\'' +
        ", expiresAt=" + expiresAt +
        ", roles=" + Arrays.toString(roles) +
        ", jwt='" + jwt + '\'' +
        '}';
  }
}
