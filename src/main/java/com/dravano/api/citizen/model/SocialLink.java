/*
 * Request body that pairs a social provider name and token with a site user name and password,
 * sent as JSON under the keys "provider", "token", "siteUser" and "sitePass". Instances come from
 * createLink, which sets all four at once, or from the no-argument constructor that Gson uses.
 * There are no setters, so values stay as created.
 */
package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialLink implements Serializable {
  @SerializedName("provider") private String providerName;
  @SerializedName("token") private String providerToken;
  @SerializedName("siteUser") private String siteUser;
  @SerializedName("sitePass") private String sitePass;

  public SocialLink() {

  }

  private SocialLink(String providerName, String providerToken, String siteUser, String sitePass) {
    this.providerName = providerName;
    this.providerToken = providerToken;
    this.siteUser = siteUser;
    this.sitePass = sitePass;
  }

  public static SocialLink createLink(String providerName, String providerToken, String siteUser,
      String sitePass) {
    return new SocialLink(providerName, providerToken, siteUser, sitePass);
  }

  public String getProviderName() {
    return providerName;
  }

  public String getProviderToken() {
    return providerToken;
  }

  public String getSiteUser() {
    return siteUser;
  }

  public String getSitePass() {
    return sitePass;
  }

  @Override public String toString() {
    return "SocialLink{" +
        "providerName='" + providerName + '\'' +
        ", providerToken='" + providerToken + '\'' +
        ", siteUser='" + siteUser + '\'' +
        ", sitePass='" + sitePass + '\'' +
        '}';
  }
}
