/*
 * Passes the fixed flags false, true to the MessageThreadsViewModel constructor and adds nothing
 * else.
 */
package com.dravano.messaging.presentation.threads;

public class UnarchivedInvitedThreadsViewModel extends MessageThreadsViewModel {

    public UnarchivedInvitedThreadsViewModel() {
        super(false, true);
    }
}
