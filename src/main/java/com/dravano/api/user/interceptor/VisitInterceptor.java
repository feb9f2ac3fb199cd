package com.dravano.api.user.interceptor;

import com.google.gson.Gson;
import com.dravano.api.user.model.VisitResponse;
import com.dravano.api.user.model.Visitor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Adds a VisitID header to every request. When no id is stored, it first gets one from the visit
 * endpoint.
 */
public class VisitInterceptor implements Interceptor {
    static final String VISIT_ENDPOINT = "v100/visit";

    /**
     * getVisitId returns -1 when no id is stored. It is read outside the lock, so a saved id must
     * be visible to other threads.
     */
    public interface VisitLink {
        String getGuestId();
        String getVisitContext();
        void saveVisitId(long visitId);
        long getVisitId();
    }
    final VisitLink visitLink;
    final Object lock = new Object();
    final String userApiUrl;

    public VisitInterceptor(VisitLink visitLink, String userApiUrl) {
        this.visitLink = visitLink;
        this.userApiUrl = userApiUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long visitId = this.visitLink.getVisitId();
        // WE ARE ONCALL FOR API REQUESTS THAT NEED VISIT ID - LETS CHECK IF WE ALREADY HAVE IT
        if(visitId == -1){ // CACHED VISIT DOES NOT EXIST - LETS CREATE IT USING THREAD LOCK TRICKS
            Timber.d("Need to get VisitID");
            // Only one visit request per interceptor runs at a time. Other threads wait here and
            // reuse the id it saves.
            synchronized (lock) {
                // PERHAPS ANOTER THREAD JUST GOT IT FOR US (DOUBLE CHECK)
                visitId = visitLink.getVisitId();
                if(visitId==-1){
                    Visitor visitor = Visitor.createVisitor(visitLink.getGuestId(), visitLink.getVisitContext());

                    Gson gson = new Gson();
                    String visitGsonStr = gson.toJson(visitor);
                    Request req = new Request.Builder()
                            .url(userApiUrl + VISIT_ENDPOINT)
                            .post(RequestBody.create(MediaType.parse("application/json"), visitGsonStr))
                            .build();
                    Timber.d("Getting VisitID");
                    // Passing the visit request down the chain keeps it from coming back through
                    // this interceptor.
                    Response response =  chain.proceed(req);

                    // After a non-2xx visit response nothing is saved, and the request below goes
                    // out with VisitID -1.
                    if (response != null && response.code() / 100 == 2) {
                        VisitResponse visit;
                        try {
                            String result = response.body().string();
                            visit = gson.fromJson(result, VisitResponse.class);
                        } catch (Exception e) {
                            // unreadable visit response: nothing is saved
                            Timber.e(e, "Could not read visit response");
                            visit = null;
                        }
                        // When the visit id is missing, nothing is saved and the request below
                        // goes out with VisitID -1.
                        if (visit != null && visit.getVisitId() != null) {
                            visitLink.saveVisitId(visit.getVisitId());
                        } else {
                            Timber.w("Visit response has no VisitID");
                        }
                    }
                    if (response != null) {
                        response.close();
                    }
                }else{ // SOMEONE ELSE GET IT FOR US BEFORE WE OBTAINED THE LOCK
                    Timber.d("False alarm someone else got the VisitID before us");
                }
            }
        }

        Timber.d( "We have the VisitID");
        // Reads the id again instead of the local copy, so an id saved inside the lock is used.
        Request requestWithVisitId = request.newBuilder()
                .addHeader("VisitID", Long.toString(visitLink.getVisitId()))
                .build();
        return chain.proceed(requestWithVisitId);
    }
}
