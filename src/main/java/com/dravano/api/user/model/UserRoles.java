/*
 * Lists the roles the server sends, each paired with its wire string, and maps strings back to
 * values through getStatus.
 */
package com.dravano.api.user.model;

/**
 * User role Enum model, mapped to the server's role strings.
 */
public enum UserRoles {
    STUDENT("student"),
    HIGHERED("highered"),
    TUTOR("tutor"),
    UNKNOWN("");

    private final String role;
    UserRoles(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    /**
     * Any string that matches none of the three cases falls through to UNKNOWN rather than
     * failing.
     */
    public static UserRoles getStatus(String statusString) {
        UserRoles role;
        switch (statusString) {
            case "highered": role= HIGHERED; break;
            case "student": role=STUDENT; break;
            case "tutor": role= TUTOR; break;
            default: role=UNKNOWN;
        }
        return role;
    }
}
