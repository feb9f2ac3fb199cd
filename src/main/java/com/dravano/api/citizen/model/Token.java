package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the /token and /refresh results, stored as is by the user manager. The copy
 * constructor copies every field; the roles array is shared, not copied.
 */
public class Token implements Serializable {
  @SerializedName("id") private String id;
  @SerializedName("accessToken") private String accessToken;
  @SerializedName("refreshToken") private String refreshToken;
  @SerializedName("roles") private String[] roles;
  @SerializedName("jwt") private String jwt;

  public Token() {

  }

  public Token(Token token) {
    this.id = token.id;
    this.accessToken = token.accessToken;
    this.refreshToken = token.refreshToken;
    this.roles = token.roles;
    this.jwt = token.jwt;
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

  public String[] getRoles() {
    return roles;
  }

  public String getJwt() {
    return jwt;
  }

  @Override public String toString() {
    return "Token{" +
        "id='" + id + '\'' +
        ", roles=" + (roles == null ? 0 : roles.length) +
        '}';
  }
}
