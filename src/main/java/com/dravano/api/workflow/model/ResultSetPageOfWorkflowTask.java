/*
 * Holds one page of workflow tasks together with the total number of matches. Gson fills it from
 * the "TotalResultsCount" and "ResultsPage" keys through the no-arg constructor, and client code
 * fills it through the nested Builder. The total is stored apart from the list, so it can be
 * larger than the page.
 */
package com.dravano.api.workflow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Container encapsulating total results count and a page of {@link WorkflowTask}s.
 */
public class ResultSetPageOfWorkflowTask implements Serializable {

    @SerializedName("TotalResultsCount")
    private int totalResultsCount;

    /**
     * Gson leaves this null when the "ResultsPage" key is missing, because the no-arg constructor
     * does not set it; the builder path always supplies a list.
     */
    @SerializedName("ResultsPage")
    private List<WorkflowTask> workflowTasks;

    //Package-private constructor used by the builder
    ResultSetPageOfWorkflowTask(int totalResultsCount, List<WorkflowTask> workflowTasks) {
        this.totalResultsCount = totalResultsCount;
        this.workflowTasks = workflowTasks;
    }

    public ResultSetPageOfWorkflowTask() {
        //required for gson
    }

    public int getTotalResultsCount() {
        return totalResultsCount;
    }

    public List<WorkflowTask> getWorkflowTasks() {
        return workflowTasks;
    }

    public static class Builder {
        private int totalResultsCount;
        private List<WorkflowTask> workflowTasks;

        /**
         * Starts with a count of 0 and an empty list, so a page built with no other calls reports
         * zero results and a non-null, empty list.
         */
        public Builder() {
            this.totalResultsCount = 0;
            this.workflowTasks = new ArrayList<>();
        }

        public Builder addAllWorkflowTasks(Collection<? extends WorkflowTask> workflowTasks) {
            this.workflowTasks.addAll(workflowTasks);
            return this;
        }

        public Builder addWorkflowTask(WorkflowTask workflowTask) {
            this.workflowTasks.add(workflowTask);
            return this;
        }

        /**
         * This is not derived from the added tasks: a page holding 20 tasks may carry a total of
         * 135, the size of the whole result set.
         */
        public Builder setTotalResultCount(int totalResultsCount) {
            this.totalResultsCount = totalResultsCount;
            return this;
        }

        public ResultSetPageOfWorkflowTask build() {
            return new ResultSetPageOfWorkflowTask(totalResultsCount, workflowTasks);
        }
    }

    @Override
    public String toString() {
        return "ResultSetPageOfWorkflowTask{" +
                "totalResultsCount=" + totalResultsCount +
                ", workflowTasks=" + workflowTasks +
                '}';
    }
}
