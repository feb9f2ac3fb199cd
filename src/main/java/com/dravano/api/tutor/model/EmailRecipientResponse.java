/*
 * Carries one page of email recipients plus a total result count, mapped from the keys
 * TotalResultsCount and ResultsPage. Gson fills it through the no-arg constructor. Builder starts
 * with a count of 0 and an empty list, collects users, and passes both to the package-private
 * constructor.
 */
package com.dravano.api.tutor.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EmailRecipientResponse {
  @SerializedName("TotalResultsCount")
  private Integer totalResultsCount;
  @SerializedName("ResultsPage")
  private List<EmailUser> emailUser;

  //no-arg constructor for Gson
  public EmailRecipientResponse () {

  }

  EmailRecipientResponse(Integer totalResultsCount, List<EmailUser> emailUser) {
    this.totalResultsCount = totalResultsCount;
    this.emailUser = emailUser;
  }

  public Integer getTotalResultsCount() {
    return totalResultsCount;
  }

  public List<EmailUser> getEmailRecipients() {
    return emailUser;
  }

  @Override
  public String toString() {
    return "EmailRecipientResponse{" +
        "totalResultsCount=" + totalResultsCount +
        ", emailUser=" + emailUser +
        '}';
  }

  public static class Builder {

    private Integer totalResultsCount;
    private List<EmailUser> emailUsers;

    public Builder() {
      // The count is not derived from the list: adding users leaves it at 0 unless
      // setTotalResultsCount is called.
      totalResultsCount = 0;
      emailUsers = new ArrayList<>();
    }

    public Builder setTotalResultsCount(Integer totalResultsCount) {
      this.totalResultsCount = totalResultsCount;
      return this;
    }

    public Builder addEmailUser(EmailUser emailUser) {
      emailUsers.add(emailUser);

      return this;
    }

    public Builder addAllEmailUsers(Collection<? extends EmailUser> emailUsers) {
      this.emailUsers.addAll(emailUsers);

      return this;
    }

    /**
     * Hands over the builder's own list, not a copy, so users added through this Builder after
     * build also appear in the built response.
     */
    public EmailRecipientResponse build() {
      return new EmailRecipientResponse(totalResultsCount, emailUsers);
    }
  }


}
