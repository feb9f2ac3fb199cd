package com.dravano.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.dravano.stubs.backend.Backend.Auth;
import com.dravano.stubs.backend.Backend.Fail;
import com.dravano.stubs.backend.Backend.Req;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.dravano.stubs.backend.Store.iso;
import static com.dravano.stubs.backend.Store.str;

/**
 * Stands in for the hosted chat service behind the Twilio Chat SDK: users, channels, members,
 * messages and media, read horizons, typing and an event feed, served under /chat/v1/ as
 * CHAT-PROTOCOL.md describes. The backend's own chat endpoints (token, join, leave, mark as read,
 * unread metadata) act on the same state. Identities are the users' ids as strings. The channel
 * attributes memberIdentities, lastMessageBody and lastMessageDate and the user attribute
 * unreadChannels are kept up to date here, as the real backend does.
 */
final class Chat {

    static final long TYPING_MILLIS = 5000, ONLINE_MILLIS = 60000;
    private static final String P = "/chat/v1/";

    private static final class Channel {
        final JsonObject json = new JsonObject();
        final Map<String, JsonObject> members = new LinkedHashMap<>();
        final TreeMap<Long, JsonObject> messages = new TreeMap<>();
        long nextIndex;

        String sid() {
            return json.get("sid").getAsString();
        }
    }

    private final Backend backend;
    private final Store s;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, Object[]> media = new HashMap<>();
    private final Map<String, Long> typing = new HashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();

    Chat(Backend backend) {
        this.backend = backend;
        this.s = backend.store;
        for (JsonElement e : s.channelSeed) {
            JsonObject c = e.getAsJsonObject();
            JsonArray ids = c.getAsJsonArray("members");
            Channel ch = create(str(c, "uniqueName"), str(c, "friendlyName"),
                    c.has("attributes") ? c.getAsJsonObject("attributes") : new JsonObject(), ids.get(0).getAsString());
            for (int i = 1; i < ids.size(); i++) addMember(ch, ids.get(i).getAsString());
            if (c.has("messages")) {
                for (JsonElement m : c.getAsJsonArray("messages")) {
                    JsonObject mo = m.getAsJsonObject();
                    JsonObject msg = addMessage(ch, str(mo, "author"), str(mo, "body"), null, null);
                    if (mo.has("date")) msg.add("dateCreated", mo.get("date"));
                }
            }
            for (JsonObject mem : ch.members.values()) consume(ch, mem.get("identity").getAsString(), lastIndex(ch));
            if (c.has("unreadBy")) {
                for (JsonElement u : c.getAsJsonArray("unreadBy")) consume(ch, u.getAsString(), null, true);
            }
            touchAttributes(ch);
        }
        events.clear();
    }

    // --- used by the backend's own endpoints ----------------------------------------------------------

    String tokenFor(long userId) {
        String token = "chat-" + Store.hex(s.hmac("chat:" + userId + ":" + random.nextLong())).substring(0, 40);
        s.chatTokens.put(token, userId);
        return token;
    }

    /** The direct channel of two users, created and joined if missing; both end up members. */
    JsonObject join(long a, long b) {
        long lo = Math.min(a, b), hi = Math.max(a, b);
        Channel ch = find("dm-" + lo + "-" + hi);
        if (ch == null) {
            for (Channel c : channels.values()) {
                if (c.members.containsKey(String.valueOf(a)) && c.members.containsKey(String.valueOf(b)) && c.members.size() == 2) ch = c;
            }
        }
        if (ch == null) {
            JsonObject attrs = new JsonObject();
            Long thread = Messages.threadBetween(s, a, b);
            attrs.addProperty("threadId", thread != null ? thread : s.newId());
            ch = create("dm-" + lo + "-" + hi, s.displayName(lo) + " & " + s.displayName(hi), attrs, String.valueOf(a));
        }
        for (long u : new long[]{a, b}) {
            if (!ch.members.containsKey(String.valueOf(u))) addMember(ch, String.valueOf(u));
        }
        return ch.json;
    }

    void leave(String sidOrName, long user) {
        Channel ch = need(sidOrName);
        if (ch.members.remove(String.valueOf(user)) == null) throw new Fail(400, "Not a member of this channel");
        event("memberDeleted", ch.sid(), null, String.valueOf(user));
        touchAttributes(ch);
        refreshUnread(String.valueOf(user));
    }

    void markRead(String sidOrName, long user) {
        Channel ch = need(sidOrName);
        if (!ch.members.containsKey(String.valueOf(user))) throw new Fail(403, "Not a member of this channel");
        consume(ch, String.valueOf(user), lastIndex(ch));
    }

    List<String> unread(long user) {
        List<String> out = new ArrayList<>();
        String id = String.valueOf(user);
        for (Channel ch : channels.values()) {
            JsonObject m = ch.members.get(id);
            if (m == null || ch.messages.isEmpty()) continue;
            JsonElement c = m.get("lastConsumedMessageIndex");
            if (c == null || c.isJsonNull() || c.getAsLong() < ch.messages.lastKey()) out.add(ch.sid());
        }
        return out;
    }

    void setAttribute(long a, long b, String key, String value) {
        Channel ch = find("dm-" + Math.min(a, b) + "-" + Math.max(a, b));
        if (ch == null) return;
        ch.json.getAsJsonObject("attributes").addProperty(key, value);
        event("channelUpdated", ch.sid(), null, null);
    }

    JsonObject post(long a, long b, long author, String body) {
        join(a, b);
        Channel ch = find("dm-" + Math.min(a, b) + "-" + Math.max(a, b));
        return addMessage(ch, String.valueOf(author), body, null, null);
    }

    // --- the chat protocol ----------------------------------------------------------------------------

    void register() {
        Backend b = backend;
        b.on("GET", P + "me", Auth.CHAT, r -> user(seen(r)));
        b.on("POST", P + "me/attributes", Auth.CHAT, r -> {
            JsonObject u = user(seen(r));
            JsonObject attrs = attributes(r);
            JsonElement unread = u.getAsJsonObject("attributes").get("unreadChannels");
            if (unread != null && !attrs.has("unreadChannels")) attrs.add("unreadChannels", unread);
            u.add("attributes", attrs);
            event("userUpdated", null, null, u.get("identity").getAsString());
            return user(u.get("identity").getAsString());
        });
        b.on("GET", P + "users/{}", Auth.CHAT, r -> {
            seen(r);
            if (!s.users.containsKey(parse(r.vars[0]))) throw new Fail(404, "No such user");
            return user(r.vars[0]);
        });
        b.on("GET", P + "channels", Auth.CHAT, r -> {
            String me = seen(r);
            JsonArray a = new JsonArray();
            for (Channel ch : channels.values()) if (ch.members.containsKey(me)) a.add(view(ch));
            return a;
        });
        b.on("GET", P + "channels/public", Auth.CHAT, r -> {
            seen(r);
            JsonArray a = new JsonArray();
            for (Channel ch : channels.values()) a.add(view(ch));
            return a;
        });
        b.on("GET", P + "channels/{}", Auth.CHAT, r -> {
            seen(r);
            return view(need(r.vars[0]));
        });
        b.on("POST", P + "channels", Auth.CHAT, r -> {
            String me = seen(r);
            JsonObject in = r.json();
            String unique = str(in, "uniqueName");
            if (unique != null && find(unique) != null) throw new Fail(409, "A channel with this unique name exists");
            Channel ch = create(unique, str(in, "friendlyName"), attributesOf(in), me);
            return view(ch);
        });
        b.on("POST", P + "channels/{}/attributes", Auth.CHAT, r -> {
            Channel ch = member(r);
            ch.json.add("attributes", attributes(r));
            touchAttributes(ch);
            ch.json.addProperty("dateUpdated", iso(s.now()));
            event("channelUpdated", ch.sid(), null, null);
            return view(ch);
        });
        b.on("POST", P + "channels/{}/join", Auth.CHAT, r -> {
            String me = seen(r);
            Channel ch = need(r.vars[0]);
            if (!ch.members.containsKey(me)) addMember(ch, me);
            return view(ch);
        });
        b.on("POST", P + "channels/{}/leave", Auth.CHAT, r -> {
            String me = seen(r);
            Channel ch = need(r.vars[0]);
            leave(ch.sid(), Long.parseLong(me));
            return view(ch);
        });
        b.on("GET", P + "channels/{}/members", Auth.CHAT, r -> {
            seen(r);
            JsonArray a = new JsonArray();
            for (JsonObject m : need(r.vars[0]).members.values()) a.add(m);
            return a;
        });
        b.on("GET", P + "channels/{}/messages", Auth.CHAT, r -> {
            Channel ch = member(r);
            String before = r.q("before");
            int count = r.qi("count", 50);
            List<JsonObject> list = new ArrayList<>((before == null ? ch.messages : ch.messages.headMap(Long.parseLong(before))).values());
            JsonArray a = new JsonArray();
            for (JsonObject m : list.subList(Math.max(0, list.size() - count), list.size())) a.add(m);
            return a;
        });
        b.on("GET", P + "channels/{}/messages/{}", Auth.CHAT, r -> message(member(r), r.v(1)));
        b.on("POST", P + "channels/{}/messages", Auth.CHAT, r -> {
            Channel ch = member(r);
            JsonObject in = r.json();
            return addMessage(ch, String.valueOf(r.user), str(in, "body"), in.has("attributes") ? attributesOf(in) : null, null);
        });
        b.on("POST", P + "channels/{}/media", Auth.CHAT, r -> {
            Channel ch = member(r);
            String sid = "ME" + hex32();
            String type = r.q("contentType") != null ? r.q("contentType") : "application/octet-stream";
            media.put(sid, new Object[]{r.body, type});
            JsonObject m = new JsonObject();
            m.addProperty("sid", sid);
            m.addProperty("filename", r.q("filename"));
            m.addProperty("contentType", type);
            m.addProperty("size", (long) r.body.length);
            return addMessage(ch, String.valueOf(r.user), null, null, m);
        });
        b.on("POST", P + "channels/{}/messages/{}/attributes", Auth.CHAT, r -> {
            Channel ch = member(r);
            JsonObject m = message(ch, r.v(1));
            m.add("attributes", attributes(r));
            event("messageUpdated", ch.sid(), r.v(1), str(m, "author"));
            return m;
        });
        b.on("DELETE", P + "channels/{}/messages/{}", Auth.CHAT, r -> {
            Channel ch = member(r);
            JsonObject m = message(ch, r.v(1));
            if (!String.valueOf(r.user).equals(str(m, "author"))) throw new Fail(403, "Only the author can delete a message");
            ch.messages.remove(r.v(1));
            event("messageDeleted", ch.sid(), r.v(1), str(m, "author"));
            touchAttributes(ch);
            return null;
        });
        b.on("GET", P + "media/{}", Auth.CHAT, r -> {
            seen(r);
            Object[] m = media.get(r.vars[0]);
            if (m == null) throw new Fail(404, "No such media");
            return Backend.raw((byte[]) m[0], (String) m[1]);
        });
        b.on("POST", P + "channels/{}/consumed", Auth.CHAT, r -> {
            Channel ch = member(r);
            JsonObject in = r.body.length == 0 ? new JsonObject() : r.json();
            Long index = in.has("index") && !in.get("index").isJsonNull() ? in.get("index").getAsLong() : lastIndex(ch);
            consume(ch, String.valueOf(r.user), index);
            return ch.members.get(String.valueOf(r.user));
        });
        b.on("POST", P + "channels/{}/typing", Auth.CHAT, r -> {
            Channel ch = member(r);
            String key = ch.sid() + "|" + r.user;
            if (!typing.containsKey(key)) event("typingStarted", ch.sid(), null, String.valueOf(r.user));
            typing.put(key, now() + TYPING_MILLIS);
            return null;
        });
        b.on("GET", P + "events", Auth.CHAT, r -> {
            String me = seen(r);
            long since = r.q("since") == null ? 0 : Long.parseLong(r.q("since"));
            JsonArray a = new JsonArray();
            for (JsonObject e : events) if (e.get("seq").getAsLong() > since && visible(e, me)) a.add(e);
            return a;
        });
    }

    // ---------------------------------------------------------------------------------------------

    private long now() {
        return s.now().toEpochMilli();
    }

    /** The caller's identity; also marks the caller online and ends typing that has run out. */
    private String seen(Req r) {
        String me = String.valueOf(r.user);
        Long before = lastSeen.put(me, now());
        if (before == null || before + ONLINE_MILLIS < now()) event("userUpdated", null, null, me);
        for (Iterator<Map.Entry<String, Long>> it = typing.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> t = it.next();
            if (t.getValue() < now()) {
                it.remove();
                String[] k = t.getKey().split("\\|");
                event("typingEnded", k[0], null, k[1]);
            }
        }
        return me;
    }

    private Channel member(Req r) {
        String me = seen(r);
        Channel ch = need(r.vars[0]);
        if (!ch.members.containsKey(me)) throw new Fail(403, "Not a member of this channel");
        return ch;
    }

    private Channel find(String sidOrName) {
        Channel ch = channels.get(sidOrName);
        if (ch != null) return ch;
        for (Channel c : channels.values()) if (sidOrName.equals(str(c.json, "uniqueName"))) return c;
        return null;
    }

    private Channel need(String sidOrName) {
        Channel ch = find(sidOrName);
        if (ch == null) throw new Fail(404, "No such channel");
        return ch;
    }

    private static long parse(String identity) {
        try {
            return Long.parseLong(identity);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String hex32() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return Store.hex(b);
    }

    private JsonObject user(String identity) {
        JsonObject u = users.get(identity);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("identity", identity);
            u.addProperty("friendlyName", s.displayName(parse(identity)));
            JsonObject attrs = new JsonObject();
            attrs.add("unreadChannels", new JsonArray());
            u.add("attributes", attrs);
            users.put(identity, u);
        }
        Long seen = lastSeen.get(identity);
        u.addProperty("online", seen != null && seen + ONLINE_MILLIS >= now());
        return u;
    }

    private JsonObject attributes(Req r) {
        return attributesOf(r.json());
    }

    private static JsonObject attributesOf(JsonObject in) {
        JsonElement a = in.get("attributes");
        return a != null && a.isJsonObject() ? a.getAsJsonObject() : new JsonObject();
    }

    private Channel create(String unique, String friendly, JsonObject attrs, String creator) {
        Channel ch = new Channel();
        String sid = "CH" + hex32();
        ch.json.addProperty("sid", sid);
        ch.json.addProperty("uniqueName", unique);
        ch.json.addProperty("friendlyName", friendly);
        ch.json.add("attributes", attrs);
        ch.json.addProperty("createdBy", creator);
        ch.json.addProperty("dateCreated", iso(s.now()));
        ch.json.addProperty("dateUpdated", iso(s.now()));
        channels.put(sid, ch);
        event("channelAdded", sid, null, creator);
        addMember(ch, creator);
        return ch;
    }

    private void addMember(Channel ch, String identity) {
        JsonObject m = new JsonObject();
        m.addProperty("identity", identity);
        m.add("lastConsumedMessageIndex", JsonNull.INSTANCE);
        m.add("lastConsumptionTimestamp", JsonNull.INSTANCE);
        ch.members.put(identity, m);
        touchAttributes(ch);
        event("memberAdded", ch.sid(), null, identity);
        event("channelJoined", ch.sid(), null, identity);
        refreshUnread(identity);
    }

    private JsonObject addMessage(Channel ch, String author, String body, JsonObject attrs, JsonObject mediaInfo) {
        JsonObject m = new JsonObject();
        long index = ch.nextIndex++;
        m.addProperty("sid", "IM" + hex32());
        m.addProperty("index", index);
        m.addProperty("author", author);
        m.addProperty("body", body);
        m.add("attributes", attrs == null ? new JsonObject() : attrs);
        m.addProperty("dateCreated", iso(s.now()));
        m.addProperty("channelSid", ch.sid());
        m.add("media", mediaInfo == null ? JsonNull.INSTANCE : mediaInfo);
        ch.messages.put(index, m);
        ch.json.addProperty("dateUpdated", iso(s.now()));
        if (typing.remove(ch.sid() + "|" + author) != null) event("typingEnded", ch.sid(), null, author);
        event("messageAdded", ch.sid(), index, author);
        touchAttributes(ch);
        if (ch.members.containsKey(author)) consume(ch, author, index);
        for (String id : ch.members.keySet()) refreshUnread(id);
        return m;
    }

    private JsonObject message(Channel ch, long index) {
        JsonObject m = ch.messages.get(index);
        if (m == null) throw new Fail(404, "No such message");
        return m;
    }

    private static Long lastIndex(Channel ch) {
        return ch.messages.isEmpty() ? null : ch.messages.lastKey();
    }

    private void consume(Channel ch, String identity, Long index) {
        consume(ch, identity, index, false);
    }

    private void consume(Channel ch, String identity, Long index, boolean reset) {
        JsonObject m = ch.members.get(identity);
        if (m == null) return;
        if (reset || index != null) {
            m.add("lastConsumedMessageIndex", reset || index == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(index));
            m.addProperty("lastConsumptionTimestamp", iso(s.now()));
            event("memberUpdated", ch.sid(), null, identity);
        }
        refreshUnread(identity);
    }

    /** Keeps the channel attributes the app reads in step with members and messages. */
    private void touchAttributes(Channel ch) {
        JsonObject attrs = ch.json.getAsJsonObject("attributes");
        JsonArray ids = new JsonArray();
        for (String id : ch.members.keySet()) ids.add(parse(id));
        attrs.add("memberIdentities", ids);
        if (!ch.messages.isEmpty()) {
            JsonObject last = ch.messages.lastEntry().getValue();
            attrs.addProperty("lastMessageBody", str(last, "body") != null ? str(last, "body")
                    : "Attachment: " + str(last.getAsJsonObject("media"), "filename"));
            attrs.add("lastMessageDate", last.get("dateCreated"));
        }
    }

    private void refreshUnread(String identity) {
        JsonObject u = user(identity);
        JsonArray now = new JsonArray();
        for (String sid : unread(parse(identity))) now.add(sid);
        JsonObject attrs = u.getAsJsonObject("attributes");
        if (!now.equals(attrs.get("unreadChannels"))) {
            attrs.add("unreadChannels", now);
            event("userUpdated", null, null, identity);
        }
    }

    private JsonObject view(Channel ch) {
        JsonObject v = ch.json.deepCopy();
        JsonArray ids = new JsonArray();
        for (String id : ch.members.keySet()) ids.add(id);
        v.add("members", ids);
        Long last = lastIndex(ch);
        v.add("lastMessageIndex", last == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(last));
        return v;
    }

    private void event(String type, String channelSid, Long messageIndex, String identity) {
        JsonObject e = new JsonObject();
        e.addProperty("seq", events.size() + 1L);
        e.addProperty("type", type);
        e.addProperty("channelSid", channelSid);
        e.addProperty("messageIndex", messageIndex);
        e.addProperty("identity", identity);
        events.add(e);
    }

    /** Events of the user's channels, about the user, or about users sharing a channel with it. */
    private boolean visible(JsonObject e, String me) {
        String who = str(e, "identity");
        if (me.equals(who)) return true;
        String sid = str(e, "channelSid");
        if (sid != null) {
            Channel ch = channels.get(sid);
            return ch != null && ch.members.containsKey(me);
        }
        for (Channel ch : channels.values()) if (ch.members.containsKey(me) && ch.members.containsKey(who)) return true;
        return false;
    }

    /** When two users last exchanged a message. */
    Instant lastMessageBetween(long a, long b) {
        Channel ch = find("dm-" + Math.min(a, b) + "-" + Math.max(a, b));
        return ch == null || ch.messages.isEmpty() ? null : Store.time(str(ch.messages.lastEntry().getValue(), "dateCreated"));
    }
}
