/*
 * Timber tree that turns info, warning and error log calls into EventfulEvents and posts them
 * through EventfulApi. log maps the Android priority to a level name and drops all other
 * priorities. buildBaseEventful then fills in the name, group, message and level, adds the
 * exception type and stack trace when a Throwable is present, and lets each registered
 * EventDetails provider add its items. The Builder collects the settings, and build() passes them
 * to the constructor, which rejects nulls. Each event is sent asynchronously, and only its outcome
 * is logged.
 */
package com.dravano.api.eventful;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class EventfulLoggingTree extends Timber.Tree {
    /**
     * Payload keys for the level and, when a Throwable is passed, for its class name and stack
     * trace.
     */
    static final String EVENT_KEY_LOG_LEVEL = "LogLevel";
    static final String EVENT_KEY_EXCEPTION_TYPE = "ExceptionType";
    static final String EVENT_KEY_EXCEPTION_STACK_TRACE = "ExceptionStackTrace";

    /**
     * Level names written under LogLevel; only these three priorities are sent.
     */
    static final String INFO = "Info";
    static final String WARN = "Warn";
    static final String ERROR = "Error";

    private final String applicationName;
    private final String eventfulGroup;
    private final EventfulApi eventfulApi;
    private final List<EventDetails> detailsList;

    EventfulLoggingTree(String applicationName, String eventfulGroup, EventfulApi eventfulApi, List<EventDetails> detailsList){
        if(applicationName == null) {throw new IllegalArgumentException("applicationName cannot be null."); }
        if (eventfulGroup == null) { throw new IllegalArgumentException("eventfulGroup cannot be null."); }
        if(eventfulApi == null){ throw new IllegalArgumentException("EventfulApi cannot be null."); }
        if(detailsList == null){ throw new IllegalArgumentException("detailsList cannot be null."); }

        this.applicationName = applicationName;
        this.eventfulGroup = eventfulGroup;
        this.eventfulApi = eventfulApi;
        this.detailsList = detailsList;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        String logLevel;

        // e.g. Timber.w arrives as Log.WARN and becomes "Warn"; verbose, debug, assert and unknown
        // priorities return before any event is built or sent.
        switch (priority) {
            case Log.INFO:
                logLevel = INFO;
                break;
            case Log.WARN:
                logLevel = WARN;
                break;
            case Log.ERROR:
                logLevel = ERROR;
                break;
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.ASSERT:
            default:
                //nothing to log!
                return;
        }

        EventfulEvent eventful = buildBaseEventful(logLevel, tag, message, t);

        // The callbacks log at debug level, which this tree's switch drops, so reporting an
        // event's outcome does not make this tree send another event.
        eventfulApi.logEventful(eventful).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Timber.d("Eventful Logged Successfully");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Timber.d("Eventful Logging Failed");
            }
        });
    }

    private EventfulEvent buildBaseEventful(String logLevel, String tag, String message, Throwable t) {
        EventfulEvent.Builder builder =  new EventfulEvent.Builder()
                .setApplicationName(this.applicationName)
                .setEventfulGroup(this.eventfulGroup)
                .setMessage(message)
                .addPayloadItem(EVENT_KEY_LOG_LEVEL, logLevel);

        //If we have an error on our hands, build out the reminder of the Eventful request.
        // Otherwise, hand back what we've got!
        if (t != null) {
                // Arrays.toString joins the frames into one bracketed, comma-separated string.
                builder.addPayloadItem(EVENT_KEY_EXCEPTION_TYPE, t.getClass().getName())
                .addPayloadItem(EVENT_KEY_EXCEPTION_STACK_TRACE,
                        Arrays.toString(t.getStackTrace()));
        }


        // The event is created before the providers run because onAddDetails writes into a built
        // EventfulEvent, not into a builder; null providers are skipped, and later keys overwrite
        // earlier ones.
        EventfulEvent eventful = builder.createEventfulEvent();
        for(EventDetails detail : detailsList){
            if(detail == null){
                continue;
            }

            detail.onAddDetails(eventful);
        }

        return eventful;
    }


    public static class Builder {
        private String applicationName;
        private String eventfulGroup;
        private EventfulApi eventfulApi;
        /**
         * Holds providers in the order they will run, with null entries included.
         */
        private List<EventDetails> detailsList = new ArrayList<EventDetails>();

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Builder setEventfulGroup(String eventfulGroup) {
            this.eventfulGroup = eventfulGroup;
            return this;
        }

        public Builder setEventfulApi(EventfulApi eventfulApi) {
            this.eventfulApi = eventfulApi;
            return this;
        }

        public Builder addEventDetails(EventDetails eventDetails) {
            detailsList.add(eventDetails);
            return this;
        }

        public Builder addAllEventDetails(Collection<? extends EventDetails> eventDetails) {
            detailsList.addAll(eventDetails);
            return this;
        }

        /**
         * A name, group or api left unset makes the constructor throw IllegalArgumentException.
         */
        public EventfulLoggingTree build(){
            return new EventfulLoggingTree(applicationName,
                    eventfulGroup,
                    eventfulApi,
                    detailsList);
        }
    }
}
