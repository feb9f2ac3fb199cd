/*
 * Shows one chat channel as a bottom-anchored message list with a text input, an attachment picker
 * and typing and online indicators. It is the view half of a presenter that a Loader supplies,
 * which onResume attaches and onPause detaches. The channel is found in one of three ways: from a
 * thread id, from a legacy id resolved asynchronously, or by scanning synced channels for the
 * first requested user id. A ChannelListener on that channel feeds new messages, typing and sync
 * status into the list, while user actions go to the presenter, which answers through the
 * MessageThreadContract.View methods here. Attachments go from a permission-checked menu choice
 * through a system picker or the camera, back through onActivityResult to the presenter, then to a
 * confirm dialog that sends savedFile.
 */
package com.dravano.messaging.presentation.thread;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Member;
import com.twilio.chat.Message;
import com.dravano.api.citizen.model.User;
import com.dravano.api.messaging.util.FileUtils;
import com.dravano.messaging.Constants;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.MessagingRealTime;
import com.dravano.messaging.R;
import com.dravano.messaging.events.ChannelLeftEvent;
import com.dravano.messaging.events.ClickedOtherTutorsEvent;
import com.dravano.messaging.events.DownloadTwilioAttachmentRequest;
import com.dravano.messaging.events.GotoBillingEvent;
import com.dravano.messaging.events.OpenMessageThreadsEvent;
import com.dravano.messaging.events.OpenTutorSearchEvent;
import com.dravano.messaging.events.ScheduleLessonRequest;
import com.dravano.messaging.events.SendLessonRequestEvent;
import com.dravano.messaging.file.downloader.TwilioAttachmentsDownloader;
import com.dravano.messaging.listeners.ChannelCallback;
import com.dravano.messaging.listeners.ChatSyncCompletedListener;
import com.dravano.messaging.model.GenericMessage;
import com.dravano.messaging.model.LessonRequest;
import com.dravano.messaging.presentation.BaseFragment;
import com.dravano.messaging.presentation.CameraUtils;
import com.dravano.messaging.presentation.Utilities;
import com.dravano.messaging.presentation.adapter.TwilioMessagesChannelAdapter;
import com.dravano.messaging.presentation.loader.MessageThreadPresenterLoader;
import com.dravano.messaging.presentation.view.AddBillingView;
import com.dravano.messaging.presentation.view.ViewUtilities;
import com.dravano.messaging.utils.FileInAppUtils;
import com.dravano.recycler.EmptyRecyclerViewMonitor;
import com.dravano.recycler.ListPager;
import com.dravano.recycler.SpacesItemDecoration;
import com.dravano.recycler.DravanoPagingAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

@RuntimePermissions
public class MessageThreadFragment extends BaseFragment implements MessageThreadContract.View,
        LoaderManager.LoaderCallbacks<MessageThreadContract.Presenter>,
        AddBillingView.OnAddPaymentClickListener, ChatSyncCompletedListener {

    /**
     * Prefix test used only on the gallery and camera path of showConfirmAttachment; any MIME type
     * that does not start with it is rejected as unsupported.
     */
    static final String MIME_TYPE_IMAGE_PREFIX = "image/";
    /**
     * Loader id passed to initLoader. Reusing the same id lets the LoaderManager hand back an
     * existing presenter loader instead of building a new one.
     */
    static final int LOADER_PRESENTER = 1;

    /**
     * Request codes matched in onActivityResult; each picker path depends on its code being
     * distinct from the other two.
     */
    static final int REQUEST_ATTACHMENT_FROM_GALLERY = 18;
    static final int REQUEST_ATTACHMENT_FROM_CAMERA = 16;
    static final int REQUEST_ATTACHMENT_NON_FILE_IMAGE = 20;
    /**
     * Argument keys read in onCreateView only on first creation. Each factory method writes
     * exactly one of the three id keys plus ARGS_BLOCK_INVITED, so the other id keys read back as
     * null or the -1 default.
     */
    static final String ARGS_THREAD_ID = "thread_id";
    static final String ARGS_LEGACY_THREAD_ID = "legacy_thread_id";
    static final String ARGS_USER_IDS = "user_ids";
    static final String ARGS_BLOCK_INVITED = "block_invited";
    /**
     * Saved-state keys. Several share their string values with the ARGS_ keys but are written to
     * and read from the instance-state bundle, never the arguments.
     */
    private static final String OUT_THREAD_ID = "thread_id";
    private static final String OUT_USERS = "message_users";
    private static final String OUT_USER_IDS = "user_ids";
    private static final String OUT_DOWNLOAD_REQUEST = "download_request";
    private static final String OUT_SAVED_FILE = "saved_file";
    private static final String OUT_ARCHIVED = "archived";
    private static final String OUT_LOCKED = "locked";
    private static final String OUT_SHOW_GO_TO_PROFILE = "show_go_to_profile";
    private static final String OUT_MESSAGING_ONLINE = "messaging_is_online";
    private static final String OUT_BLOCK_INVITED = "block_invited";

    /**
     * Minimum gap in milliseconds between presenter.setUserTyping(true) calls while
     * tutorTypingLastSet holds a timestamp.
     */
    static final long TEXT_TYPING_THROTTLE = 1000;     // 1 second
    /**
     * Delay in milliseconds after the last setUserTyping(true) before tutorTypingTask reports
     * typing as ended.
     */
    static final long TEXT_TYPING_TIMEOUT = 6000;
    
    /**
     * Filled by the injector call in onCreate, so it is available before any download request can
     * arrive; used only by downloadLastRequest.
     */
    @Inject
    TwilioAttachmentsDownloader attachmentsDownloader;

    /**
     * Time of the last typing start recorded by setUserTyping, or -1 when typing is off; the text
     * watcher throttles against it.
     */
    private long tutorTypingLastSet = -1;

    private View bottomSection;
    private AddBillingView billingReqSection;
    private MessageThreadConnectionTextView connectionNoticeView;
    private View inputSection;
    private EmptyRecyclerViewMonitor emptyMonitor;
    private View errorView;
    private ListPager listPager;
    private ImageView sendMessage;
    private ImageView addAttachment;
    private EditText messageInput;
    private TextView newMessageNotice;
    private RecyclerView recyclerView;
    private View lockedView;
    private TwilioMessagesChannelAdapter adapter;
    private DravanoPagingAdapter parentAdapter;
    /**
     * Download waiting for the storage permission. It is kept in saved state so that a request
     * made before a permission prompt survives recreation, and cleared once downloadLastRequest
     * starts it.
     */
    private DownloadTwilioAttachmentRequest downloadAttachmentRequest;
    private Toolbar toolbar;
    /**
     * File picked from the gallery or document picker, or the target file the camera writes into.
     * It survives recreation through saved state, and each confirm-dialog button handler nulls it
     * after use.
     */
    private File savedFile;
    /**
     * Last URI picked through the non-image picker; showPostMessageEvents checks it to decide
     * whether the cache is cleared.
     */
    private Uri uriAttachNonImage;

    /**
     * Null until onLoadFinished delivers the presenter and again after onLoaderReset. Callbacks
     * that can run outside that window check it before use.
     */
    @Nullable
    private MessageThreadContract.Presenter presenter;

    private List<User> users;
    private String threadId;
    private long legacyThreadId;
    /**
     * Only the first entry is used when searching channels for a member in onCreateView.
     */
    private long[] userIds;
    private boolean hasRemovedMessages;
    private boolean blockInvited;
    private boolean locked;

    /**
     * Indicates if the archive menu option should be displayed.
     */
    private boolean showArchiveOptions;

    /**
     * Indicates the archived state of the thread being displayed.
     */
    private boolean archived;

    /**
     * Last online state applied to the toolbar. It is saved and re-applied in onActivityCreated,
     * because the toolbar subtitle is not restored with the fragment.
     */
    private boolean messagingOnline;

    /**
     * Flag to indicate that the contextual student thread 'visit profile' option should be
     * included in the menu
     */
    private boolean showGotoProfile;
    /**
     * Channel that channelListener is attached to; null while channels are not yet loaded or no
     * channel matched.
     */
    private Channel currentChannel;
    private ChatClient chatClient;
    /**
     * Set once channelListener is attached in onCreateView, the legacy callback or
     * onSyncChannelsCompleted. Later retry paths check it so they do not attach a second time.
     */
    private boolean listenerAdded;
    /**
     * Set to true when channelListener sees the channel reach SynchronizationStatus.ALL.
     */
    private boolean syncStatus;
    /**
     * Total message count last returned by getMessagesCount; it is passed to showNewMessage as the
     * pager maximum.
     */
    long messageCount;
    /**
     * Unique name of currentChannel, which the leave and mark-as-read presenter calls take; null
     * until a channel is found.
     */
    private String currentChannelName;

    /**
     * Opens the thread whose channel sid is already known.
     */
    public static MessageThreadFragment newInstanceByThreadId(String threadId, boolean blockInvited) {
        Bundle args = new Bundle(1);
        args.putString(ARGS_THREAD_ID, threadId);
        args.putBoolean(ARGS_BLOCK_INVITED, blockInvited);

        MessageThreadFragment fragment = new MessageThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The boxed Long is unboxed by putLong, so a null legacyThreadId throws NullPointerException
     * here. onCreateView treats only values above zero as a legacy id.
     */
    public static MessageThreadFragment newInstanceByLegacyThreadId(Long legacyThreadId, boolean blockInvited) {
        Bundle args = new Bundle(1);
        args.putLong(ARGS_LEGACY_THREAD_ID, legacyThreadId);
        args.putBoolean(ARGS_BLOCK_INVITED, blockInvited);

        MessageThreadFragment fragment = new MessageThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps the single id in an array so it takes the same path as newInstanceByUserIds.
     */
    public static MessageThreadFragment newInstanceByUserId(long userId, boolean blockInvited) {
        long [] userIds = {userId};
        Bundle args = new Bundle(1);
        args.putLongArray(ARGS_USER_IDS, userIds);
        args.putBoolean(ARGS_BLOCK_INVITED, blockInvited);

        MessageThreadFragment fragment = new MessageThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only userIds[0] is used when matching a channel, and only if it is greater than zero.
     */
    public static MessageThreadFragment newInstanceByUserIds( long[] userIds, boolean blockInvited) {
        Bundle args = new Bundle(1);
        args.putLongArray(ARGS_USER_IDS, userIds);
        args.putBoolean(ARGS_BLOCK_INVITED, blockInvited);

        MessageThreadFragment fragment = new MessageThreadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the flags saved in onSaveInstanceState. blockInvited falls back to true when
     * absent, the same default as the argument read in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the bus registration below, because a download event handled
        // by the subscriber uses attachmentsDownloader.
        MessagingComponent.Injector.getComponent().inject(this);

        if (savedInstanceState != null) {
            archived = savedInstanceState.getBoolean(OUT_ARCHIVED, false);
            locked = savedInstanceState.getBoolean(OUT_LOCKED, false);
            threadId = savedInstanceState.getString(OUT_THREAD_ID);
            userIds = savedInstanceState.getLongArray(OUT_USER_IDS);
            showGotoProfile = savedInstanceState.getBoolean(OUT_SHOW_GO_TO_PROFILE, false);
            messagingOnline = savedInstanceState.getBoolean(OUT_MESSAGING_ONLINE, false);
            blockInvited = savedInstanceState.getBoolean(OUT_BLOCK_INVITED, true);
        }

        // The subscriber object stays registered until onDestroy, so its handlers can run while no
        // view exists between onDestroyView and onDestroy.
        getBus().register(eventBus);

    }

    /**
     * Builds the views and the adapter, then tries up to three ways to find the channel: by
     * threadId, by the legacy id and by member. Each path that finds a channel attaches
     * channelListener, records currentChannelName and sets listenerAdded. When channels are not
     * synced yet, lookups return null and onResume or onSyncChannelsCompleted try again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wm_fragment_message_thread, container, false);

        View contentContainer = view.findViewById(R.id.content_container);
        View loadingContainer = view.findViewById(R.id.loading_container);
        errorView = view.findViewById(R.id.error);
        recyclerView = (RecyclerView) view.findViewById(R.id.message_list);
        messageInput = (EditText) view.findViewById(R.id.new_message);
        lockedView = view.findViewById(R.id.thread_locked);
        newMessageNotice = (TextView) view.findViewById(R.id.new_message_notice);
        bottomSection = view.findViewById(R.id.bottom);
        inputSection = view.findViewById(R.id.message_input);
        billingReqSection = (AddBillingView) view.findViewById(R.id.billing_req);
        billingReqSection.setOnAddPaymentClickListener(this);
        connectionNoticeView = (MessageThreadConnectionTextView)  view.findViewById(R.id.connection_notice);

        sendMessage = (ImageView) view.findViewById(R.id.send_message);
        addAttachment = (ImageView) view.findViewById(R.id.add_attachment);

        ViewUtilities.tintImageViewByColorStateList(sendMessage, R.color.wm_btn_send_message);
        ViewUtilities.tintImageViewByColorStateList(addAttachment, R.color.wm_btn_add_attachment);

        sendMessage.setOnClickListener(onSendMessageClick);
        addAttachment.setOnClickListener(onAddAttachment);
        newMessageNotice.setOnClickListener(newMessageNoticeClick);

        // The pager calls pagingListener when the scroll comes within the configured offset of the
        // last loaded item, unless skipping is on.
        listPager = new ListPager.Builder()
                .setRecyclerView(recyclerView)
                .setPagingListener(pagingListener)
                .setPagingOffsetTrigger(getResources().getInteger(R.integer.wm_default_page_load_offset))
                .create();

        // A first creation reads the ids from the arguments. A recreation reads them from saved
        // state along with users, the pending download and savedFile. legacyThreadId is not saved,
        // so after recreation it keeps the field default 0 and the legacy lookup below is skipped
        // in favour of the saved threadId.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            threadId = args.getString(ARGS_THREAD_ID);
            // Defaults to -1 when the fragment was not opened by legacy id; lookups require a
            // value above zero.
            legacyThreadId = args.getLong(ARGS_LEGACY_THREAD_ID, -1);
            userIds = args.getLongArray(ARGS_USER_IDS);
            blockInvited = args.getBoolean(ARGS_BLOCK_INVITED, true);
            adapter = new TwilioMessagesChannelAdapter(getActivity(), threadId, false);
        } else {
            threadId = savedInstanceState.getString(OUT_THREAD_ID);
            userIds = savedInstanceState.getLongArray(OUT_USER_IDS);
            // users was stored as a Serializable list; it is null when no page had been shown
            // before the state was saved.
            users = (List<User>) savedInstanceState.getSerializable(OUT_USERS);
            adapter = new TwilioMessagesChannelAdapter(getActivity(), threadId, false);
            adapter.addUsers(users);
            downloadAttachmentRequest = (DownloadTwilioAttachmentRequest) savedInstanceState.getSerializable(OUT_DOWNLOAD_REQUEST);
            savedFile = (File) savedInstanceState.getSerializable(OUT_SAVED_FILE);
        }

        // The RecyclerView gets this wrapper, while emptyMonitor below watches the inner message
        // adapter.
        parentAdapter = new DravanoPagingAdapter(getActivity(), adapter);
        adapter.addMessageClickListener(onMessageSelected);

        // Reverse layout puts position 0 at the bottom of the screen, which is where every
        // scrollToPosition(0) call in this class lands. It is also why the scroll listener treats
        // low positions as the beginning of the list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(parentAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.wm_message_item_decorator_height)));
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(20);

        View emptyView = view.findViewById(R.id.empty);

        // Switches among the content, empty and loading containers from the inner adapter's
        // contents and the flag passed by showLoading.
        emptyMonitor = new EmptyRecyclerViewMonitor.Builder()
                .setContentView(contentContainer)
                .setEmptyView(emptyView)
                .setLoadingView(loadingContainer)
                .setAdapter(adapter)
                .create();

        // Paging stays off until showMessages delivers the first page, so no next-page request
        // starts before the initial load.
        listPager.setSkipPaging(true);

        // The attachment button is hidden when neither a camera nor a gallery intent can be
        // handled, which also hides the file option that the same popup offers.
        if (!Utilities.checkForCameraIntent(getActivity()) && !Utilities.checkForGalleryIntent(getActivity()))
            addAttachment.setVisibility(View.GONE);

        hideKeyboard();

        // Registers for onSyncChannelsCompleted; onDestroyView removes the registration.
        if (getMessaging() != null) {
            getMessaging().addChatSyncCompletedListener(this);
        }


        // isReadChannel reads the current user's attributes through this client and returns true
        // while it is null.
        if (chatClient == null && getMessaging().getChatClient() != null) {
            chatClient = getMessaging().getChatClient();
        }

        // Path one: a known thread id. If channels have not been loaded yet the lookup returns
        // null and the listener is attached later.
        if (threadId != null && !threadId.isEmpty() && !threadId.equals("")) {
            currentChannel = getCurrentChannel(threadId);
            if (currentChannel != null) {
                currentChannel.addListener(channelListener);
                currentChannelName = currentChannel.getUniqueName();
                listenerAdded = true;
            }
        }

        // Path two: the legacy id is resolved asynchronously, and the callback replaces threadId
        // with the resolved sid before looking up the channel.
        if (legacyThreadId > 0) {
            getMessaging().getTwilioThreadIdBasedOnLegacyThreadId(legacyThreadId, new ChannelCallback() {
                @Override
                public void onCallback(String tempThreadId) {
                    threadId = tempThreadId;
                    if (threadId != null && !threadId.isEmpty() && !threadId.equals("")) {
                        currentChannel = getCurrentChannel(threadId);
                        if (currentChannel != null) {
                            currentChannel.addListener(channelListener);
                            currentChannelName = currentChannel.getUniqueName();
                            listenerAdded = true;
                        }
                    }
                }
            });
        }

        // Path three: every channel whose members include userIds[0] is visited, and the listener
        // is moved to each match in turn, so the last match wins. For example, if channels A and B
        // both contain user 42, the listener goes to A, is removed from A, and ends on B with
        // threadId set to B's sid.
        if (userIds != null && userIds.length > 0 && userIds[0]>0) {
            List<Channel> channelList = getMessaging().getChannels();
            if (channelList != null) {
                for(Channel item: channelList) {
                    if (getMessaging().checkIfChannelContainsMember(item, userIds[0])) {
                        threadId = item.getSid();
                        if (threadId != null && !threadId.isEmpty() && !threadId.equals("")) {
                            if (currentChannel != null) {
                                currentChannel.removeListener(channelListener);
                            }
                            currentChannel = getCurrentChannel(threadId);
                            if (currentChannel != null) {
                                currentChannel.addListener(channelListener);
                                currentChannelName = currentChannel.getUniqueName();
                                listenerAdded = true;
                            }
                        }
                    }
                }
            }
        }
        return view;
    }


    /**
     * The toolbar belongs to the activity layout, so it can be looked up only once the activity
     * exists. The presenter arrives through onLoadFinished, and onResume calls it without a null
     * check.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar = (Toolbar)getActivity().findViewById(R.id.message_thread_toolbar);

        getLoaderManager().initLoader(LOADER_PRESENTER, null, this);

        // After recreation, re-applies the saved online state to the toolbar subtitle and
        // indicator.
        if (savedInstanceState != null) {
            setUserOnlineStatus(messagingOnline);
        }

    }

    /**
     * Hands the current ids to the presenter before attaching the view, so the presenter loads the
     * right thread. It also retries the channel lookup if channels have synced since onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume and removed in onPause, so the watcher is never registered twice.
        messageInput.addTextChangedListener(onMessageInputTextWatcher);
        sendMessage.setVisibility(TextUtils.isEmpty(messageInput.getText()) ? View.INVISIBLE : View.VISIBLE);
        Timber.d("OnResume MessageThreadFragment before setInitialData twilio");
        presenter.setInitialData(userIds, threadId, blockInvited);
        presenter.onViewAttached(this);

        if (threadId != null && !threadId.isEmpty() && !threadId.equals("")) {
            if (currentChannel == null) {
                currentChannel = getCurrentChannel(threadId);
                if (currentChannel != null && !listenerAdded) {
                    currentChannel.addListener(channelListener);
                    currentChannelName = currentChannel.getUniqueName();
                }
            }
        }
        // Paired with the removal in onPause, like the text watcher.
        recyclerView.addOnScrollListener(onRecyclerScrollListener);
    }

    /**
     * Detaches the view from the presenter first, so no presenter callback reaches the view while
     * it is paused. Typing indicators are cleared because typing-ended events may be missed while
     * paused.
     */
    @Override
    public void onPause() {
        presenter.onViewDetached();
        messageInput.removeTextChangedListener(onMessageInputTextWatcher);
        recyclerView.removeOnScrollListener(onRecyclerScrollListener);
        adapter.removeAllTypingViews();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBus().unregister(eventBus);
    }

     /**
      * Removing channelListener here stops channel callbacks from touching views that no longer
      * exist; the sync-completed listener is removed for the same reason.
      */
     @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (currentChannel != null) {
            currentChannel.removeListener(channelListener);
        }
        if (getMessaging() != null) {
            getMessaging().removeChatSyncCompletedListener(this);
        }
    }

    /**
     * The cast of users succeeds because showMessages stores a copied ArrayList, and a null list
     * is saved as null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(OUT_THREAD_ID, threadId);
        outState.putLongArray(OUT_USER_IDS, userIds);
        outState.putSerializable(OUT_USERS, (Serializable) users);
        outState.putSerializable(OUT_DOWNLOAD_REQUEST, downloadAttachmentRequest);
        outState.putSerializable(OUT_SAVED_FILE, savedFile);
        outState.putBoolean(OUT_ARCHIVED, archived);
        outState.putBoolean(OUT_LOCKED, locked);
        outState.putBoolean(OUT_SHOW_GO_TO_PROFILE, showGotoProfile);
        outState.putBoolean(OUT_MESSAGING_ONLINE, messagingOnline);
        outState.putBoolean(OUT_BLOCK_INVITED, blockInvited);
    }

    /**
     * Only the leave action is forced visible and enabled here; every other item keeps the
     * visibility set in the menu resource.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wm_menu_message_thread, menu);

        MenuItem menuItem;

        menuItem = menu.findItem(R.id.action_leave);
        menuItem.setVisible(true);
        menuItem.setEnabled(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Leave is sent only once a channel name is known; otherwise the tap is consumed with no
     * effect.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_leave) {
            if (currentChannelName != null) {
                presenter.selectedLeaveChannel(currentChannelName);
            }
            return true;
        } else if (i == R.id.action_unarchive) {
            presenter.selectedUnarchiveThread();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each RESULT_OK branch hands the resulting file to the presenter, which decides whether a
     * confirmation is shown. The boolean flag marks the document-picker path, and
     * showConfirmAttachment checks that flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ATTACHMENT_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            // The gallery branch reads data.getData() without a null check, unlike the
            // document-picker branch below.
            Uri selectedAttachmentFile = data.getData();
            savedFile = FileInAppUtils.getFile(getActivity(), selectedAttachmentFile);
            presenter.selectedAttachmentFile(savedFile, false);
        } else if (requestCode == REQUEST_ATTACHMENT_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera wrote into the savedFile chosen in showAttachFileFromCamera, which
            // survives recreation through saved state. The URI permissions granted to the camera
            // app are revoked once the photo is taken.
            Uri cameraImageUri = FileUtils.getUri(savedFile);
            CameraUtils.revokeUriPermissions(getActivity(), cameraImageUri);
            presenter.selectedAttachmentFile(savedFile, false);
        } else if (requestCode ==  REQUEST_ATTACHMENT_NON_FILE_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                Uri selectedAttachmentFile = data.getData();
                savedFile = FileInAppUtils.getFile(getActivity(), selectedAttachmentFile);
                presenter.selectedAttachmentFile(savedFile, true);
                // Remembered so that showPostMessageEvents can clear the cache after sending.
                uriAttachNonImage = selectedAttachmentFile;
            } catch (NumberFormatException ex) {
                Timber.e("Number format exception: " + ex.getMessage());
            }

        }
    }

    /**
     * Logs the outcome to analytics, then lets the permissions dispatcher run or abandon the
     * pending action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getAnalytics().trackPermissionsResults(permissions, grantResults);
        MessageThreadFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Ends the typing state before sending. Text that is empty after trimming only shows a toast.
     * The input is not cleared here; the presenter clears it through clearMessageInputField.
     */
    final View.OnClickListener onSendMessageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Timber.d("Clicked send message");
            presenter.setUserTyping(false);
            String messageText = messageInput.getText().toString().trim();
            if (TextUtils.isEmpty(messageText)) {
                Toast.makeText(getActivity(), R.string.wm_message_thread_error_empty_message_toast, Toast.LENGTH_SHORT).show();
            } else {
                getAnalytics().trackSendMessageClicked();
                presenter.sendMessage(messageText);
            }

        }
    };

    /**
     * count > 0 means characters were inserted, so deletions neither reveal the send button nor
     * start typing. While tutorTypingLastSet is -1, every insertion calls
     * presenter.setUserTyping(true). Once setUserTyping(true) has stored a time, calls pass only
     * after TEXT_TYPING_THROTTLE: with a stored time of 10000, a keystroke at 10400 is skipped and
     * one at 11000 passes.
     */
    final TextWatcher onMessageInputTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (count > 0  && sendMessage.getVisibility() != View.VISIBLE) {
                sendMessage.setVisibility(View.VISIBLE);
            }

            long timeSinceLastCall = System.currentTimeMillis() - tutorTypingLastSet;
            if (count > 0 && (tutorTypingLastSet == -1 || timeSinceLastCall >= TEXT_TYPING_THROTTLE)) {
                presenter.setUserTyping(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        // Every edit, deletions included, sends the chat SDK typing signal on the channel. If no
        // channel is known yet it tries the lookup once more and signals only when a channel is
        // found and no listener was attached before.
        @Override
        public void afterTextChanged(Editable s) {
            updateSendButtonDisplay();
            if (currentChannel != null) {
                currentChannel.typing();
            } else {
                if (threadId != null) {
                    currentChannel = getCurrentChannel(threadId);
                    if (currentChannel != null && !listenerAdded) {
                        currentChannel.addListener(channelListener);
                        currentChannelName = currentChannel.getUniqueName();

                        currentChannel.typing();
                    }
                }
            }

        }
    };

    /**
     * Acts only when the adapter reports selected as false, and passes the view type at that
     * position along with the message.
     */
    final TwilioMessagesChannelAdapter.OnMessageSelected onMessageSelected = new TwilioMessagesChannelAdapter.OnMessageSelected() {
        @Override
        public void onSelected(GenericMessage message, int position, boolean selected) {
            if (!selected) {
                presenter.onMessageClick(message, adapter.getItemViewType(position));
            }
        }
    };

    /**
     * The Handler binds to the looper of the thread that builds the fragment. The task ends typing
     * TEXT_TYPING_TIMEOUT after the last start. It checks presenter because it can fire after
     * onLoaderReset.
     */
    final Handler tutorTypingHandler = new Handler();
    final Runnable tutorTypingTask = new Runnable() {
        @Override
        public void run() {
            if (MessageThreadFragment.this.presenter != null) {
                MessageThreadFragment.this.presenter.setUserTyping(false);
            }
        }
    };

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout while the input is empty.
     */
    void updateSendButtonDisplay() {
        sendMessage.setVisibility(TextUtils.isEmpty(messageInput.getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * A null text clears the subtitle; otherwise the whole string is coloured with one span.
     */
    void setActionBarOnlineSubText(String statusText, int color) {
        if (statusText == null) {
            toolbar.setSubtitle(null);
        } else {
            Spannable spannable = new SpannableString(statusText);
            spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            toolbar.setSubtitle(spannable);
        }
    }

    /**
     * Finds the toolbar child TextView whose text equals statusText and puts the online or offline
     * indicator to the left of it. It relies on setActionBarOnlineSubText having set that subtitle
     * text first. The loop stops at the first match.
     */
    void setActionBarOnlineDrawable(String statusText, boolean isOnline) {
        if (toolbar != null && toolbar.getChildCount() > 0 && statusText != null) {
            int i = 0;
            while (i < toolbar.getChildCount()) {
                View view = toolbar.getChildAt(i);
                if (view != null && view instanceof TextView) {
                    if (statusText.equals(((TextView) view).getText().toString())) {
                        int resId = isOnline ? R.drawable.wm_message_thread_active_indicator :
                                R.drawable.wm_message_thread_inactive_indicator;
                        TextView textView = ((TextView) view);
                        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.wm_message_thread_online_indicator_padding));
                        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        break;
                    }
                }
                i++;
            }
        }
    }

    /**
     * Enabled state and visibility change together; newMessageNoticeClick checks isEnabled before
     * it acts.
     */
    public void displayNewMessageNotice(boolean show) {
        newMessageNotice.setEnabled(show);
        newMessageNotice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Paging is switched off before each page request, so further scrolling cannot queue duplicate
     * loads; showMessages or showLoading(false) switches it back on. At the end of the data both
     * adapters are marked as finished.
     */
    final ListPager.PagingListener pagingListener = new ListPager.PagingListener() {
        @Override
        public void onLoadNextPage() {
            listPager.setSkipPaging(true);
            presenter.loadNextPage();
        }

        @Override
        public void onEndOfBook() {
            adapter.setEnd(true);
            parentAdapter.setEnd(true);

        }
    };

    /**
     * Scrolls to position 0, the bottom of the reversed list, and hides the notice.
     */
    final View.OnClickListener newMessageNoticeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.isEnabled()) {
                displayNewMessageNotice(false);
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
        }
    };

    /**
     * Tutors get a different attachment menu resource. The findItem calls assume both resources
     * define the camera and gallery items, or setVisible is called on null.
     */
    final View.OnClickListener onAddAttachment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PopupMenu menu = new PopupMenu(getActivity(), addAttachment);
            MenuInflater menuInflater = menu.getMenuInflater();
            if(getUserManager().isTutor()) {
                menuInflater.inflate(R.menu.wm_menu_add_attachment_tutor, menu.getMenu());
            } else {
                menuInflater.inflate(R.menu.wm_menu_add_attachment, menu.getMenu());
            }

            menu.setOnMenuItemClickListener(onAttachmentMenuClick);

            if (!Utilities.checkForCameraIntent(getActivity())) {
                menu.getMenu().findItem(R.id.action_add_from_camera).setVisible(false);
            }

            // The gallery item is hidden when no gallery can be opened, the same test used for
            // the attachment button.
            if (!Utilities.checkForGalleryIntent(getActivity())) {
                menu.getMenu().findItem(R.id.action_add_from_gallery).setVisible(false);
            }

            menu.show();
        }
    };

    /**
     * The gallery, camera and file items go through permission checks before the presenter is
     * asked to open a picker. Schedule lesson posts an empty LessonRequest on the bus. Unknown ids
     * return false so the menu handles them itself.
     */
    final PopupMenu.OnMenuItemClickListener onAttachmentMenuClick = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem pMenuItem) {
            int menuId = pMenuItem.getItemId();

            if (menuId == R.id.action_add_from_gallery) {
                getAnalytics().trackClickedAddAttachmentFromGallery();
                MessageThreadFragmentPermissionsDispatcher.getAttachmentFromGalleryWithCheck(MessageThreadFragment.this);
                return true;
            } else if (menuId == R.id.action_add_from_camera) {
                getAnalytics().trackClickedAddAttachmentFromCamera();
                MessageThreadFragmentPermissionsDispatcher.getAttachmentFromCameraWithCheck(MessageThreadFragment.this);
                return true;
            } else if (menuId == R.id.action_schedule_lesson) {
                LessonRequest request = new LessonRequest.Builder().create();
                getBus().post(new ScheduleLessonRequest(request));
                return true;
            }
            else if (menuId == R.id.action_attach_a_file) {
                MessageThreadFragmentPermissionsDispatcher.getAttachFileNonImageWithCheck(MessageThreadFragment.this);
                return true;
            }


            return false;
        }
    };

    /**
     * In the reversed list, first completely visible positions 0 and 1 mean the user is at the
     * newest messages. Then the new-message notice is hidden and the channel is marked read if it
     * is still unread. NO_POSITION (-1), returned when no item is fully visible, also counts as
     * the beginning.
     */
    final RecyclerView.OnScrollListener onRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstCompletelyVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            if (firstCompletelyVisiblePosition < 2) {
                adapter.setBeginningOfList(true);
                displayNewMessageNotice(false);


                if (presenter != null) {
                    try {
                        // isReadChannel falls back to true on any missing data, so markAsRead is
                        // sent only when the user's unreadChannels attribute lists this channel's
                        // sid.
                        if (!isReadChannel(currentChannel, getUserManager().getCurrentUserId())
                                && currentChannelName != null) {
                            presenter.markAsRead(currentChannelName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                adapter.setBeginningOfList(false);
            }


        }
    };

    /**
     * Runs only once both storage permissions are granted; it returns if the presenter is gone by
     * the time the grant comes back.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    void getAttachmentFromGallery() {
        if (presenter == null)
            return;

        presenter.selectedAttachFileFromGallery();
    }

    /**
     * The camera route also needs the CAMERA permission, because the photo is written to a file
     * this app later reads.
     */
    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    void getAttachmentFromCamera() {
        if (presenter == null)
            return;

        presenter.selectedAttachFileFromCamera();
    }

    /**
     * Same storage permissions as the gallery route, but the presenter opens the document picker.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    void getAttachFileNonImage() {
        if (presenter == null)
            return;

        presenter.selectAttachFileNonImage();
    }

    /**
     * Shows a fixed message with a single close button; nothing is retried afterwards.
     */
    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}
    )
    void showPermissionsDenied() {
        new AlertDialog.Builder(getActivity())
                .setMessage("You need to accept the permissions to add attachments")
                .setPositiveButton(R.string.wm_message_thread_denied_permission_close, null)
                .create()
                .show();
    }

    /**
     * The size-exceeded dialog has only a positive button, which just logs.
     */
    DialogInterface.OnClickListener onConfirmSizeExceeded = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                Timber.d("Size exceeded");
            }
        }
    };

    /**
     * The positive button sends savedFile; either button then clears it, so a later choice cannot
     * send this file again.
     */
    DialogInterface.OnClickListener onConfirmNonImageAttachmentClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (which== AlertDialog.BUTTON_POSITIVE)
            {
                presenter.sendAttachment(savedFile);
            }
            savedFile = null;
        }
    };


    /**
     * Shared by both image-preview dialogs. Analytics records whether the upload was confirmed,
     * and savedFile is cleared after either answer.
     */
    DialogInterface.OnClickListener onConfirmUploadClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                getAnalytics().trackClickedConfirmUploadAttachment(true);

                presenter.sendAttachment(savedFile);
            } else {
                getAnalytics().trackClickedConfirmUploadAttachment(false);
            }
            savedFile = null;
        }
    };

    /**
     * Extensions listed in Constants.EXCLUDED_ATTACHMENTS_EXTENSIONS are refused on both paths,
     * with an exact, case-sensitive String.equals match. The gallery and camera path then needs an
     * image MIME type and always shows a preview. The document path checks size, then previews
     * only PNG and JPEG files and asks a plain yes-or-no question for any other type.
     */
    @Override
    public void showConfirmAttachment(File attachmentFile, boolean isNonImageItem) {
        String extension = FileInAppUtils.getExtension(attachmentFile.getName());
        if (extension != null) {
            for (String excludedExtension : Constants.EXCLUDED_ATTACHMENTS_EXTENSIONS) {
                if (excludedExtension.equals(extension)) {
                    Toast.makeText(getActivity(), R.string.wm_message_thread_send_forbidden_extension, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Gallery and camera path.
        if(!isNonImageItem) {

            View contentView = View.inflate(getActivity(), R.layout.wm_send_image_confirm_dialog, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.image);

            String mimeType = FileUtils.getMimeType(attachmentFile);
            // A null MIME type counts as unsupported, and the null value is still passed to the
            // analytics call.
            if (mimeType == null || !mimeType.startsWith(MIME_TYPE_IMAGE_PREFIX)) {
                getAnalytics().trackUnsupportedAttachment(mimeType);
                showUnsupportedMimeType();
                return;
            }

            // Disk and memory caches are both bypassed, so the preview is decoded from the file's
            // current contents each time.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.wm_transparent)
                    .error(R.drawable.wm_ic_broken_image);

            Glide.with(getActivity())
                    .load(attachmentFile)
                    .apply(options)
                    .into(imageView);

            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.wm_message_thread_dialog_confirm_image_upload_title)
                    .setView(contentView)
                    .setPositiveButton(R.string.wm_message_thread_dialog_confirm_image_upload_positive_button, onConfirmUploadClick)
                    .setNegativeButton(R.string.wm_message_thread_dialog_confirm_image_upload_negative_button, onConfirmUploadClick)
                    .create();

            dialog.show();
            getAnalytics().viewedConfirmMessageAttachment();
        }
        else
        {
            // The whole document path is skipped while the fragment is detached, because the
            // dialogs need an activity.
            if (getActivity() != null)
            {

                // The size is read from the savedFile field rather than the attachmentFile
                // parameter; onActivityResult sets that field just before handing the file to the
                // presenter.
                long fileSize = FileInAppUtils.getFileSize(savedFile);


                // Any value above 20, in whatever unit getFileSize returns, stops here with an
                // information dialog and no send.
                if (fileSize> 20  ) {
                    AlertDialog dialogSizeExceeded = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.wm_message_thread_send_non_image_attachment_size_excedeed)
                            .setPositiveButton(R.string.wm_message_thread_send_non_image_attachment_size_exceeded_ok, onConfirmSizeExceeded)
                            .create();

                    dialogSizeExceeded.show();

                    return;
                }

                View contentView = View.inflate(getActivity(), R.layout.wm_send_image_confirm_dialog, null);
                ImageView imageView = (ImageView) contentView.findViewById(R.id.image);

                String mimeType = FileUtils.getMimeType(attachmentFile);

                // Only these three exact MIME strings get a preview. For example, image/gif falls
                // through to the name-only dialog.
                boolean isImage = "image/png".equals(mimeType) || "image/jpeg".equals(mimeType) || "image/jpg".equals(mimeType);


                if(!isImage) {

                    // Name-only confirmation; its buttons go to onConfirmNonImageAttachmentClick,
                    // which sends without recording upload analytics.
                    AlertDialog dialogNonImage = new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.wm_message_thread_send_non_image_attachment_title,attachmentFile.getName()))
                                .setPositiveButton(R.string.wm_message_thread_send_non_image_attachment_affirmative_action, onConfirmNonImageAttachmentClick)
                                .setNegativeButton(R.string.wm_message_thread_send_non_image_attachment_negative_action, onConfirmNonImageAttachmentClick)
                                .create();

                        dialogNonImage.show();
                        return;

                } else
                {

                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.wm_transparent)
                            .error(R.drawable.wm_ic_broken_image);
                    Glide.with(getActivity())
                            .load(attachmentFile)
                            .apply(options)
                            .into(imageView);

                    // The preview dialog uses onConfirmUploadClick, so confirmed document images
                    // are tracked like gallery images.
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.wm_message_thread_send_non_image_attachment_title, attachmentFile.getName()))
                            .setView(contentView)
                            .setPositiveButton(R.string.wm_message_thread_send_non_image_attachment_affirmative_action, onConfirmUploadClick)
                            .setNegativeButton(R.string.wm_message_thread_dialog_confirm_image_upload_negative_button, onConfirmUploadClick)
                            .create();


                    dialog.show();
                    getAnalytics().viewedConfirmMessageAttachment();
                }
            }


        }
    }

    /**
     * Reached through the dispatcher from the download bus event once write access is granted.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onDownloadAttachment() {
        downloadLastRequest();
    }

    /**
     * Starts the download only if the whole chain down to the chat SDK message is present. The
     * request is cleared after starting, so a repeated grant cannot download twice. An incomplete
     * request stays stored.
     */
    void downloadLastRequest() {
        if (downloadAttachmentRequest != null &&
                downloadAttachmentRequest.getMessage() != null &&
                downloadAttachmentRequest.getMessage().getConversationMessageFile() != null &&
                downloadAttachmentRequest.getMessage().getConversationMessageFile().getTwilioMessage() != null) {

            final Message message = downloadAttachmentRequest.getMessage().getConversationMessageFile().getTwilioMessage();
            attachmentsDownloader.downloadAttachment(message);
            downloadAttachmentRequest = null;
            Toast.makeText(getActivity(), R.string.wm_message_thread_toast_downloading_started, Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * The toolbar is null until onActivityCreated, so an earlier title is dropped; the billing
     * prompt shows the name only to non-tutors.
     */
    @Override
    public void showTitle(String name) {
        if (toolbar != null) {
            toolbar.setTitle(name);
        }

        if (!getUserManager().isTutor()) {
            billingReqSection.setTutorName(name);
        }
    }

    /**
     * Does nothing; typing indicators reach the adapter through showTwilioTyping from
     * channelListener instead.
     */
    @Override
    public void showTypingView(long userId, boolean isTyping) {
    }

    /**
     * When the toolbar is not available yet the state is not recorded, so an early call is lost.
     * Inside the online branch isOnline is true, so the active text and colour are chosen. The
     * offline branch clears the subtitle and skips the drawable search by passing null.
     */
    @Override
    public void setUserOnlineStatus(boolean isOnline) {
        if (toolbar == null)
            return;

        this.messagingOnline = isOnline;

        if (messagingOnline) {
            int titleResId = isOnline ? R.string.wm_message_thread_online_state_active : R.string.wm_message_thread_online_state_inactive;
            int colorResId = isOnline ? R.color.wm_message_thread_online_state_active : R.color.wm_message_thread_online_state_inactive;

            int color = getResources().getColor(colorResId);
            String statusText = getString(titleResId);
            setActionBarOnlineSubText(statusText, color);
            setActionBarOnlineDrawable(statusText, isOnline);
        } else {
            setActionBarOnlineSubText(null, 0);
            setActionBarOnlineDrawable(null, false);
        }
    }

    /**
     * invalidateOptionsMenu makes the activity rebuild the menu through onCreateOptionsMenu.
     */
    @Override
    public void hideArchiveOptions() {
        showArchiveOptions = false;
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Records the archived state and requests a menu rebuild.
     */
    @Override
    public void showArchived(boolean isArchived) {
        showArchiveOptions = true;
        archived = isArchived;
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Only shows or hides the locked overlay.
     */
    @Override
    public void showLocked(boolean isLocked) {
        lockedView.setVisibility(isLocked? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGotoProfile(boolean shouldShow) {
        showGotoProfile = shouldShow;
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Loading and paging are linked: showLoading(true) switches paging off so no next page is
     * requested during a load, and showLoading(false) switches it on again.
     */
    @Override
    public void showLoading(boolean isContentLoading) {
        Timber.d("LOADING items number:"+adapter.getItemCount() + "loading value " + isContentLoading);
        emptyMonitor.setLoading(isContentLoading);
        listPager.setSkipPaging(isContentLoading);
    }

    /**
     * A false value only updates the field; an already added removed-messages view is not taken
     * away.
     */
    @Override
    public void showHasRemovedMessagesView(boolean hasRemovedMessages) {
        this.hasRemovedMessages = hasRemovedMessages;

        if (hasRemovedMessages) {
            adapter.addHasRemovedMessagesView(getUserManager().getCurrentUserId());
        }
    }

    /**
     * When the fragment has no thread id yet, it adopts the presenter's id and passes it to the
     * adapter. The users list is copied into an ArrayList so onSaveInstanceState can store it as
     * Serializable. Setting the pager maximum to totalCount lets the pager detect the end, and
     * paging is re-enabled now that a page has arrived.
     */
    @Override
    public void showMessages(List<GenericMessage> messages, List<User> users, long totalCount) {


        String currentId = this.threadId;
        if(currentId == null || currentId == "" || currentId.isEmpty()) {
            if(presenter != null){
                this.threadId = presenter.getThreadId();
                adapter.updateThreadId(this.threadId);
            }
        }

        Timber.d("SHOWING MESSAGES");

        adapter.addAll(messages);

        Timber.d("Item number in show messages:"+ adapter.getItemCount());

        this.users = users == null ? null : new ArrayList<User>(users);
        adapter.addUsers(users);

        listPager.setMaxItems(totalCount);
        listPager.setSkipPaging(false);




    }

    /**
     * There are three cases. At the newest messages, the list jumps to the bottom and the channel
     * is marked read. For the current user's own message, the notice is hidden and the list jumps
     * to the bottom only for text messages. For anyone else's message while scrolled up, the
     * new-message notice is shown. A null message reaches only the first case.
     */
    @Override
    public void showNewMessage(GenericMessage message, long totalCount) {
        Timber.d("Displaying a new message");
        adapter.addOrUpdateMessage(message);

        listPager.setMaxItems(totalCount);
        if (adapter.isBeginningOfList()) {
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }

            if (presenter != null) {
                try {
                    if (!isReadChannel(currentChannel, getUserManager().getCurrentUserId())
                            && currentChannelName != null) {
                        presenter.markAsRead(currentChannelName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (message != null && message.getSenderId().equals(String.valueOf(getUserManager().getCurrentUserId()))) {
            displayNewMessageNotice(false);
            if (adapter != null && !adapter.isBeginningOfList() && recyclerView != null && recyclerView.getLayoutManager() != null &&
                    message.getMessageType() == GenericMessage.MessageType.TEXT) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
        } else if (message != null) {
            displayNewMessageNotice(true);
        }

    }

    /**
     * The cache is cleared only when the last document-picker URI is a downloads document.
     */
    @Override
    public void showPostMessageEvents() {
        if (uriAttachNonImage != null && FileInAppUtils.isDownloadsDocument(uriAttachNonImage))
        {
            FileInAppUtils.deleteCache(getActivity());
        }
    }

    /**
     * Setting empty text fires the text watcher, which hides the send button again.
     */
    @Override
    public void clearMessageInputField() {
        messageInput.setText("");
    }

    @Override
    public void showUnsupportedMimeType() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.wm_message_thread_dialog_unsupported_file_type_message)
                .setPositiveButton(R.string.wm_message_thread_dialog_unsupported_file_type_close, null)
                .create().show();
    }

    @Override
    public void showArchiveFailure(boolean isArchive) {
        int messageId = isArchive ? R.string.wm_message_thread_error_toast_archive : R.string.wm_message_thread_error_toast_unarchive;
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSendMessageError() {
        Toast.makeText(getActivity(), R.string.wm_message_thread_error_toast_sending, Toast.LENGTH_SHORT).show();
    }

    /**
     * The error view is revealed and loading stops; nothing here hides the error view again.
     */
    @Override
    public void showMessageLoadError() {
        errorView.setVisibility(View.VISIBLE);
        showLoading(false);
    }

    /**
     * Result code 18 routes the picked image back to onActivityResult. CATEGORY_OPENABLE restricts
     * the picker to items that can be opened as a stream, and EXTRA_LOCAL_ONLY asks for items
     * already on the device.
     */
    @Override
    public void showAttachFileFromGallery() {
        Intent galleryIntent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // For Android versions KitKat and above
            galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        }else{
            // For below Android version
            galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        galleryIntent.setType("image/*");

        startActivityForResult(galleryIntent, REQUEST_ATTACHMENT_FROM_GALLERY);
    }

    /**
     * CameraUtils returns the file the camera will write into, which is kept in savedFile for
     * onActivityResult; a null return means the camera could not be started.
     */
    @Override
    public void showAttachFileFromCamera() {
       savedFile = CameraUtils.openCamera(this, REQUEST_ATTACHMENT_FROM_CAMERA, getDownloaderConfig());

        if (savedFile == null) {
            Toast.makeText(getActivity(), "Couldn't attach image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The EXTRA_MIME_TYPES list from Constants gives pickers the MIME types to offer alongside the
     * type string.
     */
    @Override
    public void showAttachFileNonImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("file/*|audio/*|image/*|text/*");

        String [] mimetypes = Constants.NON_IMAGE_ATTACHMENTS_MIMES;
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);

        startActivityForResult(intent, REQUEST_ATTACHMENT_NON_FILE_IMAGE);
    }

    /**
     * Hides the input area and marks the thread declined in the adapter. -1 means no snackbar at
     * all; 0 offers a tutor search; any other count is shown in the message with an action to open
     * the thread list. Tapping an action dismisses the snackbar, so each handler calls this method
     * again to bring it back. For example, with 3, a tap posts OpenMessageThreadsEvent, re-shows
     * the snackbar, then posts ClickedOtherTutorsEvent.
     */
    @Override
    public void showStudentWasDeclined(final long otherInterestedTutors) {
        bottomSection.setVisibility(View.GONE);
        adapter.showDeclined(true, true);


        if (otherInterestedTutors == -1) {
            return;
        }

        View layout = getView().findViewById(R.id.content_container);

        if (otherInterestedTutors == 0) {
            Snackbar.make(layout, R.string.wm_message_thread_student_declined_search_snackbar, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.wm_message_thread_student_declined_search_snackbar_cta, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getBus().post(new OpenTutorSearchEvent());
                            showStudentWasDeclined(otherInterestedTutors);
                        }
                    }).setActionTextColor(getResources().getColor(R.color.dravano_green))
                    .show();

        } else {

            Snackbar.make(layout, getString(R.string.wm_message_thread_student_declined_snackbar, otherInterestedTutors), Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.wm_message_thread_student_declined_snackbar_cta, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getBus().post(new OpenMessageThreadsEvent(false, true));
                            showStudentWasDeclined(otherInterestedTutors);
                            getBus().post(new ClickedOtherTutorsEvent());
                        }
                    }).setActionTextColor(getResources().getColor(R.color.dravano_green))
                    .show();
        }
    }

    /**
     * Only true has an effect; false leaves the footer state unchanged.
     */
    @Override
    public void enableFooterOnThreadsWithRemovedMessages(boolean enableFooter) {
        if (enableFooter) {
            parentAdapter.setEnd(true);
        }
    }

    @Override
    public void triggerViewedDeclinedThread() {
        getAnalytics().viewedDeclinedThread();
    }

    /**
     * A null user is named "user" in the message; the analytics call sends threadId's hash code
     * rather than the id itself.
     */
    @Override
    public void showConfirmArchive(User otherUser) {
        String userName = otherUser == null ? "user" : otherUser.getUserName();
        String message = getString(R.string.wm_message_thread_archive_dialog_message, userName);

        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.wm_message_thread_archive_dialog_negative_button, null)
                .setPositiveButton(R.string.wm_message_thread_archive_dialog_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getAnalytics().trackClickedMessageThreadArchive(threadId.hashCode());
                        presenter.confirmedArchiveThread();
                    }
                })
                .show();
    }

    /**
     * A confirmed leave passes the current channel name to the presenter.
     */
    @Override
    public void showConfirmLeave() {
        String message = getString(R.string.wm_message_thread_leave_dialog_message);

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.wm_message_thread_leave_dialog_message_title))
                .setMessage(message)
                .setNegativeButton(R.string.wm_message_thread_leave_dialog_negative_button, null)
                .setPositiveButton(R.string.wm_message_thread_leave_dialog_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.confirmedLeaveThread(currentChannelName);
                    }
                })
                .show();
    }

    /**
     * Mirrors showConfirmArchive for unarchiving.
     */
    @Override
    public void showConfirmUnarchive(User otherUser) {
        String userName = otherUser == null ? "user" : otherUser.getUserName();
        String message = getString(R.string.wm_message_thread_unarchive_dialog_message, userName);

        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.wm_message_thread_unarchive_dialog_negative_button, null)
                .setPositiveButton(R.string.wm_message_thread_unarchive_dialog_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getAnalytics().trackClickedMessageThreadUnarchive(threadId.hashCode());
                        presenter.confirmedUnarchiveThread();
                    }
                })
                .show();
    }

    @Override
    public void showArchiveSuccess(boolean isArchive) {
        if (isArchive) {
            Toast.makeText(getActivity(), R.string.wm_message_thread_toast_archiving, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.wm_message_thread_toast_unarchiving, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The presenter is kept by this loader, and onLoadFinished copies it into the presenter field.
     */
    @Override
    public Loader<MessageThreadContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new MessageThreadPresenterLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<MessageThreadContract.Presenter> loader, MessageThreadContract.Presenter data) {
        this.presenter = data;
    }

    /**
     * After a reset the presenter field is null, and the null-checked callbacks skip their
     * presenter calls.
     */
    @Override
    public void onLoaderReset(Loader<MessageThreadContract.Presenter> loader) {
        presenter = null;
    }

    /**
     * Sending and attaching are allowed only in the CONNECTED state; any other status disables
     * both buttons and is shown in the notice view.
     */
    @Override
    public void showConnectionStatusAlert(MessagingRealTime.ConnectionStatus status) {
        boolean isConnected = MessagingRealTime.ConnectionStatus.CONNECTED.equals(status);

        addAttachment.setEnabled(isConnected);
        sendMessage.setEnabled(isConnected);

        connectionNoticeView.setConnectionStatus(status);
    }

    /**
     * Typing rows are keyed by member identity, so start and end events for the same member add
     * and remove the same row.
     */
    @Override
    public void showTwilioTyping(String name, boolean isTyping) {
        if (isTyping)
            adapter.addTypingView(name);
            
        else
            adapter.removeTypingView(name);

    }

    /**
     * Each start restarts the countdown. Starts at 0 and 4000 ms leave a single task due at 10000
     * ms. Stopping cancels the task and resets the timestamp to -1, so the next keystroke passes
     * the throttle at once.
     */
    @Override
    public void setUserTyping(boolean isTyping) {
        if (isTyping) {
            tutorTypingLastSet = System.currentTimeMillis();
            tutorTypingHandler.removeCallbacks(tutorTypingTask);
            tutorTypingHandler.postDelayed(tutorTypingTask, TEXT_TYPING_TIMEOUT);
        } else {
            tutorTypingLastSet = -1;
            tutorTypingHandler.removeCallbacks(tutorTypingTask);
        }
    }

    /**
     * Removes the local placeholder item that carries the given nonce.
     */
    @Override
    public void removeMessageByNonce(String oldTmpNonce){

        adapter.removeItemWithNonce(oldTmpNonce);

    }

    @Override
    public void showResendAttachmentError() {
        Toast.makeText(getActivity(), R.string.wm_message_thread_attachment_resend_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The billing prompt and the message input are mutually exclusive.
     */
    @Override
    public void showBillingRequired(boolean show, boolean isFromJob) {
        billingReqSection.setVisibility(show? View.VISIBLE : View.GONE);
        billingReqSection.setFromJob(isFromJob);
        inputSection.setVisibility(show? View.GONE: View.VISIBLE);
    }

    @Override
    public void onAddPaymentClicked() {
        getBus().post(new GotoBillingEvent());
    }

    /**
     * Returns whatever the messaging layer holds for the sid, which is null before channels are
     * synced or when no channel matches.
     */
    private Channel getCurrentChannel(String threadId) {
        return getMessaging().getChannel(threadId);
    }

    /**
     * Returns false only when the user's unreadChannels attribute lists this channel's sid. With
     * ["CH1","CH2"] and sid CH2 the result is false, meaning unread. A missing channel, client,
     * user or attribute gives true, so nothing is marked read.
     */
    boolean isReadChannel(Channel currentChannel, long userId) throws JSONException {
        if (currentChannel != null && chatClient != null && chatClient.getUsers() != null
                && chatClient.getUsers().getMyUser() != null) {
            JSONObject attributesJson = chatClient.getUsers().getMyUser().getAttributes().getJSONObject();
            if (attributesJson != null) {
                try {
                    // org.json's getJSONArray throws when the key is absent; the catch below turns
                    // that into the default true.
                    JSONArray jsonArray = attributesJson.getJSONArray("unreadChannels");
                    if (jsonArray.length() != 0) {
                        int len = jsonArray.length();
                        List<String> list = new ArrayList<String>(len);
                        for (int i = 0; i < len; i++) {
                            list.add(jsonArray.getString(i));
                        }
                        if (list.contains(currentChannel.getSid())) {
                            return false;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Timber.d("Unable to get hasNewMessages attribute");
                }
            }
        }

        return true;
    }

    /**
     * App-specific external pictures directory; getExternalFilesDir returns null when shared
     * storage is not available.
     */
    private File getPhotosDirectory() {
        return getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * The extension comes from mediaSid, not filename. With mediaSid "abc.png", filename "photo"
     * and userId "7" the result is "7-photo.png". Without an extension in mediaSid the name ends
     * in a bare dot.
     */
    String buildInternalFileName(String mediaSid, String filename,String userId) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(mediaSid);
        return userId + "-" + filename + "." + ext;
    }

    /**
     * Called by the messaging layer, which onCreateView registered with, once its channel list has
     * finished syncing.
     */
    @Override
    public void onSyncChannelsCompleted() {
        Timber.d("Twilio channel sync completed presenter : "+presenter);
        // A known thread gets the channel listener attached if no earlier path could (channels not
        // yet synced), then is reloaded. The legacy lookup runs only when threadId is null; a known
        // threadId with no presenter yet does nothing.
        if((threadId != null) && presenter != null) {
            if (currentChannel == null) {
                currentChannel = getCurrentChannel(threadId);
                if (currentChannel != null && !listenerAdded) {
                    currentChannel.addListener(channelListener);
                    currentChannelName = currentChannel.getUniqueName();
                    listenerAdded = true;
                }
            }
            // The presenter reloads even when the channel is still not found.
            presenter.forceReload();
        } else if(legacyThreadId > 0) {
            // setInitialData is repeated in the callback because onResume handed the presenter the
            // unresolved id.
            getMessaging().getTwilioThreadIdBasedOnLegacyThreadId(legacyThreadId, new ChannelCallback() {
                @Override
                public void onCallback(String tempThreadId) {
                    threadId = tempThreadId;
                    if (threadId != null && !threadId.isEmpty() && !threadId.equals("")) {
                        currentChannel = getCurrentChannel(threadId);
                        if (currentChannel != null) {
                            currentChannel.addListener(channelListener);
                            currentChannelName = currentChannel.getUniqueName();
                            listenerAdded = true;
                        }
                        if (presenter != null) {
                            presenter.setInitialData(userIds, threadId, blockInvited);
                            presenter.forceReload();
                        }
                    }
                }
            });
        }
    }

    /**
     * in order to perform actions on event
     */
    final Object eventBus = new Object() {

        // The request is stored before the permission check, so the granted path, or a recreation
        // during the prompt, still finds it.
        @Subscribe
        public void downloadAttachmentRequestAvailable(final DownloadTwilioAttachmentRequest event) {
            downloadAttachmentRequest = event;
            MessageThreadFragmentPermissionsDispatcher.onDownloadAttachmentWithCheck(MessageThreadFragment.this);
        }

        // Scrolls so the requested position is aligned at offset 0.
        @Subscribe
        public void messageThreadScrollEvent(final MessageThreadScrollEvent event) {
            if (event == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(event.getScrollTo(), 0);
        }

        // Only events flagged as business-left close the screen; any other leave event is ignored.
        @Subscribe
        public void channelLeftEvent(final ChannelLeftEvent event) {
            if (event == null || !event.isBusinessLeft()) {
                return;
            }
            Toast.makeText(getActivity(), R.string.wm_message_thread_toast_leaving, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        // A lesson request message is sent through the same presenter call as typed text.
        @Subscribe
        public void sendLessonRequestMessage(final SendLessonRequestEvent event) {
            if (event == null) {
                return;
            }
            if (event.getMessage() != null)
            {
                presenter.sendMessage(event.getMessage());
            }

        }
    };

    /**
     * A new message is converted, then the channel's total count is fetched asynchronously before
     * showNewMessage runs. This lets the pager maximum and the notice logic see the updated total.
     * Without a channel the message goes straight into the adapter, with no count, scroll or
     * notice handling.
     */
    final ChannelListener channelListener = new ChannelListener() {
        @Override
        public void onMessageAdded(final Message message) {
            final  GenericMessage newMessage = getMessaging().convertTwilioMessageToGenericMessage(message);
            if (currentChannel != null) {
                currentChannel.getMessagesCount(new CallbackListener<Long>() {

                    @Override
                    public void onSuccess(Long aLong) {
                        messageCount = aLong;
                        showNewMessage(newMessage, messageCount);

                    }
                });
            } else {
                adapter.add(newMessage);
            }
        }

        // Updates, deletions and member changes are received but not acted on here.
        @Override
        public void onMessageUpdated(Message message, Message.UpdateReason updateReason) {

        }

        @Override
        public void onMessageDeleted(Message message) {

        }

        @Override
        public void onMemberAdded(Member member) {

        }

        @Override
        public void onMemberUpdated(Member member, Member.UpdateReason updateReason) {

        }

        @Override
        public void onMemberDeleted(Member member) {

        }

        // Typing rows use the member identity as their label and key.
        @Override
        public void onTypingStarted(Channel channel, Member member) {
            if (member != null) {
                Timber.d("Twilio channel isTyping!");
                showTwilioTyping(member.getIdentity(), true);
            }
        }

        @Override
        public void onTypingEnded(Channel channel, Member member) {
            if (member != null) {
                Timber.d("Twilio channel NOT Typing!");
                showTwilioTyping(member.getIdentity(), false);
            }
        }

        // Full synchronization triggers a presenter reload so the list reflects the complete
        // history; a failed sync shows the load error view instead.
        @Override
        public void onSynchronizationChanged(Channel channel) {
            Timber.d("Twilio channel sycn status for channel: "+channel.getUniqueName() + "is :"+channel.getSynchronizationStatus().toString());
            if (channel.getSynchronizationStatus() == Channel.SynchronizationStatus.ALL) {
                syncStatus = true;
                if (presenter != null) {

                    presenter.forceReload();

                }
            }
            if (channel.getSynchronizationStatus() == Channel.SynchronizationStatus.FAILED) {
                // Kick off error view
                showMessageLoadError();
            }
        }
    };
}
