/*
 * Describes three HTTP GET endpoints that return referral links. Retrofit turns each method into a
 * Call, URL-encodes the user ids and tracking strings into path segments, and decodes the JSON
 * response into the declared model. Every endpoint ends with the same four segments: source,
 * campaign, content and medium, in that order. Because each path begins with a slash, Retrofit
 * resolves it against the host of the base URL and drops any path the base URL carries.
 */
package com.dravano.api.promotion;

import com.dravano.api.promotion.model.ReferralUrl;
import com.dravano.api.promotion.model.StudentReferralUrl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * API for retrieving referral URLs for students and tutors.
 */
public interface PromotionApi {
    /**
     * Written in the "Name: value" form that the Headers annotation parses; annotation values must
     * be compile-time constants, which interface fields are.
     */
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";
    String HEADER_ACCEPT_JSON = "Accept: application/json";

    /**
     * Takes the tutor's own user id; a null argument for any path parameter makes Retrofit reject
     * the call when it is built.
     */
    @GET("/v100/tutorreferralurl/{userId}/{source}/{campaign}/{content}/{medium}")
    @Headers({HEADER_ACCEPT_JSON})
    Call<ReferralUrl> getTutorReferralUrlFromTutor(@Path("userId") Long userId,
                                                 @Path("source") String source,
                                                 @Path("campaign") String campaign,
                                                 @Path("content") String content,
                                                 @Path("medium") String medium);

    @GET("/v100/studentreferralfromstudent/{fromStudentUserId}/{source}/{campaign}/{content}/{medium}")
    @Headers({HEADER_ACCEPT_JSON})
    Call<StudentReferralUrl> getStudentReferralFromStudent(@Path("fromStudentUserId") Long fromStudentUserId,
                                                          @Path("source") String source,
                                                          @Path("campaign") String campaign,
                                                          @Path("content") String content,
                                                          @Path("medium") String medium);

    /**
     * Both ids come first, sender before tutor; the Java parameter forUserId fills the
     * forTutorUserId segment, and the response uses the same model as the student-to-student link.
     */
    @GET("/v100/tutorreferralfromstudent/{fromStudentUserId}/{forTutorUserId}/{source}/{campaign}/{content}/{medium}")
    @Headers({HEADER_ACCEPT_JSON})
    Call<StudentReferralUrl> getTutorReferralFromStudent(@Path("fromStudentUserId") Long fromStudentUserId,
                                                                                  @Path("forTutorUserId") Long forUserId,
                                                                                  @Path("source") String source,
                                                                                  @Path("campaign") String campaign,
                                                                                  @Path("content") String content,
                                                                                  @Path("medium") String medium);
}
