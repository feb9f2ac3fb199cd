/*
 * Holds a conversation summary: a viewing user id and a count of threads with unread messages,
 * read from the capitalised JSON keys named in SerializedName. Gson fills it through the public
 * no-arg constructor. Code builds it through Builder, which collects values and hands them to the
 * package-private constructor in build.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

public class ConversationMetaData {
  @SerializedName("ViewingUserID")
  Long viewingUserId;
  @SerializedName("NumberOfThreadsWithUnreadMessages")
  Integer numberOfThreadsWithUnreadMessages;

  //No-arg constructor for Gson
  public ConversationMetaData() {
  }

  ConversationMetaData(Long viewingUserId, Integer numberOfThreadsWithUnreadMessages) {
    this.viewingUserId = viewingUserId;
    this.numberOfThreadsWithUnreadMessages = numberOfThreadsWithUnreadMessages;
  }

  public Long getViewingUserId() {
    return viewingUserId;
  }

  public Integer getNumberOfThreadsWithUnreadMessages() {
    return numberOfThreadsWithUnreadMessages;
  }

  @Override
  public String toString() {
    return "ConversationMetaData{" +
        "viewingUserId=" + viewingUserId +
        ", numberOfThreadsWithUnreadMessages=" + numberOfThreadsWithUnreadMessages +
        '}';
  }

  /**
   * Both fields are boxed types with no defaults here, so any value not set before build stays
   * null in the built object, and the same Builder can produce several instances.
   */
  public static class Builder {
    private Long viewingUserId;
    private Integer numberOfThreadsWithUnreadMessages;

    public Builder() {
    }

    public Builder setViewingUserId(Long viewingUserId) {
      this.viewingUserId = viewingUserId;
      return this;
    }

    public Builder setNumberOfThreadsWithUnreadMessages(Integer numberOfThreadsWithUnreadMessages) {
      this.numberOfThreadsWithUnreadMessages = numberOfThreadsWithUnreadMessages;
      return this;
    }

    public ConversationMetaData build() {
      return new ConversationMetaData(viewingUserId, numberOfThreadsWithUnreadMessages);
    }
  }
}
