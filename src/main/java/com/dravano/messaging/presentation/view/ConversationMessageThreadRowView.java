package com.dravano.messaging.presentation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.twilio.chat.Channel;
import com.dravano.api.citizen.model.User;
import com.dravano.messaging.Messaging;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.R;
import com.dravano.messaging.StringUtils;
import com.dravano.messaging.model.ConversationMessageFile;
import com.dravano.messaging.model.ConversationThread;
import com.dravano.messaging.model.ConversationThreadData;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.TwilioChannelsData;
import com.dravano.profileview.ProfileView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * View representing a Single Row in a Conversation Threads List.
 */
@SuppressWarnings("deprecation")
public class ConversationMessageThreadRowView extends RelativeLayout {
    /**
     * Container from the inflated layout; getRootView returns it instead of the real hierarchy
     * root.
     */
    private View rootView;
    private ProfileView profileView;
    private TextView title;
    private TextView messageText;
    private int defaultBodyTextColor;
    private TextView timeStamp;
    private View messageIndicator;
    private View lockedIndicator;
    private View onlineIndicator;
    /**
     * Stays null unless the one-argument constructor ran, and isReadChannel treats a null value as
     * "read".
     */
    @Inject Messaging messaging;

    /**
     * Injection runs only here and only after init has finished through the chained constructors,
     * so messaging is still null inside init.
     */
    public ConversationMessageThreadRowView(Context context) {
        this(context, null);
        MessagingComponent.Injector.getComponent().inject(this);
    }

    public ConversationMessageThreadRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationMessageThreadRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.wm_row_thread, this);
        rootView = findViewById(R.id.message_container);
        profileView = findViewById(R.id.profile_view);
        title = findViewById(R.id.title);
        messageText = findViewById(R.id.message);
        timeStamp = findViewById(R.id.time_stamp);
        messageIndicator = findViewById(R.id.message_indicator);
        lockedIndicator = findViewById(R.id.message_locked);
        onlineIndicator = findViewById(R.id.online_indicator);
        // Captured once, before any setTextColor call, so each bind can restore the layout's own
        // body colour.
        defaultBodyTextColor = messageText.getCurrentTextColor();
    }

    /**
     * Binds a legacy thread. Null data leaves the row as it was. The user list must be non-null
     * because getSender iterates it, and the thread must be non-null whenever the flags below are
     * read.
     */
    public void setConversationMessage(long myUserId, ConversationThreadData conversationThreadData) {
        if (conversationThreadData != null) {
            // First participant who is not the current user, or null when every participant is the
            // current user.
            ConversationUser sender = getSender(myUserId, conversationThreadData.getConversationUsers());
            profileView.setDisplayName(getDisplayName(sender));
            profileView.setProfileImageUrl(sender == null ? null : sender.getPictureUrl());
            displayRecipients(myUserId, conversationThreadData.getConversationUsers());

            // TEXT gives the raw body, FILE gives the formatted file name (or "" without one), and
            // any other type gives "". With no typed message, a thread flagged with removed
            // messages gets the "no messages" text.
            String body = null;
            if (conversationThreadData.getConversationMessage() != null
                && conversationThreadData.getConversationMessage().getMessageType() != null) {

                // Determine body
                if (conversationThreadData.getConversationMessage().getMessageType() != null) {
                    switch (conversationThreadData.getConversationMessage().getMessageType()) {
                        case TEXT:
                            body = conversationThreadData.getConversationMessage().getBody();
                            break;

                        case FILE:
                            ConversationMessageFile conversationMessageFile =
                                conversationThreadData.getConversationMessage().getConversationMessageFile();
                            if (conversationMessageFile != null && conversationMessageFile.getName() != null) {
                                body = getContext().getString(R.string.wm_inbox_message_body_file,
                                                              conversationMessageFile.getName());
                            } else {
                                body = "";
                            }
                            break;
                        default:
                            body = "";
                            break;
                    }
                } else {
                    body = "";
                }
            } else if (conversationThreadData.getConversationThread().isHasRemovedMessages()) {
                body = getContext().getString(R.string.wm_message_threads_no_messages);
            } else {
                body = "";
            }

            // Resets the body colour; displayAsLocked or displayAsUnlocked below may override it
            // again.
            messageText.setTextColor(defaultBodyTextColor);

            // Stays "" when the current user sent the last message. displayAsRead treats an empty
            // value as "last message was mine".
            String datePostfix = "";
            // A sender id of -1 is treated as "no sender", and then only the removed-messages
            // branch can update the row.
            if (conversationThreadData.getConversationMessage() != null &&
                    conversationThreadData.getConversationMessage().getSenderId() != -1) {
                if (myUserId == conversationThreadData.getConversationMessage().getSenderId()) {
                    // Wraps the body in the "you sent" format string. The next check is the exact
                    // opposite, so datePostfix keeps "".
                    body = getContext().getString(R.string.wm_inbox_last_sent_message_body, body);
                }
                if (myUserId != conversationThreadData.getConversationMessage().getSenderId()) {
                    // Can still be "" for another sender when their FILE message has no name,
                    // which then also hides the indicator for DECLINED or INVITED senders.
                    datePostfix = body;
                }
                if(body != null) {
                    messageText.setText(body);
                }

                // Set any additional display attributes
                if (conversationThreadData.getConversationThread().isLocked()) {
                    displayAsLocked();
                } else {
                    displayAsUnlocked();
                    // displayAsRead dereferences sender, so this path needs a participant other
                    // than the current user.
                    displayAsRead(conversationThreadData.getConversationThread(), sender, datePostfix);
                }

                // Display timestamp and set any additional display attributes
                CharSequence timestamp = formatPostedDate(conversationThreadData.getConversationMessage().getTimestamp());
                timeStamp.setText(timestamp);
            } else if (conversationThreadData.getConversationThread().isHasRemovedMessages()) {
                String messageText = getContext().getString(R.string.wm_message_threads_no_messages);
                this.messageText.setText(messageText);
                messageIndicator.setVisibility(View.GONE);
                timeStamp.setVisibility(View.GONE);
                boolean isLocked = conversationThreadData.getConversationThread().isLocked();
                if (isLocked) {
                    lockedIndicator.setVisibility(View.VISIBLE);
                } else {
                    lockedIndicator.setVisibility(View.GONE);
                }
                onlineIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a Twilio-backed thread. A null user list returns before anything is set, so the row
     * keeps its previous contents.
     */
    public void setChannelItemData(long myUserId, TwilioChannelsData.TwilioConversationThreadData conversationThreadData) {
        if (conversationThreadData != null) {
            if (conversationThreadData.getConversationUsers() == null) {
                return;
            }
            User sender = getTwilioSender(myUserId, conversationThreadData.getConversationUsers());
            profileView.setDisplayName(getTwilioDisplayName(sender));
            profileView.setProfileImageUrl(sender == null ? null : sender.getProfileImageUrl());
            displayTwilioRecipients(myUserId, conversationThreadData.getConversationUsers());

            String body = null;
            if (conversationThreadData.getConversationMessage() != null
                && conversationThreadData.getConversationMessage().getType() != null) {

                // Determine body
                if (conversationThreadData.getConversationMessage().getType() != null) {
                    switch (conversationThreadData.getConversationMessage().getType()) {
                        case TEXT:
                            body = conversationThreadData.getConversationMessage().getMessageBody();
                            break;

                        // Prefers the media file name and falls back to the media SID. Without
                        // media the file string is formatted with "".
                        case MEDIA:
                            com.twilio.chat.Message twilioMessage = conversationThreadData.getConversationMessage();
                            String twilioFileName = "";
                            if (twilioMessage != null && twilioMessage.getMedia() != null) {
                                String fileName = twilioMessage.getMedia().getFileName();
                                if (fileName != null && !fileName.isEmpty() && !fileName.equals("")) {
                                    twilioFileName = fileName;
                                } else {
                                    twilioFileName = twilioMessage.getMedia().getSid();
                                }
                            }
                            body = getContext().getString(R.string.wm_inbox_message_body_file, twilioFileName);
                            break;
                        default:
                            body = getContext().getString(R.string.ellipsis);
                            break;
                    }
                } else {
                    body = "";
                }
            } else if(conversationThreadData.getConversationMessage() != null &&
                      (conversationThreadData.getConversationMessage().getMessageBody() !=  null ||
                       conversationThreadData.getConversationMessage().getType() != com.twilio.chat.Message.Type.TEXT)) {
                body = "";
            } else {
                body = getContext().getString(R.string.ellipsis);
            }

            messageText.setTextColor(defaultBodyTextColor);

            String datePostfix = null;
            if (conversationThreadData.getConversationMessage() != null
                && conversationThreadData.getConversationMessage().getSid() != ""
                && conversationThreadData.getConversationMessage().getMember() != null) {
                // Twilio identities are strings, so the numeric id is compared as text, e.g. 42
                // against "42".
                if (String.valueOf(myUserId).equals(conversationThreadData.getConversationMessage().getMember().getIdentity())) {
                    body = getContext().getString(R.string.wm_inbox_last_sent_message_body, body);
                }
                if(!String.valueOf(myUserId).equals(conversationThreadData.getConversationMessage().getMember().getIdentity())) {
                    datePostfix = body;
                }

                if (body != null) {
                    messageText.setText(body);
                }

                displayAsUnlocked();
                // Unread state comes from the current chat user's attributes, not from the thread
                // data.
                displayChannelAsRead(conversationThreadData.getTwilioChannel(), myUserId);
                CharSequence timestamp = formatPostedDate(conversationThreadData.getConversationMessage().getDateCreatedAsDate());
                timeStamp.setText(timestamp);
            } else if (conversationThreadData.getConversationMessage() == null ||
                        (conversationThreadData.getConversationMessage().getMessageBody() ==  null &&
                         conversationThreadData.getConversationMessage().getType() == com.twilio.chat.Message.Type.TEXT)) {
                if (body != null) {
                    messageText.setText(body);
                    timeStamp.setText("");
                }
            }
        }
    }

    public void setOnline(boolean isOnline) {
        // Only this method shows the online indicator; the removed-messages path in
        // setConversationMessage hides it.
        onlineIndicator.setVisibility(isOnline ? VISIBLE : GONE);
    }

    /**
     * Populate all the recipients of the conversation (not including current user)
     */
    void displayRecipients(long userId, List<ConversationUser> conversationUsers) {
        if (conversationUsers != null && !conversationUsers.isEmpty()) {
            StringBuilder nameList = new StringBuilder();

            for (ConversationUser conversationUser : conversationUsers) {
                if (conversationUser.getUserId() != userId) {
                    if (nameList.length() != 0) {
                        nameList.append(", ");
                    }
                    nameList.append(conversationUser.getDisplayName());
                }
            }

            title.setText(nameList.toString());
        }
    }

  /**
   * Same joining as displayRecipients, but null entries are skipped and names come from
   * getTwilioDisplayName.
   */
  void displayTwilioRecipients(long userId, List<User> conversationUsers) {
    if (conversationUsers != null && !conversationUsers.isEmpty()) {
      StringBuilder nameList = new StringBuilder();

      for (User conversationUser : conversationUsers) {
        if (conversationUser == null) {
          continue;
        }
        if (conversationUser.getId() != userId) {
          if (nameList.length() != 0) {
            nameList.append(", ");
          }
          nameList.append(getTwilioDisplayName(conversationUser));
        }
      }

      title.setText(nameList.toString());
    }
  }

    /**
     * Set UI indicators/styles for locking
     */
    void displayAsLocked() {
        lockedIndicator.setVisibility(VISIBLE);
        messageIndicator.setVisibility(GONE);

        int textColor = getResources().getColor(R.color.text_secondary);
        title.setTextColor(textColor);
        messageText.setTextColor(textColor);
        timeStamp.setTextColor(textColor);
    }


    /**
     * Set UI indicators/styles for unlocking
     */
    void displayAsUnlocked() {
        lockedIndicator.setVisibility(GONE);

        title.setTextColor(getResources().getColor(R.color.text_primary));
        messageText.setTextColor(getResources().getColor(R.color.text_secondary));
        timeStamp.setTextColor(getResources().getColor(R.color.text_tertiary));
    }

    /**
     * Set UI indicators/styles for read
     */
    void displayAsRead(ConversationThread conversationThread, ConversationUser sender, String datePostfix) {
        if (conversationThread.isRead()) {
          messageIndicator.setVisibility(GONE);
        } else {
          if (sender.getStatus().equals("DECLINED") &&
                  datePostfix.isEmpty()) {
            messageIndicator.setVisibility(GONE);
          } else if (sender.getStatus().equals("INVITED") && datePostfix.isEmpty()) {
            messageIndicator.setVisibility(GONE);
          } else {
            messageIndicator.setVisibility(VISIBLE);
          }
        }
    }

    /**
     * Set UI indicators/styles for read
     */
    void displayChannelAsRead(Channel channel, long myUserId) {
        try {
            if (!isReadChannel(channel, myUserId)) {
                messageIndicator.setVisibility(VISIBLE);
            } else {
                messageIndicator.setVisibility(GONE);
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when this channel's SID is listed in the user's "unreadChannels"
     * attribute. A null channel or client, a missing or empty array, or a parse error all count as
     * read.
     */
    boolean isReadChannel(Channel channel, long myUserId) throws JSONException {
        if (channel != null) {
            if (messaging != null && messaging.getChatClient() != null
                    && messaging.getChatClient().getUsers() != null
                    && messaging.getChatClient().getUsers().getMyUser() != null) {
                JSONObject attributes = messaging.getChatClient().getUsers().getMyUser().getAttributes().getJSONObject();

                if (attributes != null) {
                    try {
                        if (attributes.has("unreadChannels")) {
                            JSONArray unreadChannels = attributes.getJSONArray("unreadChannels");
                            if (unreadChannels.length() != 0) {
                                int tmpSize = unreadChannels.length();
                                List<String> jsonAsList = new ArrayList<String>(tmpSize);
                                for (int i = 0; i < tmpSize; i++){
                                    jsonAsList.add(unreadChannels.getString(i));
                                }
                                if (jsonAsList.contains(channel.getSid())) {
                                    return false;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Timber.d("Unable to get hasNewMessages attribute");
                    }
                }
            }
        }
        return true;
    }

    /**
     * Formats the date relative to the current moment.
     */
    CharSequence formatPostedDate(Date postDate) {
        return StringUtils.formatConversationThreadsTime(getContext(), postDate, new Date());
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Nullable
    ConversationUser getSender(long myUserId, @NonNull List<ConversationUser> conversationUsers) {
        for (ConversationUser sender : conversationUsers) {
            if (sender.getUserId() != myUserId) {
                return sender;
            }
        }
        return null;
    }

    @Nullable
    User getTwilioSender(long myUserId, List<User> conversationUsers) {
        if (conversationUsers != null) {
            for (User sender : conversationUsers) {
                if (sender != null && sender.getId() != myUserId) {
                    return sender;
                }
            }
        }
        return null;
    }

    /**
     * Returns the sender's display name, or an empty string when there is none.
     */
    @NonNull
    String getDisplayName(@Nullable ConversationUser sender) {
        if (sender == null) {
            return "";
        }

        String displayName = sender.getDisplayName();
        if (TextUtils.isEmpty(displayName)) {
            displayName = "";
        }

        return displayName;
    }

    /**
     * Returns "First L." when both first and last names are non-empty (e.g. "Jane", "Smith" give
     * "Jane S."), otherwise the user name, which may itself be null.
     */
    @NonNull
    String getTwilioDisplayName(@Nullable User user) {
        if (user == null) {
            return "";
        }

        String userName = user.getUserName();
        String fullName = "";
        if (user.getFirstName() != null && !user.getFirstName().isEmpty()
                && user.getLastName() != null && !user.getLastName().isEmpty()) {
            String firstName = user.getFirstName();
            String lastInitial = user.getLastName().substring(0, 1) + ".";
            fullName = firstName + " " + lastInitial;
        }
        String displayName;
        if (TextUtils.isEmpty(fullName)) {
            displayName = userName;
        } else {
            displayName = fullName;
        }

        return displayName;
    }
}
