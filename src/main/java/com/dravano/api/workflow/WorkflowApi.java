package com.dravano.api.workflow;

import com.dravano.api.workflow.model.ResultSetPageOfWorkflowTask;
import com.dravano.api.workflow.model.WorkflowTaskFilter;
import com.dravano.api.workflow.model.WorkflowTaskSort;
import com.dravano.api.workflow.model.WorkflowTaskType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API interface for Workflow requests.
 * {@link WorkflowFactory WorkflowFactory} should be preferred to create intances.
 *
 * Enumerated parameters are used but the values are converted to and from server expectations and documented results. See {@link WorkflowTaskFilter WorkflowTaskFilter} for an example.
 *
 * @see com.dravano.api.workflow.WorkflowFactory
 */
public interface WorkflowApi {
    String HEADER_ACCEPT_JSON = "Accept: application/json";
    String HEADER_CONTENT_JSON = "Content-Type: application/json; charset=UTF-8";

    @Headers(HEADER_ACCEPT_JSON)
    @GET("/v100/tutors/{tutorUserId}/workflowtasks")
    Call<ResultSetPageOfWorkflowTask> getTutorWorkflowTasks(@Path("tutorUserId") Long tutorUserId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("sort") WorkflowTaskSort sort, @Query("filter") WorkflowTaskFilter filter, @Query("isBlockingMessaging") boolean isBlockingMessaging, @Query("types") List<WorkflowTaskType> types);

    /**
     * Unlike the tutor call, this one sends no task types.
     */
    @Headers(HEADER_ACCEPT_JSON)
    @GET("/v100/students/{studentUserId}/workflowtasks")
    Call<ResultSetPageOfWorkflowTask> getStudentWorkflowTasks(@Path("studentUserId") Long studentUserId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("sort") WorkflowTaskSort sort, @Query("filter") WorkflowTaskFilter filter, @Query("isBlockingMessaging") boolean isBlockingMessaging);
}
