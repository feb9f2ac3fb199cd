/*
 * Dagger module that supplies the referral data source, constructing the implementation from an
 * injected PromotionApi.
 */
package com.dravano.tutorapp.application.repository.tutorreferral;

import com.dravano.api.promotion.PromotionApi;

import dagger.Module;
import dagger.Provides;

@Module
public class TutorReferralModule {
    @Provides
    public TutorReferralDataSource provideTutorReferralDataSource(PromotionApi promotionApi) {
        return new TutorReferralDataSourceImpl(promotionApi);
    }
}
