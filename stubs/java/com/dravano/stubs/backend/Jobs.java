package com.dravano.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.dravano.stubs.backend.Backend.Auth;
import com.dravano.stubs.backend.Backend.Fail;
import com.dravano.stubs.backend.Backend.Req;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import static com.dravano.stubs.backend.Accounts.self;
import static com.dravano.stubs.backend.Accounts.tutor;
import static com.dravano.stubs.backend.Backend.bad;
import static com.dravano.stubs.backend.Store.bool;
import static com.dravano.stubs.backend.Store.dbl;
import static com.dravano.stubs.backend.Store.iso;
import static com.dravano.stubs.backend.Store.lng;
import static com.dravano.stubs.backend.Store.need;
import static com.dravano.stubs.backend.Store.str;

/**
 * Stands in for the backend's job board (core service, v104-v106) and the academy service's
 * job rate information: job listings with paging, sort and filters, a tutor's eligibility to
 * apply, job applications with warnings, and follow-ups.
 */
final class Jobs {

    /** TutorNotEligibleToApplyForJobReason ids. */
    static final int NOT_INTERESTED_STUDENT = 1, NOT_INTERESTED_SUBJECT = 2, REJECTED = 3, PENDING = 4,
            TAKE_TEST = 5, SUBMIT_QUALIFICATIONS = 6, TEST_FAILED = 7, VOLUNTARY_INACTIVE = 8, NOT_ACTIVE = 9,
            TOO_FAR = 10, OVER_LIMIT = 11, ALREADY_APPLIED = 12, NOT_ONLINE_CERTIFIED = 13;
    static final int APPLICATIONS_PER_WEEK = 20, MAX_FOLLOWUPS = 2;
    static final Duration FOLLOWUP_WAIT = Duration.ofHours(24);
    /** Reasons a follow-up can't be sent (ReasonCannotSendFollowup). */
    static final int FOLLOWUP_TOO_SOON = 1, FOLLOWUP_LIMIT = 2, FOLLOWUP_CLOSED = 3;
    private static final Pattern CONTACT = Pattern.compile(
            "[\\w.+-]+@[\\w-]+\\.[\\w.]+|\\(?\\d{3}\\)?[ .-]?\\d{3}[ .-]?\\d{4}");

    private Jobs() {
    }

    static void register(Backend b) {
        final Store s = b.store;

        b.on("GET", "/v106/tutors/{}/jobs", Auth.USER, r -> {
            long id = self(r);
            JsonObject t = tutor(s, id);
            String zip = r.q("zipcode") != null && !r.q("zipcode").isEmpty() ? r.q("zipcode") : str(t, "LocationZip");
            boolean online = r.qb("isOnline");
            int radius = r.qi("distanceInMiles", lng(t, "TravelRadiusInMiles", 20) > 0 ? (int) lng(t, "TravelRadiusInMiles", 20) : 20);
            String subjectFilter = r.q("subjectFilter");
            String specific = r.q("specificSubjectID");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject job : s.jobs.values()) {
                if (bool(job, "_closed") || bool(job, "IsOnline") != online) continue;
                Double miles = s.miles(zip, str(job, "ZipCode"));
                if (!online && (miles == null || miles > radius)) continue;
                long subject = job.get("SubjectID").getAsLong();
                JsonObject ts = Accounts.tutorSubject(s, id, subject);
                if ("MyApproved".equals(subjectFilter)) {
                    if (ts == null || !"Approved".equals(str(ts, "Status"))) continue;
                } else if ("MyApprovedOrInterested".equals(subjectFilter) || "Related".equals(subjectFilter)) {
                    if (ts == null) continue;
                } else if ("SpecificSubject".equals(subjectFilter) && specific != null && Long.parseLong(specific) != subject) {
                    continue;
                }
                JsonObject v = view(s, id, job, zip);
                list.add(v);
            }
            String sort = r.q("sort");
            Comparator<JsonObject> posted = Comparator.comparing(v -> str(v.getAsJsonObject("Job"), "DatePosted"));
            if ("Distance".equals(sort)) {
                list.sort(Comparator.comparingDouble((JsonObject v) -> dbl(v, "DistanceFromTutorInMiles", 0)).thenComparing(posted.reversed()));
            } else {
                list.sort("Oldest".equals(sort) ? posted : posted.reversed());
            }
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 20), "TotalResultsCount", "ResultsPage");
        });
        b.on("GET", "/v106/tutors/{}/jobs/{}", Auth.USER, r -> {
            long id = self(r);
            return view(s, id, need(s.jobs.get(r.v(1)), "Job"), str(tutor(s, id), "LocationZip"));
        });
        b.on("GET", "/v104/tutors/{}/jobs/{}", Auth.USER, r -> {
            long id = self(r);
            JsonObject job = need(s.jobs.get(r.v(1)), "Job");
            JsonObject v = view(s, id, job, str(tutor(s, id), "LocationZip"));
            JsonObject j = v.getAsJsonObject("Job");
            j.remove("PersonalMessage");
            j.remove("IsLiquidityJob");
            j.add("Body", job.get("Body"));
            for (String k : new String[]{"ReasonsTutorNotEligibleToApply", "IsFeatured", "TutorStudentCompatibility", "HasJobRequest"}) v.remove(k);
            return v;
        });

        // --- academy: rate information --------------------------------------------------------------
        b.on("GET", "/api/v1/tutors/jobs", Auth.USER, r -> {
            JsonArray a = new JsonArray();
            for (String id : r.qs("ids[]")) {
                JsonObject job = s.jobs.get(Long.parseLong(id));
                if (job != null) a.add(rateInfo(job, r.user));
            }
            return a;
        });
        b.on("PUT", "/api/v1/tutors/jobs/{}", Auth.USER, r -> {
            JsonObject job = need(s.jobs.get(r.v(0)), "Job");
            String rate = r.q("suggested_rate");
            if (rate == null || rate.isEmpty()) throw bad("suggested_rate", rate, "Enter a rate.");
            double v = Double.parseDouble(rate);
            String required = str(job, "required_rate");
            if (required != null && v < Double.parseDouble(required)) {
                throw bad("suggested_rate", rate, "This job requires at least $" + required + " an hour.");
            }
            JsonObject byTutor = job.has("_suggested") ? job.getAsJsonObject("_suggested") : new JsonObject();
            byTutor.addProperty(String.valueOf(r.user), v);
            job.add("_suggested", byTutor);
            return rateInfo(job, r.user);
        });

        // --- applications -----------------------------------------------------------------------------
        b.on("GET", "/v105/tutors/{}/jobapplications", Auth.USER, r -> {
            long id = self(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : s.applications.values()) if (a.get("_tutor").getAsLong() == id) list.add(application(s, a));
            Comparator<JsonObject> c = Comparator.comparing(a -> str(a, "DateOfSubmission"));
            list.sort("Oldest".equals(r.q("sort")) ? c : c.reversed());
            return Backend.page(list, r.qi("pageNumber", 0), r.qi("pageSize", 20), "TotalResultsCount", "ResultsPage");
        });
        b.on("GET", "/v105/tutors/{}/jobapplications/{}", Auth.USER, r -> application(s, ownApplication(s, self(r), r.v(1))));
        b.on("POST", "/v101/tutors/{}/jobapplications", Auth.USER, r -> {
            long id = self(r);
            JsonObject in = r.json();
            JsonObject job = s.jobs.get(lng(in, "JobID", -1));
            if (job == null || bool(job, "_closed")) throw bad("JobID", str(in, "JobID"), "This job is no longer available.");
            JsonObject v = view(s, id, job, str(tutor(s, id), "LocationZip"));
            if (!v.get("IsTutorEligibleToApply").getAsBoolean()) {
                int reason = v.getAsJsonArray("ReasonsTutorNotEligibleToApply").get(0).getAsInt();
                throw bad("JobID", str(in, "JobID"), reasonText(reason));
            }
            double rate = dbl(in, "HourlyRate", -1);
            double suggested = dbl(v, "SuggestedHourlyRate", 0);
            if (rate <= 0) throw bad("HourlyRate", str(in, "HourlyRate"), "Enter your hourly rate for this job.");
            if (bool(v, "MustUseSuggestedHourlyRateForApplication") && Math.abs(rate - suggested) > 0.005) {
                throw bad("HourlyRate", str(in, "HourlyRate"), "This job requires the suggested rate of $" + suggested + " an hour.");
            }
            String message = str(in, "PersonalMessage");
            if (message == null || message.trim().isEmpty()) throw bad("PersonalMessage", message, "Write a personal message to the student.");
            boolean existing = bool(in, "UseExistingQualification");
            String description = str(in, "NewSubjectQualificationDescription");
            if (!existing && (description == null || description.trim().isEmpty())) {
                throw bad("NewSubjectQualificationDescription", description, "Describe your qualifications for this subject.");
            }
            String warning = null;
            if (CONTACT.matcher(message).find()) {
                warning = "Your message seems to share contact details. Students are contacted through Dravano messaging.";
            } else if (suggested > 0 && rate > suggested * 1.5) {
                warning = "Your rate is well above the suggested rate of $" + suggested + " for this job.";
            }
            if (warning != null && !in.has("FailOnWarning") || warning != null && bool(in, "FailOnWarning")) {
                throw bad("PersonalMessage", message, warning);
            }
            JsonObject a = new JsonObject();
            long appId = s.newId();
            a.addProperty("ID", appId);
            a.addProperty("_tutor", id);
            a.add("JobID", job.get("ID"));
            a.addProperty("DateOfSubmission", iso(s.now()));
            a.addProperty("HourlyRate", rate);
            a.addProperty("PersonalMessage", message);
            a.addProperty("UseExistingQualification", existing);
            a.addProperty("NewSubjectQualificationDescription", description);
            a.add("StudentReviewOfTutorID", in.get("StudentReviewOfTutorID"));
            JsonObject ts = Accounts.tutorSubject(s, id, job.get("SubjectID").getAsLong());
            a.addProperty("SubjectQualificationAtTimeOfApplication", existing && ts != null ? str(ts, "Description") : description);
            a.add("Followups", new JsonArray());
            s.applications.put(appId, a);
            JsonObject o = new JsonObject();
            o.addProperty("JobApplicationID", appId);
            o.addProperty("Warning", warning);
            return o;
        });
        b.on("POST", "/v101/tutors/{}/jobapplicationfollowups", Auth.USER, r -> {
            long id = self(r);
            JsonObject in = r.json();
            JsonObject a = ownApplication(s, id, lng(in, "ApplicationBeingFollowedupID", -1));
            String message = str(in, "Message");
            if (message == null || message.trim().isEmpty()) throw bad("Message", message, "Write a follow-up message.");
            int reason = followupBlock(s, a);
            if (reason != 0) {
                throw bad("ApplicationBeingFollowedupID", str(a, "ID"), reason == FOLLOWUP_TOO_SOON
                        ? "You can send a follow-up 24 hours after your last message."
                        : reason == FOLLOWUP_LIMIT ? "You have sent the most follow-ups allowed." : "This job is closed.");
            }
            String warning = CONTACT.matcher(message).find()
                    ? "Your message seems to share contact details. Students are contacted through Dravano messaging." : null;
            if (warning != null && (!in.has("FailOnWarning") || bool(in, "FailOnWarning"))) throw bad("Message", message, warning);
            JsonObject f = new JsonObject();
            long fid = s.newId();
            f.addProperty("ID", fid);
            f.add("ApplicationBeingFollowedupID", a.get("ID"));
            f.addProperty("Message", message);
            f.addProperty("DateSent", iso(s.now()));
            a.getAsJsonArray("Followups").add(f);
            JsonObject o = new JsonObject();
            o.addProperty("JobApplicationFollowupID", fid);
            o.addProperty("Warning", warning);
            return o;
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** TutorViewOfJob for the tutor, with distance from the given zip and eligibility. */
    static JsonObject view(Store s, long tutorId, JsonObject job, String zip) {
        JsonObject t = tutor(s, tutorId);
        JsonObject j = new JsonObject();
        for (String k : new String[]{"ID", "Title", "Location", "DatePosted", "IsJobPostedOnBehalfOfStudent", "NameOfStudent",
                "NameOfJobPoster", "PersonalMessage", "IsOnline", "SubjectID", "IsLiquidityJob"}) {
            if (job.has(k)) j.add(k, job.get(k));
        }
        long subject = job.get("SubjectID").getAsLong();
        JsonObject sub = s.subjects.get(subject);
        j.add("SubjectName", sub == null ? null : sub.get("SubjectName"));
        Double miles = bool(job, "IsOnline") ? null : s.miles(zip, str(job, "ZipCode"));
        JsonObject applied = null;
        int recent = 0;
        Instant weekAgo = s.now().minus(Duration.ofDays(7));
        for (JsonObject a : s.applications.values()) {
            if (a.get("_tutor").getAsLong() != tutorId) continue;
            if (a.get("JobID").getAsLong() == job.get("ID").getAsLong()) applied = a;
            if (Store.time(a, "DateOfSubmission").isAfter(weekAgo)) recent++;
        }
        JsonArray reasons = new JsonArray();
        int status = t.get("ProfileStatus").getAsInt();
        if (status == Accounts.VOLUNTARY_INACTIVE) reasons.add(VOLUNTARY_INACTIVE);
        else if (status != Accounts.ACTIVE) reasons.add(NOT_ACTIVE);
        if (applied != null) reasons.add(ALREADY_APPLIED);
        JsonArray notInterested = job.getAsJsonArray("_notInterestedTutors");
        if (notInterested != null && notInterested.contains(new com.google.gson.JsonPrimitive(tutorId))) reasons.add(NOT_INTERESTED_STUDENT);
        JsonObject ts = Accounts.tutorSubject(s, tutorId, subject);
        String st = ts == null ? null : str(ts, "Status");
        if (st == null) reasons.add(NOT_INTERESTED_SUBJECT);
        else if ("Rejected".equals(st)) reasons.add(REJECTED);
        else if ("Pending".equals(st)) reasons.add(PENDING);
        else if ("TakeTest".equals(st)) reasons.add(TAKE_TEST);
        else if ("TestFailed".equals(st)) reasons.add(TEST_FAILED);
        else if (!"Approved".equals(st)) reasons.add(SUBMIT_QUALIFICATIONS);
        if (bool(job, "IsOnline") && !bool(t, "IsOnlineCertified")) reasons.add(NOT_ONLINE_CERTIFIED);
        if (!bool(job, "IsOnline") && (miles == null || miles > lng(t, "TravelRadiusInMiles", 0))) reasons.add(TOO_FAR);
        if (applied == null && recent >= APPLICATIONS_PER_WEEK) reasons.add(OVER_LIMIT);

        JsonObject student = job.has("StudentUserID") ? s.students.get(job.get("StudentUserID").getAsLong()) : null;
        boolean ownStudent = student != null && student.get("_tutor").getAsLong() == tutorId;
        JsonObject v = new JsonObject();
        v.add("Job", j);
        if (miles != null) v.addProperty("DistanceFromTutorInMiles", miles);
        v.addProperty("IsTutorEligibleToApply", reasons.size() == 0);
        v.add("ReasonsTutorNotEligibleToApply", reasons);
        // A partnership job's rate the tutor set through the academy service replaces the suggested one.
        JsonObject byTutor = job.getAsJsonObject("_suggested");
        String tutorKey = String.valueOf(tutorId);
        v.add("SuggestedHourlyRate", byTutor != null && byTutor.has(tutorKey) ? byTutor.get(tutorKey) : job.get("SuggestedHourlyRate"));
        v.addProperty("MustUseSuggestedHourlyRateForApplication", bool(job, "MustUseSuggestedHourlyRateForApplication"));
        v.addProperty("RelationshipStatus", ownStudent ? student.get("StudentRelationshipStatus").getAsInt() : 0);
        if (applied != null) v.add("TutorJobApplicationID", applied.get("ID"));
        v.addProperty("IsFeatured", bool(job, "IsFeatured"));
        boolean availabilityMatch = student != null && Lessons.overlapHours(s, tutorId, student) > 0;
        boolean gradeMatch = bool(job, "_gradeMatch");
        JsonObject comp = new JsonObject();
        comp.addProperty("IsMatchOnAvailability", availabilityMatch);
        comp.addProperty("IsMatchOnStudentGrade", gradeMatch);
        comp.addProperty("IsGreatFit", availabilityMatch && gradeMatch);
        v.add("TutorStudentCompatibility", comp);
        v.addProperty("HasJobRequest", bool(job, "HasJobRequest"));
        return v;
    }

    static String reasonText(int reason) {
        switch (reason) {
            case NOT_INTERESTED_STUDENT: return "The student is not interested in working with you.";
            case NOT_INTERESTED_SUBJECT: return "You have not added this subject to your profile.";
            case REJECTED: return "Your approval for this subject was rejected.";
            case PENDING: return "Your approval for this subject is pending.";
            case TAKE_TEST: return "Take the test for this subject first.";
            case TEST_FAILED: return "You did not pass the test for this subject.";
            case VOLUNTARY_INACTIVE: return "Your profile is hidden. Make it visible to apply.";
            case NOT_ACTIVE: return "Your profile is not active.";
            case TOO_FAR: return "This student is outside your travel radius.";
            case OVER_LIMIT: return "You have reached this week's application limit.";
            case ALREADY_APPLIED: return "You have already applied to this job.";
            case NOT_ONLINE_CERTIFIED: return "Online jobs need the online certification.";
            default: return "Submit your qualifications for this subject first.";
        }
    }

    static JsonObject rateInfo(JsonObject job, long tutorId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(job.get("ID").getAsLong()));
        o.addProperty("partnership", bool(job, "partnership"));
        o.add("recommended_rate", job.get("recommended_rate"));
        o.add("required_rate", job.get("required_rate"));
        o.add("posted_at", job.get("DatePosted"));
        o.add("timezone", job.get("timezone"));
        JsonObject byTutor = job.getAsJsonObject("_suggested");
        if (byTutor != null && byTutor.has(String.valueOf(tutorId))) o.add("suggested_rate", byTutor.get(String.valueOf(tutorId)));
        return o;
    }

    static JsonObject ownApplication(Store s, long tutorId, long appId) {
        JsonObject a = need(s.applications.get(appId), "Job application");
        if (a.get("_tutor").getAsLong() != tutorId) throw new Fail(403, "Not your application");
        return a;
    }

    /** 0 when a follow-up may be sent now, else the reason it can't. */
    static int followupBlock(Store s, JsonObject a) {
        JsonObject job = s.jobs.get(a.get("JobID").getAsLong());
        if (job == null || bool(job, "_closed")) return FOLLOWUP_CLOSED;
        JsonArray f = a.getAsJsonArray("Followups");
        if (f.size() >= MAX_FOLLOWUPS) return FOLLOWUP_LIMIT;
        String last = f.size() == 0 ? str(a, "DateOfSubmission") : str(f.get(f.size() - 1).getAsJsonObject(), "DateSent");
        return Store.time(last).plus(FOLLOWUP_WAIT).isAfter(s.now()) ? FOLLOWUP_TOO_SOON : 0;
    }

    static JsonObject application(Store s, JsonObject a) {
        JsonObject v = a.deepCopy();
        long tutorId = a.get("_tutor").getAsLong();
        int block = followupBlock(s, a);
        v.addProperty("CanSendFollowup", block == 0);
        if (block != 0) v.addProperty("ReasonCannotSendFollowup", block);
        JsonObject job = s.jobs.get(a.get("JobID").getAsLong());
        if (job != null) v.add("TutorViewOfJob", view(s, tutorId, job, str(tutor(s, tutorId), "LocationZip")));
        JsonElement rid = a.get("StudentReviewOfTutorID");
        if (rid != null && !rid.isJsonNull() && s.reviews.containsKey(rid.getAsLong())) {
            v.add("StudentReviewOfTutor", s.reviews.get(rid.getAsLong()));
        }
        return v;
    }
}
