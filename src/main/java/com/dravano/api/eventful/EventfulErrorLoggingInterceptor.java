/*
 * OkHttp interceptor that checks each response and, when its status code is in a configured list,
 * sends a description of the failed request as an EventfulEvent through EventfulApi. intercept
 * lets the request proceed first, then detectError checks the code and buildEventful assembles the
 * event from the request, the response and each registered EventDetails provider. The Builder
 * gathers the settings, and build() hands them to the constructor, which rejects nulls. Reporting
 * is asynchronous, and any exception raised while reporting is logged and swallowed, so the caller
 * still receives the original response.
 */
package com.dravano.api.eventful;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

public class EventfulErrorLoggingInterceptor implements Interceptor {
    /**
     * Arrays.asList gives a fixed-size list holding 403 and 500; the Builder starts with an empty
     * code list, so these take effect only when passed to addLoggedResponseCodes.
     */
    public static List<Integer> DEFAULT_RESPONSE_CODES = Arrays.asList(403, 500);

    private final String applicationName;
    private final String eventfulGroup;
    private final EventfulApi eventfulApi;
    private final List<EventDetails> detailsList;
    private final List<Integer> responseCodes;

    EventfulErrorLoggingInterceptor(String applicationName,
                                    String eventfulGroup,
                                    EventfulApi eventfulApi,
                                    List<EventDetails> detailsList,
                                    List<Integer> responseCodes){
        // Failing here at build time lets intercept use the fields without checks; an empty
        // responseCodes list is accepted and means no event is ever sent.
        if(applicationName == null) {throw new IllegalArgumentException("applicationName cannot be null."); }
        if (eventfulGroup == null) { throw new IllegalArgumentException("eventfulGroup cannot be null."); }
        if(eventfulApi == null){ throw new IllegalArgumentException("EventfulApi cannot be null."); }
        if(detailsList == null){ throw new IllegalArgumentException("detailsList cannot be null."); }
        if(responseCodes == null){ throw new IllegalArgumentException("responseCodes cannot be null."); }

        this.applicationName = applicationName;
        this.eventfulGroup = eventfulGroup;
        this.eventfulApi = eventfulApi;
        this.detailsList = detailsList;
        this.responseCodes = responseCodes;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request proceeds before any check, so an IOException from the network propagates
        // unchanged and no event is built for it.
        Response response = chain.proceed(chain.request());
        Timber.d("API response: %s", response.toString());
        // Problems while reporting must not change the outcome of the real call, hence the
        // catch-all around detectError.
        try {
            detectError(chain.request(), response);
        } catch (Exception e) {
            Timber.e(e, "Caught an exception while trying to intercept http errors!");
        }

        return response;
    }

    private void detectError(Request request,
                             Response response) {
        // response.code() is boxed to Integer for contains; e.g. with codes [403, 500], a 404 is
        // ignored while a 500 is reported.
        if(responseCodes.contains(response.code())) {
            EventfulEvent eventful = buildEventful(request, response);
            // enqueue runs the POST asynchronously, so intercept returns without waiting for it;
            // the callbacks only write debug logs.
            eventfulApi.logEventful(eventful).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                    Timber.d("Eventful Logged Successfully");
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    Timber.d("Eventful Logging Failed");
                }
            });
        }
    }

    private EventfulEvent buildEventful(Request request, Response response) {
        // The core payload keys go in first; e.g. a GET answered with 500 gives requestMethod=GET
        // and responseCode="500", alongside the URL and the status message.
        EventfulEvent eventful = new EventfulEvent.Builder()
                                    .setApplicationName(applicationName)
                                    .setEventfulGroup(eventfulGroup)
                                    .setMessage("Request Failed!")
                                    .addPayloadItem("requestMethod", request.method())
                                    .addPayloadItem("requestUrl", request.url().toString())
                                    .addPayloadItem("responseCode", Integer.toString(response.code()))
                                    .addPayloadItem("responseMessage", response.message())
                                    .createEventfulEvent();
        // Providers run after the core keys, in list order, so one that reuses a key overwrites
        // the earlier value; null entries, which the Builder accepts, are skipped.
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
        private List<EventDetails> detailsList = new ArrayList<EventDetails>();
        private List<Integer> responseCodes = new ArrayList<Integer>();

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

        public Builder addEventDetails(EventDetails details) {
            this.detailsList.add(details);
            return this;
        }

        public Builder addAllEventDetails(Collection<? extends EventDetails> eventDeatils){
            this.detailsList.addAll(eventDeatils);
            return this;
        }

        public Builder addLoggedResponseCode(int code) {
            this.responseCodes.add(code);
            return this;
        }

        public Builder addLoggedResponseCodes(Collection<? extends Integer> loggedResponseCodes) {
            this.responseCodes.addAll(loggedResponseCodes);
            return this;
        }

        /**
         * A name, group or api left unset reaches the constructor as null and makes it throw
         * IllegalArgumentException.
         */
        public EventfulErrorLoggingInterceptor build() {
            return new EventfulErrorLoggingInterceptor(applicationName,
                    eventfulGroup,
                    eventfulApi,
                    detailsList,
                    responseCodes);
        }
    }
}
