/*
 * Builds the client for the tutor service in two steps: createGson assembles a Gson whose
 * registered adapters map the listed model types to and from JSON, many of them as numeric ids,
 * and createApi hands that Gson, a caller-supplied OkHttpClient and a base URL to Retrofit, which
 * returns a TutorApi implementation. Responses travel from OkHttp through the Gson converter into
 * model objects, and request bodies take the reverse path through the same adapters. The class
 * keeps no state, so every createApi call builds a new Gson and Retrofit, and callers that want
 * one shared instance must hold on to the result.
 */
package com.dravano.api.tutor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravano.api.base.gson.DateDeserializer;
import com.dravano.api.tutor.gson.EmailUserTypeDeserializer;
import com.dravano.api.tutor.gson.JobSubjectFilterDeserializer;
import com.dravano.api.tutor.gson.LessonCompleteStatusDeserializer;
import com.dravano.api.tutor.gson.LessonFrequencyDeserializer;
import com.dravano.api.tutor.gson.LessonReminderWhoDeserializer;
import com.dravano.api.tutor.gson.LessonStatusDeserializer;
import com.dravano.api.tutor.gson.MatchGradeStudentIsInDeserializer;
import com.dravano.api.tutor.gson.MatchGradeStudentIsInSerializer;
import com.dravano.api.tutor.gson.MatchLessonFrequencyDeserializer;
import com.dravano.api.tutor.gson.MatchLessonFrequencySerializer;
import com.dravano.api.tutor.gson.MatchPreferredLessonLocationDeserializer;
import com.dravano.api.tutor.gson.MatchPreferredLessonLocationSerializer;
import com.dravano.api.tutor.gson.MatchStudentGoalDeserializer;
import com.dravano.api.tutor.gson.MatchStudentGoalSerializer;
import com.dravano.api.tutor.gson.MatchWhenToStartLessonsDeserializer;
import com.dravano.api.tutor.gson.MatchWhenToStartLessonsSerializer;
import com.dravano.api.tutor.gson.OnlineJobFilterDeserializer;
import com.dravano.api.tutor.gson.OnlineJobFilterSerializer;
import com.dravano.api.tutor.gson.OverlapAvailabilityStatusDeserializer;
import com.dravano.api.tutor.gson.OverlapAvailabilityStatusSerializer;
import com.dravano.api.tutor.gson.ProfileStatusDeserializer;
import com.dravano.api.tutor.gson.ReviewStatusDeserializer;
import com.dravano.api.tutor.gson.ReviewStatusSerializer;
import com.dravano.api.tutor.gson.StudentRelationshipStatusDeserializer;
import com.dravano.api.tutor.gson.SubjectFilterDeserializer;
import com.dravano.api.tutor.gson.TutorInitialDirectContactResponseTypeDeserializer;
import com.dravano.api.tutor.gson.TutorInitialDirectContactResponseTypeSerializer;
import com.dravano.api.tutor.gson.TutorNotEligibleToApplyForJobReasonDeserializer;
import com.dravano.api.tutor.model.EmailUserType;
import com.dravano.api.tutor.model.JobSubjectFilter;
import com.dravano.api.tutor.model.LessonCompleteStatus;
import com.dravano.api.tutor.model.LessonFrequency;
import com.dravano.api.tutor.model.LessonReminderWho;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.MatchGradeStudentIsIn;
import com.dravano.api.tutor.model.MatchLessonFrequency;
import com.dravano.api.tutor.model.MatchPreferredLessonLocation;
import com.dravano.api.tutor.model.MatchStudentGoal;
import com.dravano.api.tutor.model.MatchWhenToStartLessons;
import com.dravano.api.tutor.model.OnlineJobFilter;
import com.dravano.api.tutor.model.OverlapAvailabilityStatus;
import com.dravano.api.tutor.model.ProfileStatus;
import com.dravano.api.tutor.model.ReviewStatus;
import com.dravano.api.tutor.model.StudentRelationshipStatus;
import com.dravano.api.tutor.model.SubjectFilter;
import com.dravano.api.tutor.model.TutorInitialDirectContactResponseType;
import com.dravano.api.tutor.model.TutorNotEligibleToApplyForJobReason;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Generates implementations of the {@link TutorApi}.
 */
public class TutorFactory {

  /**
   * Each registerTypeAdapter call binds one exact class, not its subclasses. A class registered
   * twice, once with a serializer and once with a deserializer, keeps both: Gson tries the later
   * registration first and, for the direction that adapter lacks, falls through to the earlier
   * one. Classes such as EmailUserTypeDeserializer implement both interfaces, so a single
   * registration covers reading and writing. The method is public, so other code can parse or
   * write these models with the same rules the API uses.
   */
  public static Gson createGson() {
    // A new builder is made on each call, so every invocation returns an independent Gson. A model
    // type left out of this chain is handled by Gson's default handling rather than by these
    // id-based adapters.
    return new GsonBuilder()
        .registerTypeAdapter(Date.class, new DateDeserializer())
        .registerTypeAdapter(StudentRelationshipStatus.class,
            new StudentRelationshipStatusDeserializer())
        .registerTypeAdapter(LessonCompleteStatus.class,
            new LessonCompleteStatusDeserializer())
        .registerTypeAdapter(LessonStatus.class,
            new LessonStatusDeserializer())
        .registerTypeAdapter(LessonFrequency.class,
            new LessonFrequencyDeserializer())
        .registerTypeAdapter(LessonReminderWho.class,
            new LessonReminderWhoDeserializer())
        .registerTypeAdapter(EmailUserType.class,
            new EmailUserTypeDeserializer())
        .registerTypeAdapter(MatchGradeStudentIsIn.class,
            new MatchGradeStudentIsInSerializer())
        .registerTypeAdapter(MatchGradeStudentIsIn.class,
            new MatchGradeStudentIsInDeserializer())
        .registerTypeAdapter(MatchLessonFrequency.class,
            new MatchLessonFrequencySerializer())
        .registerTypeAdapter(MatchLessonFrequency.class,
            new MatchLessonFrequencyDeserializer())
        .registerTypeAdapter(MatchPreferredLessonLocation.class,
            new MatchPreferredLessonLocationSerializer())
        .registerTypeAdapter(MatchPreferredLessonLocation.class,
            new MatchPreferredLessonLocationDeserializer())
        .registerTypeAdapter(MatchStudentGoal.class,
            new MatchStudentGoalSerializer())
        .registerTypeAdapter(MatchStudentGoal.class,
            new MatchStudentGoalDeserializer())
        .registerTypeAdapter(MatchWhenToStartLessons.class,
            new MatchWhenToStartLessonsSerializer())
        .registerTypeAdapter(MatchWhenToStartLessons.class,
            new MatchWhenToStartLessonsDeserializer())
        .registerTypeAdapter(OverlapAvailabilityStatus.class,
            new OverlapAvailabilityStatusSerializer())
        .registerTypeAdapter(OverlapAvailabilityStatus.class,
            new OverlapAvailabilityStatusDeserializer())
        .registerTypeAdapter(ProfileStatus.class,
            new ProfileStatusDeserializer())
        .registerTypeAdapter(SubjectFilter.class, new SubjectFilterDeserializer())
        .registerTypeAdapter(TutorNotEligibleToApplyForJobReason.class,
            new TutorNotEligibleToApplyForJobReasonDeserializer())
        .registerTypeAdapter(JobSubjectFilter.class,
            new JobSubjectFilterDeserializer())
        .registerTypeAdapter(ReviewStatus.class, new ReviewStatusDeserializer())
        .registerTypeAdapter(ReviewStatus.class, new ReviewStatusSerializer())
        .registerTypeAdapter(OnlineJobFilter.class, new OnlineJobFilterDeserializer())
        .registerTypeAdapter(OnlineJobFilter.class, new OnlineJobFilterSerializer())
        .registerTypeAdapter(TutorInitialDirectContactResponseType.class,
            new TutorInitialDirectContactResponseTypeDeserializer())
        .registerTypeAdapter(TutorInitialDirectContactResponseType.class,
            new TutorInitialDirectContactResponseTypeSerializer())
        .create();
  }

  /**
   * Generate a {@link TutorApi}.
   * @param client The {@link OkHttpClient} to provide requests with.
   * @param baseUrl The base url for Tutor service.
   * @return The created {@link TutorApi}.
   */
  public static TutorApi createApi(OkHttpClient client, String baseUrl) {

    // The Gson is built per call, so every adapter in createGson applies to the bodies this
    // TutorApi converts.
    Gson gson = createGson();

    // baseUrl must parse as an HTTP URL and, if it has path segments, end in a slash, otherwise
    // the builder throws IllegalArgumentException; endpoint paths in TutorApi resolve against it.
    // The given client carries every request, so its interceptors and timeouts apply. The Gson
    // converter reads and writes bodies, and the RxJava 2 call adapter lets interface methods
    // return RxJava types whose requests run when subscribed, on the subscribing thread since no
    // scheduler is set.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();

    // Returns a proxy implementing TutorApi; eager validation is not enabled, so a badly declared
    // method fails when it is first invoked rather than here.
    return retrofit.create(TutorApi.class);
  }
}
