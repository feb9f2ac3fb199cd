/*
 * Holds a user profile as exchanged in JSON, with capitalized key names such as "AvatarUrl" and
 * "Id" that differ from the Java field names. Values come in through the eight-argument
 * constructor or through createUser, which fills only the avatar, id and user name; there is no
 * no-argument constructor.
 */
package com.dravano.api.citizen.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

  /**
   * Read through getProfileImageUrl, not through a getter named after avatarUrl.
   */
  @SerializedName("AvatarUrl") private String avatarUrl;
  @SerializedName("Email") private String email;
  @SerializedName("FirstName") private String firstName;
  /**
   * Independent flags: nothing here stops a user from being both student and tutor, or neither,
   * which is how createUser makes it.
   */
  @SerializedName("IsStudent") private boolean isStudent;
  @SerializedName("IsTutor") private boolean isTutor;
  @SerializedName("LastName") private String lastName;
  /**
   * A long, so ids beyond the int range fit; createUser takes it as given.
   */
  @SerializedName("Id") private long id;
  @SerializedName("UserName") private String userName;

  public User(String avatarUrl, String email, String firstName, boolean isStudent, boolean isTutor,
      String lastName, long id, String userName) {
    this.avatarUrl = avatarUrl;
    this.email = email;
    this.firstName = firstName;
    this.isStudent = isStudent;
    this.isTutor = isTutor;
    this.lastName = lastName;
    this.id = id;
    this.userName = userName;
  }

  public String getProfileImageUrl() {
    return avatarUrl;
  }

  public String getEmail() {
    return email;
  }

  public String getFirstName() {
    return firstName;
  }

  public boolean isStudent() {
    return isStudent;
  }

  public boolean isTutor() {
    return isTutor;
  }

  public String getLastName() {
    return lastName;
  }

  public long getId() {
    return id;
  }

  public String getUserName() {
    return userName;
  }

  public String setProfileImageUrl() {
    return avatarUrl;
  }

  public String setEmail() {
    return email;
  }

  public String setFirstName() {
    return firstName;
  }

  public boolean setIsStudent() {
    return isStudent;
  }

  public boolean setIsTutor() {
    return isTutor;
  }

  public String setLastName() {
    return lastName;
  }

  public long setId() {
    return id;
  }

  public String setUserName() {
    return userName;
  }

  /**
   * Leaves email, first name and last name unset (null), so the user shows by its user name.
   * Both role flags are set to false.
   */
  public static User createUser(String avatarUrl, long id, String userName) {
    return new User(avatarUrl, null, null, false, false, null, id, userName);
  }

  /**
   * Wraps most values in single quotes, including the boolean and numeric ones, while AvatarUrl is
   * printed without quotes.
   */
  @Override public String toString() {
    return "User{" +
        "AvatarUrl=" + avatarUrl +
        ", Email='" + email + '\'' +
        ", FirstName='" + firstName + '\'' +
        ", IsStudent='" + isStudent + '\'' +
        ", IsTutor='" + isTutor + '\'' +
        ", LastName='" + lastName + '\'' +
        ", Id='" + id + '\'' +
        ", UserName='" + userName + '\'' +
        '}';
  }
}
