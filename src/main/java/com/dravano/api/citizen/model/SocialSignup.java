/*
 * Request body for a social sign-up: provider and token, postal code, a cookie id, and the Apple
 * JWT and AppleName, written to JSON under the key in each annotation. The filling constructor is
 * private, so outside code goes through Builder and Gson goes through the no-argument constructor.
 * Unlike SocialLogin, Builder sets each part with its own method, so any subset can be left null.
 */
package com.dravano.api.citizen.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialSignup implements Serializable {
    @SerializedName("provider")
    private String providerName;
    @SerializedName("token")
    private String providerToken;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("cookieId")
    private String cookieId;
    @SerializedName("appleJWT")
    private String appleJWT;
    @SerializedName("appleName")
    private AppleName appleName;

    public SocialSignup() {

    }

    /**
     * Only cookieId is marked nullable, yet the builder passes null for any value that was not
     * set.
     */
    private SocialSignup(String providerName, String providerToken, String postalCode,
                         @Nullable String cookieId, String appleJWT, AppleName appleName) {
        this.providerName = providerName;
        this.providerToken = providerToken;
        this.postalCode = postalCode;
        this.cookieId = cookieId;
        this.appleJWT = appleJWT;
        this.appleName = appleName;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderToken() {
        return providerToken;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCookieId() {
        return cookieId;
    }

    public String getAppleJWT() {
        return appleJWT;
    }

    public AppleName getAppleName() {
        return appleName;
    }

    @Override
    public String toString() {
        return "SocialSignup{" +
                "providerName='" + providerName + '\'' +
                ", providerToken='" + providerToken + '\'' +
                ", postalCode='" + postalCode + '\'' +
                ", cookieId='" + cookieId + '\'' +
                ", appleJWT='" + appleJWT + '\'' +
                ", appleName='" + appleName + '\'' +
                '}';
    }

    public static class Builder {
        private String providerName;
        private String providerToken;
        private String postalCode;
        private String cookieId;
        private String appleJWT;
        private AppleName appleName;

        /**
         * Sets name and token as a pair; calling it again replaces both.
         */
        public Builder setProvider(String provider, String token) {
            this.providerName = provider;
            this.providerToken = token;
            return this;
        }

        /**
         * Stores the argument as postalCode, which is sent under the key "postalCode".
         */
        public Builder setPostalCode(String zipCode) {
            this.postalCode = zipCode;
            return this;
        }

        /**
         * Accepts null, which matches the nullable cookieId parameter.
         */
        public Builder setCookieId(String cookieId) {
            this.cookieId = cookieId;
            return this;
        }

        public Builder setAppleJwt(String appleJWT) {
            this.appleJWT = appleJWT;
            return this;
        }

        public Builder setAppleName(AppleName name) {
            this.appleName = name;
            return this;
        }

        /**
         * Reads the builder's values at call time, so later setter calls affect only later
         * instances.
         */
        public SocialSignup create() {
            return new SocialSignup(providerName, providerToken, postalCode, cookieId, appleJWT, appleName);
        }
    }
}
