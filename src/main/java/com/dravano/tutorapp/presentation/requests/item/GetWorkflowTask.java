package com.dravano.tutorapp.presentation.requests.item;

import com.dravano.tutorapp.application.repository.requests.RequestsDataSourceImpl;

/**
 * Implemented by request list items that belong to a thread whose workflow task can expire.
 */
public interface GetWorkflowTask {
    /**
     * Gives access to the requests data from the item.
     * @return matching RequestsDataSourceImpl.ThreadData of the Item
     */
    RequestsDataSourceImpl.ThreadData getThreadData();

    /**
     * @return true if the associated workflow task has expired. false if it has not.
     */
    boolean hasWorkflowTaskExpired();
}
