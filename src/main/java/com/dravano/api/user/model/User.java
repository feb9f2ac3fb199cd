/*
 * Holds the user data read from the user service: an id, tutor and student flags, and a role list,
 * each bound to a JSON key by SerializedName. The factory methods set one flag and leave the role
 * list empty. Role checks such as isHigherEdStudent look only at that list, never at the flags.
 */
package com.dravano.api.user.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * User representation of nominal data I care about.
 */
public class User implements Serializable, Cloneable {

    @SerializedName("Roles") private List<UserRoles> roles;
    @SerializedName("Id") private Long id;
    @SerializedName("IsTutor") private boolean isATutor;
    @SerializedName("IsStudent") private boolean isAStudent;

    /**
     * Gson uses this constructor, so the role list starts empty and stays empty when the JSON has
     * no "Roles" key.
     */
    public User() {
        roles = new ArrayList<>();
    }

    private User(Long id, boolean isATutor, boolean isAStudent) {
        this.id = id;
        this.isATutor = isATutor;
        this.isAStudent = isAStudent;
        this.roles = new ArrayList<>();
    }

    private User(Long id, boolean isATutor, boolean isAStudent, List<UserRoles> roles) {
        this.id = id;
        this.isATutor = isATutor;
        this.isAStudent = isAStudent;
        this.roles = roles;
    }

    /**
     * The copy shares the other user's role list, so a role added through either object shows up
     * in both.
     */
    public User(User other) {
        this.id = other.id;
        this.isATutor = other.isATutor;
        this.isAStudent = other.isAStudent;
        this.roles = other.roles;
    }

    public static User createTutorUser(Long id) {
        return new User(id, true, false);
    }

    public static User createStudentUser(Long id) {
        return new User(id, false, true);
    }

    public Long getId() {
        return id;
    }

    public boolean isATutor() {
        return isATutor;
    }

    public boolean isAStudent() {
        return isAStudent;
    }

    public List<UserRoles> getUserRoles() {
        return roles;
    }

    public void setUserRoles(UserRoles userRole) {
        // Inserting at index 0 puts the newest role first; adding a role that is already present
        // leaves a duplicate entry.
        this.roles.add(0, userRole);
    }


    public boolean isHigherEdStudent() {
        return this.roles.contains(UserRoles.HIGHERED);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        if (isATutor != user.isATutor) return false;
        if (isAStudent != user.isAStudent) return false;
        // List equality depends on order, so users with roles [TUTOR, STUDENT] and [STUDENT,
        // TUTOR] are unequal.
        if (roles != null ? !roles.equals(user.roles) : user.roles != null) return false;
        return id != null ? id.equals(user.id) : user.id == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with the same null handling, so equal users always
        // get the same hash.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (isATutor ? 1 : 0);
        result = 31 * result + (isAStudent ? 1 : 0);
        result = 31 * result + (roles != null ? roles.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", isATutor=" + isATutor +
                ", isAStudent=" + isAStudent +
                ", Roles=" + roles +
                '}';
    }
}
