package com.dravano.api.messaging.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a contacts search. totalContacts counts every match, contactsListings holds this
 * page only.
 */
public class ContactsResponse implements Serializable {

    @SerializedName("totalResultsCount")
    private long totalContacts;
    @SerializedName("resultsPage")
    private List<Contact> contactsListings;

    public long getTotalContacts() {
        return totalContacts;
    }

    public List<Contact> getContactsListings() {
        return contactsListings;
    }
}
