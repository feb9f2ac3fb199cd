package com.dravano.messaging.events;

/**
 * The text typed into the host's search view; null or empty restores the full lists.
 */
public class MessagesSearchEvent {

  private final String search;

  public MessagesSearchEvent(String search) {
    this.search = search;
  }

  public String getSearch() {
    return search;
  }
}
