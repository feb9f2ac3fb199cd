/*
 * Records which message thread or channel is being viewed, using -1 and the empty string as none
 * markers. viewingMessaging reports true when either marker is replaced, and notViewing clears
 * both.
 */
package com.dravano.tutorapp.application.messaging;

public class MessagingStateImpl implements MessagingState {

	private static final long UNSET_THREAD_ID = -1;
	private static final String UNSET_CHANNEL_ID = "";

	private long threadId = UNSET_THREAD_ID;
	private String channelId = UNSET_CHANNEL_ID;

	public MessagingStateImpl() {
	}

	@Override
	public void setViewing(long threadId) {
		this.threadId = threadId;
	}

	@Override
	public void setViewingChannel(String channelId) {
		this.channelId = channelId;
	}

	@Override
	public void notViewing() {
		this.threadId = UNSET_THREAD_ID;
		this.channelId = UNSET_CHANNEL_ID;
	}

	@Override
	public boolean viewingMessaging() {
		// For example, setViewing(42) alone makes this true; after notViewing both markers are
		// back and it returns false.
		return (this.threadId != UNSET_THREAD_ID) || !(this.channelId.equals(UNSET_CHANNEL_ID));
	}

	@Override
	public long viewingThread() {
		return this.threadId;
	}

	@Override
	public String viewingChannel() {
		return this.channelId;
	}
}
