/*
 * Fetches a tutor's referral URL through a blocking PromotionApi call wrapped in an RxJava
 * Observable that runs on subscription. The interface method delegates to a private worker that
 * emits the response body once, or ends the stream with an error on failure.
 */
package com.dravano.tutorapp.application.repository.tutorreferral;

import com.dravano.api.promotion.PromotionApi;
import com.dravano.api.promotion.model.ReferralUrl;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;

public class TutorReferralDataSourceImpl implements TutorReferralDataSource {
    private PromotionApi promotionApi;

    /**
     * Package-private constructor, so instances are created by the module in this package.
     */
    TutorReferralDataSourceImpl(PromotionApi promotionApi) {
        this.promotionApi = promotionApi;
    }

    @Override
    public Observable<ReferralUrl> getTutorReferralUrl(Long tutorId, String source, String medium, String campaign, String content) {
        return getAllTutorReferralUrl(tutorId, source, medium, campaign, content);
    }

    private Observable<ReferralUrl> getAllTutorReferralUrl(final Long tutorId, final String source, final String medium, final String campaign, final String content) {
        return Observable.create(emitter -> {
            Call<ReferralUrl> call = promotionApi.getTutorReferralUrlFromTutor(tutorId, source, medium, campaign, content);

            Response<ReferralUrl> response;

            try {
                response = call.execute();
            } catch (Exception e) {
                // Exceptions from execute() become the stream error; returning early avoids
                // touching the unassigned response.
                emitter.tryOnError(e);
                return;
            }

            if (response.isSuccessful()) {
                ReferralUrl tutorReferralUrl = response.body();
                emitter.onNext(tutorReferralUrl);
            } else {
                emitter.tryOnError(new Exception("Failed to get tutor referral url"));
            }

            emitter.onComplete();
        });
    }
}
