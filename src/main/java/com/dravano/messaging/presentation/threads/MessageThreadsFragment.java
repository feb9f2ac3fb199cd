/*
 * Shows the user's Twilio chat channels and, when jobs are enabled, a separate list of jobs
 * threads, each fed by a view model whose LiveData fill the adapters and switch the loading, empty
 * and content views. The channel view model is created by updateChannelState, which onResume, the
 * chat-sync callback, onRefresh and the bus subscribers call before they observe channel data,
 * paging state and the channel list. ListPager asks for later pages through onLoadNextPage, and
 * search text from the bus switches the list between the searched result and all channels. Every
 * listed channel carries the shared channelListener, which reloads the channels when a message is
 * added; these listeners are swapped on each emission and removed in onDestroy.
 */
package com.dravano.messaging.presentation.threads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChannelListener;
import com.twilio.chat.ChatClient;
import com.twilio.chat.Member;
import com.twilio.chat.Message;
import com.twilio.chat.User;
import com.dravano.api.messaging.model.ChannelJoin;
import com.dravano.messaging.MessagingRealTime;
import com.dravano.messaging.R;
import com.dravano.messaging.UserManager;
import com.dravano.messaging.events.GotoSettingsEvent;
import com.dravano.messaging.events.MessagesSearchEvent;
import com.dravano.messaging.events.NewMessageEvent;
import com.dravano.messaging.events.OpenInvitedThreadEvent;
import com.dravano.messaging.events.OpenMessageThreadEvent;
import com.dravano.messaging.events.OpenMessageThreadsEvent;
import com.dravano.messaging.events.OpenTutorSearchFromEmptyMessagesEvent;
import com.dravano.messaging.events.UserOnline;
import com.dravano.messaging.listeners.ChatSyncCompletedListener;
import com.dravano.messaging.model.ConversationUser;
import com.dravano.messaging.model.ThreadBig;
import com.dravano.messaging.model.TwilioChannelsData;
import com.dravano.messaging.presentation.BaseFragment;
import com.dravano.messaging.presentation.GetTwilioTokenTask;
import com.dravano.messaging.presentation.adapter.JobsAdapter2;
import com.dravano.messaging.presentation.adapter.TwilioChannelsAdapter;
import com.dravano.messaging.presentation.thread.MessageThreadConnectionTextView;
import com.dravano.messaging.utils.MessagingUtils;
import com.dravano.recycler.DividerItemDecoration;
import com.dravano.recycler.ListPager;
import com.dravano.recycler.DravaNoBasePagingRecyclerAdapter;
import com.dravano.recycler.DravanoPagingAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class MessageThreadsFragment extends BaseFragment
    implements ListPager.PagingListener, SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, ChatSyncCompletedListener {

  /**
   * Argument keys, also written by onSaveInstanceState so that onCreate can fall back to the saved
   * state when there are no arguments; newInstance sets only the first two, so disableIdcs stays
   * false for fragments it builds.
   */
  public static final String ARGS_ARCHIVED = "archived";
  public static final String ARGS_ENABLE_JOBS = "enable_jobs";
  public static final String ARGS_DISABLE_IDCS = "disable_idcs";
  /**
   * Key under which interactingThread is serialized in onSaveInstanceState and read back in
   * onActivityCreated.
   */
  static final String OUT_INTERACTING_THREAD = "interacting_thread";
  /**
   * updateJobs shows at most this many jobs threads; for example, 25 threads are cut to the first
   * 20.
   */
  static final int JOBS_MAX_THREADS = 20;
  /**
   * Channel count that observeChannelData and the paging observer compare against when deciding
   * whether paging is done and whether the threads_more view is visible.
   */
  static final int CHANNELS_PAGE_SIZE = 15;
  /**
   * A RESULT_OK result for this request code makes onActivityResult run onRefresh.
   */
  static final int REQUEST_THREAD = 5;
  /**
   * Set when threads_more is clicked; the threads_more visibility rules in observeChannelData take
   * different branches once it is set.
   */
  protected boolean threadsMoreClicked;
  /**
   * Set to true by a Done paging value and by the completeness checks in observeChannelData; set
   * back to false by a More paging value and by a threads_more click.
   */
  protected boolean pagingDone;
  /**
   * Incremented once for each complete channel entry on every channel-data emission. It is reset
   * at the start of each emission, so it counts the entries of the latest emission only.
   */
  AtomicInteger numberOfChannels =  new AtomicInteger();
  private boolean archived;
  private boolean enableJobs;
  private MessageThreadsViewModel jobsViewModel; // null unless enableJobs or disableIdcs is set
  private boolean disableIdcs;
  /**
   * Taken from the messaging object in onCreate when it already holds a ChatClient; otherwise it
   * stays null here.
   */
  private ChatClient chatClient;

  private View contentContainer;
  private View jobsContainer;
  private RecyclerView threadsList;
  private RecyclerView jobsList;
  private ListPager threadsPager;
  private SwipeRefreshLayout swipeRefreshLayout;
  private View jobsHeader;
  private View loadingContainer;
  private View threadsHeader;
  private JobsAdapter2 jobsAdapter;
  private TwilioChannelsAdapter threadsAdapter;
  private View emptyContainerSearch;
  private DravanoPagingAdapter parentAdapter;
  private FrameLayout emptyContainer;
  private RelativeLayout emptyContainerRelative;
  private View emptyViewWithJobs;
  private View emptyView;
  private MessageThreadConnectionTextView connectionNoticeView;
  private View spaceWhenNotHavingInternetConnection;
  private View searchTutorWhenHavingOnlyInterestedTutorsButton;
  /**
   * Reassigned by observeChannelData to the full channel data and by updateSearchedThreads to the
   * searched channel data.
   */
  private LiveData<List<TwilioChannelsData.TwilioConversationThreadData>> channelsLiveData;
  private LiveData<List<Channel>> onlyChannelsLiveData;

  /**
   * Set in onPause so that the next onResume reloads the online users once through
   * refreshOnlineUsers.
   */
  private boolean onlineUsersRefresh = false;
  private boolean tutorFromJob;
  private View threadsMore;


  /**
   * Saved in onSaveInstanceState and restored in onActivityCreated.
   */
  private TwilioChannelsData.TwilioConversationThreadData interactingThread;

  /**
   * Latest text from a MessagesSearchEvent; null or empty means all channels are shown, and
   * anything else means the searched result.
   */
  private String search;
  /**
   * Read only by one threads_more rule in observeChannelData; updateJobs declares a local variable
   * with the same name, so that method leaves this field as it is.
   */
  private List<ThreadBig> getThreads;
  /**
   * Set by onLoadNextPage and cleared in onPause; while it is set, the last completeness check in
   * observeChannelData cannot mark paging done.
   */
  private boolean loadMoreThreads;
  private MessageChannelsViewModel messageChannelsViewModel;
  /**
   * Makes onSyncChannelsCompleted call getChannels only once; onRefresh clears it so that the next
   * sync calls it again.
   */
  private boolean gotChannels;
  /**
   * Size of the latest channel emission, counting the entries that observeChannelData skips as
   * incomplete.
   */
  private long totalThreads;
  private Message lastMessage;
  private List<com.dravano.api.citizen.model.User> users;
  /**
   * True once observeChannelData has registered its observer; updateSearchedThreads clears it so
   * that leaving a search registers the full-list observer again.
   */
  private boolean observeChannelsAdded;
  /**
   * Set by onRefresh; showContent reads it to hold back the search-empty view, and one
   * threads_more rule reads it as well.
   */
  protected boolean isRefreshing;
  /**
   * Set when the channels adapter reports that its bottom was reached, and cleared in onPause.
   */
  private boolean isReachedBottom;
  /**
   * Set by the completeness checks in observeChannelData and cleared in onPause.
   */
  private boolean everythingLoaded;

  public MessageThreadsFragment() {
  }

  /**
   * Packs the archived and jobs flags into the arguments that onCreate reads.
   */
  public static MessageThreadsFragment newInstance(boolean archived, boolean enableJobs) {
    Bundle args = new Bundle();
    args.putBoolean(ARGS_ARCHIVED, archived);
    args.putBoolean(ARGS_ENABLE_JOBS, enableJobs);
    MessageThreadsFragment fragment = new MessageThreadsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments win over the saved state; the saved flags are read only when the fragment has no
    // arguments.
    Bundle args = getArguments();
    if (args != null) {
      archived = args.getBoolean(ARGS_ARCHIVED, false);
      enableJobs = args.getBoolean(ARGS_ENABLE_JOBS, false);
      disableIdcs = args.getBoolean(ARGS_DISABLE_IDCS, false);
    } else if (savedInstanceState != null) {
      archived = savedInstanceState.getBoolean(ARGS_ARCHIVED, false);
      enableJobs = savedInstanceState.getBoolean(ARGS_ENABLE_JOBS, false);
      disableIdcs = savedInstanceState.getBoolean(ARGS_DISABLE_IDCS, false);
    }
    if (getActivity() != null) {
      getActivity().setTitle(R.string.wm_title_activity_unarchived_message_threads);
    }

    // Registers for onSyncChannelsCompleted; onDestroy removes the registration again.
    if (getMessaging() != null) {
      getMessaging().addChatSyncCompletedListener(this);
    }

    // Reuses the ChatClient the messaging object already holds; otherwise it starts
    // GetTwilioTokenTask, which is handed the still-null field, so chatClient stays null in this
    // fragment and setChatClientListener is skipped below.
    if (chatClient == null && getMessaging().getChatClient() != null) {
      this.chatClient = getMessaging().getChatClient();
    } else if (this.chatClient == null) {
      // we have to fetch a new one
      new GetTwilioTokenTask(getUserManager(), getMessaging().getRadioApi(), chatClient, this.getMessaging(),
              getContext().getApplicationContext()).execute();
    }

    if (this.chatClient != null) {
      getMessaging().setChatClientListener();
    }

    // The jobs view model exists only when jobs or disableIdcs are enabled, and the other uses of
    // jobsViewModel check the same flags or null first; showThreads tests its concrete class with
    // instanceof.
    if (enableJobs || disableIdcs) {
      jobsViewModel = ViewModelProviders.of(this).get(UnarchivedInvitedThreadsViewModel.class);
      jobsViewModel.getState().observe(this, new Observer<MessageThreadsViewModel.State>() {
        @Override
        public void onChanged(@Nullable MessageThreadsViewModel.State state) {
          updateJobsState();
        }
      });
      jobsViewModel.getThreads().observe(this, new Observer<ThreadsLiveData.Data>() {
        @Override
        public void onChanged(@Nullable ThreadsLiveData.Data data) {
          updateJobs(data);
          // With disableIdcs, the ids of all jobs threads are collected so that observeChannelData
          // can drop channels whose thread id attribute is one of them; the list only grows, and
          // ids seen in earlier emissions stay in it.
          if(disableIdcs && data!= null && data.getThreads() != null &&
              data.getThreads().size() > 0) {
            for(ThreadBig thread: data.getThreads()) {

              if(thread.getThread() != null) {
                idcsIds.add(thread.getThread().getId());
              }
            }
          }
        }
      });
    }
    // Logs one view of this screen each time the fragment is created, with the archived flag.
    getAnalytics().viewedMessageThreads(archived);
  }

  /**
   * ViewModelProviders returns the same MessageChannelsViewModel for this fragment on every call,
   * but each call adds one more state observer. Loading shows the spinner over the content, and
   * Loaded, Error, null and any other state all end in showLoaded.
   */
  private void updateChannelState() {
    messageChannelsViewModel = ViewModelProviders.of(this).get(MessageChannelsViewModel.class);
    messageChannelsViewModel.getState().observe(this, new Observer<MessageChannelsViewModel.State>() {
      @Override
      public void onChanged(@Nullable MessageChannelsViewModel.State state) {
        if(messageChannelsViewModel != null) {
          MessageChannelsViewModel.State state1 = messageChannelsViewModel.getState().getValue();
          if (MessageChannelsViewModel.State.Loading.equals(state1)) {
            showLoading();
          } else if (MessageChannelsViewModel.State.Loaded.equals(state1)) {
            showLoaded();
          } else if (MessageChannelsViewModel.State.Error.equals(state1)) {
            showLoaded();
          } else
            showLoaded();
        }
      }
    });
  }

  /**
   * Combines the channel state with the jobs state. Without jobs, the jobs state counts as Loaded,
   * so only the channel state decides. Loading on either side, with both states known, calls
   * showRefreshing, and both Loaded calls showLoading(false), which also re-enables paging. For
   * example, a null channel state with Loading jobs matches neither branch and ends in showLoaded.
   */
  private void updateJobsState() {
    MessageChannelsViewModel.State threadsState = null;
    if(messageChannelsViewModel != null) {
      threadsState = messageChannelsViewModel.getState().getValue();
    }
    MessageThreadsViewModel.State jobsState = null;
    if (enableJobs || disableIdcs) {
      if(jobsViewModel != null) {
        jobsState = jobsViewModel.getState().getValue();
      }
    } else {
      jobsState = MessageThreadsViewModel.State.Loaded;
    }
    if (threadsState != null && jobsState != null &&
        (MessageChannelsViewModel.State.Loading.equals(threadsState) || MessageThreadsViewModel.State.Loading.equals(jobsState))) {
      showRefreshing();
    } else if (MessageChannelsViewModel.State.Loaded.equals(threadsState)
        && MessageThreadsViewModel.State.Loaded.equals(jobsState)) {
      showLoading(false);
    } else if (MessageThreadsViewModel.State.Error.equals(threadsState)
        && MessageThreadsViewModel.State.Error.equals(jobsState)) {
      showLoaded();
    } else
      showLoaded();
  }

  /**
   * Each call adds another paging observer. More reopens the adapters and the pager for further
   * pages, and Done marks all three as ended; a null value ends only the channels adapter.
   */
  private void updateChannelsPaging() {
    if(messageChannelsViewModel != null) {

      messageChannelsViewModel.getPaging().observe(this, new Observer<MessageChannelsViewModel.Paging>() {
        @Override
        public void onChanged(@Nullable MessageChannelsViewModel.Paging paging) {
            if(paging == null) {
              threadsAdapter.setEnd(true);
              return;
            }
            switch (paging) {
              case More:
                pagingDone = false;
                  parentAdapter.setEnd(false);
                  threadsAdapter.setEnd(false);
                  threadsPager.setEndOfBook(false);
                break;
              case Done:
                  threadsAdapter.setEnd(true);
                  parentAdapter.setEnd(true);
                  threadsPager.setEndOfBook(true);
                // The count test does not change the outcome, because Done sets pagingDone to true
                // in either case.
                if((totalThreads > CHANNELS_PAGE_SIZE && numberOfChannels.get() > CHANNELS_PAGE_SIZE)) {
                  pagingDone = true;
                }
                pagingDone = true;
                  break;
            }
          }

      });

    }
  }

  /**
   * Holds the last non-null list delivered to the observer that getChannels registers.
   */
  List<Channel> twilioChannels = new ArrayList<>();
  private List<Long> idcsIds = new ArrayList<>();

  /**
   * Registers a new observer on the view model's channel list on each call and returns the field's
   * value at that moment, which may still be the previous list; none of the callers in this class
   * use the returned value.
   */
  private List<Channel> getChannels() {
    if(messageChannelsViewModel != null) {
      onlyChannelsLiveData = messageChannelsViewModel.getAllChannels();
      onlyChannelsLiveData.observe(this, new Observer<List<Channel>>() {
        @Override
        public void onChanged(@Nullable List<Channel> channels) {
          Timber.d("Twilio Paging - received data on getAllChannels");
          if (channels == null) {
            return;
          }
          twilioChannels = channels;
        }
      });
    }
    return twilioChannels;
  }

  private void observeChannelData() {
    // Registers the channel-data observer only once until updateSearchedThreads clears the flag.
    // Before updateChannelState has run, it does nothing, so the call in onCreateView has no
    // effect on a first creation.
    if(messageChannelsViewModel != null && !observeChannelsAdded) {
      channelsLiveData = null;
      channelsLiveData = messageChannelsViewModel.getTwilioChannelLiveData();
      observeChannelsAdded = true;
      channelsLiveData.observe(this, new Observer<List<TwilioChannelsData.TwilioConversationThreadData>>() {
        @Override
        public void onChanged(@Nullable List<TwilioChannelsData.TwilioConversationThreadData> channelsData) {
          // Lifts the paging pause that onLoadNextPage set, so the pager may ask for the next page
          // after each emission.
          threadsPager.setSkipPaging(false);
          // A null or empty emission leaves the adapter, the counts and the channel listeners as
          // they are.
          if (channelsData != null && channelsData.size() > 0) {
            for (Channel listened : channelsListSorted) {
              listened.removeListener(channelListener);
            }
            channelsListSorted.clear();
            numberOfChannels.set(0);
            List<TwilioChannelsData.TwilioConversationThreadData> channelsDataList = new ArrayList<>();
            for (TwilioChannelsData.TwilioConversationThreadData twilioChannelsData : channelsData) {
              // Entries without a channel, message or users are neither shown nor counted, but
              // they still count toward totalThreads. For example, 16 entries with one missing its
              // message give totalThreads 16 and a count of 15, and the completeness check below
              // then marks paging done.
              if (twilioChannelsData.getTwilioChannel() != null &&
                  twilioChannelsData.getConversationMessage() != null && twilioChannelsData.getConversationUsers() != null) {
                // Rebuilt on every emission. This list is the source that updateSearchedThreads
                // searches.
                channelsListSorted.add(twilioChannelsData.getTwilioChannel());
                // channel ends up holding the channel of the last complete entry; channelListener
                // queries this field whatever channel the new message arrived on.
                channel = twilioChannelsData.getTwilioChannel();
                if (channel != null) {
                  // Listeners are added on each emission after those of the previous emission
                  // were removed.
                  channel.addListener(channelListener);
                }
                // These fields keep only the values of the last complete entry in the emission.
                lastMessage = twilioChannelsData.getConversationMessage();
                users = twilioChannelsData.getConversationUsers();
                numberOfChannels.getAndIncrement();
                channelsDataList.add(twilioChannelsData);

                // An entry whose thread id is in idcsIds is still counted and listened to, but it
                // is removed from the displayed list.
                if(disableIdcs) {

                  Long threadId  = getMessaging().getThreadIdChannelAttribute(twilioChannelsData.getTwilioChannel());
                  if(idcsIds.contains(threadId)) {
                    channelsDataList.remove(twilioChannelsData);
                  }
                }
              }
            }
            totalThreads = channelsData.size();

            // Distances from the page size used by the threads_more rules; for example, 20 threads
            // give overPageSize 5 and underPageSize -5.
            long overPageSize = totalThreads - CHANNELS_PAGE_SIZE;
            long underPageSize = CHANNELS_PAGE_SIZE - totalThreads;

            // The adapter is replaced as a whole on every non-empty emission, so it always holds
            // the latest complete entries.
            threadsAdapter.clear();
            threadsAdapter.addAll(channelsDataList);

            // Paging counts as done when all entries, or all but one, are complete. Otherwise,
            // with more than a page counted, fewer than a page missing, no page requested and the
            // bottom not reached, it is also done. For example, 30 threads with 18 complete: 18 >
            // 15, 18 < 30 and 12 < 15, so paging is done.
            if(totalThreads == numberOfChannels.get()  ) {
              everythingLoaded = true;
              pagingDone = true;
            } else if(totalThreads - 1 == numberOfChannels.get()) {
              everythingLoaded = true;
              pagingDone = true;
            } else if (totalThreads == numberOfChannels.get()) {
              everythingLoaded = true;
              pagingDone = true;
            } else if(totalThreads - 1== numberOfChannels.get() ) {
              everythingLoaded = true;
              pagingDone = true;
            } else if(!loadMoreThreads && numberOfChannels.get() > CHANNELS_PAGE_SIZE && numberOfChannels.get() < totalThreads && (totalThreads - numberOfChannels.get() < CHANNELS_PAGE_SIZE && !isReachedBottom)) {
              everythingLoaded = true;
              pagingDone = true;
            }

            // threads_more exists only in the jobs layout. For example, 20 threads with 15
            // complete and no click hit the second branch, so the view is visible. With 10
            // threads, all complete, overPageSize is -5 and underPageSize is 5, so no branch
            // matches until the final else and the view is hidden.
            if(enableJobs) {
              if(threadsMore != null) {
                if (numberOfChannels.get() > CHANNELS_PAGE_SIZE) {
                  threadsMore.setVisibility(View.VISIBLE);
                }else if (numberOfChannels.get() == CHANNELS_PAGE_SIZE && totalThreads > CHANNELS_PAGE_SIZE
                    && !threadsMoreClicked) {
                  threadsMore.setVisibility(View.VISIBLE);
                } else if (underPageSize < overPageSize && numberOfChannels.get() < CHANNELS_PAGE_SIZE) {
                  threadsMore.setVisibility(View.VISIBLE);
                } else if (underPageSize + 1 < overPageSize && numberOfChannels.get() < CHANNELS_PAGE_SIZE) {
                  threadsMore.setVisibility(View.VISIBLE);
                } else if(isRefreshing && numberOfChannels.get() == CHANNELS_PAGE_SIZE && totalThreads > CHANNELS_PAGE_SIZE) {
                  threadsMore.setVisibility(View.VISIBLE);
                } else if (!threadsMoreClicked && overPageSize == totalThreads - numberOfChannels.get()
                    && underPageSize + 1 < overPageSize && numberOfChannels.get() <= CHANNELS_PAGE_SIZE && totalThreads > CHANNELS_PAGE_SIZE) {
                  threadsMore.setVisibility(View.VISIBLE);
                } else if (threadsMoreClicked && !pagingDone && overPageSize == totalThreads - numberOfChannels.get()
                    && underPageSize < overPageSize && underPageSize + 1 < overPageSize && totalThreads > CHANNELS_PAGE_SIZE) {
                  threadsMore.setVisibility(View.VISIBLE);
                } else if (threadsMoreClicked && !pagingDone && overPageSize == totalThreads - numberOfChannels.get()
                    && underPageSize < overPageSize && totalThreads > 16) {
                  threadsMore.setVisibility(View.VISIBLE);
                } else if (threadsMoreClicked && pagingDone && overPageSize == totalThreads - numberOfChannels.get()
                    && underPageSize < overPageSize && totalThreads > CHANNELS_PAGE_SIZE
                    && (getThreads == null || getThreads.size() <= CHANNELS_PAGE_SIZE))
                {
                  threadsMore.setVisibility(View.GONE);
                } else if (threadsMoreClicked && overPageSize == totalThreads - numberOfChannels.get() && numberOfChannels.get() <= CHANNELS_PAGE_SIZE && totalThreads > CHANNELS_PAGE_SIZE) {
                  threadsMore.setVisibility(View.GONE);
                } else if (totalThreads == CHANNELS_PAGE_SIZE + 1
                    && numberOfChannels.get() == CHANNELS_PAGE_SIZE) {
                  threadsMore.setVisibility(View.GONE);
                } else {
                  threadsMore.setVisibility(View.GONE);
                }
              }
            }
          }
        }
      });


    }
  }

  /**
   * Does nothing before updateChannelState has created the view model; nothing is read back from
   * the call here.
   */
  private void updateChannels() {
    if(messageChannelsViewModel != null) {
      messageChannelsViewModel.getAllChannelData();
    }
  }

  private void updateJobs(@Nullable ThreadsLiveData.Data data) {
    // A null emission leaves the jobs list unchanged.
    if(data == null)
      return;
    List<ThreadBig> getThreads = data.getThreads();
    // subList is a view of the first JOBS_MAX_THREADS items of the emitted list, not a copy.
    List<ThreadBig> threads = getThreads.size() > JOBS_MAX_THREADS ? getThreads.subList(0, JOBS_MAX_THREADS) : getThreads;
    jobsAdapter.replaceAllItems(threads);
    // With exactly one job, the outer container is scrolled back to the top as well.
    if (jobsAdapter.getItemCount() == 1) {
      scrollContainerToTop();
    }
    scrollJobsToStart();
    // Recomputes the combined state, because a new jobs list can change which of the loading,
    // empty and content views are shown.
    updateJobsState();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The jobs-only views are bound only in the jobs layout and stay null otherwise, so every
    // method that touches them checks enableJobs or null first.
    View view = inflater.inflate(enableJobs
        ? R.layout.wm_fragment_message_threads_with_jobs
        : R.layout.wm_fragment_message_threads, container, false);
    contentContainer = view.findViewById(R.id.content_container);
    if (enableJobs) {
      jobsContainer = view.findViewById(R.id.jobs_content);
      view.findViewById(R.id.jobs_help).setOnClickListener(this);
      jobsHeader = view.findViewById(R.id.jobs_header);
      jobsList = (RecyclerView) view.findViewById(R.id.jobs);
      threadsHeader = view.findViewById(R.id.threads_header);
      threadsMore = view.findViewById(R.id.threads_more);
      threadsMore.setOnClickListener(this);
      // showThreads hides this view for every jobs list, so it is bound whenever jobs are shown.
      emptyViewWithJobs = view.findViewById(R.id.empty_tutor_with_jobs);
    }
    emptyContainerRelative = (RelativeLayout) view.findViewById(R.id.empty_container_relative);
    threadsList = (RecyclerView) view.findViewById(R.id.threads);
    swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.accent);
    loadingContainer = view.findViewById(R.id.loading_container);
    connectionNoticeView = (MessageThreadConnectionTextView) view.findViewById(R.id.connection_notice);
    spaceWhenNotHavingInternetConnection = view.findViewById(R.id.space_no_internet);
    emptyContainer = (FrameLayout) view.findViewById(R.id.empty_container);
    // Both empty views are inflated without being attached; emptyView goes in now, and showContent
    // swaps the search variant in and out.
    emptyView = inflater.inflate(getEmptyLayoutResId(), container, false);
    emptyContainerSearch = inflater.inflate(getEmptySearchLayoutResId(), emptyContainerRelative , false);

    emptyContainer.addView(emptyView);
    // The button that opens tutor search is wired only for non-archived lists of a non-tutor user
    // with jobs.
    if (!archived && !getUserManager().isTutor() && enableJobs) {
      emptyViewWithJobs = view.findViewById(R.id.empty_tutor_with_jobs);
      searchTutorWhenHavingOnlyInterestedTutorsButton = emptyViewWithJobs.findViewById(R.id.empty_button_with_jobs);
      searchTutorWhenHavingOnlyInterestedTutorsButton.setOnClickListener(this);
    }

    observeChannelData();
    // Offsets the refresh spinner by the theme's action bar height so it is not drawn under the
    // bar.
    TypedValue tv = new TypedValue();
    getActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true);
    swipeRefreshLayout.setProgressViewOffset(false, 0, getResources().getDimensionPixelSize(tv.resourceId));
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // The pager and the adapters are built here, after the views exist and before onResume sets
    // their listeners and the observers start filling them.
    threadsPager = new ListPager.Builder()
        .setRecyclerView(threadsList)
        .setPagingListener(this)
        .setPagingOffsetTrigger(
            getActivity().getResources().getInteger(R.integer.wm_default_page_load_offset))
        .create();
    long currentUserId = getUserManager().getCurrentUserId();
    // jobsAdapter is created even without jobs, because showContent, showThreads, onResume and
    // onPause call it in every case.
    jobsAdapter = new JobsAdapter2(getActivity(), currentUserId);
    threadsAdapter = new TwilioChannelsAdapter(getActivity(), currentUserId);
    parentAdapter = new DravanoPagingAdapter(getActivity(), threadsAdapter);
    if (enableJobs) {
      jobsList.setAdapter(jobsAdapter);
      // Aplicando animaciÃ³n de cambio al RecyclerView
      jobsList.setItemAnimator(new DefaultItemAnimator());

    }
    threadsList.setAdapter(parentAdapter);
    threadsList.addItemDecoration(
        new DividerItemDecoration(getActivity(), 1, true, false));
    threadsList.setItemAnimator(new DefaultItemAnimator());
    // The bottom-reached flag lets the last completeness check in observeChannelData keep paging
    // open.
    threadsAdapter.setOnBottomReachedListener(new DravaNoBasePagingRecyclerAdapter.OnBottomReachedListener() {
      @Override
      public void onBottomReached(int position) {
        isReachedBottom = true;
      }
    });
    if (savedInstanceState != null) {
      interactingThread = (TwilioChannelsData.TwilioConversationThreadData) savedInstanceState.getSerializable(OUT_INTERACTING_THREAD);
    }
    // Seeds the online users; later changes come from the bus and from onOnlineUserListener.
    threadsAdapter.setOnlineUsers(getMessaging().getUsersOnline());
    super.onActivityCreated(savedInstanceState);
  }

  @LayoutRes
  private int getEmptyLayoutResId() {
    if (archived) {
      return R.layout.wm_view_messages_archived_empty;
    } else {
      return R.layout.wm_view_messages_unarchived_empty;
    }
  }

  @LayoutRes
  private int getEmptySearchLayoutResId() {
    if (archived) {
      return R.layout.wm_view_messages_archived_search_empty;
    } else {
      return R.layout.wm_view_messages_unarchived_search_empty;
    }
  }

  /**
   * The adapter listeners and the bus registration made here are undone in onPause, so row clicks
   * and bus events are only handled while the fragment is resumed.
   */
  @Override public void onResume() {
    super.onResume();
    jobsAdapter.setListener(onJobSelected);
    threadsAdapter.setListener(onChannelSelected);
    threadsAdapter.setOnOnlineUserListener(onOnlineUserListener);
    refreshOnlineUsers();
    // A non-empty search shows the searched threads, otherwise all channels are shown
    if (search != null && !search.isEmpty()) {
      updateChannelState();
      updateSearchedThreads();
      updateChannelsPaging();
    } else {
      updateChannelState();
      // The view model exists only from updateChannelState on, so the channel list is observed
      // here too; a chat sync that finished before this screen opened calls no one back.
      if(!observeChannelsAdded) {
        observeChannelData();
      }
      getChannels();
      updateChannelsPaging();
    }
    // The connection notice is checked once per resume and is not updated later while the screen
    // stays open.
    showConnectionStatusAlert();
    getBus().register(eventBus);
  }


  /**
   * Resets the paging flags so that the next resume starts its completeness checks afresh, and
   * marks the online users to be reloaded.
   */
  @Override public void onPause() {
    super.onPause();
    getBus().unregister(eventBus);
    jobsAdapter.removeListener();
    threadsAdapter.removeListener();
    onlineUsersRefresh = true;
    everythingLoaded = false;
    isReachedBottom = false;
    loadMoreThreads = false;
  }


  /**
   * Removes the sync callback and the listeners that the last channel emission added to its
   * channels.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if(getMessaging() != null) {
      getMessaging().removeChatSyncCompletedListener(this);
    }
    for (Channel listened : channelsListSorted) {
      listened.removeListener(channelListener);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable(OUT_INTERACTING_THREAD, interactingThread);
    outState.putBoolean(ARGS_ARCHIVED, archived);
    outState.putBoolean(ARGS_ENABLE_JOBS, enableJobs);
    outState.putBoolean(ARGS_DISABLE_IDCS, disableIdcs);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_THREAD && resultCode == Activity.RESULT_OK) {
      onRefresh();
    }
  }

  @Override
  public void onRefresh() {
    if (enableJobs || disableIdcs) {
      jobsViewModel.refresh(false, false, "");
    }

      updateChannelState();
      gotChannels = false;
      getChannels();
      updateChannelsPaging();
    isRefreshing = true;
  }

  @Override
  public void onEndOfBook() {
    threadsAdapter.setEnd(true);
    parentAdapter.setEnd(true);
  }

  @Override
  public void onLoadNextPage() {
    parentAdapter.setEnd(false);
    threadsPager.setSkipPaging(true);
    if (enableJobs) {
      if (jobsViewModel != null) {
        if (TextUtils.isEmpty(search)) {
          jobsViewModel.loadMoreThreads("", false);
        } else {
          jobsViewModel.loadMoreThreads(search, true);
        }
      }
    }
     if(search == null || search.isEmpty()) {
       updateChannels();
     }
     loadMoreThreads = true;

  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.jobs_help) {
      openJobsHelpDialog();
    } else if (id == R.id.threads_more) {
      openCompleteThreadsList();
      threadsMoreClicked = true;
      pagingDone = false;
    } else if (id == R.id.empty_button_with_jobs) {
      onSearchTutorClick();
    }
   }

  /**
   * A locked thread goes through onLockedThreadSelected, which also ends in onThreadSelected; the
   * row click is tracked in both cases.
   */
  private void performOnThreadSelected(ThreadBig threadBig) {
    if (threadBig == null) {
      return;
    }

    if (threadBig.getThread().isLocked()) {
      onLockedThreadSelected(threadBig);
    } else {
      onThreadSelected(threadBig);
    }
    getAnalytics().trackClickedMessageThreadRow(threadBig.getThread().getId());

  }

  /**
   * A JSONException from opening the channel is only logged; the click then has no further effect.
   */
  private void performOnChannelSelected(TwilioChannelsData.TwilioConversationThreadData threadPreview) {

    if (threadPreview == null) {
      return;
    }
    try {
      onChannelSelected(threadPreview);
    } catch (JSONException e) {
      Timber.d("Unable to open selected channel");
    }
  }

  // For a student's invited thread, opens the invited thread view listing the other users of all jobs
  public void onThreadSelected(ThreadBig threadBig) {
    Timber.d("Message thread selected: %s", threadBig.getThread().getId());
    if (!enableJobs || getUserManager().isTutor() || !threadBig.getThread().isInvited()) {
      return;
    }

    long currentUserId = getUserManager().getCurrentUserId();

    long[] tutorIds = new long[jobsAdapter.getItemCount()];
    String[] tutorNames = new String[jobsAdapter.getItemCount()];
    for (int i = 0; i < jobsAdapter.getItemCount(); i++) {
      List<ConversationUser> users = jobsAdapter.getItem(i).getUsers();
      long tutorId = ConversationUser.findOtherUserId(currentUserId, users);
      ConversationUser student = ConversationUser.getUser(users, tutorId);
      String tutorName = student == null ? "" : student.getDisplayName();
      tutorIds[i] = tutorId;
      tutorNames[i] = tutorName;
    }
    long tutorId = ConversationUser.findOtherUserId(currentUserId, threadBig.getUsers());
    getBus().post(new OpenInvitedThreadEvent(tutorIds, tutorNames, tutorId));
  }

  /**
   * A preview without a channel is joined through the API first: the current user's id fills the
   * slot of their own role, and the other id is set only when exactly one conversation user is
   * listed, otherwise it stays 0. For example, tutor 42 with user 7 gives ChannelJoin(42, 7). The
   * else branch reads the channel without a null check, and performOnChannelSelected returns early
   * on a null preview.
   */
  public void onChannelSelected(TwilioChannelsData.TwilioConversationThreadData threadPreview) throws JSONException {

    if(threadPreview != null && threadPreview.getTwilioChannel() == null) {
      // Open up the twilio channel where given two users
      if(threadPreview.getConversationUsers() != null) {
          if(!getUserManager().isLoggedIn()) {
            return;
          }
        int tutorId, studentId;
        tutorId = studentId = 0;

        if(getUserManager().isLoggedIn() && getUserManager().isTutor()) {
          tutorId = (int)getUserManager().getCurrentUserId();
          if(threadPreview.getConversationUsers().size() == 1 ) {
            studentId = (int)threadPreview.getConversationUsers().get(0).getId();
          }
        }

        if(getUserManager().isLoggedIn() && !getUserManager().isTutor()) {
          studentId = (int)getUserManager().getCurrentUserId();
          if(threadPreview.getConversationUsers().size() == 1 ) {
            tutorId = (int)threadPreview.getConversationUsers().get(0).getId();
          }
        }

      ChannelJoin channelJoin = new ChannelJoin(tutorId, studentId);

        // completeJoining runs on the main thread once the task ends, and it posts whatever
        // channel id the task returned, also when the join failed.
        FetchReJoinedChannel asyncChannel = new FetchReJoinedChannel(channelJoin, new JoiningAsyncResponse() {
          @Override
          public void completeJoining(String output) {
            Timber.d("Completed joining channel - callback + posted open thread event" + output);
            getBus().post(new OpenMessageThreadEvent(output, false));
          }
        });

        asyncChannel.execute();
      }
    } else {
      getBus().post(new OpenMessageThreadEvent(threadPreview.getTwilioChannel().getSid(), false));
    }
  }

  // Sync has been completed so the twilio messaging client is good to go.
  // We can get the channels and add listeners
  @Override
  public void onSyncChannelsCompleted() {
    // A non-empty search shows the searched threads, otherwise all channels are shown
    if (search != null && !search.isEmpty()) {
      updateChannelState();
      updateSearchedThreads();
      updateChannelsPaging();
    } else {
      updateChannelState();
      if(!observeChannelsAdded) {
        observeChannelData();
      }
      if(!gotChannels) {
        getChannels();
        gotChannels = true;
      }
      updateChannelsPaging();
    }
  }

  /**
   * Logs the locked-thread dialog event, then handles the thread like an unlocked one.
   */
  public void onLockedThreadSelected(ThreadBig threadBig) {
    getAnalytics().viewedLockedThreadDialog(threadBig.getThread().getId());
    onThreadSelected(threadBig);
  }

  /**
   * Only non-tutors recompute tutorFromJob; for a tutor, the value from an earlier call is
   * returned, which is false at first.
   */
  private boolean isInterestedTutorThread(ThreadBig threadBig) {
    UserManager userManager = getUserManager();
    List<ConversationUser> users = threadBig.getUsers();
    if (!getUserManager().isTutor()) {
      tutorFromJob = MessagingUtils.fromJob(userManager, users) || threadBig.getThread().isInvited();
    }
    return tutorFromJob;
  }

  /**
   * post queues the scroll on the view's message queue so that it runs after pending layout.
   */
  void scrollContainerToTop() {
    if (!enableJobs) {
      return;
    }
    contentContainer.post(new Runnable() {
      @Override
      public void run() {
        contentContainer.scrollTo(0, 0);
      }
    });
  }

  /**
   * Queued like scrollContainerToTop, so that the jobs list is scrolled after its new items are
   * laid out.
   */
  void scrollJobsToStart() {
    if (!enableJobs) {
      return;
    }
    jobsList.post(new Runnable() {
      @Override
      public void run() {
        jobsList.scrollToPosition(0);
      }
    });
  }


  /**
   * Besides the views, this toggles pager paging, so showLoading(false) also lifts any paging
   * pause.
   */
  private void showLoading(boolean loading) {
    if (loading) {
      showLoading();
    } else {
      showLoaded();
    }
    threadsPager.setSkipPaging(loading);
  }

  /**
   * Unlike showLoading, this hides the content, the empty views and the jobs while the spinner
   * runs.
   */
  private void showRefreshing() {
    Timber.d("showRefreshing");
    swipeRefreshLayout.setRefreshing(true);
    loadingContainer.setVisibility(View.VISIBLE);
    contentContainer.setVisibility(View.GONE);
    emptyContainer.setVisibility(View.GONE);
    hideJobs();
  }

  /**
   * Keeps the content visible under the spinner, and leaves the jobs views as they are.
   */
  private void showLoading() {
    Timber.d("showLoading");
    swipeRefreshLayout.setRefreshing(true);
    loadingContainer.setVisibility(View.VISIBLE);
    contentContainer.setVisibility(View.VISIBLE);
    emptyContainer.setVisibility(View.GONE);
  }

  /**
   * Pull-to-refresh is disabled while a search is active and enabled again when there is none.
   */
  private void showLoaded() {
    Timber.d("showLoaded");
    swipeRefreshLayout.setRefreshing(false);
    loadingContainer.setVisibility(View.GONE);
    showContent();
    showThreads();
    showJobs();
    scrollContainerToTop();
    if(!TextUtils.isEmpty(search)) {
      swipeRefreshLayout.setEnabled(false);
    } else {
      swipeRefreshLayout.setEnabled(true);
    }
  }

  /**
   * The empty view appears only when both adapters are empty. During a refresh with a search
   * active, neither inner branch runs, so whatever empty view is already in the container stays.
   */
  private void showContent() {
    Timber.d("showContent");
    if (threadsAdapter.isEmpty() && jobsAdapter.isEmpty()) {
      contentContainer.setVisibility(View.GONE);
      emptyContainer.setVisibility(View.VISIBLE);
      if(!TextUtils.isEmpty(search) && !isRefreshing) {
        // Each view is removed before it is added, because adding a view that already has a parent
        // throws IllegalStateException.
        emptyContainer.removeView(emptyView);
        emptyContainer.removeView(emptyContainerSearch);
        emptyContainer.addView(emptyContainerSearch);
      } else if (TextUtils.isEmpty(search)) {
        emptyContainer.removeView(emptyContainerSearch);
        emptyContainer.removeView(emptyView);
        emptyContainer.addView(emptyView);
      }
    } else {
      contentContainer.setVisibility(View.VISIBLE);
      emptyContainer.setVisibility(View.GONE);
    }
  }

  /**
   * A non-tutor who has jobs but no channels gets the empty message under the threads header; any
   * other jobs screen hides that message.
   */
  private void showThreads() {
    Timber.d("showThreads");
    if (enableJobs && threadsAdapter.isEmpty() && !getUserManager().isTutor()
        && jobsViewModel instanceof UnarchivedInvitedThreadsViewModel && !jobsAdapter.isEmpty()) {
      threadsHeader.setVisibility(View.VISIBLE);
      emptyViewWithJobs.setVisibility(View.VISIBLE);
    } else if (enableJobs) {
      threadsHeader.setVisibility(View.VISIBLE);
      emptyViewWithJobs.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing without jobs, since the jobs views are only bound in the jobs layout.
   */
  private void hideJobs() {
    Timber.d("hideJobs");
    if (!enableJobs) {
      return;
    }
    jobsContainer.setVisibility(View.GONE);
    threadsHeader.setVisibility(View.GONE);
  }

  private void showJobs() {
    Timber.d("showJobs");
    if (!enableJobs) {
      return;
    }
    if (jobsAdapter.isEmpty()) {
      jobsContainer.setVisibility(View.GONE);
    } else {
      jobsContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reloads the online users only after a pause, and at most once per pause.
   */
  private void refreshOnlineUsers() {
    if (onlineUsersRefresh) {
      threadsAdapter.setOnlineUsers(getMessaging().getUsersOnline());
      threadsAdapter.notifyDataSetChanged();
      onlineUsersRefresh = false;
    }
  }

  /**
   * Only redraws the rows with the online state the adapter already holds, and at most once per
   * pause.
   */
  private void refreshOnlineTwilioUsers() {
    if (onlineUsersRefresh) {
      threadsAdapter.notifyDataSetChanged();
      onlineUsersRefresh = false;
    }
  }

  /**
   * Same body as onChannelSelected; clicks on read-only rows are ignored.
   */
  private TwilioChannelsAdapter.OnThreadSelected onThreadSelected = new TwilioChannelsAdapter.OnThreadSelected() {
    @Override
    public void onSelected(@NonNull TwilioChannelsData.TwilioConversationThreadData channel, boolean isReadOnly) {
      if (!isReadOnly) {
        performOnChannelSelected(channel);
      }
    }
  };

  /**
   * The listener that onResume sets on the channels adapter; clicks on read-only rows are ignored.
   */
  private TwilioChannelsAdapter.OnThreadSelected onChannelSelected = new TwilioChannelsAdapter.OnThreadSelected() {
    @Override
    public void onSelected(@NonNull TwilioChannelsData.TwilioConversationThreadData channel, boolean isReadOnly) {
      if (!isReadOnly) {
        performOnChannelSelected(channel);
      }
    }
  };

  /**
   * Clicks on read-only jobs are ignored, and opening a job is tracked after it is handled.
   */
  private JobsAdapter2.OnJobSelected onJobSelected = new JobsAdapter2.OnJobSelected() {
    @Override
    public void onSelected(@NonNull ThreadBig job, boolean isReadOnly) {
      if (!isReadOnly) {
        performOnThreadSelected(job);
        getAnalytics().openedTutorThread();
      }
    }
  };

  /**
   * Channels of the latest complete emission; the search works on them, and they are the channels
   * whose listeners are removed later.
   */
  private List<Channel> channelsListSorted = new ArrayList<>();

  /**
   * Observes the view model's searched data over the channels of the last full emission, and
   * clears observeChannelsAdded so that clearing the search registers the full-list observer
   * again. Each emission replaces the adapter's rows with the entries that have users.
   */
  public void updateSearchedThreads() {
    List<TwilioChannelsData.TwilioConversationThreadData> conversationThreadDataList = new ArrayList<>();
    if(messageChannelsViewModel != null) {
      Context context = getContext();
      channelsLiveData = messageChannelsViewModel.getAllSearchedChannelData(search, 0, 20, channelsListSorted, context);
      observeChannelsAdded = false;
      channelsLiveData.observe(this, new Observer<List<TwilioChannelsData.TwilioConversationThreadData>>() {
        @Override
        public void onChanged(@Nullable List<TwilioChannelsData.TwilioConversationThreadData> entities) {
          if (entities == null) {
            return;
          }
          threadsAdapter.clear();
          for (TwilioChannelsData.TwilioConversationThreadData threadData : entities) {
            if(threadData.getConversationUsers() != null) {
              conversationThreadDataList.add(threadData);
              threadsAdapter.add(threadData);
            }
          }
        }
      });
    }
  }

  /**
   * Channel of the last complete entry of the latest emission, set in observeChannelData.
   */
  private Channel channel;
  /**
   * Otto subscriber object registered on the bus only between onResume and onPause.
   */
  final Object eventBus = new Object() {
    @Subscribe
    public void realTimeUserOnline(UserOnline userOnline) {
      if (userOnline != null) {
        long userId = userOnline.getUserId();
        boolean online = userOnline.isOnline();
        threadsAdapter.updateOnlineUser(userId, online);
        jobsAdapter.updateOnlineUser(userId, online);
      }
    }

    @Subscribe
    public void newMessageEvent(NewMessageEvent event) {
      // we are on the message threads screen
      // if we have data when there is a new mesage we should update the channel
      if (event != null) {
        updateChannelState();
      }
      updateChannels();
      updateChannelsPaging();
    }

    @Subscribe
    public void messagesSearchEventBackgroundThread(MessagesSearchEvent messagesSearchEvent) {
      Timber.d("Messages search event");
      search = messagesSearchEvent.getSearch();
      if (search != null && !search.isEmpty()) {
        if(enableJobs || disableIdcs ) {
          jobsViewModel.refresh(false, false, search);
        }
        updateChannelState();

        updateSearchedThreads();
        updateChannelsPaging();
      }
      // If the search message is empty -> show all threads.
      else {
        if (enableJobs || disableIdcs) {
          jobsViewModel.refresh(false, false, "");
        }
        updateChannelState();
        if(!observeChannelsAdded) {
          observeChannelData();
        }
        getChannels();
        updateChannelsPaging();
      }
    }
  };

  /**
   * Shows the connected or disconnected notice, with the extra spacing shown only while offline.
   */
  public void showConnectionStatusAlert() {
    if (isOnline()) {
      connectionNoticeView.setConnectionStatus(MessagingRealTime.ConnectionStatus.CONNECTED);
      spaceWhenNotHavingInternetConnection.setVisibility(View.GONE);
    } else {
      connectionNoticeView.setConnectionStatus(MessagingRealTime.ConnectionStatus.DISCONNECTED);
      spaceWhenNotHavingInternetConnection.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The positive button just closes the dialog, and the negative one posts GotoSettingsEvent.
   */
  private void openJobsHelpDialog() {
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.wm_dialog_interested_tutors_title)
        .setMessage(R.string.wm_dialog_interested_tutors_body)
        .setPositiveButton(R.string.wm_dialog_interested_tutors_close, null)
        .setNegativeButton(R.string.wm_dialog_interested_tutors_settings, new
            DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                getBus().post(new GotoSettingsEvent());
              }
            }
        ).show();
  }

  /**
   * The full thread list is opened through the bus with this screen's archived flag.
   */
  private void openCompleteThreadsList() {
    getBus().post(new OpenMessageThreadsEvent(archived, false));
  }

  public void onSearchTutorClick() {
    getBus().post(new OpenTutorSearchFromEmptyMessagesEvent());
  }

  // Checks if the phone has internet connection
  public boolean isOnline() {
    ConnectivityManager connectivityManager = null;

    if (getActivity() != null) {
      connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    } else if (getContext() != null) {
      connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (connectivityManager != null) {
        Network[] networks = connectivityManager.getAllNetworks(); //need minApi21
        for (Network network : networks) {
          NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
          if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
            Timber.d("Message Threads - Connected");
            return true;
          }
        }
      }
    } else {
      if (connectivityManager != null) {
        //noinspection deprecation
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null)
          for (NetworkInfo networkInfo : networkInfos) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
              Timber.d("Message Threads - Connected");
              return true;
            }
          }
      }
    }
    return false;
  }

  /**
   * Callback through which FetchReJoinedChannel hands the joined channel's sid back on the main
   * thread.
   */
  private interface JoiningAsyncResponse {
    void completeJoining(String channelSid);
  }

  /**
   * One listener instance is shared by all listed channels, and only onMessageAdded and
   * onSynchronizationChanged do any work.
   */
  final ChannelListener channelListener = new ChannelListener() {
    @Override
    public void onMessageAdded(Message message) {
      // Each new message is first handed to the messaging object's converter.
      getMessaging().convertTwilioMessageToGenericMessage(message);

      if(channel != null) {
        // The count itself is not read; the success callback only reloads the channels and adds
        // another paging observer.
        channel.getMessagesCount(new CallbackListener<Long>() {
          @Override
          public void onSuccess(Long occurrences) {
            updateChannels();
            updateChannelsPaging();
          }
        });

      }
    }
    @Override
    public void onMemberAdded(Member member) {
    }
    @Override
    public void onMessageUpdated(Message message, Message.UpdateReason reason) {
    }
    @Override
    public void onMessageDeleted(Message message) {
    }
    @Override
    public void onMemberUpdated(Member member, Member.UpdateReason reason) {
    }
    @Override
    public void onMemberDeleted(Member member) {
    }
    @Override
    public void onTypingStarted(Channel channel, Member member) {
    }
    @Override
    public void onTypingEnded(Channel channel, Member member) {
    }
    @Override
    public void onSynchronizationChanged(Channel channel) {

      Timber.d("Twilio channel sycn status is :" + channel.getSynchronizationStatus().toString());
    }
  };

  /**
   * Inner class, so the background work calls the fragment's getMessaging and getUserManager.
   */
  private class FetchReJoinedChannel extends AsyncTask<Void, Void, String> {

    ChannelJoin channelJoin;

    public JoiningAsyncResponse joinedResponse = null;

    public FetchReJoinedChannel(ChannelJoin channel, JoiningAsyncResponse joiningResponse) {

      this.channelJoin = channel;

      this.joinedResponse = joiningResponse;
    }

    @Override
    protected String doInBackground(Void... params) {

      String joinedChannelId = "";
      Call<Void> reJoinedChannel;

      int otherUserId;
      if (channelJoin != null) {

        reJoinedChannel =  getMessaging().getRadioApi().joinChannel("Bearer " + getUserManager().getAccessToken(), channelJoin);
        Response<Void> response = null;
        if (getUserManager().isTutor()) {
          otherUserId = channelJoin.getStudentUserId();
        } else
          otherUserId = channelJoin.getTutorUserId();


        try {
          response = reJoinedChannel.execute();
        } catch (IOException e) {
          Timber.d("Unable to join channel");
        }

        if (response != null && response.isSuccessful()) {
          joinedChannelId = getMessaging()
              .getNewlyJoinedChannelId(otherUserId);
        } else {
          Timber.d("Unable to join channel");
        }
      }
      Timber.d("Returning joined channel id in async task:" + joinedChannelId);
      return  joinedChannelId;
    }

    // This is called when doInBackground() is finished

    @Override
    protected void onPostExecute(String result) {
      joinedResponse.completeJoining(result);
    }
  }

  /**
   * Set in onResume; forwards Twilio user presence changes to the channel adapter.
   */
  private  TwilioChannelsAdapter.OnlineUserListener onOnlineUserListener = new TwilioChannelsAdapter.OnlineUserListener() {
    @Override
    public void onOnlineUser(User user, boolean online) {
      threadsAdapter.updateOnlineTwilioUser(user, online);
    }
  };

}
