package com.dravano.tutorapp.application.messaging;

/**
 * Used to store state information about the messaging system.
 */
@SuppressWarnings("SameReturnValue")
public interface MessagingState {
	void setViewing(long threadId);

	void setViewingChannel(String channelId);

	void notViewing();

	/**
	 * True while a thread id or a channel id is set.
	 */
	boolean viewingMessaging();

	long viewingThread();

	String viewingChannel();
}
