/*
 * Declares Retrofit endpoints for fetching and changing tutor job rates; each call takes the
 * Authorization header value as an argument rather than from a fixed header.
 */
package com.dravano.api.tutor;

import com.dravano.api.tutor.model.JobsRateInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API for reading and updating tutor job rates.
 */
public interface AcademyApi {
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";
    String HEADER_ACCEPT_JSON = "Accept: application/json";

    /**
     * A list holding ids 3 and 7 becomes ids[]=3&ids[]=7, with one repeated parameter per element.
     */
    @GET("/api/v1/tutors/jobs")
    @Headers({HEADER_ACCEPT_JSON})
    Call<List<JobsRateInfo>> getJobsRateInformation(
        @Header("Authorization") String authToken,
        @Query(value = "ids[]") ArrayList<Long> jobIds);

    /**
     * This PUT sends no body: the rate travels only as the suggested_rate query parameter.
     */
    @Headers({HEADER_ACCEPT_JSON})
    @PUT("/api/v1/tutors/jobs/{jobId}")
    Call<JobsRateInfo> updateSuggesterHourlyRateWithRequired(@Header("Authorization") String authToken,
                                                      @Path("jobId") String jobId,
                                                      @Query("suggested_rate") Float suggestedHourlyRate);
}
