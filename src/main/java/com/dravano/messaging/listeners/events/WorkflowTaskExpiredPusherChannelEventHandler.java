/*
 * Turns a workflow-task expiry payload into an in-app bus event. The constructor fills the bus and
 * Gson fields through the messaging component, and handleEvent parses the JSON string into a
 * PusherWorkflowTaskEvent, reads the task id and student user id from its data object and posts a
 * WorkflowTaskExpiredEvent carrying just those two ids.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.events.WorkflowTaskExpiredEvent;
import com.dravano.messaging.listeners.PusherChannelEventHandler;
import com.dravano.messaging.listeners.events.model.PusherWorkflowTaskEvent;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings({"unused"})
public class WorkflowTaskExpiredPusherChannelEventHandler implements PusherChannelEventHandler {

    public static final String EVENT_NAME = "workflow-task:expired";

    @Inject Bus bus;
    @Inject Gson gson;

    public WorkflowTaskExpiredPusherChannelEventHandler() {
        // Both fields are set here, so handleEvent needs no further setup once construction
        // returns.
        MessagingComponent.Injector.getComponent().inject(this);
    }

    public void handleEvent(String data) {
        Timber.v("Got a new workflow task event");
        PusherWorkflowTaskEvent event = gson.fromJson(data, PusherWorkflowTaskEvent.class);

        long taskId = event.getData().getId();
        long studentUserId = event.getData().getStudentUserId();

        bus.post(new WorkflowTaskExpiredEvent(taskId, studentUserId));
    }

}
