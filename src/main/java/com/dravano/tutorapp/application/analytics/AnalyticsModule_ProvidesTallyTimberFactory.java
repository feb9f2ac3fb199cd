/*
 * Supplies the TallyTimber binding by calling AnalyticsModule.providesTallyTimber, which needs no
 * inputs. A null result is rejected with a NullPointerException.
 */
package com.dravano.tutorapp.application.analytics;

import com.dravano.tally.integrations.timber.TallyTimber;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvidesTallyTimberFactory implements Factory<TallyTimber> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvidesTallyTimberFactory(AnalyticsModule module) {
    this.module = module;
  }

  /**
   * Each call creates a new TallyTimber, so single-instance behaviour comes from how the caller
   * scopes this factory.
   */
  @Override
  public TallyTimber get() {
    return Preconditions.checkNotNull(module.providesTallyTimber(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AnalyticsModule_ProvidesTallyTimberFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvidesTallyTimberFactory(module);
  }

  public static TallyTimber proxyProvidesTallyTimber(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.providesTallyTimber(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
