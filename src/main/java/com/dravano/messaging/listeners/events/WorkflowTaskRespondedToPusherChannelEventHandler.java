/*
 * Turns a responded-to workflow-task payload into a WorkflowTaskRespondedToEvent. The constructor
 * injects Bus and Gson through the messaging component. handleEvent then parses the JSON with
 * Gson, takes the task id and student user id from the data object and posts them on the bus.
 */
package com.dravano.messaging.listeners.events;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dravano.messaging.MessagingComponent;
import com.dravano.messaging.events.WorkflowTaskRespondedToEvent;
import com.dravano.messaging.listeners.PusherChannelEventHandler;
import com.dravano.messaging.listeners.events.model.PusherWorkflowTaskEvent;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings("unused")
public class WorkflowTaskRespondedToPusherChannelEventHandler implements PusherChannelEventHandler {

    public static final String EVENT_NAME = "workflow-task:respondedto";

    @Inject Bus bus;
    @Inject Gson gson;

    public WorkflowTaskRespondedToPusherChannelEventHandler() {
        // Must complete before handleEvent is called, since handleEvent uses both injected fields
        // without checks.
        MessagingComponent.Injector.getComponent().inject(this);
    }

    public void handleEvent(String data) {
        Timber.v("Got a new workflow task event");
        PusherWorkflowTaskEvent event = gson.fromJson(data, PusherWorkflowTaskEvent.class);

        long taskId = event.getData().getId();
        long studentUserId = event.getData().getStudentUserId();

        bus.post(new WorkflowTaskRespondedToEvent(taskId, studentUserId));
    }

}
