/*
 * Factory that builds the referral data source by passing the provider's PromotionApi into the
 * module's provides method, throwing if that method returns null. The static create method wires
 * the factory, and the proxy repeats the null-checked call for a PromotionApi already in hand.
 */
package com.dravano.tutorapp.application.repository.tutorreferral;

import com.dravano.api.promotion.PromotionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TutorReferralModule_ProvideTutorReferralDataSourceFactory implements Factory<TutorReferralDataSource> {
  private final TutorReferralModule module;

  private final Provider<PromotionApi> promotionApiProvider;

  public TutorReferralModule_ProvideTutorReferralDataSourceFactory(
      TutorReferralModule module, Provider<PromotionApi> promotionApiProvider) {
    this.module = module;
    this.promotionApiProvider = promotionApiProvider;
  }

  @Override
  public TutorReferralDataSource get() {
    // Called anew on each get(), and the module constructs a fresh implementation each time, so no
    // instance is shared between callers.
    return Preconditions.checkNotNull(
        module.provideTutorReferralDataSource(promotionApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TutorReferralModule_ProvideTutorReferralDataSourceFactory create(
      TutorReferralModule module, Provider<PromotionApi> promotionApiProvider) {
    return new TutorReferralModule_ProvideTutorReferralDataSourceFactory(module, promotionApiProvider);
  }

  /**
   * Proxies {@link TutorReferralModule#provideTutorReferralDataSource(PromotionApi)}.
   */
  public static TutorReferralDataSource proxyProvideTutorReferralDataSource(
      TutorReferralModule instance, PromotionApi promotionApi) {
    return Preconditions.checkNotNull(
        instance.provideTutorReferralDataSource(promotionApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
