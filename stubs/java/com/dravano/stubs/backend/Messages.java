package com.dravano.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.dravano.stubs.backend.Backend.Auth;
import com.dravano.stubs.backend.Backend.Fail;
import com.dravano.stubs.backend.Backend.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static com.dravano.stubs.backend.Accounts.self;
import static com.dravano.stubs.backend.Backend.bad;
import static com.dravano.stubs.backend.Store.bool;
import static com.dravano.stubs.backend.Store.iso;
import static com.dravano.stubs.backend.Store.lng;
import static com.dravano.stubs.backend.Store.need;
import static com.dravano.stubs.backend.Store.str;
import static com.dravano.stubs.backend.Store.time;

/**
 * Stands in for the backend's messaging service (threads, lesson-request invitations and their
 * decline), the core service's initial direct contacts (lesson requests) and the interested or
 * decline response to them, contacts and legacy attachments, and the radio service's chat
 * endpoints (chat token, channel join, leave, mark as read, unread metadata) on {@link Chat}.
 */
final class Messages {

    /** TutorInitialDirectContactResponseType ids. */
    static final int INTERESTED = 1, OTHER = 7, SPAM = 8;
    /** Their names, which the decline options use as codes. */
    static final String[] TYPES = {"Unknown", "Interested", "UnavailableDuringRequestedTime", "StudentTooFarAway",
            "StudentIsNotAGoodFitForTutorSubjects", "StudentsNeedsAreNotAGoodFit", "NotInterestedInMoreStudents", "Other", "Spam"};

    private Messages() {
    }

    static void register(Backend b) {
        final Store s = b.store;
        final Chat chat = b.chat;

        // --- threads ----------------------------------------------------------------------------------
        b.on("GET", "/v1/threads", Auth.USER, r -> {
            String archive = r.q("archiveState"), invitation = r.q("invitationState"), keywords = r.q("keywords");
            Set<Long> withUsers = Lessons.ids(r.qs("users"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : s.threads.values()) {
                if (threadUser(t, r.user) == null) continue;
                boolean archived = archivedFor(t, r.user);
                if ("ARCHIVED".equals(archive) && !archived || "UNARCHIVED".equals(archive) && archived) continue;
                boolean open = open(s, t);
                if ("OPEN".equals(invitation) && !open || "CLOSED".equals(invitation) && open) continue;
                boolean users = true;
                for (long u : withUsers) users &= threadUser(t, u) != null;
                if (!users) continue;
                JsonObject v = view(s, t, r.user);
                if (keywords != null && !keywords.trim().isEmpty() && !matches(v, t, keywords.trim().toLowerCase())) continue;
                list.add(v);
            }
            if ("CREATED_ASC".equals(r.q("sort"))) {
                list.sort(Comparator.comparing(v -> str(s.threads.get(v.get("id").getAsLong()), "_created")));
            } else {
                list.sort(Comparator.comparing((JsonObject v) -> lastDate(v)).reversed());
            }
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 20), "totalResultsCount", "resultsPage");
        });
        b.on("GET", "/v1/threads/{}", Auth.USER, r -> view(s, thread(s, r.v(0), r.user), r.user));
        b.on("GET", "/v1/threads/{}/messages", Auth.USER, r -> {
            JsonObject t = thread(s, r.v(0), r.user);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement m : t.getAsJsonArray("messages")) list.add(message(t, m.getAsJsonObject()));
            list.sort(Comparator.comparing((JsonObject m) -> str(m, "dateCreated")).reversed());
            readBy(t, r.user);
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 50), "totalResultsCount", "resultsPage");
        });
        b.on("PUT", "/v1/threads/{}/decline", Auth.USER, r -> {
            JsonObject t = thread(s, r.v(0), r.user);
            JsonObject in = r.json();
            String code = str(in, "threadDeclineReasonCode");
            JsonObject option = null;
            for (JsonElement o : t.getAsJsonObject("invitation").getAsJsonArray("declineOptions")) {
                if (str(o.getAsJsonObject(), "code").equals(code)) option = o.getAsJsonObject();
            }
            if (option == null) throw bad("threadDeclineReasonCode", code, "Choose a reason.");
            String text = str(in, "message");
            if (!"NO_TEXT".equals(str(option, "type")) && (text == null || text.trim().isEmpty())) {
                throw bad("message", text, "Tell the student why you are declining.");
            }
            int type = OTHER;
            for (int i = 0; i < TYPES.length; i++) if (TYPES[i].equalsIgnoreCase(code)) type = i;
            respond(s, chat, t, r.user, type, text != null ? text : str(option, "text"));
            return null;
        });

        // --- lesson requests (initial direct contacts) ---------------------------------------------------
        b.on("GET", "/v109/tutors/{}/initialdirectcontacts", Auth.USER, r -> {
            long id = self(r);
            Set<Long> students = Lessons.ids(r.qs("ids"));
            JsonArray a = new JsonArray();
            for (JsonObject idc : s.idcs.values()) {
                if (idc.get("TutorUserId").getAsLong() == id && students.contains(idc.get("StudentUserId").getAsLong())) a.add(idc(s, idc));
            }
            return a;
        });
        b.on("GET", "/v109/tutors/{}/students/{}/initialdirectcontact", Auth.USER, r -> idc(s, idcOf(s, self(r), r.v(1))));
        b.on("PUT", "/v108/tutors/{}/initialdirectcontacts", Auth.USER, r -> {
            long id = self(r);
            JsonObject in = r.json();
            JsonObject idc = idcOf(s, id, lng(in, "StudentUserId", -1));
            int type = (int) lng(in, "ResponseType", 0);
            if (type < INTERESTED || type > SPAM) throw bad("ResponseType", str(in, "ResponseType"), "Choose a response.");
            String text = str(in, "ResponseText");
            if (type == OTHER && (text == null || text.trim().isEmpty())) throw bad("ResponseText", text, "Tell the student why you are declining.");
            JsonObject t = need(s.threads.get(idc.get("_thread").getAsLong()), "Thread");
            respond(s, chat, t, id, type, text);
            return null;
        });

        // --- contacts and legacy attachments ------------------------------------------------------------
        b.on("GET", "/v110/user/contacts", Auth.USER, r -> {
            String text = r.q("textFilter") == null ? "" : r.q("textFilter").trim().toLowerCase();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject st : s.students.values()) {
                if (st.get("_tutor").getAsLong() != r.user || bool(st, "IsHiddenByTutor")) continue;
                String name = Lessons.displayName(st);
                if (!name.toLowerCase().contains(text) && !String.valueOf(str(st, "StudentName")).toLowerCase().contains(text)) continue;
                JsonObject u = s.users.get(st.get("StudentUserID").getAsLong());
                JsonObject c = new JsonObject();
                c.add("UserID", st.get("StudentUserID"));
                c.addProperty("DisplayName", name);
                c.add("PictureURL", u == null ? null : u.get("AvatarUrl"));
                c.add("HomeCity", st.get("StudentHomeCity"));
                list.add(c);
            }
            list.sort(Comparator.comparing(c -> str(c, "DisplayName")));
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 20), "totalResultsCount", "resultsPage");
        });
        b.on("GET", "/v110/conversationmessages/{}/filecontent", Auth.USER, r -> {
            for (JsonObject t : s.threads.values()) {
                for (JsonElement e : t.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("id").getAsLong() != r.v(0) || !m.has("file")) continue;
                    if (threadUser(t, r.user) == null) throw new Fail(403, "Not your conversation");
                    JsonObject f = m.getAsJsonObject("file");
                    byte[] bytes = s.files.get(f.get("id").getAsLong());
                    if (bytes == null) bytes = String.valueOf(str(f, "_content")).getBytes(StandardCharsets.UTF_8);
                    return Backend.raw(bytes, str(f, "mimeType"));
                }
            }
            throw new Fail(404, "No such file");
        });
        b.on("GET", "/v108/tutors/{}/conversationsmetadata", Auth.USER, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("ViewingUserID", self(r));
            o.addProperty("NumberOfThreadsWithUnreadMessages", chat.unread(r.user).size());
            return o;
        });

        // --- radio: chat ---------------------------------------------------------------------------------
        b.on("POST", "/v1/chat/token", Auth.USER, r -> {
            String token = chat.tokenFor(r.user);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("identity", String.valueOf(r.user));
            return o;
        });
        b.on("GET", "/v1/chat/user/{}/metadata", Auth.USER, r -> {
            self(r);
            JsonArray a = new JsonArray();
            for (String sid : chat.unread(r.user)) a.add(sid);
            JsonObject o = new JsonObject();
            o.add("unreadChannels", a);
            return o;
        });
        b.on("POST", "/v1/chat/channel/join", Auth.USER, r -> {
            JsonObject in = r.json();
            long tutor = lng(in, "tutorUserId", -1), student = lng(in, "studentUserId", -1);
            if (tutor != r.user && student != r.user) throw new Fail(403, "You can only join your own conversations.");
            long other = tutor == r.user ? student : tutor;
            if (!s.users.containsKey(other)) throw bad("studentUserId", String.valueOf(other), "Unknown user.");
            chat.join(tutor, student);
            return null;
        });
        b.on("POST", "/v1/chat/channel/{}/leave", Auth.USER, r -> {
            chat.leave(r.vars[0], r.user);
            return null;
        });
        b.on("POST", "/v1/chat/channel/{}/markasread", Auth.USER, r -> {
            chat.markRead(r.vars[0], r.user);
            return null;
        });
    }

    // ---------------------------------------------------------------------------------------------

    static Long threadBetween(Store s, long a, long b) {
        for (JsonObject t : s.threads.values()) if (threadUser(t, a) != null && threadUser(t, b) != null) return t.get("id").getAsLong();
        return null;
    }

    private static JsonObject threadUser(JsonObject t, long user) {
        for (JsonElement u : t.getAsJsonArray("users")) if (u.getAsJsonObject().get("id").getAsLong() == user) return u.getAsJsonObject();
        return null;
    }

    private static long studentOf(JsonObject t) {
        for (JsonElement u : t.getAsJsonArray("users")) if ("STUDENT".equals(str(u.getAsJsonObject(), "type"))) return u.getAsJsonObject().get("id").getAsLong();
        return -1;
    }

    private static JsonObject thread(Store s, long id, long user) {
        JsonObject t = need(s.threads.get(id), "Thread");
        if (threadUser(t, user) == null) throw new Fail(403, "Not your thread");
        return t;
    }

    private static boolean archivedFor(JsonObject t, long user) {
        JsonArray a = t.getAsJsonArray("_archivedBy");
        return a != null && a.contains(new com.google.gson.JsonPrimitive(user));
    }

    /** An invitation is open until it expires or the tutor answers it. */
    static boolean open(Store s, JsonObject t) {
        JsonObject inv = t.getAsJsonObject("invitation");
        return inv != null && !bool(t, "_closed") && time(inv, "expirationDate").isAfter(s.now());
    }

    private static void readBy(JsonObject t, long user) {
        JsonArray a = t.has("_readBy") ? t.getAsJsonArray("_readBy") : new JsonArray();
        if (!a.contains(new com.google.gson.JsonPrimitive(user))) a.add(user);
        t.add("_readBy", a);
    }

    private static JsonObject message(JsonObject t, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.add("threadId", t.get("id"));
        JsonArray to = new JsonArray();
        for (JsonElement u : t.getAsJsonArray("users")) {
            long id = u.getAsJsonObject().get("id").getAsLong();
            if (id != m.get("senderUserId").getAsLong()) to.add(id);
        }
        v.add("recipientUserIds", to);
        if (!v.has("type")) v.addProperty("type", m.has("file") ? "FILE" : "TEXT");
        return v;
    }

    static JsonObject view(Store s, JsonObject t, long viewer) {
        JsonObject v = t.deepCopy();
        v.remove("messages");
        for (JsonElement e : v.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject user = s.users.get(u.get("id").getAsLong());
            u.addProperty("displayName", s.displayName(u.get("id").getAsLong()));
            if (user != null && user.has("AvatarUrl")) u.add("profileImageUrl", user.get("AvatarUrl"));
        }
        JsonArray msgs = t.getAsJsonArray("messages");
        JsonObject last = msgs.size() == 0 ? null : message(t, msgs.get(msgs.size() - 1).getAsJsonObject());
        if (last != null) v.add("mostRecentMessage", last);
        JsonArray readBy = t.getAsJsonArray("_readBy");
        v.addProperty("isRead", last == null || last.get("senderUserId").getAsLong() == viewer
                || readBy != null && readBy.contains(new com.google.gson.JsonPrimitive(viewer)));
        v.addProperty("isArchived", archivedFor(t, viewer));
        v.addProperty("isLocked", bool(t, "isLocked"));
        return v;
    }

    private static String lastDate(JsonObject v) {
        JsonObject m = v.getAsJsonObject("mostRecentMessage");
        return m == null ? "" : str(m, "dateCreated");
    }

    private static boolean matches(JsonObject v, JsonObject t, String words) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement u : v.getAsJsonArray("users")) sb.append(str(u.getAsJsonObject(), "displayName")).append(' ');
        for (JsonElement m : t.getAsJsonArray("messages")) sb.append(str(m.getAsJsonObject(), "body")).append(' ');
        return sb.toString().toLowerCase().contains(words);
    }

    private static JsonObject idcOf(Store s, long tutorId, long studentId) {
        for (JsonObject idc : s.idcs.values()) {
            if (idc.get("TutorUserId").getAsLong() == tutorId && idc.get("StudentUserId").getAsLong() == studentId) return idc;
        }
        throw new Fail(404, "No lesson request from this student");
    }

    /** TutorInitialDirectContact with the student's match profile and the request's messages. */
    static JsonObject idc(Store s, JsonObject idc) {
        JsonObject v = idc.deepCopy();
        v.addProperty("ResponseSourceType", idc.has("DateTutorResponded") ? "DirectContact" : "Unknown");
        if (!v.has("ResponseType")) v.addProperty("ResponseType", 0);
        JsonObject st = s.students.get(idc.get("StudentUserId").getAsLong());
        if (st == null) st = s.users.get(idc.get("StudentUserId").getAsLong());
        if (st != null && st.has("MatchProfile")) v.add("AssociatedMatchProfile", Lessons.matchProfile(st));
        JsonObject t = s.threads.get(lng(idc, "_thread", -1));
        JsonArray msgs = new JsonArray();
        if (t != null) {
            for (JsonElement e : t.getAsJsonArray("messages")) {
                JsonObject m = message(t, e.getAsJsonObject());
                JsonObject o = new JsonObject();
                o.add("Id", m.get("id"));
                o.add("ConversationThreadId", t.get("id"));
                o.add("SenderUserID", m.get("senderUserId"));
                o.add("RecipientUserIds", m.get("recipientUserIds"));
                o.add("DateCreated", m.get("dateCreated"));
                o.addProperty("Type", m.has("file") ? 2 : 1);
                o.add("PlainTextBody", m.get("body"));
                if (m.has("file")) {
                    JsonObject f = m.getAsJsonObject("file"), of = new JsonObject();
                    of.add("Id", f.get("id"));
                    of.add("FileSizeInBytes", f.get("fileSizeInBytes"));
                    of.add("FileName", f.get("fileName"));
                    of.add("MimeType", f.get("mimeType"));
                    o.add("File", of);
                }
                msgs.add(o);
            }
        }
        v.add("ConversationMessages", msgs);
        return v;
    }

    /** The student record of a user who asked the tutor for lessons, from the user's own data. */
    static JsonObject requester(Store s, long tutorId, long student) {
        JsonObject u = need(s.users.get(student), "Student");
        JsonObject st = new JsonObject();
        st.addProperty("StudentUserID", student);
        st.addProperty("_tutor", tutorId);
        st.addProperty("StudentName", s.displayName(student));
        st.addProperty("StudentRelationshipStatus", 0);
        st.add("StudentHomeCity", u.get("HomeCity"));
        st.addProperty("IsHiddenByTutor", false);
        st.addProperty("CanScheduleLesson", true);
        st.addProperty("CanSubmitLesson", true);
        JsonObject tutor = Accounts.tutor(s, tutorId);
        st.add("CurrentHourlyRate", tutor.get("TypicalHourlyRate"));
        st.add("OnlineHourlyRate", tutor.get("TypicalOnlineHourlyRate"));
        if (u.has("MatchProfile")) st.add("MatchProfile", u.get("MatchProfile"));
        return st;
    }

    /** The thread of an open lesson request to the tutor from a user who is not yet one of the tutor's students, or null. */
    static JsonObject openRequest(Store s, long tutorId, long student) {
        if (s.students.containsKey(student)) return null;
        for (JsonObject idc : s.idcs.values()) {
            if (idc.get("TutorUserId").getAsLong() != tutorId || idc.get("StudentUserId").getAsLong() != student) continue;
            JsonObject t = s.threads.get(idc.get("_thread").getAsLong());
            if (t != null && open(s, t)) return t;
        }
        return null;
    }

    /**
     * The tutor's answer to a lesson request. Interested: the student joins the tutor's students and
     * a chat channel opens with the request message. Otherwise the invitation is declined.
     */
    static void respond(Store s, Chat chat, JsonObject t, long tutorId, int type, String text) {
        JsonObject me = threadUser(t, tutorId);
        if (me == null || !"TUTOR".equals(str(me, "type"))) throw new Fail(403, "Only the invited tutor can answer.");
        long student = studentOf(t);
        JsonObject idc = null;
        for (JsonObject o : s.idcs.values()) {
            if (o.get("TutorUserId").getAsLong() == tutorId && o.get("StudentUserId").getAsLong() == student) idc = o;
        }
        if (!open(s, t)) {
            // A decline may reach both the request and its thread; the second one only adds its text.
            if (type != INTERESTED && "DECLINED".equals(str(me, "threadStatus"))) {
                if (idc != null && text != null && !text.trim().isEmpty()) idc.addProperty("ResponseText", text);
                return;
            }
            throw bad("invitation", String.valueOf(t.get("id")), "This lesson request is no longer open.");
        }
        t.addProperty("_closed", true);
        me.addProperty("threadStatus", type == INTERESTED ? "ACTIVE" : "DECLINED");
        if (idc != null) {
            idc.addProperty("ResponseType", type);
            idc.addProperty("ResponseText", text);
            idc.addProperty("DateTutorResponded", iso(s.now()));
        }
        if (type == INTERESTED) {
            if (!s.students.containsKey(student)) s.students.put(student, requester(s, tutorId, student));
            JsonArray msgs = t.getAsJsonArray("messages");
            chat.join(tutorId, student);
            if (msgs.size() > 0) {
                JsonObject first = msgs.get(0).getAsJsonObject();
                chat.post(tutorId, student, first.get("senderUserId").getAsLong(), str(first, "body"));
            }
            if (text != null && !text.trim().isEmpty()) chat.post(tutorId, student, tutorId, text);
        } else {
            chat.setAttribute(tutorId, student, "idcStatus", "rejected");
        }
    }
}
