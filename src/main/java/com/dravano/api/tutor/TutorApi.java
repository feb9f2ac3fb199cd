/*
 * Declares the HTTP endpoints that a Retrofit client uses to reach the tutor service, covering the
 * tutor profile, students, jobs and applications, subjects, lessons, availability, pictures, notes
 * and locations. Retrofit turns each annotated method into a request. The route, query string and
 * headers come from the annotations and arguments, and JSON bodies are written and parsed by the
 * converter registered on the Retrofit instance. Methods returning Call send nothing until the
 * caller executes or enqueues that Call, once per instance. The Observable variants send only when
 * subscribed and need an RxJava 2 call adapter on the instance. The interface keeps no state, and
 * most routes are keyed by a user id in the path.
 */
package com.dravano.api.tutor;

import com.dravano.api.tutor.model.ConversationMetaData;
import com.dravano.api.tutor.model.EmailRecipientResponse;
import com.dravano.api.tutor.model.EmailSupport;
import com.dravano.api.tutor.model.FollowUp;
import com.dravano.api.tutor.model.ForgotPassword;
import com.dravano.api.tutor.model.JobApplication;
import com.dravano.api.tutor.model.JobApplicationFollowupResponse;
import com.dravano.api.tutor.model.JobApplicationSort;
import com.dravano.api.tutor.model.JobApplicationSubmissionResponse;
import com.dravano.api.tutor.model.JobApplicationsResponse;
import com.dravano.api.tutor.model.JobQualification;
import com.dravano.api.tutor.model.JobSort;
import com.dravano.api.tutor.model.JobSubjectFilter;
import com.dravano.api.tutor.model.JobsResponse;
import com.dravano.api.tutor.model.Lesson;
import com.dravano.api.tutor.model.LessonSort;
import com.dravano.api.tutor.model.LessonStatus;
import com.dravano.api.tutor.model.LessonsResponse;
import com.dravano.api.tutor.model.NewJobApplication;
import com.dravano.api.tutor.model.OnlineJobFilter;
import com.dravano.api.tutor.model.OverlapUserAvailability;
import com.dravano.api.tutor.model.ScheduleLesson;
import com.dravano.api.tutor.model.Student;
import com.dravano.api.tutor.model.StudentLocation;
import com.dravano.api.tutor.model.StudentMatchProfile;
import com.dravano.api.tutor.model.StudentNote;
import com.dravano.api.tutor.model.StudentReviewResponse;
import com.dravano.api.tutor.model.StudentSort;
import com.dravano.api.tutor.model.StudentTypeFilter;
import com.dravano.api.tutor.model.StudentsResponse;
import com.dravano.api.tutor.model.SubjectFilter;
import com.dravano.api.tutor.model.SubjectsResponse;
import com.dravano.api.tutor.model.SubmitLesson;
import com.dravano.api.tutor.model.SystemInfo;
import com.dravano.api.tutor.model.Tutor;
import com.dravano.api.tutor.model.TutorAvailability;
import com.dravano.api.tutor.model.TutorHourlyRate;
import com.dravano.api.tutor.model.TutorInitialDirectContact;
import com.dravano.api.tutor.model.TutorLessonRatings;
import com.dravano.api.tutor.model.TutorPicture;
import com.dravano.api.tutor.model.TutorTravelRadius;
import com.dravano.api.tutor.model.TutorViewOfJob;
import com.dravano.api.tutor.model.TutorViewOfJobStudentLessonInformation;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Because every route starts with a slash, Retrofit resolves it from the host root and drops any
 * path segments in the base URL. A null Long path argument makes Retrofit throw
 * IllegalArgumentException when it builds the request.
 */
public interface TutorApi {
    String HEADER_ACCEPT_JSON = "Accept: application/json";
    /**
     * Paired with the Accept header on the methods that post or put a JSON body, so the charset is
     * stated explicitly.
     */
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";
    /**
     * Its value matches the lowest version prefix, v101, among the routes declared below.
     */
    int MINIMUM_API_VERSION = 101;

    /**
     * The details flag is a primitive boolean, so the query string carries it on every call, for
     * example details=false.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}")
    Call<Tutor> getTutor(
            @Path("userId") Long id,
            @Query("details") boolean details);

    /**
     * Builds the same request as getTutor but returns a cold Observable, so each subscription
     * sends a fresh request and nothing is sent without one.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}")
    Observable<Tutor> getTutorRx(
            @Path("userId") Long id,
            @Query("details") boolean details);

    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}")
    Call<Tutor> getTutor(
            @Header("Authorization") String credentials,
            @Path("userId") Long id,
            @Query("details") boolean details);

    /**
     * The Tutor argument is serialized to the JSON body by the converter, and the Void result
     * means any response body is discarded.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @PUT("/v106/tutors/{userId}")
    Call<Void> updateTutor(
            @Path("userId") Long id,
            @Body Tutor tutor);

    @PUT("/v101/tutors/{userId}/students/{studentUserId}")
    Call<Void> updateStudent(
            @Path("userId") Long tutorUserId,
            @Path("studentUserId") Long studentId,
            @Body Student student);

    /**
     * Enum query arguments are turned into strings by the instance's converters, by default
     * through toString. Null typeFilter, sort or sortDirection values are left out of the query,
     * while both page ints are always sent.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/students")
    Call<StudentsResponse> getStudents(
            @Path("userId") Long id,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("typeFilter") StudentTypeFilter typeFilter,
            @Query("sort") StudentSort sort,
            @Query("sortDirection") String sortDirection);

    /**
     * The response body is parsed into JobApplicationSubmissionResponse, so a change in the
     * server's JSON shape shows up here.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/tutors/{userId}/jobapplications")
    Call<JobApplicationSubmissionResponse> submitJobApplication(
            @Path("userId") Long userId,
            @Body NewJobApplication newJobApplication);

    /**
     * This route and systeminfo are the only ones here without a user id in the path.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/users/forgotpassword")
    Call<Void> forgotPassword(@Body ForgotPassword forgotPassword);

    /**
     * Lives under /users rather than /tutors, so it shares its version prefix with the tutor
     * routes but not its resource path.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/users/{userId}/emailsupport")
    Call<Void> sendSupportEmail(
            @Path("userId") Long userId,
            @Body EmailSupport emailSupport);

    /**
     * Six overloads of getJobs hit the same route and differ only in which query parameters they
     * add. Java picks one by argument types. This overload sends the online filters and no
     * distance, zipcode or subject id.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}/jobs")
    Call<JobsResponse> getJobs(
            @Path("userId") Long userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("sort") JobSort sort,
            @Query("subjectFilter") JobSubjectFilter subjectFilter,
            @Query("isOnline") boolean isOnline,
            @Query("onlineJobFilter") OnlineJobFilter onlineJobFilter);

    /**
     * Passing a null subjectId omits specificSubjectID, which yields the same query as the
     * previous overload.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}/jobs")
    Call<JobsResponse> getJobs(
            @Path("userId") Long userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("sort") JobSort sort,
            @Query("subjectFilter") JobSubjectFilter subjectFilter,
            @Query("specificSubjectID") Long subjectId,
            @Query("isOnline") boolean isOnline,
            @Query("onlineJobFilter") OnlineJobFilter onlineJobFilter);

    /**
     * A location search. The parameters are appended in declaration order, for example
     * pageNumber=1&pageSize=20&sort=…&distanceInMiles=10&subjectFilter=…&zipcode=12345. A null
     * zipcode is dropped, but distanceInMiles is a primitive and is always sent.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}/jobs")
    Call<JobsResponse> getJobs(
            @Path("userId") Long userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("sort") JobSort sort,
            @Query("distanceInMiles") int distanceInMiles,
            @Query("subjectFilter") JobSubjectFilter subjectFilter,
            @Query("zipcode") String zipcode);

    /**
     * Matches the zipcode overload plus specificSubjectID, which sits before zipcode in the query
     * string.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}/jobs")
    Call<JobsResponse> getJobs(
            @Path("userId") Long userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("sort") JobSort sort,
            @Query("distanceInMiles") int distanceInMiles,
            @Query("subjectFilter") JobSubjectFilter subjectFilter,
            @Query("specificSubjectID") Long subjectId,
            @Query("zipcode") String zipcode);

    /**
     * Sends a distance but no zipcode or online flags, so the query has five parameters.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}/jobs")
    Call<JobsResponse> getJobs(
            @Path("userId") Long userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("sort") JobSort sort,
            @Query("distanceInMiles") int distanceInMiles,
            @Query("subjectFilter") JobSubjectFilter subjectFilter);

    /**
     * Adds specificSubjectID to the previous form. A null subjectId reduces it to that form.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}/jobs")
    Call<JobsResponse> getJobs(
            @Path("userId") Long userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("sort") JobSort sort,
            @Query("distanceInMiles") int distanceInMiles,
            @Query("subjectFilter") JobSubjectFilter subjectFilter,
            @Query("specificSubjectID") Long subjectId);

    /**
     * Paging uses boxed Integer, so passing null for pageSize or pageNumber leaves the parameter
     * out entirely instead of sending 0.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/subjects")
    Call<SubjectsResponse> getSubjects(
            @Path("userId") Long userId,
            @Query("pageSize") Integer pageSize,
            @Query("pageNumber") Integer pageNumber,
            @Query("filter") SubjectFilter subjectFilter);

    /**
     * The same query as the previous method, with the Authorization header given per call. A null
     * credentials value omits the header.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/subjects")
    Call<SubjectsResponse> getSubjects(
            @Header("Authorization") String credentials,
            @Path("userId") Long userId,
            @Query("pageSize") Integer pageSize,
            @Query("pageNumber") Integer pageNumber,
            @Query("filter") SubjectFilter subjectFilter);

    /**
     * Takes no arguments, so the request is a fixed GET of the systeminfo route.
     */
    @Headers("Accept: application/json")
    @GET("/v101/systeminfo")
    Call<SystemInfo> getSystemInfo();

    /**
     * The Observable form of getSystemInfo. It sends on each subscription through the RxJava
     * adapter.
     */
    @Headers("Accept: application/json")
    @GET("/v101/systeminfo")
    Observable<SystemInfo> getSystemInfoRx();

    /**
     * Both ids go in the path, and the Void result discards any response body.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/tutors/{userId}/subjects/{subjectId}/optIn")
    Call<Void> subjectOptIn(
            @Path("userId") Long userId,
            @Path("subjectId") Long subjectId);

    /**
     * Unlike opt-in, the response is parsed into a SubjectsResponse.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/tutors/{userId}/subjects/{subjectId}/optOut")
    Call<SubjectsResponse> subjectOptOut(
            @Path("userId") Long userId,
            @Path("subjectId") Long subjectId);

    /**
     * A single path argument; the ratings are parsed from the JSON response.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/lessonratings")
    Call<TutorLessonRatings> getTutorLessonRatings(
            @Path("userId") Long userId);

    /**
     * The Observable counterpart of getTutorLessonRatings, sending on each subscription.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/lessonratings")
    Observable<TutorLessonRatings> getTutorLessonRatingsRx(
            @Path("userId") Long userId);

    /**
     * Both page values are primitives, so every request carries pageNumber and pageSize.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/studentreviews")
    Call<StudentReviewResponse> getStudentReviews(
            @Path("userId") Long userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize);

    /**
     * Uses the v105 route, and a null sort is omitted from the query.
     */
    @Headers("Accept: application/json")
    @GET("/v105/tutors/{userId}/jobapplications")
    Call<JobApplicationsResponse> getJobApplications(
            @Path("userId") Long userId,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize,
            @Query("sort") JobApplicationSort sort);

    /**
     * Fetches one application by id under the same v105 prefix as the list.
     */
    @Headers("Accept: application/json")
    @GET("/v105/tutors/{userId}/jobapplications/{jobApplicationId}")
    Call<JobApplication> getJobApplication(
            @Path("userId") Long userId,
            @Path("jobApplicationId") Long jobApplicationId);

    /**
     * The same route template as getTutorViewOfJob but under v104, and the response is parsed into
     * a different type.
     */
    @Headers("Accept: application/json")
    @GET("/v104/tutors/{userId}/jobs/{jobId}")
    Call<TutorViewOfJobStudentLessonInformation> getTutorViewOfJobStudentLessonInformation(@Path("userId") Long userId, @Path("jobId") Long jobId);

    /**
     * The v106 counterpart of the previous method, parsed into TutorViewOfJob.
     */
    @Headers("Accept: application/json")
    @GET("/v106/tutors/{userId}/jobs/{jobId}")
    Call<TutorViewOfJob> getTutorViewOfJob(@Path("userId") Long userId, @Path("jobId") Long jobId);

    /**
     * The subject id goes in the path, so a null value fails when the request is built rather than
     * being omitted.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/qualifications/{subjectId}")
    Call<JobQualification> getJobQualifications(
            @Path("userId") Long userId,
            @Path("subjectId") Long subjectId);

    /**
     * The FollowUp argument is written as the JSON body, and the response is parsed into
     * JobApplicationFollowupResponse.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/tutors/{userId}/jobapplicationfollowups")
    Call<JobApplicationFollowupResponse> sendFollowup(
            @Path("userId") Long userId,
            @Body FollowUp FollowUp);

    /**
     * Reads from scheduledlessons, while getCompletedeLesson and getLesson read other collections.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/scheduledlessons/{lessonId}")
    Call<Lesson> getScheduledLesson(@Path("userId") Long tutorId, @Path("lessonId") Long lessonId);

    /**
     * The Long result is parsed from the response body by the converter.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/tutors/{userId}/completedlessons")
    Call<Long> submitNewLesson(@Path("userId") Long userId, @Body SubmitLesson completedLesson);

    /**
     * Posts a ScheduleLesson and parses a Long from the response.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/tutors/{userId}/scheduledlessons")
    Call<Long> scheduleLesson(@Path("userId") Long userId, @Body ScheduleLesson scheduledLesson);

    /**
     * Sends the whole Lesson as the PUT body for the lesson id in the path.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @PUT("/v101/tutors/{userId}/scheduledlessons/{lessonId}")
    Call<Void> editLesson(@Path("userId") Long tutorId, @Path("lessonId") Long lessonId, @Body Lesson scheduledLesson);

    /**
     * A DELETE with no body. Only the HTTP status tells the caller the outcome.
     */
    @Headers("Accept: application/json")
    @DELETE("/v101/tutors/{userId}/scheduledlessons/{lessonId}")
    Call<Void> deleteLesson(@Path("userId") Long tutorId, @Path("lessonId") Long lessonId);

    /**
     * Shares its v108 route with getTutorAvailability. POST creates and returns a Long parsed from
     * the body, while GET reads.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v108/tutors/{tutorUserId}/availability")
    Call<Long> createTutorAvailability(@Path("tutorUserId") Long tutorUserId, @Body TutorAvailability tutorAvailability);

    /**
     * PUT of a single TutorInitialDirectContact to the plural collection route.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @PUT("/v108/tutors/{tutorUserId}/initialdirectcontacts")
    Call<Void> addInitialDirectContacts(@Path("tutorUserId") Long tutorId, @Body TutorInitialDirectContact initialDirectContact);

    /**
     * Reads the availability that createTutorAvailability posts to the same route.
     */
    @Headers("Accept: application/json")
    @GET("/v108/tutors/{tutorUserId}/availability")
    Call<TutorAvailability> getTutorAvailability(@Path("tutorUserId") Long tutorUserId);

    /**
     * Retrofit repeats a List query once per element, so ids [5, 9] becomes ids=5&ids=9. An empty
     * or null list adds no ids parameter.
     */
    @Headers("Accept: application/json")
    @GET("/v108/tutors/{tutorUserId}/students")
    Call<List<Student>> getStudents(
            @Path("tutorUserId") Long tutorId,
            @Query("ids") List<Long> ids,
            @Query("includeNotVisibleToTutor") boolean includeNotVisibleToTutor);

    /**
     * A null offset omits clientTimeZoneHoursOffset. A value of -5 is sent as
     * clientTimeZoneHoursOffset=-5.
     */
    @Headers("Accept: application/json")
    @GET("/v108/tutors/{tutorUserId}/overlapuseravailability/student/{studentUserId}")
    Call<OverlapUserAvailability> getAvailabilityOverlap(
            @Path("tutorUserId") Long tutorId,
            @Path("studentUserId") Long studentId,
            @Query("clientTimeZoneHoursOffset") Integer offset);

    /**
     * The primitive long path parameter cannot be null, unlike the Long ids elsewhere.
     */
    @Headers("Accept: application/json")
    @GET("/v108/tutors/{tutorUserId}/profilepictures")
    Call<List<TutorPicture>> getProfilePictures(@Path("tutorUserId") long tutorUserId);

    /**
     * Upload one profile picture for a Tutor. It creates a new multipart request.
     *
     * @param tutorId tutor id, required for the current logged user's id
     * @param picture multipart part holding the image
     * @return list of profile pictures
     */
    @Headers("Accept: application/json")
    @Multipart
    @POST("/v108/tutors/{tutorUserId}/profilepictures")
    Call<List<TutorPicture>> uploadProfilePicture(
            @Path("tutorUserId") long tutorId,
            @Part MultipartBody.Part picture);

    /**
     * Posts a TutorTravelRadius body to the updatelocation route, and the Void result discards any
     * reply body.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v106/tutors/{tutorUserId}/updatelocation")
    Call<Void> updateTutorTravelRadius(@Path("tutorUserId") Long tutorUserId, @Body TutorTravelRadius tutorTravelRadius);

    /**
     * Posts the rate as a JSON body. The Void result means only the status code is checked.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v106/tutors/{tutorUserId}/updatehourlyrate")
    Call<Void> updateTutorHourlyRate(@Path("tutorUserId") Long tutorUserId, @Body TutorHourlyRate hourlyRate);

    /**
     * Both ids are primitive longs in the path, and only the status code comes back.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v108/tutors/{tutorUserId}/profilepictures/{profilePictureId}/markasfeatured")
    Call<Void> markProfilePictureAsFeatured(
            @Path("tutorUserId") long tutorId,
            @Path("profilePictureId") long profilePictureId);

    /**
     * Deletes by picture id under the tutor. The ids are primitives, so they cannot be null.
     */
    @Headers("Accept: application/json")
    @DELETE("/v108/tutors/{tutorUserId}/profilepictures/{profilePictureId}")
    Call<Void> deleteProfilePicture(
            @Path("tutorUserId") long tutorId,
            @Path("profilePictureId") long profilePictureId);

    //v109
    @Headers("Accept: application/json")
    @GET("/v109/tutors/{tutorUserId}/students/{studentUserId}/initialdirectcontact")
    Call<TutorInitialDirectContact> getInitialDirectContact(
            @Path("tutorUserId") Long tutorId, @Path("studentUserId") Long studentId);

    /**
     * A v109 route that parses the response into StudentMatchProfile.
     */
    @Headers("Accept: application/json")
    @GET("/v109/tutors/{userId}/students/{studentUserId}/matchprofile")
    Call<StudentMatchProfile> getStudentMatchProfile(@Path("userId") Long userId, @Path("studentUserId") Long studentId);

    /**
     * As with getStudents by ids, each element of ids becomes its own query parameter, and an
     * empty list sends none.
     */
    @Headers("Accept: application/json")
    @GET("/v109/tutors/{tutorUserId}/initialdirectcontacts")
    Call<List<TutorInitialDirectContact>> getInitialDirectContacts(
            @Path("tutorUserId") Long tutorId,
            @Query("ids") List<Long> ids);

    /**
     * Reads from the completedlessons collection rather than scheduledlessons.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/completedlessons/{lessonId}")
    Call<Lesson> getCompletedeLesson(@Path("userId") Long tutorId, @Path("lessonId") Long lessonId);

    /**
     * year, month and day are primitive ints passed as given. Retrofit percent-encodes utcOffset
     * because the parameter is not marked encoded.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/lessons/GetByYearMonthAndDay")
    Call<List<Lesson>> getLessonsByDay(@Path("userId") Long tutorId, @Query("year") int year,
                                       @Query("month") int month, @Query("day") int day,
                                       @Query("utcOffset") String utcOffset);

    /**
     * The monthly form of getLessonsByDay, with the same handling of utcOffset.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/lessons/GetByYearAndMonth")
    Call<List<Lesson>> getLessonsByMonth(@Path("userId") Long tutorId, @Query("year") int year,
                                       @Query("month") int month, @Query("utcOffset") String utcOffset);

    /**
     * A null status or sort is left out of the query, but descending is a primitive and is always
     * sent.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/lessons")
    Call<LessonsResponse> getLessons(@Path("userId") Long tutorId, @Query("pageSize") Integer pageSize,
                                            @Query("pageNumber") Integer pageNumber, @Query("status") LessonStatus status,
                                            @Query("sort") LessonSort sort, @Query("descending") boolean descending);
    /**
     * Filters by a time range instead of a status. The start and end strings are sent as given,
     * and a null value is omitted.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/lessons")
    Call<LessonsResponse> getLessons(@Path("userId") Long tutorId, @Query("pageSize") Integer pageSize,
                                     @Query("pageNumber") Integer pageNumber,
                                     @Query("startTime") String startTime, @Query("endTime") String endTime,
                                     @Query("sort") LessonSort sort, @Query("descending") boolean descending);

    /**
     * Fetches a lesson from the general lessons collection by id.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/lessons/{lessonId}")
    Call<Lesson> getLesson(@Path("userId") Long tutorId, @Path("lessonId") Long lessonId);

    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/students?sort=textFilter")
    Call<StudentsResponse> searchStudents(@Path("userId") Long tutorId, @Query("pageNumber") int pageNumber,
                                          @Query("pageSize") int pageSize, @Query("textFilter") String textFilter,
                                          @Query("typeFilter") StudentTypeFilter typeFilter, @Query("sortDirection") String sortDirection);

    /**
     * Both the tutor id and the student id are path parameters, so neither can be null.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/students/{studentUserId}")
    Call<Student> getStudent(@Path("userId") Long tutorId, @Path("studentUserId") Long studentId);

    /**
     * A null textFilter is omitted, which sends only the paging parameters.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/emailrecipients")
    Call<EmailRecipientResponse> getEmailRecipients(@Path("userId") Long tutorId, @Query("pageNumber") int pageNumber,
                                                    @Query("pageSize") int pageSize, @Query("textFilter") String textFilter);

    /**
     * Posts the note as JSON and parses a Long from the response body.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/tutors/{userId}/studentnotes")
    Call<Long> addStudentNote(@Path("userId") Long tutorId, @Body StudentNote studentNote);

    /**
     * The note id in the path selects the note, and the body carries its new content.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @PUT("/v101/tutors/{userId}/studentnotes/{noteId}")
    Call<Void> updateStudentNote(@Path("userId") Long tutorId, @Path("noteId") Long noteId,
                                 @Body StudentNote studentNote);

    /**
     * A DELETE with no body; the outcome is known only from the status code.
     */
    @Headers("Accept: application/json")
    @DELETE("/v101/tutors/{userId}/studentnotes/{noteId}")
    Call<Void> deleteStudentNote(@Path("userId") Long tutorId, @Path("noteId") Long noteId);

    /**
     * The student id is a query parameter here, not a path segment. A null value omits it, and the
     * request goes to the plain studentnotes route.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/studentnotes")
    Call<List<StudentNote>> getStudentNotes(@Path("userId") Long tutorId, @Query("studentUserId") Long studentId);

    /**
     * The clientId argument fills the userId path placeholder.
     */
    @Headers("Accept: application/json")
    @GET("/v108/tutors/{userId}/conversationsmetadata")
    Call<ConversationMetaData> getConversationsMetaData(@Path("userId") Long clientId);

    /**
     * Posts the whole Lesson to the v106 submit route for the scheduled lesson id.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v106/tutors/{userId}/scheduledlessons/{lessonId}/submit")
    Call<Void> submitLesson(@Path("userId") Long tutorId, @Path("lessonId") Long lessonId,
                                    @Body Lesson scheduledLesson);

    /**
     * Posts a StudentLocation and parses a Long from the response body.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @POST("/v101/tutors/{userId}/locations")
    Call<Long> addStudentLocation(@Path("userId") Long tutorId, @Body StudentLocation studentLocation);

    /**
     * The location id in the path selects the location, and the body carries its new fields.
     */
    @Headers({"Accept: application/json", HEADER_CONTENT_JSON})
    @PUT("/v101/tutors/{userId}/locations/{locationId}")
    Call<Void> updateStudentLocation(@Path("userId") Long tutorId, @Path("locationId") Long locationId,
                                     @Body StudentLocation studentLocation);

    /**
     * Deletes by location id under the tutor, with no request body.
     */
    @Headers("Accept: application/json")
    @DELETE("/v101/tutors/{userId}/locations/{locationId}")
    Call<Void> deleteStudentLocation(@Path("userId") Long tutorId, @Path("locationId") Long locationId);

    /**
     * Reads locations nested under one student, while the add, update and delete methods use the
     * tutor-level locations route.
     */
    @Headers("Accept: application/json")
    @GET("/v101/tutors/{userId}/students/{studentUserId}/locations")
    Call<List<StudentLocation>> getStudentLocations(@Path("userId") Long tutorId, @Path("studentUserId") Long studentId);
}
