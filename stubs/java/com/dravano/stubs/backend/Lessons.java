package com.dravano.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.dravano.stubs.backend.Backend.Auth;
import com.dravano.stubs.backend.Backend.Fail;
import com.dravano.stubs.backend.Backend.Req;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.dravano.stubs.backend.Accounts.DAYS;
import static com.dravano.stubs.backend.Accounts.self;
import static com.dravano.stubs.backend.Accounts.tutor;
import static com.dravano.stubs.backend.Backend.bad;
import static com.dravano.stubs.backend.Store.bool;
import static com.dravano.stubs.backend.Store.dbl;
import static com.dravano.stubs.backend.Store.iso;
import static com.dravano.stubs.backend.Store.lng;
import static com.dravano.stubs.backend.Store.need;
import static com.dravano.stubs.backend.Store.str;
import static com.dravano.stubs.backend.Store.time;

/**
 * Stands in for the backend's lessons and students (core service, v101-v109): lessons by status,
 * month and day, scheduling (with repeats), editing, submitting and deleting, where a lesson's
 * status follows the clock and its submission; the tutor's students with paging, sort, search and
 * hiding; student notes and locations; students' match profiles and availability overlap.
 */
final class Lessons {

    /** LessonStatus ids. */
    static final int SCHEDULED = 1, UNSUBMITTED = 2, COMPLETED = 3;
    static final String[] STATUS = {null, "SCHEDULED", "UNSUBMITTED", "COMPLETED"};
    /** LessonCompleteStatus id given to a freshly submitted lesson. */
    static final int COMPLETE_PENDING = 1;
    /** Days between repeats, by LessonFrequency id (index). */
    static final int[] REPEAT_DAYS = {7, 7, 14};
    static final int SUBMIT_WITHIN_DAYS = 7, PAID_AFTER_DAYS = 14, MAX_OCCURRENCES = 52;
    static final String[] HOUR_NAMES = {"Midnight", "OneAM", "TwoAM", "ThreeAM", "FourAM", "FiveAM", "SixAM", "SevenAM",
            "EightAM", "NineAM", "TenAM", "ElevenAM", "Noon", "OnePM", "TwoPM", "ThreePM", "FourPM", "FivePM", "SixPM",
            "SevenPM", "EightPM", "NinePM", "TenPM", "ElevenPM"};

    private Lessons() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        // --- lessons ----------------------------------------------------------------------------------
        b.on("GET", "/v101/tutors/{}/lessons", Auth.USER, r -> {
            long id = self(r);
            String status = r.q("status");
            Instant from = r.q("startTime") == null ? null : time(r.q("startTime"));
            Instant to = r.q("endTime") == null ? null : time(r.q("endTime"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : s.lessons.values()) {
                if (l.get("_tutor").getAsLong() != id) continue;
                if (status != null && !status.equals(STATUS[status(s, l)])) continue;
                Instant start = time(l, "StartTime");
                if (from != null && start.isBefore(from) || to != null && start.isAfter(to)) continue;
                list.add(view(s, l));
            }
            list.sort(lessonOrder(r.q("sort"), r.qb("descending")));
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 20), "TotalResultsCount", "ResultsPage");
        });
        b.on("GET", "/v101/tutors/{}/lessons/GetByYearAndMonth", Auth.USER, r -> byDate(s, r, false));
        b.on("GET", "/v101/tutors/{}/lessons/GetByYearMonthAndDay", Auth.USER, r -> byDate(s, r, true));
        b.on("GET", "/v101/tutors/{}/lessons/{}", Auth.USER, r -> view(s, own(s, self(r), r.v(1))));
        b.on("POST", "/v101/tutors/{}/scheduledlessons", Auth.USER, r -> {
            long id = self(r);
            JsonObject in = r.json();
            long studentId = lng(in, "StudentUserID", -1);
            // A first lesson with a user whose lesson request is open answers the request as interested.
            JsonObject request = Messages.openRequest(s, id, studentId);
            JsonObject student = request != null ? Messages.requester(s, id, studentId) : ownStudent(s, id, studentId, "StudentUserID");
            if (Boolean.FALSE.equals(flag(student, "CanScheduleLesson"))) {
                throw bad("StudentUserID", str(in, "StudentUserID"), "Lessons can't be scheduled with this student.");
            }
            Instant start = time(in, "StartTime"), end = time(in, "EndTime");
            checkLesson(s, in, start, end, false);
            if (!start.isAfter(s.now())) throw bad("StartTime", str(in, "StartTime"), "Scheduled lessons must start in the future. Submit past lessons instead.");
            int n = (int) Math.max(1, lng(in, "NumberOfOccurrences", 1));
            if (n > MAX_OCCURRENCES) throw bad("NumberOfOccurrences", String.valueOf(n), "At most " + MAX_OCCURRENCES + " lessons can be scheduled at once.");
            int freq = (int) lng(in, "RepeatFrequency", 0);
            int every = REPEAT_DAYS[freq >= 0 && freq < REPEAT_DAYS.length ? freq : 0];
            warnOnClash(s, id, in, start, end, -1);
            if (request != null) Messages.respond(s, b.chat, request, id, Messages.INTERESTED, null);
            long first = -1;
            for (int i = 0; i < n; i++) {
                JsonObject l = newLesson(s, id, in, start.plus(Duration.ofDays((long) every * i)), end.plus(Duration.ofDays((long) every * i)));
                l.add("NotifyStudent", in.get("NotifyStudent"));
                l.add("LessonPlan", in.get("LessonPlan"));
                l.add("Reminders", in.get("Reminders"));
                l.add("RepeatFrequency", in.get("RepeatFrequency"));
                l.addProperty("NumberOfOccurrences", n);
                if (first < 0) first = l.get("ID").getAsLong();
                l.addProperty("_series", first);
            }
            return first;
        });
        b.on("POST", "/v101/tutors/{}/completedlessons", Auth.USER, r -> {
            long id = self(r);
            JsonObject in = r.json();
            JsonObject student = ownStudent(s, id, lng(in, "StudentUserID", -1), "StudentUserID");
            if (Boolean.FALSE.equals(flag(student, "CanSubmitLesson"))) {
                throw bad("StudentUserID", str(in, "StudentUserID"), "Lessons can't be submitted for this student.");
            }
            Instant start = time(in, "StartTime"), end = time(in, "EndTime");
            checkLesson(s, in, start, end, true);
            checkSubmit(s, student, str(in, "LessonReview"), end);
            warnOnClash(s, id, in, start, end, -1);
            JsonObject l = newLesson(s, id, in, start, end);
            complete(s, l, student, in);
            return l.get("ID").getAsLong();
        });
        b.on("PUT", "/v101/tutors/{}/scheduledlessons/{}", Auth.USER, r -> {
            long id = self(r);
            JsonObject l = own(s, id, r.v(1));
            if (status(s, l) != SCHEDULED) throw bad("ID", r.vars[1], "Only upcoming lessons can be edited.");
            JsonObject in = r.json();
            Instant start = time(in, "StartTime"), end = time(in, "EndTime");
            checkLesson(s, in, start, end, false);
            warnOnClash(s, id, in, start, end, r.v(1));
            edit(l, in, start, end);
            for (String k : new String[]{"NotifyStudent", "LessonPlan", "Reminders"}) if (in.has(k)) l.add(k, in.get(k));
            return null;
        });
        b.on("DELETE", "/v101/tutors/{}/scheduledlessons/{}", Auth.USER, r -> {
            JsonObject l = own(s, self(r), r.v(1));
            if (status(s, l) == COMPLETED) throw bad("ID", r.vars[1], "Submitted lessons can't be deleted.");
            s.lessons.remove(r.v(1));
            return null;
        });
        b.on("POST", "/v106/tutors/{}/scheduledlessons/{}/submit", Auth.USER, r -> {
            long id = self(r);
            JsonObject l = own(s, id, r.v(1));
            int st = status(s, l);
            if (st == COMPLETED) throw bad("ID", r.vars[1], "This lesson has already been submitted.");
            JsonObject in = r.json();
            Instant start = in.has("StartTime") ? time(in, "StartTime") : time(l, "StartTime");
            Instant end = in.has("EndTime") ? time(in, "EndTime") : time(l, "EndTime");
            JsonObject merged = l.deepCopy();
            for (String k : new String[]{"RatePerHour", "IsOnline", "Location", "SubjectID", "Mileage"}) if (in.has(k)) merged.add(k, in.get(k));
            checkLesson(s, merged, start, end, true);
            checkSubmit(s, s.students.get(l.get("StudentUserID").getAsLong()), in.has("LessonReview") ? str(in, "LessonReview") : str(l, "LessonReview"), end);
            edit(l, in, start, end);
            complete(s, l, s.students.get(l.get("StudentUserID").getAsLong()), in);
            return null;
        });

        // --- students ---------------------------------------------------------------------------------
        b.on("GET", "/v101/tutors/{}/students", Auth.USER, r -> {
            long id = self(r);
            String filter = r.q("typeFilter"), text = r.q("textFilter"), sort = r.q("sort");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject st : s.students.values()) {
                if (st.get("_tutor").getAsLong() != id) continue;
                JsonObject v = student(s, st);
                boolean hidden = bool(v, "IsHiddenByTutor");
                if ("NotHidden".equals(filter) && hidden || "Hidden".equals(filter) && !hidden) continue;
                if ("CanScheduleLessonFor".equals(filter) && (hidden || !bool(v, "CanScheduleLesson"))) continue;
                if ("CanSubmitLessonFor".equals(filter) && (hidden || !bool(v, "CanSubmitLesson"))) continue;
                if ("textFilter".equals(sort) && text != null && !text.isEmpty()) {
                    String t = text.toLowerCase();
                    String all = (str(v, "StudentName") + " " + str(v, "StudentNickname") + " " + str(v, "StudentDisplayName")).toLowerCase();
                    if (!all.contains(t)) continue;
                }
                list.add(v);
            }
            Comparator<JsonObject> c = studentOrder(sort);
            list.sort("Descending".equals(r.q("sortDirection")) ? c.reversed() : c);
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 20), "TotalResultsCount", "ResultsPage");
        });
        b.on("GET", "/v101/tutors/{}/students/{}", Auth.USER, r -> {
            long id = self(r);
            // A user who has sent this tutor a lesson request reads as the student that accepting it would add.
            if (!s.students.containsKey(r.v(1)) && s.idcs.values().stream().anyMatch(o -> o.get("TutorUserId").getAsLong() == id
                    && o.get("StudentUserId").getAsLong() == r.v(1))) return student(s, Messages.requester(s, id, r.v(1)));
            return student(s, ownStudent(s, id, r.v(1), "studentUserId"));
        });
        b.on("PUT", "/v101/tutors/{}/students/{}", Auth.USER, r -> {
            JsonObject st = ownStudent(s, self(r), r.v(1), "studentUserId");
            JsonObject in = r.json();
            for (String k : new String[]{"CurrentHourlyRate", "OnlineHourlyRate"}) {
                if (in.has(k) && !in.get(k).isJsonNull() && in.get(k).getAsDouble() <= 0) throw bad(k, str(in, k), "Enter a rate above zero.");
            }
            String phone = str(in, "StudentPhoneNumber");
            if (phone != null && !phone.isEmpty() && phone.replaceAll("\\D", "").length() < 10) {
                throw bad("StudentPhoneNumber", phone, "Enter a 10-digit phone number.");
            }
            for (String k : new String[]{"StudentNickname", "IsHiddenByTutor", "StudentPhoneNumber", "CurrentHourlyRate",
                    "OnlineHourlyRate", "Mileage"}) {
                if (in.has(k)) st.add(k, in.get(k));
            }
            return null;
        });
        b.on("GET", "/v108/tutors/{}/students", Auth.USER, r -> {
            long id = self(r);
            JsonArray a = new JsonArray();
            for (String sid : r.qs("ids")) {
                JsonObject st = s.students.get(Long.parseLong(sid));
                if (st == null || st.get("_tutor").getAsLong() != id) continue;
                if (bool(st, "IsHiddenByTutor") && !r.qb("includeNotVisibleToTutor")) continue;
                a.add(student(s, st));
            }
            return a;
        });

        // --- notes ------------------------------------------------------------------------------------
        b.on("GET", "/v101/tutors/{}/studentnotes", Auth.USER, r -> {
            long id = self(r);
            long sid = Long.parseLong(r.q("studentUserId"));
            ownStudent(s, id, sid, "studentUserId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : s.notes.values()) if (n.get("_tutor").getAsLong() == id && n.get("StudentUserID").getAsLong() == sid) list.add(n);
            list.sort(Comparator.comparing((JsonObject n) -> str(n, "DateUpdated")).reversed());
            JsonArray a = new JsonArray();
            list.forEach(a::add);
            return a;
        });
        b.on("POST", "/v101/tutors/{}/studentnotes", Auth.USER, r -> {
            long id = self(r);
            JsonObject in = r.json();
            ownStudent(s, id, lng(in, "StudentUserID", -1), "StudentUserID");
            JsonObject n = new JsonObject();
            long nid = s.newId();
            n.addProperty("ID", nid);
            n.addProperty("_tutor", id);
            n.add("StudentUserID", in.get("StudentUserID"));
            n.addProperty("Note", noteText(in));
            n.addProperty("DateCreated", iso(s.now()));
            n.addProperty("DateUpdated", iso(s.now()));
            s.notes.put(nid, n);
            return nid;
        });
        b.on("PUT", "/v101/tutors/{}/studentnotes/{}", Auth.USER, r -> {
            JsonObject n = owned(s.notes.get(r.v(1)), self(r), "Note");
            n.addProperty("Note", noteText(r.json()));
            n.addProperty("DateUpdated", iso(s.now()));
            return null;
        });
        b.on("DELETE", "/v101/tutors/{}/studentnotes/{}", Auth.USER, r -> {
            owned(s.notes.get(r.v(1)), self(r), "Note");
            s.notes.remove(r.v(1));
            return null;
        });

        // --- locations --------------------------------------------------------------------------------
        b.on("GET", "/v101/tutors/{}/students/{}/locations", Auth.USER, r -> {
            long id = self(r);
            ownStudent(s, id, r.v(1), "studentUserId");
            JsonArray a = new JsonArray();
            for (JsonObject l : s.locations.values()) {
                if (l.get("_tutor").getAsLong() == id && l.get("StudentUserID").getAsLong() == r.v(1)) a.add(location(s, l));
            }
            return a;
        });
        b.on("POST", "/v101/tutors/{}/locations", Auth.USER, r -> {
            long id = self(r);
            JsonObject in = r.json();
            ownStudent(s, id, lng(in, "StudentUserID", -1), "StudentUserID");
            JsonObject l = new JsonObject();
            long lid = s.newId();
            l.addProperty("ID", lid);
            l.addProperty("_tutor", id);
            l.add("StudentUserID", in.get("StudentUserID"));
            setAddress(l, in);
            s.locations.put(lid, l);
            return lid;
        });
        b.on("PUT", "/v101/tutors/{}/locations/{}", Auth.USER, r -> {
            setAddress(owned(s.locations.get(r.v(1)), self(r), "Location"), r.json());
            return null;
        });
        b.on("DELETE", "/v101/tutors/{}/locations/{}", Auth.USER, r -> {
            owned(s.locations.get(r.v(1)), self(r), "Location");
            s.locations.remove(r.v(1));
            return null;
        });

        // --- match profile and availability overlap ------------------------------------------------------
        b.on("GET", "/v109/tutors/{}/students/{}/matchprofile", Auth.USER, r -> {
            self(r);
            return matchProfile(matchRecord(s, r.v(1)));
        });
        b.on("GET", "/v108/tutors/{}/overlapuseravailability/student/{}", Auth.USER, r -> {
            long id = self(r);
            JsonObject st = matchRecord(s, r.v(1));
            JsonObject rec = Accounts.tutorRecord(s, id);
            boolean[][] t = Accounts.weekHours(rec.getAsJsonObject("Availability"));
            boolean[][] u = studentHours(st);
            JsonObject o = new JsonObject();
            for (int d = 0; d < 7; d++) {
                JsonObject day = new JsonObject();
                for (int h = 0; h < 24; h++) day.addProperty(HOUR_NAMES[h], t[d][h] && u[d][h] ? 4 : t[d][h] ? 2 : u[d][h] ? 3 : 1);
                o.add(DAYS[d], day);
            }
            JsonObject a = rec.getAsJsonObject("Availability");
            if (a != null && a.has("_updated")) o.add("TutorDateLastUpdated", a.get("_updated"));
            return o;
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** A lesson's status: completed once submitted, else scheduled until it ends, then unsubmitted. */
    static int status(Store s, JsonObject l) {
        if (bool(l, "_submitted")) return COMPLETED;
        return time(l, "EndTime").isAfter(s.now()) ? SCHEDULED : UNSUBMITTED;
    }

    static JsonObject view(Store s, JsonObject l) {
        JsonObject v = l.deepCopy();
        int st = status(s, l);
        v.addProperty("LessonStatus", st);
        JsonObject student = s.students.get(l.get("StudentUserID").getAsLong());
        if (student != null) {
            v.addProperty("StudentName", displayName(student));
            v.add("StudentRelationshipStatus", student.get("StudentRelationshipStatus"));
        }
        JsonObject sub = s.subjects.get(lng(l, "SubjectID", -1));
        if (sub != null) v.add("SubjectName", sub.get("SubjectName"));
        v.addProperty("LessonType", bool(l, "IsOnline") ? "Online" : "InPerson");
        Instant submitBy = time(l, "EndTime").plus(Duration.ofDays(SUBMIT_WITHIN_DAYS));
        v.addProperty("SubmitByDate", iso(submitBy));
        v.addProperty("IsPastDueForSubmission", st == UNSUBMITTED && s.now().isAfter(submitBy));
        v.addProperty("CanBeSubmitted", st == UNSUBMITTED);
        if (st == COMPLETED && !l.has("DatePaid")) {
            v.addProperty("EstimatedPaymentDate", iso(time(l, "_submittedAt").plus(Duration.ofDays(PAID_AFTER_DAYS))));
        }
        return v;
    }

    private static JsonArray byDate(Store s, Req r, boolean day) {
        long id = self(r);
        String off = r.q("utcOffset");
        ZoneOffset zone = off == null || off.isEmpty() ? ZoneOffset.UTC : ZoneOffset.of(off);
        int year = r.qi("year", 0), month = r.qi("month", 0), d = r.qi("day", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : s.lessons.values()) {
            if (l.get("_tutor").getAsLong() != id) continue;
            LocalDateTime local = LocalDateTime.ofInstant(time(l, "StartTime"), zone);
            if (local.getYear() == year && local.getMonthValue() == month && (!day || local.getDayOfMonth() == d)) list.add(view(s, l));
        }
        list.sort(lessonOrder("LessonDate", false));
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static Comparator<JsonObject> lessonOrder(String sort, boolean descending) {
        Comparator<JsonObject> c;
        if ("Length".equals(sort)) {
            c = Comparator.comparingLong(l -> Duration.between(time(l, "StartTime"), time(l, "EndTime")).getSeconds());
        } else if ("EnteredDate".equals(sort)) {
            c = Comparator.comparing(l -> String.valueOf(str(l, "DateEntered")));
        } else if ("IsOnline".equals(sort)) {
            c = Comparator.comparing(l -> bool(l, "IsOnline"));
        } else if ("StudentName".equals(sort) || "SubjectName".equals(sort)) {
            c = Comparator.comparing(l -> String.valueOf(str(l, sort)));
        } else if ("Mileage".equals(sort)) {
            c = Comparator.comparingDouble(l -> dbl(l, "Mileage", 0));
        } else {
            c = Comparator.comparing(l -> time(l, "StartTime"));
        }
        return descending ? c.reversed() : c;
    }

    private static JsonObject own(Store s, long tutorId, long lessonId) {
        return owned(s.lessons.get(lessonId), tutorId, "Lesson");
    }

    static JsonObject owned(JsonObject o, long tutorId, String what) {
        need(o, what);
        if (o.get("_tutor").getAsLong() != tutorId) throw new Fail(403, "Not your " + what.toLowerCase());
        return o;
    }

    static JsonObject ownStudent(Store s, long tutorId, long studentId, String field) {
        JsonObject st = s.students.get(studentId);
        if (st == null || st.get("_tutor").getAsLong() != tutorId) throw bad(field, String.valueOf(studentId), "This is not one of your students.");
        return st;
    }

    private static Boolean flag(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsBoolean() : null;
    }

    /** A scheduled lesson may leave out its subject; a submitted one needs it. */
    private static void checkLesson(Store s, JsonObject in, Instant start, Instant end, boolean subjectRequired) {
        if (start == null) throw bad("StartTime", null, "Choose when the lesson starts.");
        if (end == null || !end.isAfter(start)) throw bad("EndTime", str(in, "EndTime"), "The lesson must end after it starts.");
        if (Duration.between(start, end).toHours() >= 12) throw bad("EndTime", str(in, "EndTime"), "A lesson can last at most 12 hours.");
        if ((subjectRequired || str(in, "SubjectID") != null) && !s.subjects.containsKey(lng(in, "SubjectID", -1))) {
            throw bad("SubjectID", str(in, "SubjectID"), "Choose a subject.");
        }
        if (dbl(in, "RatePerHour", 0) <= 0) throw bad("RatePerHour", str(in, "RatePerHour"), "Enter the hourly rate.");
        if (!bool(in, "IsOnline") && (!in.has("Location") || in.get("Location").isJsonNull())) {
            throw bad("Location", null, "Choose where the lesson takes place, or mark it online.");
        }
    }

    /** With FailOnWarning (the default), a lesson overlapping another of the tutor's is refused. */
    private static void warnOnClash(Store s, long tutorId, JsonObject in, Instant start, Instant end, long except) {
        if (in.has("FailOnWarning") && !bool(in, "FailOnWarning")) return;
        for (JsonObject l : s.lessons.values()) {
            if (l.get("_tutor").getAsLong() != tutorId || l.get("ID").getAsLong() == except) continue;
            if (time(l, "StartTime").isBefore(end) && time(l, "EndTime").isAfter(start)) {
                throw bad("StartTime", iso(start), "This lesson overlaps another lesson with " + displayName(s.students.get(l.get("StudentUserID").getAsLong())) + ".");
            }
        }
    }

    private static JsonObject newLesson(Store s, long tutorId, JsonObject in, Instant start, Instant end) {
        JsonObject l = new JsonObject();
        long id = s.newId();
        l.addProperty("ID", id);
        l.addProperty("_tutor", tutorId);
        l.add("StudentUserID", in.get("StudentUserID"));
        l.addProperty("DateEntered", iso(s.now()));
        edit(l, in, start, end);
        s.lessons.put(id, l);
        return l;
    }

    private static void edit(JsonObject l, JsonObject in, Instant start, Instant end) {
        l.addProperty("StartTime", iso(start));
        l.addProperty("EndTime", iso(end));
        for (String k : new String[]{"SubjectID", "IsOnline", "Location", "RatePerHour", "Mileage", "LessonReview"}) {
            if (in.has(k)) l.add(k, in.get(k));
        }
    }

    private static void checkSubmit(Store s, JsonObject student, String review, Instant end) {
        if (end.isAfter(s.now())) throw bad("EndTime", iso(end), "A lesson can be submitted once it has ended.");
        if (student != null && bool(student, "LessonReviewIsRequired") && (review == null || review.trim().isEmpty())) {
            throw bad("LessonReview", review, "This student needs a lesson review with each lesson.");
        }
    }

    /** Marks a lesson submitted: pay is worked out and added to the tutor's statistics. */
    private static void complete(Store s, JsonObject l, JsonObject student, JsonObject in) {
        JsonObject stats = tutor(s, l.get("_tutor").getAsLong()).getAsJsonObject("Statistics");
        double hours = Duration.between(time(l, "StartTime"), time(l, "EndTime")).toMinutes() / 60.0;
        double percent = stats == null ? 100 : dbl(stats, "PayPercent", 100);
        double pay = Math.round(hours * dbl(l, "RatePerHour", 0) * percent) / 100.0;
        l.addProperty("_submitted", true);
        l.addProperty("_submittedAt", iso(s.now()));
        l.addProperty("PayPercentage", percent);
        l.addProperty("TotalTutorPay", pay);
        l.addProperty("CompletedLessonStatus", COMPLETE_PENDING);
        if (stats != null) {
            stats.add("LessonHours", Accounts.num(dbl(stats, "LessonHours", 0) + hours));
            stats.add("TotalEarned", Accounts.num(dbl(stats, "TotalEarned", 0) + pay));
            stats.add("TotalUnpaid", Accounts.num(dbl(stats, "TotalUnpaid", 0) + pay));
        }
    }

    static String displayName(JsonObject st) {
        if (st == null) return null;
        String nick = str(st, "StudentNickname");
        return nick != null && !nick.isEmpty() ? nick : str(st, "StudentName");
    }

    /** The student as the tutor sees it, with lesson dates worked out from the lessons. */
    static JsonObject student(Store s, JsonObject st) {
        JsonObject v = st.deepCopy();
        v.remove("MatchProfile");
        v.addProperty("StudentDisplayName", displayName(st));
        JsonObject first = null, last = null;
        long id = st.get("StudentUserID").getAsLong();
        for (JsonObject l : s.lessons.values()) {
            if (l.get("StudentUserID").getAsLong() != id || l.get("_tutor").getAsLong() != st.get("_tutor").getAsLong()) continue;
            if (time(l, "StartTime").isAfter(s.now())) continue;
            if (first == null || time(l, "StartTime").isBefore(time(first, "StartTime"))) first = l;
            if (last == null || time(l, "StartTime").isAfter(time(last, "StartTime"))) last = l;
        }
        if (first != null) {
            v.add("FirstLessonDate", first.get("StartTime"));
            v.add("MostRecentLessonDate", last.get("StartTime"));
            v.add("MostRecentLessonSubjectID", last.get("SubjectID"));
            JsonObject sub = s.subjects.get(lng(last, "SubjectID", -1));
            if (sub != null) v.add("MostRecentLessonSubject", sub.get("SubjectName"));
        }
        Instant mail = s.chat == null ? null : s.chat.lastMessageBetween(st.get("_tutor").getAsLong(), id);
        if (mail != null) v.addProperty("MostRecentEmailExchanged", iso(mail));
        if (!v.has("CanScheduleLesson")) v.addProperty("CanScheduleLesson", true);
        if (!v.has("CanSubmitLesson")) v.addProperty("CanSubmitLesson", true);
        return v;
    }

    private static Comparator<JsonObject> studentOrder(String sort) {
        Comparator<JsonObject> byName = Comparator.comparing(v -> String.valueOf(str(v, "StudentDisplayName")).toLowerCase());
        if (sort == null || "StudentNicknameOrFirstName".equals(sort) || "textFilter".equals(sort)) return byName;
        String key;
        switch (sort) {
            case "IsOnline": key = "IsOnlineStudent"; break;
            case "StudentDisplayAddress": key = "StudentHomeCity"; break;
            case "Distance": key = "Mileage"; break;
            case "MostRecentEmailOrLesson": key = "MostRecentLessonDate"; break;
            default: key = sort;
        }
        final String k = key;
        Comparator<JsonObject> c = Comparator.comparing(v -> {
            JsonElement e = v.get(k);
            if ("MostRecentEmailOrLesson".equals(sort)) {
                String a = str(v, "MostRecentLessonDate"), b = str(v, "MostRecentEmailExchanged");
                return a == null ? (b == null ? "" : b) : b == null || a.compareTo(b) > 0 ? a : b;
            }
            if (e == null || e.isJsonNull()) return "";
            if (e.getAsJsonPrimitive().isNumber()) return String.format("%015.2f", e.getAsDouble());
            return e.getAsString().toLowerCase();
        });
        return c.thenComparing(byName);
    }

    private static String noteText(JsonObject in) {
        String note = str(in, "Note");
        if (note == null || note.trim().isEmpty()) throw bad("Note", note, "Write a note.");
        return note;
    }

    private static void setAddress(JsonObject l, JsonObject in) {
        for (String k : new String[]{"Address1", "City", "ZipCode"}) {
            String v = str(in, k);
            if (v == null || v.trim().isEmpty()) throw bad(k, v, "Enter the " + (k.equals("ZipCode") ? "zip code" : k.equals("City") ? "city" : "address") + ".");
        }
        if (!str(in, "ZipCode").matches("\\d{5}")) throw bad("ZipCode", str(in, "ZipCode"), "Enter a five-digit zip code.");
        for (String k : new String[]{"Name", "Address1", "Address2", "City", "StateAbbreviation", "ZipCode"}) l.add(k, in.get(k));
    }

    private static JsonObject location(Store s, JsonObject l) {
        JsonObject v = l.deepCopy();
        Double miles = s.miles(str(tutor(s, l.get("_tutor").getAsLong()), "LocationZip"), str(l, "ZipCode"));
        if (miles != null) v.addProperty("DistanceInMiles", miles);
        return v;
    }

    /** The student whose match profile is asked for: one of a tutor's students, or a user who asked for lessons. */
    private static JsonObject matchRecord(Store s, long id) {
        JsonObject st = s.students.get(id);
        return need(st != null ? st : s.users.get(id), "Student");
    }

    static boolean[][] studentHours(JsonObject student) {
        JsonObject mp = student.getAsJsonObject("MatchProfile");
        return Accounts.weekHours(mp == null ? null : mp.getAsJsonObject("Availability"));
    }

    static int overlapHours(Store s, long tutorId, JsonObject student) {
        boolean[][] t = Accounts.weekHours(Accounts.tutorRecord(s, tutorId).getAsJsonObject("Availability"));
        boolean[][] u = studentHours(student);
        int n = 0;
        for (int d = 0; d < 7; d++) for (int h = 0; h < 24; h++) if (t[d][h] && u[d][h]) n++;
        return n;
    }

    /** StudentMatchProfile, its availability as one DayAvailability (24 hourly flags) per day. */
    static JsonObject matchProfile(JsonObject student) {
        JsonObject mp = need(student.getAsJsonObject("MatchProfile"), "Match profile").deepCopy();
        boolean[][] w = studentHours(student);
        JsonObject a = new JsonObject();
        for (int d = 0; d < 7; d++) a.add(DAYS[d], dayAvailability(w[d]));
        mp.add("Availability", a);
        mp.add("UserID", student.has("StudentUserID") ? student.get("StudentUserID") : student.get("Id"));
        return mp;
    }

    static JsonObject dayAvailability(boolean[] h) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < 24; i++) o.addProperty(HOUR_NAMES[i], h[i]);
        return o;
    }

    static Set<Long> ids(List<String> values) {
        Set<Long> ids = new HashSet<>();
        for (String v : values) for (String p : v.split(",")) if (!p.trim().isEmpty()) ids.add(Long.parseLong(p.trim()));
        return ids;
    }
}
