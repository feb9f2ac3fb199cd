/*
 * Connects the app's messaging interface to a local database, REST sync helpers, a realtime
 * connection and a Twilio Chat client. Thread and message reads query the database first. When a
 * page comes back short, they run a sync through the injected providers and query again. Sends and
 * resends go to SendConversationMessage with the current user's id. createClient builds the
 * ChatClient and stores it in chatClient. The shared chatListener then posts NewMessageEvent on
 * the bus, starts background channel syncs and refreshes the token when it expires. Channel
 * helpers read values such as threadId and memberIdentities from each channel's JSON attributes.
 */
package com.dravano.messaging;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Bus;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.Channels;
import com.twilio.chat.ChatClient;
import com.twilio.chat.ChatClientListener;
import com.twilio.chat.ErrorInfo;
import com.twilio.chat.Message;
import com.twilio.chat.Messages;
import com.twilio.chat.StatusListener;
import com.twilio.chat.User;
import com.dravano.api.citizen.CitizenApi;
import com.dravano.api.messaging.MessagingApi;
import com.dravano.api.messaging.RadioApi;
import com.dravano.api.messaging.model.Contact;
import com.dravano.api.messaging.model.TwilioToken;
import com.dravano.messaging.events.NewMessageEvent;
import com.dravano.messaging.listeners.ChannelCallback;
import com.dravano.messaging.listeners.ChatSyncCompletedListener;
import com.dravano.messaging.model.ConversationMessage;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationThreadPage;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.model.TwilioChannelsData;
import com.dravano.messaging.model.TwilioMessageFile;
import com.dravano.messaging.model.transform.ConversationMessageTransform;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Serves as both the Messaging implementation and the realtime connection callback. The full
 * constructor registers this object and connects, so onConnected is what starts the first thread
 * sync.
 */
class MessagingImpl implements Messaging, MessagingRealTime.ConnectionCallback {

	/**
	 * Field-injected, and also assigned by the full constructor; chatListener uses it to post
	 * NewMessageEvent.
	 */
	@Inject
	Bus bus;
	private UserManager userManager;
	private MessagingApi messagingApi;
	private CitizenApi citizenApi;
	private RadioApi radioApi;
	private MessagingDatabase database;
	private MessagingRealTime realTime;
	private MessagingConnectionManager connectionManager;
	private Provider<SendConversationMessage> pSendConversationMessage;
	private Provider<MarkAsReadConversationThread> pMarkAsReadConversationThread;
	private Provider<MessageThreadsSync> pMessageThreadsSync;
	private Provider<MessageThreadSync> pMessageThreadSync;
	private ChatClient chatClient;
	/**
	 * Cache of subscribed channels sorted by last message, newest first. getChannels refreshes it
	 * and the legacy thread lookups fill it when it is empty. It keeps its previous value whenever
	 * the client or its Channels object is null.
	 */
	private List<Channel> channelsListSorted;
	/**
	 * Holds the Messages object of the channel most recently read by getMessagesForChannel.
	 */
	private Messages messagesObject;
	private Context context;
	/**
	 * Stops a second ChatClient.create from starting while one is in flight; it is set just before
	 * create and cleared in both the success and error callbacks.
	 */
	boolean creatingChat;

	/**
	 * Every listener in this list is notified on each COMPLETED client synchronization; add does
	 * not remove duplicates, so a listener added twice is notified twice.
	 */
	private List<ChatSyncCompletedListener> chatSyncCompletedListener = new ArrayList<>();

	// Listener used for anything that is used by each of the channels
	final ChatClientListener chatListener =
			new ChatClientListener() {
				@Override
				public void onChannelJoined(Channel channel) {
					Timber.d("received onChannelJoined callback for twilio channel ");
					// Joining a channel syncs that one channel by its SID through a fresh
					// MessageThreadSync from the provider.
					pMessageThreadSync.get().syncChannel(channel.getSid());
				}

				@Override
				public void onChannelInvited(Channel channel) {
					Timber.d("received onChannelInvited for twilio channel ");
				}

				@Override
				public void onChannelAdded(Channel channel) {
					Timber.d("Received onChannelAdd callback for twilio channel |");
				}

				@Override
				public void onChannelSynchronizationChange(Channel channel) {
					Timber.e("Received onChannelSynchronizationChange callback for twilio channel |"
							+ channel.getFriendlyName() + "| with new status " + channel.getStatus().toString());
				}

				@Override
				public void onChannelUpdated(final Channel channel, Channel.UpdateReason reason) {
					Timber.d("Received onChannelChange callback for twilio channel |");
					// Only LAST_MESSAGE updates fetch the newest message; every other reason goes
					// straight to the channel sync below.
					if (reason == Channel.UpdateReason.LAST_MESSAGE) {

						Long lastMessageIndex = channel.getLastMessageIndex();
						// The index must be positive, so a channel whose newest message has index
						// 0 posts no event.
						if (lastMessageIndex != null && lastMessageIndex > 0 && channel.getMessages() != null) {
							channel.getMessages().getMessageByIndex(lastMessageIndex, new CallbackListener<Message>() {
								@Override
								public void onSuccess(Message message) {
									// The conversion yields null for a message with no member or
									// of a type other than MEDIA or TEXT, and that value is posted
									// as it is.
									GenericMessage genericMessage = convertTwilioMessageToGenericMessage(message);
									bus.post(new NewMessageEvent(channel, genericMessage));
								}
							});
						}
					}

					// A channel has been updated, sync channels
					new SyncChannelsTask(pMessageThreadsSync.get()).execute();
				}

				@Override
				public void onChannelDeleted(Channel channel) {
					Timber.d("Received onChannelDelete callback for twilio channel |");
				}

				@Override
				public void onError(ErrorInfo errorInfo) {
					Timber.d("Received onError callback for twilio channel |");
				}

				@Override
				public void onUserUpdated(User user, User.UpdateReason reason) {
					Timber.d("Received onUserUpdated callback for twilio channel |");
				}

				@Override
				public void onUserSubscribed(User user) {
					Timber.d("Received onUserSubscribed callback for twilio channel |");
				}

				@Override
				public void onUserUnsubscribed(User user) {
					Timber.d("Received onUserUnsubscribed callback for twilio channel |");
				}

				@Override
				public void onClientSynchronization(ChatClient.SynchronizationStatus status) {
					Timber.e("Received onClientSynchronization callback " + status.toString());

					// Only the COMPLETED status notifies; the list is created at declaration, so
					// the null check never skips it here.
					if (ChatClient.SynchronizationStatus.COMPLETED.equals(status) && chatSyncCompletedListener != null) {
						//notify listener that sync is completed
						for (ChatSyncCompletedListener listener : chatSyncCompletedListener) {
							listener.onSyncChannelsCompleted();
						}
					}
				}

				@Override
				public void onNewMessageNotification(String s, String s1, long l) {
					Timber.d("Received onNewMessageNotification callback for twilio channel |");
				}

				@Override
				public void onAddedToChannelNotification(String s) {
					Timber.d("Received onAddedToChannelNotification callback for twilio channel |");
				}

				@Override
				public void onInvitedToChannelNotification(String s) {
					Timber.d("Received onInvitedToChannelNotification callback for twilio channel |");
				}

				@Override
				public void onRemovedFromChannelNotification(String s) {
					Timber.d("Received onRemovedFromChannelNotification callback for twilio channel |");
				}

				@Override
				public void onNotificationSubscribed() {
					Timber.d("Received onNotificationSubscribed callback for twilio channel |");
				}

				@Override
				public void onNotificationFailed(ErrorInfo errorInfo) {
					Timber.d("Received onNotificationFailed callback for twilio channel |");
				}

				@Override
				public void onConnectionStateChange(ChatClient.ConnectionState state) {

					Timber.d("Twilio connectionState changed to :" + state.toString());
				}

				@Override
				public void onTokenExpired() {
					Timber.d("TwilioToken expired");
					// Both expiry callbacks start the same task, whose onPostExecute either
					// updates the existing client's token or creates a client.
					new GetTwilioTokenAsyncTask().execute();
				}

				@Override
				public void onTokenAboutToExpire() {
					Timber.d("TwilioToken about to expire");
					new GetTwilioTokenAsyncTask().execute();
				}
			};


	/**
	 * Sets only the user manager and context; the APIs, database, realtime connection and
	 * providers stay null with this constructor.
	 */
	MessagingImpl(UserManager userManager, Context context) {
		this.userManager = userManager;
		this.context = context;
	}

	MessagingImpl(
			UserManager userManager,
			MessagingApi messagingApi,
			CitizenApi citizenApi,
			RadioApi radioApi,
			Bus bus,
			MessagingDatabase database,
			MessagingRealTime realTime,
			MessagingConnectionManager connectionManager,
			Provider<MarkAsReadConversationThread> pMarkAsReadConversationThread,
			Provider<SendConversationMessage> pSendConversationMessage,
			Provider<MessageThreadsSync> pMessageThreadsSync,
			Provider<MessageThreadSync> pMessageThreadSync) {
		this.userManager = userManager;
		this.messagingApi = messagingApi;
		this.citizenApi = citizenApi;
		this.radioApi = radioApi;
		this.bus = bus;
		this.database = database;
		this.realTime = realTime;
		this.connectionManager = connectionManager;
		this.pMarkAsReadConversationThread = pMarkAsReadConversationThread;
		this.pSendConversationMessage = pSendConversationMessage;
		this.pMessageThreadsSync = pMessageThreadsSync;
		this.pMessageThreadSync = pMessageThreadSync;

		// The callback is registered before connect so that it is in place when the connection
		// comes up.
		this.realTime.registerConnectionCallback(this);
		this.realTime.connect();
	}

	@Override
	@Nullable
	public ConversationThreadPage getThreads(boolean filterArchived, boolean filterUnread, int page, boolean filterUnreadFirst) {
		// Pages hold 20 threads. If the local page has fewer, that page is synced from the server
		// (no refresh, empty keyword) and read again. For example, page 2 returning 7 rows calls
		// syncPage with page 2 and size 20, then queries again.
		List<ConversationThreadData> threads = database.getConversationThreadsOrderedByMostRecent(filterArchived, filterUnread, page, 20, filterUnreadFirst);
		if (threads.size() < 20) {
			pMessageThreadsSync.get().syncPage(filterArchived, filterUnread, page, 20, false, false, "", false);
			threads = database.getConversationThreadsOrderedByMostRecent(filterArchived, filterUnread, page, 20, filterUnreadFirst);
		}

		// The totals take the unread flag first and the archived flag second.
		long totals = database.getConversationThreadTotals(filterUnread, filterArchived);
		return new ConversationThreadPage(threads, totals);
	}

	@Override
	public boolean loadNextThreadsPage(boolean filterArchived, boolean filterUnread, String searchKeyword, boolean filterUnreadFirst) {
		Timber.d("loadNextThreadsPage calculating next page");
		// The next page comes from the number of cached threads. 45 cached threads give 45 / 20 =
		// 2 by integer division, so page 2 is fetched; 40 also gives page 2, the one after the
		// full pages 0 and 1.
		long totals = database.getConversationThreadCount(filterUnread, filterArchived);
		int page = (int) (totals / 20);
		Timber.d("loadNextThreadsPage page: %d", page);
		return pMessageThreadsSync.get().syncPage(filterArchived, filterUnread, page, 20, false, false, searchKeyword, filterUnreadFirst);
	}

	@Override
	public boolean refreshThreads(boolean filterArchived, boolean filterUnread, boolean firstPage, String searchKeyword) {
		// A refresh always syncs page 0 with the refresh flag set and never puts unread threads
		// first.
		return pMessageThreadsSync.get().syncPage(filterArchived, filterUnread, 0, 20, true, firstPage, searchKeyword, false);
	}

	@Override
	@Nullable
	public ConversationThread getThread(long threadId) {
		return database.getConversationThread(threadId);
	}

	@Override
	@Nullable
	public ConversationThreadData getThreadData(long threadId) {
		return database.getConversationThreadWithMostRecent(threadId);
	}

	@Override
	public long getThreadsCount(boolean filterArchived, boolean filterUnread) {
		return database.getConversationThreadTotals(filterArchived, filterUnread);
	}

	@Override
	@Nullable
	public List<ConversationMessage> getMessages(long threadId, int page) {
		// Message pages hold 50. The same short-page fallback syncs the thread page from the
		// server and reads the database again.
		List<ConversationMessage> messages = database.getConversationThreadMessages(threadId, page, 50);
		if (messages.size() < 50) {
			pMessageThreadSync.get().sync(threadId, page, 50);
			messages = database.getConversationThreadMessages(threadId, page, 50);
		}
		return messages;
	}

	@Override
	@Nullable
	public ConversationMessage getMessage(long messageId) {
		// Zero or negative ids return null without touching the database or the network.
		if (messageId <= 0) {
			return null;
		}
		ConversationMessage message = database.getConversationThreadMessage(messageId);
		if (message != null) {
			return message;
		}
		try {
			// A synchronous Retrofit call; on Android it has to run off the main thread. The
			// result is stored so that the next lookup finds it in the database.
			Response<com.dravano.api.messaging.model.Message> response = messagingApi.getMessage(messageId).execute();
			com.dravano.api.messaging.model.Message apiMessage = response.isSuccessful() ? response.body() : null;
			if (apiMessage == null) {
				return null;
			}
			message = ConversationMessageTransform.convertToConversationMessage(apiMessage);
			database.addConversationMessage(message);
		} catch (Exception exception) {
			Timber.e(exception, "Failed to retrieve message id %s", messageId);
		}
		return message;
	}

	@Override
	@Nullable
	public List<ConversationUser> getThreadUsers(long threadId) {
		ConversationThread thread = database.getConversationThread(threadId);
		return database.getConversationThreadUsers(thread);
	}

	@Override
	public boolean markMessageAsRead(String channelId) {
		return pMarkAsReadConversationThread.get().execute(channelId);

	}

	@Override
	public long[] sendMessage(String message, List<Long> recipientIds, long threadId) {
		long userId = userManager.getCurrentUserId();
		return pSendConversationMessage.get().execute(userId, recipientIds, threadId, message);
	}

	@Override
	public long[] resendMessage(long messageId, String message, List<Long> recipientIds, long threadId) {
		// The local copy of the failed message is deleted first, then the text is sent again as a
		// new message that gets new ids.
		database.deleteMessageThreadMessage(messageId);
		long userId = userManager.getCurrentUserId();
		return pSendConversationMessage.get().execute(userId, recipientIds, threadId, message);
	}

	@Override
	public long[] sendAttachment(File attachment, List<Long> recipientIds, long threadId) {
		long userId = userManager.getCurrentUserId();
		return pSendConversationMessage.get().execute(userId, recipientIds, threadId, attachment);
	}

	@Override
	public long[] resendAttachment(long messageId, File attachment, List<Long> recipientIds, long threadId) {
		// Same order as resendMessage, but the attachment is sent as a file.
		database.deleteMessageThreadMessage(messageId);
		long userId = userManager.getCurrentUserId();
		return pSendConversationMessage.get().execute(userId, recipientIds, threadId, attachment);
	}

	@Override
	public void setTyping(boolean typing, long threadId) {
		realTime.showTyping(typing, threadId);
	}

	@Override
	public void setOnline(boolean online) {
		realTime.showOnline(online);
	}

	@Override
	public List<Long> getUsersOnline() {
		return realTime.getUsersOnline();
	}

	@Override
	public boolean isUserTyping(long userId, long threadId) {
		return realTime.isUserTyping(userId, threadId);
	}

	@Override
	public void reset() {
		//remove twilio listener and shutdown twilio client
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				shutdown();
			}
		});

		//clear previous user DB
		database.reset();
	}

	@Override
	public void onConnected() {
		// Each realtime connection starts the first thread sync on a background AsyncTask.
		new SyncThreadsTask(pMessageThreadsSync.get()).execute();
	}

	@Override
	public void onDisconnected() {

	}

	/**
	 * This can be lengthy
	 */
	@Override
	public void createClient(Context context, final TwilioToken defaultToken) {

		//if the client exists then don't make a new one
		if (isChatClientInitialised()) {
			// An existing client is kept, and the shared listener is added to it again.
			setChatClientListener();
		} else {
			if (!creatingChat) {

				TwilioToken twilioToken = defaultToken;

				// A missing or empty token passed in is replaced by one fetched from the server.
				if (twilioToken == null ||
						twilioToken.getTwilioToken() == null ||
						twilioToken.getTwilioToken().isEmpty()) {

					//Get twilio token from server
					try {
						String accessToken = userManager.getAccessToken();
						// If this fetch throws, twilioToken keeps the value passed in, and only a
						// null value stops creation below.
						twilioToken = getTwilioToken(accessToken);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}

				if (twilioToken == null) {
					Timber.d("Unable to get twilio token");
					return;
				}

				// set region information
				ChatClient.Properties props = new ChatClient.Properties.Builder()
						.setRegion("us1")
						.createProperties();

				creatingChat = true;
				//start up twilio client
				ChatClient.create(context, twilioToken.getTwilioToken(), props, new CallbackListener<ChatClient>() {
					@Override
					public void onSuccess(final ChatClient chatClient) {
						Timber.d("Twilio is initialized!");

						// The client is stored before the listener is added, so callbacks that
						// reach chatListener find chatClient set; the flag is cleared last.
						setChatClient(chatClient);

						setChatClientListener();

						creatingChat = false;
					}

					@Override
					public void onError(ErrorInfo errorInfo) {
						Timber.d("Error initializing TWILIO: " + errorInfo.toString());
						creatingChat = false;
					}
				});
			}
		}
	}

	@Nullable
	private TwilioToken getTwilioToken(@Nullable String accessToken) throws IOException {
		if (accessToken == null) {
			return null;
		}
		Response<TwilioToken> tokenResponse = radioApi.getTwilioToken(getAuthorizationHeaderValue(accessToken)).execute();
		if (tokenResponse.isSuccessful()) {
			return tokenResponse.body();
		}
		return null;
	}

	@NonNull
	private String getAuthorizationHeaderValue(@NonNull String accessToken) {
		// Builds the Authorization header value with the Bearer scheme.
		return "Bearer " + accessToken;
	}

	@Override
	public ChatClient getChatClient() {
		return chatClient;
	}

	@Override
	public void setChatClient(ChatClient chatClient) {
		this.chatClient = chatClient;
	}


	@Override
	public void shutdown() {
		// The listener is removed before shutdown so that no more callbacks arrive. Nulling the
		// field makes isChatClientInitialised false, so the next createClient builds a new client.
		if (chatClient != null) {
			chatClient.removeListener(chatListener);
			chatClient.shutdown();
			chatClient = null;
		}
	}

	@Override
	public void setClientListener(final ChatClientListener chatListener) {
	}

	@Override
	public List<com.dravano.api.citizen.model.User> getUsersFromExistingChannels(List<Channel> existingChannels) {

		if (existingChannels == null) {
			return null;
		}
		List<com.dravano.api.citizen.model.User> contacts = new ArrayList<>(existingChannels.size());
		// The list created above is replaced by the sync helper's result; a null input returns
		// null before the helper is called.
		contacts = pMessageThreadsSync.get().getUsersFromChannels(existingChannels);

		return contacts;
	}


	@Override
	public CitizenApi getCitizenApi() {
		return citizenApi;
	}

	@Override
	public RadioApi getRadioApi() {
		return radioApi;
	}

	@Override
	@Nullable
	public List<Channel> getChannels() {

		// With no client or no Channels object, the last cached list is returned, which may be
		// null.
		if (chatClient != null) {
			Channels channelObject = chatClient.getChannels();
			if (channelObject != null) {
				channelsListSorted = channelObject.getSubscribedChannelsSortedBy(Channels.SortCriterion.LAST_MESSAGE, Channels.SortOrder.DESCENDING);
			}
		}

		return channelsListSorted;
	}

	@Override
	@Nullable
	public List<Message> getMessagesForChannel(final Channel channel, int pageNumber) {
		// Filled from the asynchronous callback and returned only after the wait below has
		// finished.
		final List<Message> channelMessages = new ArrayList<>();
		long previousLastMessageIndex = -1;


		if (channel == null) {
			Timber.d("Null channel when trying to get messages via twilio.");
		}

		if (chatClient != null && channel != null) {
			Timber.d("Starting getting messages");
			messagesObject = channel.getMessages();

			int previousLastMessageOrderedIndex = -1;

			if (channel.getLastMessageIndex() != null) {
				previousLastMessageIndex = channel.getLastMessageIndex();
			}

			// The page maps to a Twilio index counted back from the message count. If the last
			// index is 41, the count is 42: page 0 asks for messages before 42 and page 1 before
			// 42 - 50 = -8. With no last index, -1 + 1 gives 0.
			previousLastMessageOrderedIndex = getLasMessageIndexBasedOnPage(pageNumber, (int) previousLastMessageIndex + 1);

			if (messagesObject != null) {

				// Serves as both the monitor and the done flag, so a callback that fires before
				// the wait starts is still seen.
				final AtomicBoolean allMessagesCallbackLock = new AtomicBoolean(false);

				//get one page of messages before the index computed for the requested page
				messagesObject.getMessagesBefore(previousLastMessageOrderedIndex, 50, new CallbackListener<List<Message>>() {
					@Override
					public void onSuccess(List<Message> messages) {
						for (Message message : messages) {
							// Skips messages already in the list.
							if (!channelMessages.contains(message)) {
								channelMessages.add(message);
							}
							Timber.d("received total messages with pagination");
						}
						// Both success and error notify, so the waiting thread is released
						// whichever way the request ends.
						notifyCallback(allMessagesCallbackLock);
					}

					@Override
					public void onError(ErrorInfo errorInfo) {
						Timber.d("Error getting all messages");
						notifyCallback(allMessagesCallbackLock);
					}
				});

				// block until the callback has delivered the messages
				waitForObject(allMessagesCallbackLock);
			}
		}

		Timber.d("returning messages");

		return channelMessages;
	}

	/**
	 * For an AtomicBoolean it waits in a loop until the flag is true, which handles both an early
	 * notify and spurious wakeups. Any other object gets a single wait. An interrupt is printed
	 * and the method returns.
	 */
	private void waitForObject(Object object) {
		try {
			synchronized (object) {
				if (object instanceof AtomicBoolean) {
					while (!((AtomicBoolean) object).get()) {
						object.wait();
					}
				} else {
					object.wait();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag is set under the same monitor before notify, so the waiter's loop check sees it.
	 */
	private void notifyCallback(Object object) {
		synchronized (object) {
			if (object instanceof AtomicBoolean) {
				((AtomicBoolean) object).set(true);
			}
			object.notify();
		}
	}

	@Override
	@Nullable
	public Channel getChannel(String channelSid) {
		if (chatClient != null) {
			Channels channelObject = chatClient.getChannels();
			List<Channel> channels = channelObject != null ? channelObject.getSubscribedChannels() : null;
			Channel channel = null;

			if (channels != null) {
				// The loop has no break, so if two channels share a SID the last one wins; a null
				// channelSid matches nothing.
				for (Channel ch : channels) {
					if (ch.getSid().equals(channelSid)) {
						channel = ch;
					}
				}
			}
			return channel;
		}
		return null;
	}

	@Override
	@Nullable
	public void getChannelLastMessage(Channel channel, CallbackListener messageCallbackListener) {
		if (channel != null) {
			// Without a last message index, index -1 is requested from the channel.
			long previousLastMessageIndex = -1;
			if (channel.getLastMessageIndex() != null) {
				previousLastMessageIndex = channel.getLastMessageIndex();
			}

			Messages messagesObject = channel.getMessages();

			if (messagesObject != null) {
				messagesObject.getMessageByIndex(previousLastMessageIndex, messageCallbackListener);
			}
		}
	}

	@Override
	public boolean isChatClientInitialised() {
		if (chatClient != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	@Nullable
	public com.dravano.api.citizen.model.User getTheOtherUserFromChannel(Channel channel, List<com.dravano.api.citizen.model.User> existingContacts) {
		if (channel != null) {
			return pMessageThreadsSync.get().getTheOtherUserFromChannel(channel, existingContacts);
		} else {
			return null;
		}
	}

	@Override
	@Nullable
	public GenericMessage convertTwilioMessageToGenericMessage(@Nullable Message message) {
		GenericMessage genericMessage = null;

		// A message without a member gives null, as does a MEDIA message without a media object or
		// any type other than MEDIA and TEXT.
		if (message != null && message.getMember() != null) {
			String messageId = message.getSid();
			String user = message.getMember().getIdentity();
			String channelId = message.getChannelSid();
			Date date = message.getDateCreatedAsDate();

			if (message.getType() == Message.Type.MEDIA) {
				String fileId = "";

				if (message.getMedia() != null) {
					if (!message.getMedia().getSid().isEmpty()) {
						fileId = message.getMedia().getSid();
					}

					long fileSize = message.getMedia().getSize();
					String fileName = message.getMedia().getFileName();
					String contentType = message.getMedia().getType();
					// The file payload is built from the whole Twilio message by
					// TwilioMessageFile.createFile.
					genericMessage = GenericMessage.createMessageFile(messageId, user, channelId, date, TwilioMessageFile.createFile(message));
				}
			} else if (message.getType() == Message.Type.TEXT) {
				genericMessage = GenericMessage.createMessageText(messageId, user, channelId, date, message.getMessageBody());
			}
		}
		return genericMessage;
	}

	/**
	 * A static nested class, so it holds no reference to the outer instance; it runs syncInitial
	 * on the AsyncTask background thread.
	 */
	private static class SyncThreadsTask extends AsyncTask<Void, Void, Boolean> {
		private final MessageThreadsSync messageThreadsSync;

		public SyncThreadsTask(MessageThreadsSync messageThreadsSync) {
			this.messageThreadsSync = messageThreadsSync;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return messageThreadsSync.syncInitial();
		}
	}


	/**
	 * Returns the same object cast to User; Class.cast throws ClassCastException unless the
	 * Contact is also a User.
	 */
	public com.dravano.api.citizen.model.User convertContactToUser(Contact contact) {
		String fullName = contact.getDisplayName();
		long id = contact.getId();
		String profilePhotoUrl = contact.getProfileImageUrl();

		return com.dravano.api.citizen.model.User.class.cast(contact);
	}

	@Override
	@Nullable
	public String getLastMessageBodyChannelAttribute(Channel channel) {

		// Returns an empty string when the channel is null or the key is missing, because the
		// JSONException from getString is caught.
		String lastMessageBodyAttribute = "";
		if (channel != null) {
			JSONObject attributeObject = channel.getAttributes().getJSONObject();
			try {
				lastMessageBodyAttribute = attributeObject.getString("lastMessageBody");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!lastMessageBodyAttribute.isEmpty()) {
			}
		}

		return lastMessageBodyAttribute;
	}

	@Override
	@Nullable
	public String getLastMessageDateChannelAttribute(Channel channel) {

		// Same pattern as the last message body: "lastMessageDate" from the attributes, or an
		// empty string.
		String lastMessageDateAttribute = "";

		if (channel != null) {
			JSONObject attributeObject = channel.getAttributes().getJSONObject();
			try {
				lastMessageDateAttribute = attributeObject.getString("lastMessageDate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!lastMessageDateAttribute.isEmpty()) {
			}
		}

		return lastMessageDateAttribute;

	}

	@Override
	@Nullable
	public String getIdcStatusChannelAttribute(Channel channel) {

		// Same pattern for "idcStatus": an empty string when the channel or the key is absent.
		String idcStatus = "";

		if (channel != null) {
			JSONObject attributeObject = channel.getAttributes().getJSONObject();
			try {
				idcStatus = attributeObject.getString("idcStatus");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (idcStatus != null && !idcStatus.isEmpty()) {

			}
		}

		return idcStatus;
	}

	@Override
	@Nullable
	public long getThreadIdChannelAttribute(Channel channel) {
		// threadId is read as an int and widened. A missing, zero or negative value returns -1;
		// for example, threadId 0 gives -1.
		if (channel != null) {
			JSONObject attributeObject = channel.getAttributes().getJSONObject();
			long threadId = 0;
			try {
				threadId = attributeObject.getInt("threadId");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (threadId > 0) {
				return threadId;
			}
		}

		return -1L;
	}

	@Override
	@Nullable
	public void getTwilioThreadIdBasedOnLegacyThreadId(final long threadId, final ChannelCallback channelIdCallback) {
		// Searches the cached sorted list, loading it once if it is empty. The callback fires at
		// most once, because of the break, and only when a channel's threadId attribute matches.
		// With no match or no client it is never called.
		if (chatClient != null) {
			if (channelsListSorted != null && channelsListSorted.size() > 0) {
				for (Channel channel : channelsListSorted) {
					if (threadId == getThreadIdChannelAttribute(channel)) {
						channelIdCallback.onCallback(channel.getSid());
						break;
					}
				}
			} else {
				channelsListSorted = chatClient.getChannels().getSubscribedChannelsSortedBy(Channels.SortCriterion.LAST_MESSAGE, Channels.SortOrder.DESCENDING);
				if (channelsListSorted != null && channelsListSorted.size() > 0) {
					for (Channel channel : channelsListSorted) {
						if (threadId == getThreadIdChannelAttribute(channel)) {
							channelIdCallback.onCallback(channel.getSid());
							break;
						}
					}
				}
			}
		}
	}


	@Override
	@Nullable
	public List<Long> getMemberIdentitiesChannelAttribute(Channel channel) throws JSONException {

		// This code always returns a list, empty when the channel, the attributes or the key is
		// missing, because the JSONException is caught inside.
		List<Long> memberIdentity = new ArrayList<>();
		if (channel != null) {
			JSONObject attributeObject = channel.getAttributes().getJSONObject();
			if (attributeObject != null) {
				try {
					//get all member identities
					JSONArray memberIdentities = attributeObject.getJSONArray("memberIdentities");
					if (memberIdentities.length() != 0) {
						for (int i = 0; i < memberIdentities.length(); i++) {
							memberIdentity.add(memberIdentities.getLong(i));
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Timber.d("Unable to get memberIdentities attribute");
				}
			}
		}

		return memberIdentity;
	}

	@Override
	public boolean checkIfChannelContainsMember(Channel channel, long memberId) {
		List<Long> memberLongs = new ArrayList<>();

		try {
			memberLongs = getMemberIdentitiesChannelAttribute(channel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// memberId is autoboxed to Long, which matches the Long elements of the list.
		return memberLongs.contains(memberId);
	}

	@Override
	public long getTheOtherChannelMember(Channel channel, long defaultMemberId) {
		List<Long> memberLongs = new ArrayList<>();

		try {
			memberLongs = getMemberIdentitiesChannelAttribute(channel);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (memberLongs != null && memberLongs.size() > 0) {
			// Returns the first member id that differs from the default. For members [5, 5] with
			// default 5 no id differs, so the result is 0.
			for (long id : memberLongs) {
				if (id != defaultMemberId) {
					return id;
				}
			}
		}

		return 0;
	}

	@Override
	@Nullable
	public List<TwilioChannelsData.TwilioConversationThreadData> matchContactsWithChannels(String searchKeyword, int page, int resultSizePerPage, List<Channel> channels, Context context) {

		List<TwilioChannelsData.TwilioConversationThreadData> twilioChannelsDatas = new ArrayList<>();

		// A null or empty keyword returns an empty list without calling the sync helper.
		if (searchKeyword != null && !searchKeyword.isEmpty()) {
			List<TwilioChannelsData.TwilioConversationThreadData> threadDatas = pMessageThreadsSync.get().getSearchedChannelsOutOfContacts(searchKeyword, page, resultSizePerPage, channels, context);
			return threadDatas;
		} else {
			return twilioChannelsDatas;
		}
	}

	@Override
	@Nullable
	public void setChatClientListener() {
		if (chatClient != null) {
			chatClient.addListener(chatListener);
		}
	}

	@Override
	public void removeChatClientListener() {
		if (chatClient != null) {
			chatClient.removeListener(chatListener);
		}
	}

	@Override
	@Nullable
	public String getNewlyJoinedChannelId(int memberId) {
		// Returns the SID of the first subscribed channel whose memberIdentities contain memberId,
		// or an empty string when none does.
		List<Long> memberLongs = new ArrayList<>();
		if (chatClient != null) {
			Channels channels = chatClient.getChannels();

			if (channels != null) {
				List<Channel> subscribedChannels = channels.getSubscribedChannels();
				if (subscribedChannels != null && subscribedChannels.size() > 0) {
					for (Channel channel : subscribedChannels) {
						if (channel != null) {
							try {
								memberLongs = getMemberIdentitiesChannelAttribute(channel);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							channel.getMembers();
							// The cast to long makes the boxed value a Long; a boxed Integer would
							// never equal the Long elements of the list.
							if (memberLongs.contains((long) memberId)) {
								String channelSid = channel.getSid();
								Timber.d("Returning joined channel id in getNewlyJoinedChannelId messaging impl:" + channelSid);
								return channelSid;
							}
						}
					}
				}
			}
		}
		Timber.d("Returning joined channel id in getNewlyJoinedChannelId messaging impl:");
		return "";
	}

	@Override
	public void addChatSyncCompletedListener(ChatSyncCompletedListener listener) {
		// A listener is not checked for duplicates when added; remove takes out one occurrence.
		chatSyncCompletedListener.add(listener);
	}

	@Override
	public void removeChatSyncCompletedListener(ChatSyncCompletedListener listener) {
		chatSyncCompletedListener.remove(listener);
	}

	/**
	 * Page n steps back n * 50 from the count. With a count of 120, page 2 gives 120 - 100 = 20,
	 * and page 0 returns the count unchanged.
	 */
	private int getLasMessageIndexBasedOnPage(int pageNumber, int previousLastMessageOrderedIndex) {
		int twilioPage = pageNumber;
		if (twilioPage != 0) {
			//we are on a different page go back in comparison to the last ordered index
			return previousLastMessageOrderedIndex - (twilioPage * 50);
		} else {
			return previousLastMessageOrderedIndex;
		}
	}

	@Override
	public Maybe<ConversationMessage> getMessage2(long messageId) {
		return null;
	}

	@Override
	public Flowable<List<ConversationMessage>> getMessages2(long threadId, int page) {
		return null;
	}

	@Override
	public Flowable<Thread> getThread2(long threadId) {
		return null;
	}

	@Override
	public Flowable<ConversationThreadData> getThreadData2(long threadId) {
		return null;
	}

	@Override
	public Maybe<List<ConversationUser>> getThreadUsers2(long threadId) {
		return null;
	}

	@Override
	public Flowable<Long> getThreadsCount2(boolean filterArchived, boolean filterUnread) {
		return null;
	}

	@Override
	public Single<Boolean> markMessageAsRead2(long threadId, long messageId) {
		return null;
	}

	@Override
	public Single<Long[]> resendAttachment2(long messageId, File attachment, List<Long> recipientIds, long threadId) {
		return null;
	}

	@Override
	public Single<Long[]> resendMessage2(long messageId, String message, List<Long> recipientIds, long threadId) {
		return null;
	}

	@Override
	public Single<Long[]> sendAttachment2(File attachment, List<Long> recipientIds, long threadId) {
		return null;
	}

	@Override
	public Single<Long[]> sendMessage2(String message, List<Long> recipientIds, long threadId) {
		return null;
	}


	/**
	 * Static, like SyncThreadsTask; it runs updateChannels in the background after a channel
	 * update.
	 */
	private static class SyncChannelsTask extends AsyncTask<Void, Void, Boolean> {
		private final MessageThreadsSync messageThreadsSync;

		public SyncChannelsTask(MessageThreadsSync messageThreadsSync) {
			this.messageThreadsSync = messageThreadsSync;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return messageThreadsSync.updateChannels();
		}
	}



	/**
	 * An inner class so that it can reach userManager, radioApi, chatClient and context. The token
	 * fetched in doInBackground is kept in a field for onPostExecute on the main thread.
	 */
	private class GetTwilioTokenAsyncTask extends AsyncTask<String, Void, String> {

		private TwilioToken twilioToken;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			// Authentication Attempt
			String accessToken = userManager.getAccessToken();

			// No access token means no request and a null result.
			if (accessToken == null) {
				return null;
			}

			try {
				Response<TwilioToken> tokenResponse = radioApi.getTwilioToken(getAuthorizationHeaderValue(accessToken)).execute();

				if (tokenResponse.isSuccessful()) {
					twilioToken = tokenResponse.body();

					return twilioToken.getTwilioToken();

				}
			} catch (Exception exception) {
				Timber.d("Unable to get twilio token");
			}

			return null;
		}

		@Override
		protected void onPostExecute(String token) {
			super.onPostExecute(token);

			// If a client exists and a token was fetched, the token is updated in place. Otherwise
			// createClient runs, and when the token is null it fetches one itself.
			if (chatClient != null && twilioToken != null) {
				chatClient.updateToken(twilioToken.getTwilioToken(), new StatusListener() {
					@Override
					public void onSuccess() {
						Timber.d("Twilio token updated successfully");
					}

					@Override
					public void onError(ErrorInfo errorInfo) {
						Timber.d("Twilio token NOT updated successfully");
					}
				});
			} else {
				// no usable chat client, so create one with the fetched token
				if (context != null && context.getApplicationContext() != null) {
					// The application context is passed, so the new client does not hold the
					// context it was given.
					createClient(context.getApplicationContext(), twilioToken);
				}
			}
		}
	}


	/**
	 * Runs the same legacy threadId-to-channel lookup as getTwilioThreadIdBasedOnLegacyThreadId in
	 * the background and returns the channel SID or null. Only the first threadId argument is
	 * used.
	 */
	private class GetTwilioChannelIdBasedOnLegacyThreadId extends AsyncTask<Long, Void, String> {

		String channelId;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Long... threadId) {
			try {
				if (chatClient != null) {
					if (channelsListSorted != null && channelsListSorted.size() > 0) {
						for (Channel channel : channelsListSorted) {
							long resultThreadId = getThreadIdChannelAttribute(channel);
							if (threadId[0] == resultThreadId) {
								channelId = channel.getSid();
								return channelId;
							}
						}
					} else {
						// If the cache is empty it is filled here from the background thread,
						// using the same sort as getChannels.
						channelsListSorted = chatClient.getChannels().getSubscribedChannelsSortedBy(Channels.SortCriterion.LAST_MESSAGE, Channels.SortOrder.DESCENDING);
						if (channelsListSorted != null && channelsListSorted.size() > 0) {
							for (Channel channel : channelsListSorted) {
								long resultThreadId = getThreadIdChannelAttribute(channel);
								if (threadId[0] == resultThreadId) {
									channelId = channel.getSid();
									return channelId;
								}
							}
						}
					}
				}
				// Reached when no channel matched; channelId is still null unless an earlier match
				// set it.
				return channelId;
			} catch (Exception e) {
				Timber.d("Error getting channelId based on legacy threadId");
			}

			return null;
		}

		@Override
		protected void onPostExecute(String channelId) {
			super.onPostExecute(channelId);
		}
	}
}
