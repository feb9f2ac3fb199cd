/*
 * Passes the fixed flags false, false to the MessageThreadsViewModel constructor and adds nothing
 * else.
 */
package com.dravano.messaging.presentation.threads;

public class UnarchivedUninvitedThreadsViewModel extends MessageThreadsViewModel {

    public UnarchivedUninvitedThreadsViewModel() {
        super(false, false);
    }
}
