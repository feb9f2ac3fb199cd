/*
 * Turns a new-workflow-task payload into a WorkflowTaskNewEvent on the bus. After the constructor
 * injects Bus and Gson, handleEvent parses the JSON into a PusherWorkflowTaskEvent and posts its
 * task id and student user id.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.events.WorkflowTaskNewEvent;
import com.dravano.messaging.listeners.PusherChannelEventHandler;
import com.dravano.messaging.listeners.events.model.PusherWorkflowTaskEvent;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings("unused")
public class WorkflowTaskNewPusherChannelEventHandler implements PusherChannelEventHandler {

    public static final String EVENT_NAME = "workflow-task:new";

    @Inject Bus bus;
    @Inject Gson gson;

    public WorkflowTaskNewPusherChannelEventHandler() {
        MessagingComponent.Injector.getComponent().inject(this);
    }

    public void handleEvent(String data) {
        Timber.v("Got a new workflow task event");
        PusherWorkflowTaskEvent event = gson.fromJson(data, PusherWorkflowTaskEvent.class);

        long taskId = event.getData().getId();
        long studentUserId = event.getData().getStudentUserId();

        // Only the two ids travel on the bus; the rest of the parsed payload is dropped here.
        bus.post(new WorkflowTaskNewEvent(taskId, studentUserId));
    }

}
