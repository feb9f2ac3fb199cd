/*
 * Carries a user name and role for a forgot-password request under the keys UserName and UserRole;
 * both fields are fixed once constructed.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

public class ForgotPassword {
    
    /**
     * The role codes run from 0 to 4, and nothing in the class checks that userRole is one of
     * them.
     */
    public static final int ROLE_UNKNOWN = 0;
    public static final int ROLE_TUTOR = 1;
    public static final int ROLE_STUDENT = 2;
    public static final int ROLE_PARTNER = 3;
    public static final int ROLE_ADMIN = 4;
    
    public ForgotPassword(String userName, Integer userRole) {
        this.userName = userName;
        this.userRole = userRole;
    }
    
    @SerializedName("UserName")
    private String userName;
    
    @SerializedName("UserRole")
    private Integer userRole;
    
    public String getUserName() {
        return userName;
    }
    
    public Integer getUserRole() {
        return userRole;
    }
    
    @Override
    public String toString() {
        return "ForgotPassword{" +
            "userName='" + userName + '\'' +
            ", userRole='" + userRole + '\'' +
            '}';
    }
}
