package com.dravano.tutorapp.application.sender;

import android.os.Bundle;

import java.util.UUID;

/**
 * Results stay stored until releaseResult is called for their UUID.
 */
public interface SenderManager {

    /**
     * Set to true in a result bundle when the task was skipped because the device was offline.
     */
    public static final String ERROR_NETWORK_CONNECTIVITY = "network_connectivity_error";

    /**
     * Schedule a send task to be processed and get a unique identifier for its reference.
     */
    public UUID send(SendTask task);

    /**
     * Checks to see if the task references from the identifier are still pending or running
     */
    public boolean isPendingOrRunning(UUID taskRef);

    /**
     * Get the results from a task by finding the unique ID by the returned task identifier.
     */
    public Bundle getResults(UUID taskRef);

    /**
     * Release the results for the task identifier.  This will make room in the task results.
     */
    public void releaseResult(UUID taskRef);

    /**
     * Defines the methods used to initialize a task by the SenderManager
     */
    public interface SendTask {

        /**
         * Perform the task.  You do not need to worry about allocating threads or processes
         * for this, it is up to the SenderManager to handle that.
         *
         * @return The result that can be retrieved later.
         */
        public Bundle doInBackground();
    }
}
