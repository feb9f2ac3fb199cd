/*
 * Registers handlers on the Backend for login and token refresh, users, visits and logging,
 * support and reset e-mail, referral URLs, Pusher channel auth and the tutor's own profile,
 * subjects, availability, rates, location and photos. Every handler reads and changes the shared
 * Store, so one test's requests see each other's effects. Writes to a tutor's data go through
 * self(r), which answers 403 when the path's user id is not the caller's. Helper methods build the
 * JSON views (tokens, ratings, availability, picture URLs) from the stored records, and
 * multipart(r) pulls the first uploaded file from a request body.
 */
package com.dravano.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.dravano.stubs.backend.Backend.Auth;
import com.dravano.stubs.backend.Backend.Fail;
import com.dravano.stubs.backend.Backend.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.dravano.stubs.backend.Backend.bad;
import static com.dravano.stubs.backend.Store.bool;
import static com.dravano.stubs.backend.Store.dbl;
import static com.dravano.stubs.backend.Store.iso;
import static com.dravano.stubs.backend.Store.need;
import static com.dravano.stubs.backend.Store.str;

/**
 * Stands in for the backend's account side: the citizen service (password login, token refresh,
 * users), the user service (current user, visits), system info, eventful logging, support e-mail,
 * password reset, the promotion service's referral URL, Pusher channel auth, and the tutor's own
 * profile in the core service (tutor, statistics, ratings, reviews, subjects, availability,
 * hourly rate, travel radius, profile photos).
 */
final class Accounts {

    /** ProfileStatus ids as the app's enum codes them. */
    static final int ACTIVE = 1, VOLUNTARY_INACTIVE = 2;
    static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    static final int MAX_PICTURES = 6;
    /** A 1x1 PNG served for seeded profile pictures, which come without bytes. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private Accounts() {
    }

    /** The path's user id, which must be the caller's own (403 otherwise). */
    static long self(Req r) {
        long id = r.v(0);
        if (id != r.user) throw new Fail(403, "You may only act on your own account.");
        return id;
    }

    static JsonObject tutorRecord(Store s, long id) {
        return need(s.tutors.get(id), "Tutor");
    }

    static JsonObject tutor(Store s, long id) {
        return tutorRecord(s, id).getAsJsonObject("Tutor");
    }

    static void register(Backend b) {
        final Store s = b.store;

        // --- citizen: login and tokens -------------------------------------------------------------
        b.on("POST", "/token", Auth.OPEN, r -> {
            Map<String, String> f = r.form();
            if (!"password".equals(f.get("grant_type"))) throw new Fail(400, "{\"error\":\"unsupported_grant_type\"}");
            String name = f.get("username") == null ? "" : f.get("username").trim();
            int failed = s.failedLogins.getOrDefault(name.toLowerCase(), 0);
            if (failed >= Store.MAX_FAILED_LOGINS) throw new Fail(429, "Too many failed attempts. Try again later.");
            JsonObject u = s.userByName(name);
            if (u == null || !str(u, "Password").equals(f.get("password"))) {
                s.failedLogins.put(name.toLowerCase(), failed + 1);
                JsonObject e = new JsonObject();
                e.addProperty("error", "invalid_grant");
                e.addProperty("error_description", "The user name or password is incorrect.");
                throw new Fail(400, e);
            }
            s.failedLogins.remove(name.toLowerCase());
            return token(s, u.get("Id").getAsLong());
        });
        b.on("POST", "/refresh", Auth.OPEN, r -> {
            Long u = s.userForIssuedToken(r.bearer());
            if (u == null) throw new Fail(401, "Unknown token");
            s.revoke(r.bearer());
            return token(s, u);
        });
        b.on("GET", "/v1/users", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            String ids = r.q("userIds");
            if (ids != null) {
                for (String id : ids.split(",")) {
                    if (id.trim().isEmpty()) continue;
                    JsonObject u = s.users.get(Long.parseLong(id.trim()));
                    if (u != null) a.add(citizenUser(u));
                }
            }
            return a;
        });

        // --- user service, system, logging --------------------------------------------------------
        b.on("GET", "/v100/user", Auth.USER, r -> {
            JsonObject u = s.users.get(r.user);
            JsonObject o = new JsonObject();
            JsonArray roles = new JsonArray();
            if (bool(u, "IsTutor")) roles.add("tutor");
            if (bool(u, "IsStudent")) roles.add("student");
            o.add("Roles", roles);
            o.addProperty("Id", r.user);
            o.addProperty("IsTutor", bool(u, "IsTutor"));
            o.addProperty("IsStudent", bool(u, "IsStudent"));
            return o;
        });
        b.on("POST", "/v100/visit", Auth.OPEN, r -> {
            long id = s.newId();
            JsonObject v = r.body.length > 0 ? r.json() : new JsonObject();
            v.addProperty("_visitId", id);
            s.eventful.add(v);
            JsonObject o = new JsonObject();
            o.addProperty("visitId", id);
            return o;
        });
        b.on("POST", "/v100/eventful", Auth.OPEN, r -> {
            s.eventful.add(r.json());
            return null;
        });
        b.on("GET", "/v101/systeminfo", Auth.OPEN, r -> s.systemInfo);
        b.on("POST", "/v101/users/forgotpassword", Auth.OPEN, r -> {
            String name = str(r.json(), "UserName");
            if (name == null || name.trim().isEmpty()) throw bad("UserName", name, "Enter your user name or e-mail address.");
            JsonObject u = s.userByName(name.trim());
            if (u != null) outbox(s, "password-reset", str(u, "Email"), "Reset your password", "A reset link for " + name.trim());
            return null;
        });
        b.on("POST", "/v101/users/{}/emailsupport", Auth.USER, r -> {
            long id = self(r);
            JsonObject m = r.json();
            String subject = str(m, "Subject"), message = str(m, "Message");
            if (message == null || message.trim().isEmpty()) throw bad("Message", message, "Enter a message for support.");
            outbox(s, "support", "support@dravano.test", subject, "From user " + id + ": " + message);
            return null;
        });
        // The tutors' FAQ web page (the app's dravano_website_faq).
        b.on("GET", "/tutor/faq", Auth.OPEN, r -> Backend.raw(("<html><head><title>Tutor FAQ</title></head><body>"
                + "<h1>Frequently asked questions</h1><h2>How do I get paid?</h2><p>Submit each lesson; payments follow.</p>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        b.on("GET", "/v100/tutorreferralurl/{}/{}/{}/{}/{}", Auth.USER, r -> {
            long id = self(r);
            String url = "http://127.0.0.1:" + s.port + "/r/" + Store.sha1("referral" + id).substring(0, 10)
                    + "?utm_source=" + r.vars[1] + "&utm_medium=" + r.vars[2] + "&utm_campaign=" + r.vars[3]
                    + "&utm_content=" + r.vars[4];
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            return o;
        });
        b.on("POST", "/pusher/auth", Auth.USER, r -> {
            Map<String, String> f = r.form();
            String socket = f.get("socket_id"), channel = f.get("channel_name");
            if (socket == null || channel == null) throw new Fail(400, "socket_id and channel_name are required");
            if (channel.startsWith("private-user-") && !channel.equals("private-user-" + r.user)) {
                throw new Fail(403, "Not your channel");
            }
            String toSign = socket + ":" + channel;
            JsonObject o = new JsonObject();
            if (channel.startsWith("presence-")) {
                JsonObject data = new JsonObject();
                data.addProperty("user_id", String.valueOf(r.user));
                JsonObject info = new JsonObject();
                info.addProperty("name", s.displayName(r.user));
                data.add("user_info", info);
                String cd = Backend.GSON.toJson(data);
                toSign += ":" + cd;
                o.addProperty("channel_data", cd);
            }
            o.addProperty("auth", "local-app-key:" + Store.hex(s.hmac(toSign)));
            return o;
        });

        // --- the tutor's profile ---------------------------------------------------------------------
        b.on("GET", "/v106/tutors/{}", Auth.USER, r -> {
            JsonObject t = tutor(s, self(r)).deepCopy();
            if (!r.qb("details")) t.remove("Statistics");
            return t;
        });
        b.on("PUT", "/v106/tutors/{}", Auth.USER, r -> {
            JsonObject t = tutor(s, self(r));
            JsonObject in = r.json();
            if (in.has("ProfileStatus") && !in.get("ProfileStatus").isJsonNull()) {
                int want = in.get("ProfileStatus").getAsInt();
                int now = t.get("ProfileStatus").getAsInt();
                if (want != now) {
                    if ((want != ACTIVE && want != VOLUNTARY_INACTIVE) || (now != ACTIVE && now != VOLUNTARY_INACTIVE)) {
                        throw bad("ProfileStatus", String.valueOf(want), "Your profile status can't be changed to that.");
                    }
                    t.addProperty("ProfileStatus", want);
                }
            }
            if (bool(in, "HasAgreedToTermsAndConditions")) t.addProperty("HasAgreedToTermsAndConditions", true);
            for (String k : new String[]{"CellPhoneNumber", "PersonalEmail", "IsOptedIntoSmsAlerts"}) {
                if (in.has(k)) t.add(k, in.get(k));
            }
            return null;
        });
        b.on("GET", "/v101/tutors/{}/lessonratings", Auth.USER, r -> ratings(s, self(r)));
        b.on("GET", "/v101/tutors/{}/studentreviews", Auth.USER, r -> {
            long id = self(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rv : s.reviews.values()) if (rv.get("TutorUserID").getAsLong() == id) list.add(rv);
            list.sort((x, y) -> bool(x, "IsFeatured") != bool(y, "IsFeatured") ? (bool(x, "IsFeatured") ? -1 : 1)
                    : str(y, "DateCreated").compareTo(str(x, "DateCreated")));
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 20), "TotalResultsCount", "ResultsPage");
        });
        b.on("GET", "/v101/tutors/{}/subjects", Auth.USER, r -> {
            long id = self(r);
            String filter = r.q("filter");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sub : s.subjects.values()) {
                JsonObject ts = tutorSubject(s, id, sub.get("SubjectID").getAsLong());
                String st = ts == null ? null : str(ts, "Status");
                boolean keep = "Approved".equals(filter) ? "Approved".equals(st)
                        : "Interested".equals(filter) ? st != null
                        : "Unapproved".equals(filter) ? st != null && !"Approved".equals(st) : true;
                if (keep) list.add(subjectView(sub, ts));
            }
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 0), "TotalResultsCount", "ResultsPage");
        });
        b.on("GET", "/v101/tutors/{}/qualifications/{}", Auth.USER, r -> {
            JsonObject ts = tutorSubject(s, self(r), r.v(1));
            String d = ts == null ? null : str(ts, "Description");
            JsonObject o = new JsonObject();
            o.addProperty("ID", r.v(1));
            o.addProperty("ApprovedDescription", d);
            o.addProperty("HasApprovedDescription", ts != null && "Approved".equals(str(ts, "Status")) && d != null && !d.isEmpty());
            return o;
        });
        b.on("GET", "/v108/tutors/{}/availability", Auth.USER, r -> availability(tutorRecord(s, self(r))));
        b.on("POST", "/v108/tutors/{}/availability", Auth.USER, r -> {
            JsonObject rec = tutorRecord(s, self(r));
            JsonObject in = r.json();
            JsonObject stored = new JsonObject();
            stored.addProperty("IsAvailableOnShortNotice", bool(in, "IsAvailableOnShortNotice"));
            for (String d : DAYS) {
                JsonElement e = in.get(d);
                if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() != 24) {
                    throw bad(d, String.valueOf(e), "Each day needs 24 hourly values.");
                }
                for (JsonElement h : e.getAsJsonArray()) if (h.isJsonNull()) throw bad(d, String.valueOf(e), "Each hour needs a value.");
                stored.add(d, e);
            }
            long version = s.newId();
            stored.addProperty("_id", version);
            stored.addProperty("_updated", iso(s.now()));
            rec.add("Availability", stored);
            return version;
        });
        b.on("POST", "/v106/tutors/{}/updatehourlyrate", Auth.USER, r -> {
            JsonObject t = tutor(s, self(r));
            JsonObject in = r.json();
            // A request may carry one of the two rates only; the in-person one is needed without an online one.
            boolean online = in.has("OnlineRate") && !in.get("OnlineRate").isJsonNull();
            double rate = dbl(in, "Rate", -1);
            if ((rate != -1 || !online) && (rate < 10 || rate > 500)) throw bad("Rate", str(in, "Rate"), "Your rate must be between $10 and $500 an hour.");
            if (online) {
                double onlineRate = dbl(in, "OnlineRate", -1);
                if (onlineRate < 10 || onlineRate > 500) throw bad("OnlineRate", str(in, "OnlineRate"), "Your online rate must be between $10 and $500 an hour.");
                t.add("TypicalOnlineHourlyRate", in.get("OnlineRate"));
            }
            if (rate != -1) t.add("TypicalHourlyRate", in.get("Rate"));
            return null;
        });
        b.on("POST", "/v106/tutors/{}/updatelocation", Auth.USER, r -> {
            JsonObject t = tutor(s, self(r));
            JsonObject in = r.json();
            long radius = Store.lng(in, "TravelRadius", -1);
            String zip = str(in, "LocationZip");
            if (radius < 1 || radius > 100) throw bad("TravelRadius", str(in, "TravelRadius"), "The travel radius must be 1 to 100 miles.");
            if (zip == null || !zip.matches("\\d{5}")) throw bad("LocationZip", zip, "Enter a five-digit zip code.");
            t.addProperty("TravelRadiusInMiles", radius);
            t.addProperty("LocationZip", zip);
            return null;
        });

        // --- profile photos ---------------------------------------------------------------------------
        b.on("GET", "/v108/tutors/{}/profilepictures", Auth.USER, r -> pictures(s, self(r)));
        b.on("POST", "/v108/tutors/{}/profilepictures", Auth.USER, r -> {
            long id = self(r);
            if (pictures(s, id).size() >= MAX_PICTURES) throw bad("picture", null, "You can keep at most " + MAX_PICTURES + " photos.");
            Object[] part = multipart(r);
            String type = (String) part[1];
            if (type == null || !type.startsWith("image/")) throw bad("picture", type, "Only image files can be uploaded.");
            long pid = s.newId();
            s.files.put(pid, (byte[]) part[0]);
            JsonObject p = new JsonObject();
            p.addProperty("TutorPictureId", pid);
            p.addProperty("TutorUserId", id);
            p.addProperty("PictureReviewStatus", 1);
            p.addProperty("IsFeatured", false);
            p.addProperty("_type", type);
            s.pictures.put(pid, p);
            // The answer lists the uploaded photo only; the app adds it to the photos it shows.
            JsonObject v = p.deepCopy();
            v.addProperty("PublicUrl", pictureUrl(s, p));
            JsonArray uploaded = new JsonArray();
            uploaded.add(v);
            return uploaded;
        });
        b.on("POST", "/v108/tutors/{}/profilepictures/{}/markasfeatured", Auth.USER, r -> {
            long id = self(r);
            JsonObject p = picture(s, id, r.v(1));
            if (p.get("PictureReviewStatus").getAsInt() == 3) throw bad("profilePictureId", r.vars[1], "A rejected photo can't be featured.");
            for (JsonObject o : s.pictures.values()) if (o.get("TutorUserId").getAsLong() == id) o.addProperty("IsFeatured", false);
            p.addProperty("IsFeatured", true);
            tutor(s, id).addProperty("ProfilePictureUrl", pictureUrl(s, p));
            return null;
        });
        b.on("DELETE", "/v108/tutors/{}/profilepictures/{}", Auth.USER, r -> {
            long id = self(r);
            JsonObject p = picture(s, id, r.v(1));
            s.pictures.remove(r.v(1));
            s.files.remove(r.v(1));
            if (bool(p, "IsFeatured")) tutor(s, id).add("ProfilePictureUrl", null);
            return null;
        });
        b.on("GET", "/files/pictures/{}", Auth.OPEN, r -> {
            JsonObject p = need(s.pictures.get(r.v(0)), "Picture");
            byte[] bytes = s.files.get(r.v(0));
            return Backend.raw(bytes == null ? PIXEL : bytes, bytes == null ? "image/png" : str(p, "_type"));
        });
    }

    // ---------------------------------------------------------------------------------------------

    static JsonObject token(Store s, long userId) {
        String jwt = s.issueToken(userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(userId));
        o.addProperty("accessToken", jwt);
        o.addProperty("refreshToken", Store.sha1(jwt));
        o.addProperty("jwt", jwt);
        JsonArray roles = new JsonArray();
        JsonObject u = s.users.get(userId);
        if (bool(u, "IsTutor")) roles.add("tutor");
        if (bool(u, "IsStudent")) roles.add("student");
        o.add("roles", roles);
        return o;
    }

    static JsonObject citizenUser(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"AvatarUrl", "Email", "FirstName", "IsStudent", "IsTutor", "LastName", "Id", "UserName"}) {
            if (u.has(k)) o.add(k, u.get(k));
        }
        return o;
    }

    static void outbox(Store s, String kind, String to, String subject, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("kind", kind);
        m.addProperty("to", to);
        m.addProperty("subject", subject);
        m.addProperty("body", body);
        m.addProperty("date", iso(s.now()));
        s.outbox.add(m);
    }

    static JsonObject tutorSubject(Store s, long tutorId, long subjectId) {
        JsonObject rec = s.tutors.get(tutorId);
        if (rec == null || !rec.has("Subjects")) return null;
        for (JsonElement e : rec.getAsJsonArray("Subjects")) {
            if (e.getAsJsonObject().get("SubjectID").getAsLong() == subjectId) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject subjectView(JsonObject sub, JsonObject ts) {
        String st = ts == null ? null : str(ts, "Status");
        JsonObject o = new JsonObject();
        o.add("SubjectID", sub.get("SubjectID"));
        o.add("SubjectName", sub.get("SubjectName"));
        o.addProperty("IsApprovedToTutorSubject", "Approved".equals(st));
        o.addProperty("IsApprovedToTutorSubjectReason", st == null ? "Not requested" : st);
        o.addProperty("IsInterestedInSubject", st != null);
        o.addProperty("TutorHasApprovedQualification", "Approved".equals(st) && ts.has("Description"));
        o.addProperty("QualificationStatus", st == null ? 0 : "Approved".equals(st) ? 2 : "Rejected".equals(st) ? 3 : 1);
        return o;
    }

    /** The seeded rating counts plus the ratings students gave the tutor's completed lessons. */
    static JsonObject ratings(Store s, long tutorId) {
        JsonObject base = tutorRecord(s, tutorId).getAsJsonObject("Ratings");
        String[] keys = {"NumberOfOneStarRatings", "NumberOfTwoStarRatings", "NumberOfThreeStarRatings",
                "NumberOfFourStarRatings", "NumberOfFiveStarRatings"};
        long[] n = new long[5];
        for (int i = 0; i < 5; i++) n[i] = base == null ? 0 : Store.lng(base, keys[i], 0);
        for (JsonObject l : s.lessons.values()) {
            long star = Store.lng(l, "StudentRating", 0);
            if (l.get("_tutor").getAsLong() == tutorId && star >= 1 && star <= 5) n[(int) star - 1]++;
        }
        long total = 0, sum = 0;
        JsonObject o = new JsonObject();
        for (int i = 0; i < 5; i++) {
            o.addProperty(keys[i], n[i]);
            total += n[i];
            sum += n[i] * (i + 1);
        }
        o.addProperty("TotalNumberOfRatings", total);
        o.addProperty("AverageRating", total == 0 ? 0 : Math.round(sum * 100.0 / total) / 100.0);
        return o;
    }

    static boolean[][] weekHours(JsonObject availability) {
        boolean[][] w = new boolean[7][];
        for (int d = 0; d < 7; d++) w[d] = Store.hours(availability == null ? null : availability.get(DAYS[d]));
        return w;
    }

    static JsonObject availability(JsonObject tutorRecord) {
        JsonObject a = tutorRecord.getAsJsonObject("Availability");
        boolean[][] w = weekHours(a);
        JsonObject o = new JsonObject();
        o.addProperty("IsAvailableOnShortNotice", a != null && bool(a, "IsAvailableOnShortNotice"));
        for (int d = 0; d < 7; d++) {
            JsonArray h = new JsonArray();
            for (boolean x : w[d]) h.add(x);
            o.add(DAYS[d], h);
        }
        return o;
    }

    static String pictureUrl(Store s, JsonObject p) {
        return "http://127.0.0.1:" + s.port + "/core/files/pictures/" + p.get("TutorPictureId").getAsLong();
    }

    private static JsonArray pictures(Store s, long tutorId) {
        JsonArray a = new JsonArray();
        for (JsonObject p : s.pictures.values()) {
            if (p.get("TutorUserId").getAsLong() != tutorId) continue;
            JsonObject v = p.deepCopy();
            v.addProperty("PublicUrl", pictureUrl(s, p));
            a.add(v);
        }
        return a;
    }

    private static JsonObject picture(Store s, long tutorId, long pictureId) {
        JsonObject p = need(s.pictures.get(pictureId), "Picture");
        if (p.get("TutorUserId").getAsLong() != tutorId) throw new Fail(403, "Not your picture");
        return p;
    }

    /** The first part of a multipart/form-data body: {bytes, content type, file name}. */
    static Object[] multipart(Req r) {
        String ct = r.header("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) throw bad("picture", ct, "A multipart upload is required.");
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        int start = all.indexOf(boundary);
        int headEnd = start < 0 ? -1 : all.indexOf("\r\n\r\n", start);
        int end = headEnd < 0 ? -1 : all.indexOf("\r\n" + boundary, headEnd);
        if (end < 0) throw bad("picture", null, "The upload has no file.");
        String head = all.substring(start + boundary.length(), headEnd);
        String type = null, name = null;
        for (String line : head.split("\r\n")) {
            String low = line.toLowerCase();
            if (low.startsWith("content-type:")) type = line.substring(13).trim();
            int fn = low.indexOf("filename=\"");
            if (fn >= 0) name = line.substring(fn + 10, line.indexOf('"', fn + 10));
        }
        byte[] bytes = all.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
        return new Object[]{bytes, type, name};
    }

    static JsonPrimitive num(double d) {
        return new JsonPrimitive(Math.round(d * 100) / 100.0);
    }
}
