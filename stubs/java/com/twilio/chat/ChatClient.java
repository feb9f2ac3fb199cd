/*
 * Stand-in for com.twilio.chat.ChatClient of the Twilio Programmable Chat Android SDK (no registry
 * serves the SDK). It talks to the chat service of the backend stand-in over HTTP, as
 * /work/CHAT-PROTOCOL.md lays down: base URL from the "api_endpoints" preferences (key "api_chat")
 * or the string resource chat_service_base_url, every call with "Authorization: Bearer <token>".
 * create() reads the user and the user's channels with their members; the client then polls
 * GET events?since=S on a background thread until shutdown() and turns the events into listener
 * calls. Network runs on a background executor; results and events reach callers on the main
 * thread.
 */
package com.twilio.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChatClient {

    public enum SynchronizationStatus { STARTED, CHANNELS_COMPLETED, COMPLETED, FAILED }

    public enum ConnectionState { CONNECTING, CONNECTED, DISCONNECTED }

    /** Client options; the region is accepted and has no effect on the local chat service. */
    public static class Properties {
        private final String region;

        Properties(String region) {
            this.region = region;
        }

        public static class Builder {
            private String region = "us1";

            public Builder setRegion(String region) {
                this.region = region;
                return this;
            }

            public Properties createProperties() {
                return new Properties(region);
            }
        }
    }

    /** Work run on the client's executor. */
    interface Task<T> {
        T run() throws Exception;
    }

    /** A chat-service call that failed, with what the caller's onError gets. */
    static class Failure extends Exception {
        final ErrorInfo info;

        Failure(ErrorInfo info) {
            super(info.toString());
            this.info = info;
        }
    }

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/chat/v1/";
    private static final long POLL_INTERVAL_MS = 1000L;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    final Handler main = new Handler(Looper.getMainLooper());
    volatile String token;
    volatile User myUser;

    private final String baseUrl;
    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "chat-client");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    /** Held while the channel set changes (event handling, re-reads), so a channel is added once. */
    private final Object changes = new Object();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<ChatClientListener> listeners = new CopyOnWriteArrayList<>();
    private final Channels channelsView = new Channels(this);
    private final Users usersView = new Users(this);
    private volatile boolean alive = true;
    private volatile Thread poller;
    private long lastSeq;
    private boolean tokenExpiredReported;
    private boolean disconnected;

    private ChatClient(Context context, String token) {
        this.baseUrl = baseUrl(context);
        this.token = token;
    }

    /** Reads the user and the user's channels, then hands the ready client to the listener. */
    public static void create(Context context, String token, Properties properties,
                              final CallbackListener<ChatClient> listener) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The properties argument is never read here, so a region chosen through
        // Properties.Builder changes nothing; the Twilio SDK uses that region to pick the data
        // centre it connects to.
        final ChatClient client = new ChatClient(appContext, token);
        client.async(new Task<ChatClient>() {
            @Override
            public ChatClient run() throws Exception {
                client.synchronize();
                return client;
            }
        }, new CallbackListener<ChatClient>() {
            @Override
            public void onSuccess(ChatClient result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
                // Posted after onSuccess, so listeners added there hear that sync is done.
                client.dispatch(new Dispatch() {
                    @Override
                    public void to(ChatClientListener l) {
                        // All three synchronization updates are posted together, only after
                        // create() has already succeeded; the Twilio SDK reports these stages one
                        // by one as its synchronization progresses.
                        l.onConnectionStateChange(ConnectionState.CONNECTED);
                        l.onClientSynchronization(SynchronizationStatus.CHANNELS_COMPLETED);
                        l.onClientSynchronization(SynchronizationStatus.COMPLETED);
                    }
                });
                client.startPolling();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                client.shutdown();
                if (listener != null) {
                    listener.onError(errorInfo);
                }
            }
        });
    }

    public void addListener(ChatClientListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChatClientListener listener) {
        listeners.remove(listener);
    }

    public Channels getChannels() {
        return channelsView;
    }

    public Users getUsers() {
        return usersView;
    }

    /** Switches to a new token, checked with GET me. */
    public void updateToken(final String newToken, final StatusListener listener) {
        async(new Task<Object>() {
            @Override
            public Object run() throws Exception {
                String old = token;
                token = newToken;
                try {
                    myUser.update((JSONObject) get(url("me")));
                } catch (Failure failure) {
                    token = old;
                    throw failure;
                }
                synchronized (ChatClient.this) {
                    tokenExpiredReported = false;
                }
                return null;
            }
        }, new CallbackListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (listener != null) {
                    listener.onError(errorInfo);
                }
            }
        });
    }

    /** Stops the event feed and the executor; the client does no more work afterwards. */
    public void shutdown() {
        alive = false;
        Thread thread = poller;
        if (thread != null) {
            thread.interrupt();
        }
        executor.shutdownNow();
        listeners.clear();
        synchronized (channels) {
            for (Channel channel : channels.values()) {
                channel.listeners.clear();
            }
        }
    }

    // ---- state ----

    private void synchronize() throws Exception {
        // The feed's current position first, so nothing that happens during the reads is missed.
        JSONArray past = (JSONArray) get(url("events").addQueryParameter("since", "0"));
        for (int i = 0; past != null && i < past.length(); i++) {
            lastSeq = Math.max(lastSeq, past.getJSONObject(i).optLong("seq"));
        }
        JSONObject me = (JSONObject) get(url("me"));
        User user = new User(me.getString("identity"));
        user.update(me);
        myUser = user;
        JSONArray list = (JSONArray) get(url("channels"));
        for (int i = 0; list != null && i < list.length(); i++) {
            Channel channel = loadChannel(list.getJSONObject(i));
            synchronized (channels) {
                channels.put(channel.getSid(), channel);
            }
        }
    }

    /** A channel from its JSON, with its members and the date of its last message. */
    private Channel loadChannel(JSONObject json) throws Exception {
        Channel channel = new Channel(this, json.getString("sid"));
        channel.update(json);
        refreshMembers(channel);
        if (channel.getLastMessageIndex() != null) {
            JSONArray last = (JSONArray) get(url("channels", channel.getSid(), "messages")
                    .addQueryParameter("count", "1"));
            if (last != null && last.length() > 0) {
                channel.noteMessage(new Message(this, last.getJSONObject(last.length() - 1)));
            }
        }
        return channel;
    }

    void refreshChannel(Channel channel) throws Exception {
        channel.update((JSONObject) get(url("channels", channel.getSid())));
    }

    private void refreshMembers(Channel channel) throws Exception {
        JSONArray array = (JSONArray) get(url("channels", channel.getSid(), "members"));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        channel.updateMembers(list);
    }

    Message fetchMessage(Channel channel, long index) throws Exception {
        return new Message(this, (JSONObject) get(url("channels", channel.getSid(), "messages", String.valueOf(index))));
    }

    /** The user with this identity, read now; the same object is kept and refreshed by events. */
    User fetchUser(String identity) throws Exception {
        JSONObject json = (JSONObject) get(url("users", identity));
        User me = myUser;
        User user = me != null && me.getIdentity().equals(identity) ? me : users.get(identity);
        if (user == null) {
            user = new User(identity);
            users.put(identity, user);
        }
        user.update(json);
        return user;
    }

    Channel channel(String sid) {
        synchronized (channels) {
            return sid != null ? channels.get(sid) : null;
        }
    }

    boolean holds(Channel channel) {
        synchronized (channels) {
            return channels.get(channel.getSid()) == channel;
        }
    }

    /**
     * The user's channels. Off the main thread they are first re-read from the service, so a
     * channel joined through the app's own REST calls is there right after the join.
     */
    List<Channel> channelList() {
        if (alive && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                syncChannels();
            } catch (Exception e) {
                // the channels as last read stand
            }
        }
        synchronized (channels) {
            return new ArrayList<>(channels.values());
        }
    }

    /** Re-reads GET channels: joined channels are added, left ones removed, the rest updated. */
    private void syncChannels() throws Exception {
        synchronized (changes) {
            JSONArray list = (JSONArray) get(url("channels"));
            List<String> seen = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                Channel channel = channel(json.getString("sid"));
                seen.add(json.getString("sid"));
                if (channel != null) {
                    channel.update(json);
                } else {
                    joined(loadChannel(json));
                }
            }
            for (Channel channel : heldChannels()) {
                if (!seen.contains(channel.getSid())) {
                    removeChannel(channel);
                }
            }
        }
    }

    private List<Channel> heldChannels() {
        synchronized (channels) {
            return new ArrayList<>(channels.values());
        }
    }

    private void joined(final Channel channel) {
        synchronized (channels) {
            channels.put(channel.getSid(), channel);
        }
        dispatch(new Dispatch() {
            @Override
            public void to(ChatClientListener l) {
                l.onChannelJoined(channel);
            }
        });
    }

    // ---- event feed ----

    private void startPolling() {
        if (!alive) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (alive) {
                    poll();
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "chat-events");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    private void poll() {
        JSONArray events;
        try {
            events = (JSONArray) get(url("events").addQueryParameter("since", String.valueOf(lastSeq)));
            connection(true);
        } catch (Failure failure) {
            if (failure.info.getStatus() == 401) {
                tokenExpired();
            } else {
                connection(failure.info.getStatus() != 0);
            }
            return;
        } catch (Exception e) {
            return;
        }
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event == null || !alive) {
                continue;
            }
            lastSeq = Math.max(lastSeq, event.optLong("seq"));
            try {
                synchronized (changes) {
                    handle(event);
                }
            } catch (Exception e) {
                final ErrorInfo info = errorOf(e);
                dispatch(new Dispatch() {
                    @Override
                    public void to(ChatClientListener l) {
                        l.onError(info);
                    }
                });
            }
        }
    }

    private void handle(JSONObject event) throws Exception {
        final String type = event.optString("type");
        final String identity = str(event, "identity");
        final String sid = str(event, "channelSid");
        final long index = event.optLong("messageIndex", -1);
        final boolean mine = identity != null && myUser != null && identity.equals(myUser.getIdentity());
        final Channel channel = channel(sid);

        switch (type) {
            case "messageAdded": {
                if (channel == null) {
                    return;
                }
                refreshChannel(channel);
                final Message message = fetchMessage(channel, index);
                channel.noteMessage(message);
                dispatch(channel, new ChannelDispatch() {
                    @Override
                    public void to(ChannelListener l) {
                        l.onMessageAdded(message);
                    }
                });
                dispatch(new Dispatch() {
                    @Override
                    public void to(ChatClientListener l) {
                        l.onChannelUpdated(channel, Channel.UpdateReason.LAST_MESSAGE);
                    }
                });
                return;
            }
            case "messageUpdated": {
                if (channel == null) {
                    return;
                }
                final Message message = fetchMessage(channel, index);
                dispatch(channel, new ChannelDispatch() {
                    @Override
                    public void to(ChannelListener l) {
                        // Every message update is reported here with the reason ATTRIBUTES, even
                        // when the body changed; the Twilio SDK passes the reason that matches
                        // what was edited.
                        l.onMessageUpdated(message, Message.UpdateReason.ATTRIBUTES);
                    }
                });
                return;
            }
            case "messageDeleted": {
                if (channel == null) {
                    return;
                }
                refreshChannel(channel);
                // The deleted message handed to listeners carries only its index and channel SID,
                // read from the event, and no body, author or attributes; the Twilio SDK delivers
                // the deleted message with its data.
                JSONObject gone = new JSONObject();
                gone.put("index", index);
                gone.put("channelSid", sid);
                final Message message = new Message(this, gone);
                dispatch(channel, new ChannelDispatch() {
                    @Override
                    public void to(ChannelListener l) {
                        l.onMessageDeleted(message);
                    }
                });
                return;
            }
            case "channelJoined":
            case "memberAdded": {
                if (mine && channel == null) {
                    joined(loadChannel((JSONObject) get(url("channels", sid))));
                    return;
                }
                if (channel == null || identity == null || channel.findMember(identity) != null) {
                    return;
                }
                refreshMembers(channel);
                final Member member = channel.memberOrNew(identity);
                dispatch(channel, new ChannelDispatch() {
                    @Override
                    public void to(ChannelListener l) {
                        l.onMemberAdded(member);
                    }
                });
                return;
            }
            case "memberUpdated": {
                if (channel == null || identity == null) {
                    return;
                }
                refreshMembers(channel);
                final Member member = channel.memberOrNew(identity);
                dispatch(channel, new ChannelDispatch() {
                    @Override
                    public void to(ChannelListener l) {
                        // Every member update is reported with LAST_CONSUMED_MESSAGE_INDEX,
                        // whatever changed in the member; the Twilio SDK passes a reason matching
                        // the changed field, such as attributes or the consumption timestamp.
                        l.onMemberUpdated(member, Member.UpdateReason.LAST_CONSUMED_MESSAGE_INDEX);
                    }
                });
                return;
            }
            case "memberDeleted": {
                if (channel == null || identity == null) {
                    return;
                }
                if (mine) {
                    removeChannel(channel);
                    return;
                }
                final Member member = channel.memberOrNew(identity);
                refreshMembers(channel);
                dispatch(channel, new ChannelDispatch() {
                    @Override
                    public void to(ChannelListener l) {
                        l.onMemberDeleted(member);
                    }
                });
                return;
            }
            case "typingStarted":
            case "typingEnded": {
                if (channel == null || identity == null || mine) {
                    return;
                }
                final Member member = channel.memberOrNew(identity);
                final boolean started = type.equals("typingStarted");
                dispatch(channel, new ChannelDispatch() {
                    @Override
                    public void to(ChannelListener l) {
                        if (started) {
                            l.onTypingStarted(channel, member);
                        } else {
                            l.onTypingEnded(channel, member);
                        }
                    }
                });
                return;
            }
            case "channelAdded": {
                if (sid == null || channel != null) {
                    return;
                }
                JSONObject json = (JSONObject) get(url("channels", sid));
                JSONArray members = json.optJSONArray("members");
                boolean member = false;
                for (int i = 0; members != null && i < members.length() && myUser != null; i++) {
                    member |= myUser.getIdentity().equals(members.optString(i));
                }
                final Channel added = member ? loadChannel(json) : new Channel(this, sid);
                if (member) {
                    synchronized (channels) {
                        channels.put(added.getSid(), added);
                    }
                } else {
                    added.update(json);
                }
                dispatch(new Dispatch() {
                    @Override
                    public void to(ChatClientListener l) {
                        l.onChannelAdded(added);
                    }
                });
                return;
            }
            case "channelUpdated": {
                if (channel == null) {
                    return;
                }
                refreshChannel(channel);
                dispatch(new Dispatch() {
                    @Override
                    public void to(ChatClientListener l) {
                        // A channel update is always reported with the reason ATTRIBUTES here,
                        // whatever field changed; the Twilio SDK uses a reason matching the
                        // change, such as its friendly name, unique name or status.
                        l.onChannelUpdated(channel, Channel.UpdateReason.ATTRIBUTES);
                    }
                });
                return;
            }
            case "channelDeleted": {
                if (channel != null) {
                    removeChannel(channel);
                }
                return;
            }
            case "userUpdated": {
                if (identity == null) {
                    return;
                }
                final User user;
                if (mine) {
                    user = myUser;
                    user.update((JSONObject) get(url("me")));
                } else if (users.containsKey(identity)) {
                    user = fetchUser(identity);
                } else {
                    return;
                }
                // The reason is fixed by whose update it is: ATTRIBUTES for the client's own user
                // and REACHABILITY_ONLINE for any other user. The Twilio SDK reports the reason
                // that matches the change, such as friendly name, attributes or reachability.
                final User.UpdateReason reason = mine ? User.UpdateReason.ATTRIBUTES : User.UpdateReason.REACHABILITY_ONLINE;
                dispatch(new Dispatch() {
                    @Override
                    public void to(ChatClientListener l) {
                        l.onUserUpdated(user, reason);
                    }
                });
                return;
            }
            default:
        }
    }

    private void removeChannel(final Channel channel) {
        synchronized (channels) {
            channels.remove(channel.getSid());
        }
        dispatch(new Dispatch() {
            @Override
            public void to(ChatClientListener l) {
                l.onChannelDeleted(channel);
            }
        });
    }

    private void tokenExpired() {
        synchronized (this) {
            if (tokenExpiredReported) {
                return;
            }
            tokenExpiredReported = true;
        }
        dispatch(new Dispatch() {
            @Override
            public void to(ChatClientListener l) {
                l.onTokenExpired();
            }
        });
    }

    private void connection(boolean up) {
        synchronized (this) {
            if (disconnected != up) {
                return;
            }
            disconnected = !up;
        }
        final ConnectionState state = up ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        dispatch(new Dispatch() {
            @Override
            public void to(ChatClientListener l) {
                l.onConnectionStateChange(state);
            }
        });
    }

    private interface Dispatch {
        void to(ChatClientListener listener);
    }

    private interface ChannelDispatch {
        void to(ChannelListener listener);
    }

    private void dispatch(final Dispatch dispatch) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!alive) {
                    return;
                }
                for (ChatClientListener listener : listeners) {
                    dispatch.to(listener);
                }
            }
        });
    }

    private void dispatch(final Channel channel, final ChannelDispatch dispatch) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!alive) {
                    return;
                }
                for (ChannelListener listener : channel.listeners) {
                    dispatch.to(listener);
                }
            }
        });
    }

    // ---- transport ----

    /** Runs the task on the executor and reports its result or failure on the main thread. */
    <T> void async(final Task<T> task, final CallbackListener<T> listener) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final T result = task.run();
                        if (listener != null) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(result);
                                }
                            });
                        }
                    } catch (Exception e) {
                        fail(listener, errorOf(e));
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            fail(listener, new ErrorInfo(0, "chat client is shut down"));
        }
    }

    private <T> void fail(final CallbackListener<T> listener, final ErrorInfo info) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(info);
                }
            });
        }
    }

    private static ErrorInfo errorOf(Exception e) {
        return e instanceof Failure ? ((Failure) e).info : new ErrorInfo(0, String.valueOf(e));
    }

    /** The chat service URL of these path segments (each one encoded). */
    HttpUrl.Builder url(String... segments) {
        HttpUrl.Builder builder = HttpUrl.get(baseUrl).newBuilder();
        for (String segment : segments) {
            builder.addPathSegment(segment);
        }
        return builder;
    }

    Object get(HttpUrl.Builder url) throws Failure, JSONException {
        return execute(new Request.Builder().url(url.build()).get());
    }

    Object post(HttpUrl.Builder url, JSONObject body) throws Failure, JSONException {
        return post(url, RequestBody.create(JSON, body.toString()));
    }

    Object post(HttpUrl.Builder url, RequestBody body) throws Failure, JSONException {
        return execute(new Request.Builder().url(url.build()).post(body));
    }

    /** Sends the request with the token; gives the JSON answer (null when empty). */
    private Object execute(Request.Builder request) throws Failure, JSONException {
        request.header("Authorization", "Bearer " + token);
        String text;
        try (Response response = http.newCall(request.build()).execute()) {
            text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new Failure(new ErrorInfo(response.code(), text.isEmpty() ? response.message() : text));
            }
        } catch (IOException e) {
            throw new Failure(new ErrorInfo(0, String.valueOf(e)));
        }
        return text.trim().isEmpty() ? null : new JSONTokener(text).nextValue();
    }

    private static String baseUrl(Context context) {
        String url = context.getSharedPreferences("api_endpoints", Context.MODE_PRIVATE).getString("api_chat", null);
        if (url == null || url.isEmpty()) {
            int id = context.getResources().getIdentifier("chat_service_base_url", "string", context.getPackageName());
            url = id != 0 ? context.getString(id) : DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The string under the key; null when it is missing or JSON null. */
    static String str(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /** An ISO-8601 date such as 2024-05-01T10:15:30.123Z or with a +hh:mm offset; null if unreadable. */
    static Date parseDate(String text) {
        if (text == null || text.length() < 19) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            long time = format.parse(text.substring(0, 19)).getTime();
            int i = 19;
            if (i < text.length() && text.charAt(i) == '.') {
                int start = ++i;
                while (i < text.length() && Character.isDigit(text.charAt(i))) {
                    i++;
                }
                time += Integer.parseInt((text.substring(start, i) + "000").substring(0, 3));
            }
            if (i < text.length() && (text.charAt(i) == '+' || text.charAt(i) == '-')) {
                String offset = text.substring(i + 1).replace(":", "");
                long minutes = Integer.parseInt(offset.substring(0, 2)) * 60L
                        + (offset.length() >= 4 ? Integer.parseInt(offset.substring(2, 4)) : 0);
                time -= (text.charAt(i) == '+' ? 1 : -1) * minutes * 60000L;
            }
            return new Date(time);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }
}
